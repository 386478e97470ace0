/*
 * Binds the detail screen's seven views to their fields after the base binding, failing for any
 * missing required view or mistyped one. On unbind, every one of those fields is cleared after the
 * base has unbound.
 */
package com.brirario.doctor.activities.mine.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.brirario.doctor.R;
import com.brirario.doctor.base.BaseActionbarActivity_ViewBinding;

public class MyServiceDetailActivity_ViewBinding<T extends MyServiceDetailActivity>
        extends BaseActionbarActivity_ViewBinding<T> {
    public MyServiceDetailActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
        target.tvStatue = Utils.findRequiredViewAsType(source, R.id.tv_statue, "field 'tvStatue'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        // line is bound as a plain View, so only its presence is required, not any particular
        // type.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    }

    @Override
    public void unbind() {
        // Copied before super.unbind() so the fields can still be cleared if the base releases its
        // own reference to the target.
        T target = this.target;

        super.unbind();

        target.ivBanner = null;
        target.tvName = null;
        target.tvIntro = null;
        target.tvStatue = null;
        target.tvTime = null;
        target.tvContent = null;
        target.line = null;
    }
}
