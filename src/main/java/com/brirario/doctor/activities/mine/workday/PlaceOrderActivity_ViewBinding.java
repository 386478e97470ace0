/*
 * Wires PlaceOrderActivity's view fields and click handling to a layout. The constructor looks up
 * each view by id under source, stores it in the target's fields, and routes iv_back and tv_add
 * taps to onViewClicked. unbind undoes all of this and may be called only once.
 */
package com.brirario.doctor.activities.mine.workday;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirario.doctor.R;

public class PlaceOrderActivity_ViewBinding<T extends PlaceOrderActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect a second call.
     */
    protected T target;

    /**
     * Kept so unbind can detach the click listeners after the target's own fields are cleared.
     */
    private View ivBackView;
    private View tvAddView;

    public PlaceOrderActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The required lookups fail when a view id is missing, with the description string naming
        // the field and method that needed it.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // ButterKnife's debouncing listener ignores rapid repeat taps, so a double tap on back or
        // add runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
        target.imSex = Utils.findRequiredViewAsType(source, R.id.im_sex, "field 'imSex'", ImageView.class);
        target.ivGouxuan = Utils.findRequiredViewAsType(source, R.id.iv_gouxuan, "field 'ivGouxuan'", ImageView.class);
        target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
        target.tvJianhuren = Utils.findRequiredViewAsType(source, R.id.tv_jianhuren, "field 'tvJianhuren'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
        target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
        tvAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rvProject = Utils.findRequiredViewAsType(source, R.id.rv_project, "field 'rvProject'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.ivAvatar = null;
        target.tvName = null;
        target.tvAge = null;
        target.imSex = null;
        target.ivGouxuan = null;
        target.llName = null;
        target.tvJianhuren = null;
        target.tvAdd = null;
        target.rvProject = null;

        // Removing the listeners drops their hold on the target, since both anonymous listeners
        // capture it.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvAddView.setOnClickListener(null);
        tvAddView = null;

        this.target = null;
    }
}
