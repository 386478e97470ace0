/*
 * Fills and clears the two view fields of a BaseActionbarActivity. The constructor looks up each
 * required view by id in source, and unbind nulls the fields and drops the target.
 */
package com.brirario.doctor.base;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirario.doctor.R;
import com.brirario.doctor.widget.ActionBar;

public class BaseActionbarActivity_ViewBinding<T extends BaseActionbarActivity> implements Unbinder {
    protected T target;

    public BaseActionbarActivity_ViewBinding(T target, View source) {

        this.target = target;

        target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", ActionBar.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RelativeLayout.class);
    }


    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because the target field is set to null at the end of the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.actionBar = null;
        target.content = null;

        this.target = null;
    }
}
