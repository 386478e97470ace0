/*
 * Connects MyPatientInfoActivity's view fields and its back-icon click to the layout, and undoes
 * that on unbind. It implements Unbinder directly rather than extending a parent binding, and
 * keeps its own target reference, which unbind clears last. The constructor needs every listed
 * view to be present, and a missing one stops binding at that lookup.
 */
package com.brirario.doctor.activities.mine.patient;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirario.doctor.R;

public class MyPatientInfoActivity_ViewBinding<T extends MyPatientInfoActivity> implements Unbinder {

    /**
     * Non-null from construction until unbind; a null value marks the bindings as already cleared.
     */
    protected T target;
    private View ivBackView;

    public MyPatientInfoActivity_ViewBinding(final T target, View source) {
        View view;
        this.target = target;
        // The back icon is both a field and a click source, so the view is also kept in ivBackView
        // for detaching its listener later.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // Clicks pass through a debouncing listener, which filters rapid repeats, and then call
        // onViewClicked with no argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        // Each text view is a plain required lookup cast to TextView; the description names the
        // field for the error raised if the view is missing.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
        target.tvMinzu = Utils.findRequiredViewAsType(source, R.id.tv_minzu, "field 'tvMinzu'", TextView.class);
        target.tvChushengriqi = Utils.findRequiredViewAsType(source, R.id.tv_chushengriqi, "field 'tvChushengriqi'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvJiandangriqi = Utils.findRequiredViewAsType(source, R.id.tv_jiandangriqi, "field 'tvJiandangriqi'", TextView.class);
        target.tvName1 = Utils.findRequiredViewAsType(source, R.id.tv_name_1, "field 'tvName1'", TextView.class);
        target.tvSex1 = Utils.findRequiredViewAsType(source, R.id.tv_sex_1, "field 'tvSex1'", TextView.class);
        target.tvMinzu1 = Utils.findRequiredViewAsType(source, R.id.tv_minzu_1, "field 'tvMinzu1'", TextView.class);
        target.tvChushengriqi1 = Utils.findRequiredViewAsType(source, R.id.tv_chushengriqi_1, "field 'tvChushengriqi1'", TextView.class);
        target.tvPhone1 = Utils.findRequiredViewAsType(source, R.id.tv_phone_1, "field 'tvPhone1'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvAddress1 = Utils.findRequiredViewAsType(source, R.id.tv_address_1, "field 'tvAddress1'", TextView.class);
        target.tvZhuceriqi = Utils.findRequiredViewAsType(source, R.id.tv_zhuceriqi, "field 'tvZhuceriqi'", TextView.class);
    }

    @Override
    public void unbind() {
        MyPatientInfoActivity target = this.target;
        // A second unbind fails here instead of writing nulls into an activity that has already
        // been released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.ivBack = null;
        target.tvName = null;
        target.tvSex = null;
        target.tvMinzu = null;
        target.tvChushengriqi = null;
        target.tvPhone = null;
        target.tvJiandangriqi = null;
        target.tvName1 = null;
        target.tvSex1 = null;
        target.tvMinzu1 = null;
        target.tvChushengriqi1 = null;
        target.tvPhone1 = null;
        target.tvAddress = null;
        target.tvAddress1 = null;
        target.tvZhuceriqi = null;
        // Detaching the listener stops the back view from reaching the activity through it before
        // the target reference itself is dropped.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        this.target = null;
    }
}
