/*
 * Binds MyPatientOrgsActivity's list view to its layout on top of the parent binding, and clears
 * that field on unbind after the parent's unbind has run.
 */
package com.brirario.doctor.activities.mine.patient;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.brirario.doctor.R;
import com.brirario.doctor.base.BaseActionbarActivity_ViewBinding;

public class MyPatientOrgsActivity_ViewBinding<T extends MyPatientOrgsActivity> extends BaseActionbarActivity_ViewBinding<T> {
    public MyPatientOrgsActivity_ViewBinding(T activity, View view) {
        super(activity, view);
        activity.rvContent = Utils.findRequiredViewAsType(view, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // The target is read and cast before super.unbind, which keeps a usable reference for the
        // clear below.
        MyPatientOrgsActivity activity = (MyPatientOrgsActivity) this.target;
        super.unbind();
        activity.rvContent = null;
    }
}
