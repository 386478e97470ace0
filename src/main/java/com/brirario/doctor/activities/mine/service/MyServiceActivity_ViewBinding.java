/*
 * Binds the list screen's RecyclerView field after the base binding, failing if that view is
 * missing or is not a RecyclerView, and clears the field again on unbind.
 */
package com.brirario.doctor.activities.mine.service;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.brirario.doctor.R;
import com.brirario.doctor.base.BaseActionbarActivity_ViewBinding;

public class MyServiceActivity_ViewBinding<T extends MyServiceActivity>
        extends BaseActionbarActivity_ViewBinding<T> {
    public MyServiceActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.rvService = Utils.findRequiredViewAsType(source, R.id.rv_service, "field 'rvService'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Kept before super.unbind() in case the base drops its own reference to the target.
        T target = this.target;

        super.unbind();

        target.rvService = null;
    }
}
