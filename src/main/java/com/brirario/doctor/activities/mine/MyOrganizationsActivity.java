/*
 * Lists the mechanisms returned by doctorMechanismList. Each row shows name, address, phone, logo
 * and audit status, plus an expandable section listing that mechanism's projects and prices.
 * initView builds the adapter over the mechanisms list and adds a header button that opens
 * JoinOrganizationsActivity. initData fetches the list and replaces its contents; it runs again on
 * any return from that screen and after a successful reapplication. Expansion works as an
 * accordion: selectedPosition records the open row, a tap collapses it and then clears the record
 * or opens the tapped row, and every bind collapses its row without animation.
 */
package com.brirario.doctor.activities.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import butterknife.BindView;

import com.brirario.doctor.R;
import com.brirario.doctor.base.BaseActionbarActivity;
import com.brirario.doctor.entity.MyOrganizationsEntity;
import com.brirario.doctor.network.Http;
import com.brirario.doctor.network.LoginState;
import com.brirario.doctor.util.AppHelper;
import com.brirario.doctor.util.MediaUtil;
import com.brirario.doctor.util.ToastUtil;
import com.brirario.doctor.widget.recyclerview.BaseRecyclerAdapter;
import com.brirario.doctor.widget.recyclerview.DividerItemDecoration;
import com.brirario.doctor.widget.recyclerview.EmptyRecyclerView;
import com.brirario.doctor.widget.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

import rx.Subscriber;

public class MyOrganizationsActivity extends BaseActionbarActivity {

