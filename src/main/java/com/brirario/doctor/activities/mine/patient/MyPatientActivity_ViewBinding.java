/*
 * Connects MyPatientActivity's fields and the clicks on its two radio buttons to the views of its
 * layout, on top of the bindings made by the parent binding class. The constructor looks up each
 * view and fails if a required one is missing. Both buttons' clicks go through a debouncing
 * listener into onViewClicked, and unbind reverses all of this.
 */
package com.brirario.doctor.activities.mine.patient;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirario.doctor.R;
import com.brirario.doctor.base.BaseActionbarActivity_ViewBinding;

public class MyPatientActivity_ViewBinding<T extends MyPatientActivity> extends BaseActionbarActivity_ViewBinding<T> {
    private View hospitolView;
    private View personView;


    public MyPatientActivity_ViewBinding(final T target, View source) {
        super(target, source);
        target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
        target.rv_suffer = Utils.findRequiredViewAsType(source, R.id.rv_suffer, "field 'rv_suffer'", RecyclerView.class);
        // One view serves both as the field and as the click source; the description string is
        // what the lookup reports if the view is absent.
        View view = Utils.findRequiredView(source, R.id.rb_hospitol, "field 'rbHospitol' and method 'onViewClicked'");
        target.rbHospitol = Utils.castView(view, R.id.rb_hospitol, "field 'rbHospitol'", RadioButton.class);
        // Kept so that unbind can detach the listener once the field on the target has been
        // nulled.
        hospitolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_person, "field 'rbPerson' and method 'onViewClicked'");
        target.rbPerson = Utils.castView(view, R.id.rb_person, "field 'rbPerson'", RadioButton.class);
        personView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Read before super.unbind, so this local still points to the activity when the fields are
        // cleared below.
        MyPatientActivity target = this.target;
        super.unbind();
        target.rg = null;
        target.rv_suffer = null;
        target.rbHospitol = null;
        target.rbPerson = null;
        // Removing the listeners drops their reference to the target, so the buttons no longer
        // reach the activity through them.
        hospitolView.setOnClickListener(null);
        hospitolView = null;
        personView.setOnClickListener(null);
        personView = null;
    }
}
