/*
 * Connects MyOrderActivity's ivBack and rvOrder fields to views in a source view and routes
 * back-button clicks to onViewClicked. Each lookup throws if the view is missing or has the wrong
 * type. unbind nulls the fields, detaches the click listener and clears target, so a second unbind
 * throws IllegalStateException.
 */
package com.brirario.doctor.activities.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirario.doctor.R;

public class MyOrderActivity_ViewBinding<T extends MyOrderActivity> implements Unbinder {
	protected T target;

	private View ivBackView;

	public MyOrderActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
		target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
		ivBackView = view;
		// The debouncing listener suppresses rapid repeat clicks before doClick runs.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked();
			}
		});
		target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'rvOrder'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		target.ivBack = null;
		target.rvOrder = null;

		ivBackView.setOnClickListener(null);
		ivBackView = null;

		this.target = null;
	}
}