	@BindView(R.id.rv_order)
	EmptyRecyclerView rvOrder;
	/**
	 * Kept as a field so initData can notify it after replacing the mechanisms.
	 */
	private BaseRecyclerAdapter adapter;
	private List<String> organizationNames = new ArrayList<>();
	/**
	 * Backing list for the adapter; initData clears and refills it in place instead of replacing
	 * the reference.
	 */
	private List<MyOrganizationsEntity.MechanismsEntity> mechanisms = new ArrayList<>();

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_my_organizations;
	}

	@Override
	public String getTitleText() {
		return "我的机构";
	}

	@Override
	public void initView() {
		rvOrder.addItemDecoration(new DividerItemDecoration(MediaUtil.dpToPx(this, 2), this));
		rvOrder.setLayoutManager(new LinearLayoutManager(this));
		adapter = new BaseRecyclerAdapter<MyOrganizationsEntity.MechanismsEntity>(this, mechanisms, R.layout.recycler_view_item_my_organization) {
			@Override
			public void convert(final RecyclerViewHolder holder, final MyOrganizationsEntity.MechanismsEntity o) {
				holder.setText(R.id.tv_title, o.getMechanismName());
				holder.setText(R.id.tv_text, o.getMechanismAddress());
				holder.setText(R.id.tv_address, o.getPhone());
				AppHelper.loadRoundedImage(o.getLogo(), (ImageView) holder.getView(R.id.iv_img));
				// The schedule link opens DoctorsWorkDetailsActivity with the mechanism's id and
				// name as extras "id" and "name". Only approved rows make it visible below.
				holder.setOnClickListener(R.id.tv_paiban, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(getSelf(), DoctorsWorkDetailsActivity.class);
						intent.putExtra("id", o.getMechanismId());
						intent.putExtra("name", o.getMechanismName());
						startActivity(intent);
					}
				});
				// Cleared first because views are recycled; without this, a row reused from a
				// failed entry would keep the reapply dialog listener.
				holder.setOnClickListener(R.id.tv_type, null);
				// 审核状态（pending：待审核；succeed：审核成功；fail：审核失败）
				switch (o.getAudit()) {
					// Any audit value other than these three leaves tv_type's text and tv_paiban's
					// visibility as the recycled view last had them.
					case "pending":
						holder.setText(R.id.tv_type, "待审核");
						holder.setVisible(R.id.tv_paiban, false);
						break;
					case "succeed":
						holder.setText(R.id.tv_type, "");
						holder.setVisible(R.id.tv_paiban, true);
						break;
					case "fail":
						holder.setText(R.id.tv_type, "审核未通过");
						holder.setVisible(R.id.tv_paiban, false);
						holder.setOnClickListener(R.id.tv_type, new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// Confirming sends joinMechanismaAgain with this mechanism's id;
								// cancelling just closes the dialog.
								new AlertDialog.Builder(getSelf()).setTitle("重新申请加入机构").setMessage("您申请加入" + o.getMechanismName() + "的审核未通过，是否要重新申请?").setPositiveButton("确认", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										Http.getInstance().joinMechanismaAgain(new Subscriber<LoginState>() {
											@Override
											public void onStart() {
												showLoading();
											}

											@Override
											public void onCompleted() {
												hideLoading();
											}

											@Override
											public void onError(Throwable e) {
												hideLoading();
												ToastUtil.showShortToast(e.getMessage());
												e.printStackTrace();
											}

											@Override
											public void onNext(LoginState code) {
												ToastUtil.showShortToast("已提交申请，请等待审核");
												// Reloads the whole list so the row shows its new
												// audit status from the refreshed data.
												initData();
											}
										}, o.getMechanismId());
									}
								}).setNegativeButton("取消", null).create().show();
							}
						});
						break;
				}
				final ExpandableLayout expandableLayout = (ExpandableLayout) holder.getView(R.id.expandable_layout);
				expandableLayout.setInterpolator(new OvershootInterpolator(0.5f));
				// Fires on each animation step, scrolling the list toward this row as it opens or
				// closes. Exceptions from the scroll are printed and ignored.
				expandableLayout.setOnExpansionUpdateListener(new ExpandableLayout.OnExpansionUpdateListener() {
					@Override
					public void onExpansionUpdate(float expansionFraction, int state) {
						Log.d("ExpandableLayout", "State: " + state);
						try {
							rvOrder.smoothScrollToPosition(holder.getAdapterPosition());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				View expandButton = holder.getView(R.id.expand_button);
				expandButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Finds the holder of the recorded open row; it is null when no such row
						// is laid out, and then only the tapped row is handled.
						RecyclerViewHolder openHolder = (RecyclerViewHolder) rvOrder.findViewHolderForAdapterPosition(selectedPosition);
						if (openHolder != null) {
							ExpandableLayout openLayout = (ExpandableLayout) openHolder.getView(R.id.expandable_layout);
							openHolder.getView(R.id.expand_button).setSelected(false);
							openLayout.collapse();
						}

						// Tapping the open row leaves it collapsed by the step above and clears
						// the record. Otherwise, e.g. with row 0 open, tapping row 2 collapses row
						// 0, expands row 2 and sets selectedPosition to 2.
						if (holder.getLayoutPosition() == selectedPosition) {
							selectedPosition = -1;
						} else {
							holder.getView(R.id.expand_button).setSelected(true);
							((ExpandableLayout) holder.getView(R.id.expandable_layout)).expand();
							selectedPosition = holder.getLayoutPosition();
						}
						// The project sublist is attached on every tap, including one that closes
						// the row, with a new layout manager and adapter over o.getProjectList().
						RecyclerView rv = (RecyclerView) holder.getView(R.id.rv);
						rv.setLayoutManager(new LinearLayoutManager(MyOrganizationsActivity.this));
						rv.setAdapter(new BaseRecyclerAdapter<MyOrganizationsEntity.MechanismsEntity.ProjectListEntity>(MyOrganizationsActivity.this, o.getProjectList(), R.layout.recycler_view_item_my_organization_sub) {
							@Override
							public void convert(RecyclerViewHolder holder, MyOrganizationsEntity.MechanismsEntity.ProjectListEntity projectListEntity) {
								holder.setText(R.id.tv_name, projectListEntity.getPeojectName());
								// Price and time fill the two %d slots in that order; both must be
								// integer types, or String.format throws
								// IllegalFormatConversionException.
								holder.setText(R.id.tv_message, String.format("收费标准:%d元/%d分钟", projectListEntity.getPrice(), projectListEntity.getTime()));
							}
						});
					}
				});
				// Each bind shows the row closed without animation, since a recycled view may
				// still be expanded from an earlier row.
				expandButton.setSelected(false);
				expandableLayout.collapse(false);
				// If the recorded open row is the one being rebound, the record is cleared to
				// match its now collapsed view.
				if (holder.getLayoutPosition() == selectedPosition)
					selectedPosition = -1;
			}
		};
		rvOrder.setAdapter(adapter);
		actionBar.setRightButton("添加", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Uses request code 0; onActivityResult reloads on any result, so neither code is
				// checked.
				startActivityForResult(new Intent(getContext(), JoinOrganizationsActivity.class), 0);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads regardless of request code, result code or returned data.
		initData();
	}

	@Override
	public void initData() {

		Http.getInstance().doctorMechanismList(new Subscriber<MyOrganizationsEntity>() {
			@Override
			public void onStart() {
				// The loading indicator is shown when the subscription starts and is hidden on
				// completion or error.
				showLoading();
			}

			@Override
			public void onCompleted() {
				hideLoading();
			}

			@Override
			public void onError(Throwable e) {
				hideLoading();
				ToastUtil.showShortToast(e.getMessage());
				e.printStackTrace();
			}

			@Override
			public void onNext(MyOrganizationsEntity myOrganizationsEntity) {
				// Clear followed by addAll replaces the rows in place. notifyDataSetChanged then
				// rebinds the visible rows, and convert collapses each one.
				mechanisms.clear();
				mechanisms.addAll(myOrganizationsEntity.getMechanisms());
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Layout position of the row whose section is open, or -1; the expand-button and bind logic in
	 * initView read and write it.
	 */
	private int selectedPosition = -1;
}
