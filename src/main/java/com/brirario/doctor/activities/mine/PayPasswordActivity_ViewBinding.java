/*
 * Connects PayPasswordActivity's five view fields to views in a source view. Clicks on the back
 * and skip views go to onViewClicked with the clicked view, which that method switches on by id.
 * Each lookup throws if the view is missing or has the wrong type. unbind nulls the fields,
 * removes both click listeners and clears target, so calling it twice throws
 * IllegalStateException.
 */
package com.brirario.doctor.activities.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirario.doctor.R;

public class PayPasswordActivity_ViewBinding<T extends PayPasswordActivity> implements Unbinder {
	protected T target;

	/**
	 * Kept apart from the typed fields so unbind can remove the listener it set.
	 */
	private View ivBackView;

	private View tvSkipView;

	public PayPasswordActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
		target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
		ivBackView = view;
		// Debounced so rapid repeat taps are suppressed before onViewClicked runs.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'");
		target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
		tvSkipView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.etMima = Utils.findRequiredViewAsType(source, R.id.et_mima, "field 'etMima'", EditText.class);
		target.etZaicishuru = Utils.findRequiredViewAsType(source, R.id.et_zaicishuru, "field 'etZaicishuru'", EditText.class);
		target.llResetPass = Utils.findRequiredViewAsType(source, R.id.ll_reset_pass, "field 'llResetPass'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		target.ivBack = null;
		target.tvSkip = null;
		target.etMima = null;
		target.etZaicishuru = null;
		target.llResetPass = null;

		ivBackView.setOnClickListener(null);
		ivBackView = null;
		tvSkipView.setOnClickListener(null);
		tvSkipView = null;

		this.target = null;
	}
}
