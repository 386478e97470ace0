/*
 * Connects ConfirmOrderActivity's annotated fields to views found in the given source view and
 * routes four clickable views to onViewClicked. The constructor looks up each id, checks the
 * view's type and stores it in the target's field. The clickable views also get a listener and are
 * kept in private fields. unbind reverses this by clearing the target's fields and those
 * listeners, and it can succeed only once per binding.
 */
package com.brirario.doctor.activities.mine.workday;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirario.doctor.R;

public class ConfirmOrderActivity_ViewBinding<T extends ConfirmOrderActivity> implements Unbinder
{
	/**
	 * unbind sets this to null, which is how a second unbind call is detected.
	 */
	protected T target;

	/**
	 * These four views are kept only so unbind can remove the click listeners they hold.
	 */
	private View ivBackView;
	private View tvJianjieView;
	private View ivJianView;
	private View ivJiaView;

	public ConfirmOrderActivity_ViewBinding(final T target, View source)
	{
		this.target = target;

		View view;
		// The description string goes into the exception message if the id is missing from source
		// or the view has the wrong type.
		view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
		target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
		ivBackView = view;
		// DebouncingOnClickListener ignores further clicks until a task it posts to the main
		// thread has run, so quickly repeated taps on back, plus or minus reach onViewClicked only
		// once.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onViewClicked(p0);
			}
		});
		target.ivProduction = Utils.findRequiredViewAsType(source, R.id.iv_production, "field " +
				"'ivProduction'",
				ImageView.class);
		target.tvProduction = Utils.findRequiredViewAsType(source, R.id.tv_production, "field " +
				"'tvProduction'",
				TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_jianjie, "field 'tvJianjie' and method 'onViewClicked'");
		target.tvJianjie = Utils.castView(view, R.id.tv_jianjie, "field 'tvJianjie'", TextView
				.class);
		tvJianjieView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onViewClicked(p0);
			}
		});
		target.tvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tvCost'",
				TextView.class);
		target.tv_huanzhe = Utils.findRequiredViewAsType(source, R.id.tv_huanzhe, "field 'tv_huanzhe'",
				TextView.class);
		view = Utils.findRequiredView(source, R.id.iv_jian, "field 'ivJian' and method 'onViewClicked'");
		target.ivJian = Utils.castView(view, R.id.iv_jian, "field 'ivJian'", ImageView.class);
		ivJianView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onViewClicked(p0);
			}
		});
		target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tvTimes'",
				TextView.class);
		view = Utils.findRequiredView(source, R.id.iv_jia, "field 'ivJia' and method 'onViewClicked'");
		target.ivJia = Utils.castView(view, R.id.iv_jia, "field 'ivJia'", ImageView.class);
		ivJiaView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onViewClicked(p0);
			}
		});
		target.tvDoctor = Utils.findRequiredViewAsType(source, R.id.tv_doctor, "field 'tvDoctor'",
				TextView.class);
		target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field " +
				"'tvAddress'",
				TextView.class);
		target.tvTotalCost = Utils.findRequiredViewAsType(source, R.id.tv_total_cost, "field " +
				"'tvTotalCost'",
				TextView.class);
		target.tvRealCost = Utils.findRequiredViewAsType(source, R.id.tv_real_cost, "field " +
				"'tvRealCost'",
				TextView.class);
		target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field " +
				"'tvStartTime'", TextView.class);
		// The memo EditText is bound from the id tv_memo, so the view under that id in the layout
		// must be an EditText for the cast to pass.
		target.etMemo = Utils.findRequiredViewAsType(source, R.id.tv_memo, "field 'etMemo'",
				EditText.class);
	}

	@Override
	public void unbind()
	{
		T target = this.target;
		// A second call throws here because target is already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.ivBack = null;
		target.ivProduction = null;
		target.tvProduction = null;
		target.tvJianjie = null;
		target.tvCost = null;
		target.tv_huanzhe = null;
		target.ivJian = null;
		target.tvTimes = null;
		target.ivJia = null;
		target.tvDoctor = null;
		target.tvAddress = null;
		target.tvTotalCost = null;
		target.tvRealCost = null;
		target.tvStartTime = null;
		target.etMemo = null;

		// Removing the listeners means these views no longer hold the target through the anonymous
		// listener classes.
		ivBackView.setOnClickListener(null);
		ivBackView = null;
		tvJianjieView.setOnClickListener(null);
		tvJianjieView = null;
		ivJianView.setOnClickListener(null);
		ivJianView = null;
		ivJiaView.setOnClickListener(null);
		ivJiaView = null;

		// Cleared last, after the fields and listeners, so a repeated unbind fails at the check
		// above instead of touching null views.
		this.target = null;
	}
}
