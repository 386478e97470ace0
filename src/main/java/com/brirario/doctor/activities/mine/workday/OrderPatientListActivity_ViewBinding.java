/*
 * Connects the layout's views to OrderPatientListActivity's fields and routes clicks on four of
 * them to its onViewClicked method. The constructor looks up each required view by id, casts it to
 * the field's type and assigns it. For each clickable view it also keeps the view in a private
 * field and sets a debouncing listener, which ignores rapid repeat taps. unbind reverses this by
 * clearing the target's fields, removing each listener and dropping the target, so it can run only
 * once.
 */
package com.brirario.doctor.activities.mine.workday;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirario.doctor.R;

public class OrderPatientListActivity_ViewBinding<T extends OrderPatientListActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listeners set in the constructor.
     */
    private View viewIvBack;
    private View viewTvQueren;
    private View viewRbHospitol;
    private View viewRbPerson;

    public OrderPatientListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method, and it appears in the error raised
        // when the layout lacks this id.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_queren, "field 'tvQueren' and method 'onViewClicked'");
        target.tvQueren = Utils.castView(view, R.id.tv_queren, "field 'tvQueren'", TextView.class);
        viewTvQueren = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The two lists get no listener, so they are bound with a typed lookup and not stored
        // here.
        target.rvPatient = Utils.findRequiredViewAsType(source, R.id.rv_patient, "field 'rvPatient'", RecyclerView.class);
        target.rvPatient2 = Utils.findRequiredViewAsType(source, R.id.rv_patient2, "field 'rvPatient2'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.rb_hospitol, "field 'rbHospitol' and method 'onViewClicked'");
        target.rbHospitol = Utils.castView(view, R.id.rb_hospitol, "field 'rbHospitol'", RadioButton.class);
        viewRbHospitol = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_person, "field 'rbPerson' and method 'onViewClicked'");
        target.rbPerson = Utils.castView(view, R.id.rb_person, "field 'rbPerson'", RadioButton.class);
        viewRbPerson = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call, made after target was set to null, throws here instead of failing on the
        // cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.tvQueren = null;
        target.rvPatient = null;
        target.rvPatient2 = null;
        target.rbHospitol = null;
        target.rbPerson = null;


        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvQueren.setOnClickListener(null);
        viewTvQueren = null;
        viewRbHospitol.setOnClickListener(null);
        viewRbHospitol = null;
        viewRbPerson.setOnClickListener(null);
        viewRbPerson = null;

        this.target = null;
    }
}
