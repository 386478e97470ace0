/*
 * Shows the order for one service project, lets the user pick how many sessions to book (1 to 10)
 * and a time slot, then submits the order. onCreate restores the session count, shows the start
 * time from the launch intent and calls loadOrderInfo. The response to that call sets unitPrice
 * and duration and fills the views. The minus and plus buttons and a slot returned from
 * ConfirmTimeActivity all rewrite count and totalPrice, which commit later sends to the server. A
 * slot returned in onActivityResult is kept in authTime and takes precedence over the intent's
 * slot extras when the order is submitted.
 */
package com.brirario.doctor.activities.mine.workday;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirario.doctor.R;
import com.brirario.doctor.UserApplication;
import com.brirario.doctor.activities.ActivityStack;
import com.brirario.doctor.util.AppHelper;
import com.brirario.doctor.util.ToastUtil;
import com.brirario.doctor.base.BaseThemeActivity;
import com.brirario.doctor.entity.AuthTimeEntity;
import com.brirario.doctor.entity.ConfirmOrderEntity;
import com.brirario.doctor.entity.SubmitOrderEntity;
import com.brirario.doctor.network.Http;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

import rx.Subscriber;

public class ConfirmOrderActivity extends BaseThemeActivity
{

	@BindView(R.id.iv_back)
	ImageView      ivBack;
	@BindView(R.id.iv_production)
	ImageView      ivProduction;
	@BindView(R.id.tv_production)
	TextView       tvProduction;
	@BindView(R.id.tv_jianjie)
	TextView       tvJianjie;
	@BindView(R.id.tv_cost)
	TextView       tvCost;
	@BindView(R.id.tv_huanzhe)
	TextView       tv_huanzhe;
	@BindView(R.id.iv_jian)
	ImageView      ivJian;
	@BindView(R.id.tv_times)
	TextView       tvTimes;
	@BindView(R.id.iv_jia)
	ImageView      ivJia;
	@BindView(R.id.tv_doctor)
	TextView       tvDoctor;
	@BindView(R.id.tv_address)
	TextView       tvAddress;
	@BindView(R.id.tv_total_cost)
	TextView       tvTotalCost;
	@BindView(R.id.tv_real_cost)
	TextView       tvRealCost;
	@BindView(R.id.tv_start_time)
	TextView        tvStartTime;
	@BindView(R.id.tv_memo)
	EditText       etMemo;

	/**
	 * Number of sessions ordered. The buttons keep it between 1 and 10, it is saved as "times"
	 * across recreation, and a picked slot replaces it outright.
	 */
	private int count = 1;
	private double unitPrice;
	private double totalPrice;
	/**
	 * Read from the "projectId" extra in loadOrderInfo. It is passed to the time picker and sent
	 * with the order under the "porjectId" key.
	 */
	private int projectId;
	/**
	 * Session length from the order info response, passed to the time picker as "production_time".
	 * It stays 0 until that response arrives.
	 */
	private int duration;

