/*
 * Connects PatientsTaskActivity's back button, date tabs and time ruler to its fields. Back-button
 * clicks go to its onClick through a debouncing listener that ignores rapid repeat taps. unbind
 * clears the fields and the listener and may run only once; a second call throws.
 */
package com.brirario.doctor.activities.mine.workday;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirario.doctor.R;
import com.brirario.doctor.widget.TimePartRuler;

public class PatientsTaskActivity_ViewBinding<T extends PatientsTaskActivity> implements Unbinder {
    protected T target;

    /**
     * Stored only so unbind can remove the listener; the tabs and ruler get no listener and are
     * not kept here.
     */
    private View viewIvBack;

    public PatientsTaskActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tlPickDate = Utils.findRequiredViewAsType(source, R.id.tl_pick_date, "field 'tlPickDate'", TabLayout.class);
        target.timeRuler = Utils.findRequiredViewAsType(source, R.id.time_ruler, "field 'timeRuler'", TimePartRuler.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.tlPickDate = null;
        target.timeRuler = null;

        viewIvBack.setOnClickListener(null);
        viewIvBack = null;

        this.target = null;
    }
}