	/**
	 * Slot returned by ConfirmTimeActivity. It is null until the user picks one, and while it is
	 * null commit uses the intent's WORK_DAY_Id, START_TIME and WORK_DAY_ITEM_Id extras instead.
	 */
	private AuthTimeEntity authTime;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_order);
		ButterKnife.bind(this);
		// Only count is restored here. The price is recomputed from it when loadOrderInfo's
		// response arrives.
		if (savedInstanceState != null)
		{
			count = savedInstanceState.getInt("times", 1);
			tvTimes.setText("" + count);
		}
		tvStartTime.setText(getIntent().getStringExtra("START_TIME"));
		loadOrderInfo();
	}

	@OnClick({ R.id.iv_back, R.id.iv_jian, R.id.iv_jia, R.id.tv_jianjie })
	public void onViewClicked(View view)
	{
		switch (view.getId())
		{
			case R.id.iv_back:
				finish();
				break;
			case R.id.iv_jian:
				decreaseCount();
				break;
			case R.id.iv_jia:
				increaseCount();
				break;
			case R.id.tv_jianjie:
				// onActivityResult does not check request code 0; it reacts to any RESULT_OK.
				startActivityForResult(new Intent(this, ConfirmTimeActivity.class).putExtra("projectId", projectId)
						.putExtra("production_time", duration).putExtra("production_times", count), 0);
				break;
		}
	}

	private void loadOrderInfo()
	{
		projectId = getIntent().getIntExtra("projectId", 0);

		// When there is no projectId extra, the default 0 stops here. No request is made and
		// unitPrice stays 0, so every later total from the buttons is 0.0.
		if (getIntent() == null || projectId == 0) return;
		Http.getInstance().confirmOrderCallback(new Subscriber<ConfirmOrderEntity>()
		{
			@Override
			public void onStart()
			{
				showLoading();
			}

			@Override
			public void onCompleted()
			{
				hideLoading();
			}

			@Override
			public void onError(Throwable e)
			{
				hideLoading();
				ToastUtil.showShortToast(e.getMessage());
				e.printStackTrace();
			}

			@Override
			public void onNext(ConfirmOrderEntity home)
			{
				ConfirmOrderEntity.Data data = home.getData();
				Logger.d(data);
				unitPrice = data.getPrice();
				duration = data.getTime();
				// The total is count times unitPrice, count being 1 unless restored.
				totalPrice = count * unitPrice;
				AppHelper.loadImage(data.getLogo(), ivProduction);
				tvProduction.setText(data.getProjectName());
				tvJianjie.setText(data.getServerProjectCategoryName());
				tvCost.setText("￥" + data.getPrice() + "/" + data.getTime() + "分钟");
				tvDoctor.setText("服务医师:" + data.getDoctorName() + " " + data.getDoctorMobile());
				tvAddress.setText("服务地址:" + data.getMechanismAddress());
				tvTimes.setText("" + count);
				tvTotalCost.setText("费用小计:￥" + totalPrice);
				tvRealCost.setText("￥" + totalPrice);
				tv_huanzhe.setText(getIntent().getStringExtra("patientName"));
			}
		}, getIntent().getIntExtra("projectId", 0));
	}


	/**
	 * Caps the count at 10 and recomputes the total from unitPrice. For example, with unitPrice
	 * 80.0, count 2 becomes 3 and the views show "￥240.0", because a double is concatenated with
	 * its decimal part.
	 */
	private void increaseCount()
	{
		if (count < 10)
		{
			count++;
			totalPrice = count * unitPrice;
			tvTimes.setText("" + count);
			tvTotalCost.setText("￥" + totalPrice);
			tvRealCost.setText("￥" + totalPrice);
		}
	}

	/**
	 * Works like increaseCount but with a floor of 1, so the count never goes below one session.
	 */
	private void decreaseCount()
	{
		if (count > 1)
		{
			count--;
			totalPrice = count * unitPrice;
			tvTimes.setText("" + count);
			tvTotalCost.setText("￥" + totalPrice);
			tvRealCost.setText("￥" + totalPrice);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		// The key "times" must match the one read back in onCreate.
		outState.putInt("times", count);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Builds the request from the current state, preferring the slot in authTime over the launch
	 * intent's extras. Missing int extras are sent as 0 and a missing start time as null.
	 */
	public void commit(View view)
	{
		HashMap<String, Object> map = new HashMap<>();
		map.put("porjectId", projectId);
		map.put("safeKeyValue", UserApplication.session.getSafeKey());
		map.put("patientMemberId", getIntent().getIntExtra("patientId", 0));
		map.put("count", count);
		map.put("workDayId", authTime != null ? authTime.getWorkDayId() : getIntent().getIntExtra("WORK_DAY_Id", 0));
		map.put("startTime", authTime != null ? authTime.getStartTime() : getIntent().getStringExtra("START_TIME"));
		map.put("workDayItemId", authTime != null ? authTime.getWorkDayItemId() : getIntent().getIntExtra("WORK_DAY_ITEM_Id", 0));
		map.put("memo", etMemo.getText().toString());
		Http.getInstance().submitOrder(new Subscriber<SubmitOrderEntity>()
		{
			@Override
			public void onStart()
			{
				showLoading();
			}

			@Override
			public void onCompleted()
			{
				hideLoading();
			}

			@Override
			public void onError(Throwable e)
			{
				hideLoading();
				ToastUtil.showShortToast(e.getMessage());
				e.printStackTrace();
			}

			@Override
			public void onNext(SubmitOrderEntity submitOrderEntity)
			{
				// For a locked order, shows a dialog whose message is the lock time. Confirming
				// sets the main activity's pendingOrderTab flag and finishes every activity in
				// ActivityStack; the negative button only dismisses the dialog.
				if (submitOrderEntity.isLock())
				{
					new AlertDialog.Builder(getContext()).setTitle("下单成功").setMessage(submitOrderEntity.getLockTime())
							.setNegativeButton("取消", null)
							.setPositiveButton("确认", new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									UserApplication.getInstance().getMainActivity().pendingOrderTab = true;
									ActivityStack.getInstance().finishAllActivity();
								}
							}).create().show();
				}
				else
				{
					// For an order that is not locked, closes SchedulingActivity through
					// ActivityStack.
					ToastUtil.showShortToast("下单成功");
					ActivityStack.getInstance().finishActivity(SchedulingActivity.class);
				}

			}
		}, map);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only resultCode is checked. count and totalPrice are taken straight from the returned
		// entity, not from unitPrice, until the next plus or minus click recomputes them.
		switch (resultCode)
		{
			case RESULT_OK:
				authTime = (AuthTimeEntity) data.getSerializableExtra("entity");
				count = authTime.getCount();
				totalPrice = authTime.getCountPrice();
				tvTotalCost.setText("￥" + totalPrice);
				tvRealCost.setText("￥" + totalPrice);
				tvTimes.setText("" + count);
				tvStartTime.setText(authTime.getStartTime());
				break;
		}
	}
}
