/*
 * Lists service organizations fetched from the server; each row folds open to show that
 * organization's projects, which are fetched again each time a row opens from fully collapsed.
 * initView builds the outer adapter over the shared mechanisms list and wires the expand buttons.
 * initData refills that list in place, and loadProjects installs a fresh nested adapter on the
 * opened row's inner list. selectedPosition tracks at most one open row, and every screen started
 * from here returns to onActivityResult, which reloads the organization list.
 */
package com.brirario.doctor.activities.mine.service;

import android.content.Context;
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
import com.brirario.doctor.entity.MyServiceOrganizationsEntity;
import com.brirario.doctor.entity.ServiceBean;
import com.brirario.doctor.network.Http;
import com.brirario.doctor.util.AnimationUtil;
import com.brirario.doctor.util.AppHelper;
import com.brirario.doctor.util.ToastUtil;
import com.brirario.doctor.widget.recyclerview.BaseRecyclerAdapter;
import com.brirario.doctor.widget.recyclerview.FullyLinearLayoutManager;
import com.brirario.doctor.widget.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

import rx.Subscriber;


public class MyServiceActivity extends BaseActionbarActivity {
    @BindView(R.id.rv_service)
    RecyclerView rvService;
    private BaseRecyclerAdapter mechanismAdapter;
    /**
     * Position of the currently open row, or -1 when none is open; it is cleared when that row is
     * clicked again and when convert rebinds the holder at that position.
     */
    private int selectedPosition = -1;
    /**
     * The outer adapter holds this list; initData clears and refills this same instance and then
     * notifies the adapter.
     */
    private List<MyServiceOrganizationsEntity.MechanismListEntity> mechanisms =
            new ArrayList<>();

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_myservice;
    }

    @Override
    public String getTitleText() {
        return "我的服务";
    }

    @Override
    public void initView() {

        rvService.setLayoutManager(new FullyLinearLayoutManager(this));
        // convert fills one organization row and wires its folding section, then forces the row
        // closed, so a reused holder never keeps another row's open state.
        mechanismAdapter = new BaseRecyclerAdapter<MyServiceOrganizationsEntity.MechanismListEntity>(
                this, mechanisms, R.layout.recycler_view_item_service_orgnaization) {
            @Override
            public void convert(final RecyclerViewHolder holder, final MyServiceOrganizationsEntity.MechanismListEntity item) {
                holder.setText(R.id.tv_title, item.getMechanismName());
                holder.setText(R.id.tv_address, item.getMechanismAddress());
                final ExpandableLayout layout = (ExpandableLayout) holder.getView(R.id.expandable_layout);
                layout.setInterpolator(new OvershootInterpolator(0.5f));

                // Every update of the fold animation asks the list to scroll to this row; any
                // exception from that scroll is printed and swallowed.
                layout.setOnExpansionUpdateListener(new ExpandableLayout.OnExpansionUpdateListener() {
                    @Override
                    public void onExpansionUpdate(float expansionFraction, int state) {
                        Log.d("ExpandableLayout", "State: " + state);
                        try {
                            rvService.smoothScrollToPosition(holder.getAdapterPosition());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                final View expandButton = holder.getView(R.id.expand_button);
                // Set click listener
                expandButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This is null when nothing is open (-1) or the open row is off screen,
                        // and then there is no previous row to close.
                        RecyclerViewHolder openViewHolder = (RecyclerViewHolder) rvService.findViewHolderForAdapterPosition(selectedPosition);
                        if (openViewHolder != null) {
                            ExpandableLayout previousExpandedLayout =
                                    (ExpandableLayout) openViewHolder.getView(R.id.expandable_layout);
                            final View previousExpandedButton =
                                    openViewHolder.getView(R.id.expand_button);

                            // The arrow turn depends on the previous layout's current state.
                            // States other than EXPANDED and COLLAPSED leave its arrow where it is.
                            int state = previousExpandedLayout.getState();
                            if (state == ExpandableLayout.State.EXPANDED) {
                                AnimationUtil.rotate(openViewHolder.getView(R.id.iv_jiantou), 150, 90, 0);
                            } else if (state == ExpandableLayout.State.COLLAPSED) {  //完全闭合
                                AnimationUtil.rotate(openViewHolder.getView(R.id.iv_jiantou), 150, 0, 90);
                            }
                            // The previous row is collapsed even when it is the row just clicked,
                            // which is how a second click closes an open row.
                            previousExpandedButton.setSelected(false);
                            previousExpandedLayout.collapse();
                        }

                        // Clicking the open row only clears the selection; any other row opens and
                        // becomes the selection. Example: row 2 is open and row 5 is clicked, so
                        // row 2 collapses, row 5 expands and selectedPosition becomes 5.
                        if (holder.getLayoutPosition() == selectedPosition) {
                            selectedPosition = -1;
                        } else {

                            int state = ((ExpandableLayout) holder.getView(R.id.expandable_layout)).getState();
                            if (state == ExpandableLayout.State.EXPANDED) {
                                AnimationUtil.rotate(holder.getView(R.id.iv_jiantou), 150, 90, 0);
                            } else if (state == ExpandableLayout.State.COLLAPSED) {  //完全闭合
                                // Projects load only from COLLAPSED. Each such open sends a new
                                // request and replaces the nested list's adapter.
                                AnimationUtil.rotate(holder.getView(R.id.iv_jiantou), 150, 0, 90);
                                RecyclerView rv = (RecyclerView) holder.getView(R.id.rv);
                                rv.setLayoutManager(new LinearLayoutManager(MyServiceActivity.this));
                                loadProjects(MyServiceActivity.this, rv, item.getMechanismId());
                            }
                            // The button's selected state follows the open row, and expand() runs
                            // from any state, but projects were requested only if the layout
                            // started from COLLAPSED.
                            holder.getView(R.id.expand_button).setSelected(true);
                            ((ExpandableLayout) holder.getView(R.id.expandable_layout)).expand();
                            selectedPosition = holder.getLayoutPosition();
                        }
                    }
                });
                // On every bind the button is deselected and the layout collapses without
                // animation; if this holder sits at the open position, the selection is dropped
                // too.
                expandButton.setSelected(false);
                layout.collapse(false);
                if (holder.getLayoutPosition() == selectedPosition)
                    selectedPosition = -1;
            }
        };
        rvService.setAdapter(mechanismAdapter);

        // Request code 0; the return lands in onActivityResult, which fetches the list again.
        actionBar.setRightButton("添加", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(MyServiceActivity.this, AddServiceActivity.class), 0);
            }
        });
    }

    @Override
    public void initData() {
        // Loading shows on subscribe and hides on completion or on error; an error also shows its
        // message as a toast.
        Http.getInstance().mechanismList(new Subscriber<MyServiceOrganizationsEntity>() {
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
            public void onNext(MyServiceOrganizationsEntity bean) {
                mechanisms.clear();
                mechanisms.addAll(bean.getMechanismList());
                mechanismAdapter.notifyDataSetChanged();
            }

            @Override
            public void onStart() {
                showLoading();
            }
        });
    }

    /**
     * Fetches one organization's projects and sets a new adapter over them on the given inner
     * list, replacing the previous one. It uses the same loading indicator as initData.
     */
    private void loadProjects(final Context context, final RecyclerView rv, int mechanismId) {
        Http.getInstance().projectList(new Subscriber<ServiceBean>() {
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
            public void onNext(ServiceBean bean) {
                rv.setAdapter(new BaseRecyclerAdapter<ServiceBean.ProjectListBean>(context, bean.getProject_list(), R.layout.recycler_view_item_service) {
                    @Override
                    public void convert(RecyclerViewHolder holder, final ServiceBean.ProjectListBean item) {
                        if (item != null) {
                            // The name is written only when present. Otherwise the view keeps
                            // whatever text it already had.
                            if (item.getName() != null)
                                holder.setText(R.id.tv_name, item.getName());
                            // The fee line is written only for a positive price; for example,
                            // price 200 and time 30 give ¥200/30 followed by the minutes unit. A
                            // price of 0 or less leaves the view unchanged.
                            if (item.getPrice() > 0) {
                                holder.setText(R.id.tv_times, "收费标准：¥" + item.getPrice() + "/" + item.getTime() + "分钟");
                            }
                            if (item.getIntroduce() != null)
                                holder.setText(R.id.tv_intro, item.getIntroduce());
                            // Audit is matched case-insensitively against three values; for
                            // example, "Pending" sets the pending label, and any other value
                            // leaves the status text unchanged.
                            if (item.getAudit() != null) {
                                if (item.getAudit().equalsIgnoreCase("succeed")) {
                                    holder.setText(R.id.tv_status, "已审核");
                                }
                                if (item.getAudit().equalsIgnoreCase("pending")) {
                                    holder.setText(R.id.tv_status, "待审核");
                                }
                                if (item.getAudit().equalsIgnoreCase("fail")) {
                                    holder.setText(R.id.tv_status, "未通过");
                                }
                            }
                        }
                        // The row opens the detail screen and the change button opens the edit
                        // screen. Both pass the id as a string under "projectID" with request code
                        // 0, so either return reloads the organization list.
                        holder.setOnClickListener(R.id.rl_click, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(MyServiceActivity.this, MyServiceDetailActivity.class);
                                intent.putExtra("projectID", String.valueOf(item.getId()));
                                startActivityForResult(intent, 0);
                            }
                        });
                        holder.setOnClickListener(R.id.tv_change, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(MyServiceActivity.this, EditServiceActivity.class);
                                intent.putExtra("projectID", String.valueOf(item.getId()));
                                startActivityForResult(intent, 0);
                            }
                        });

                        ImageView avatar = (ImageView) holder.getView(R.id.iv_avatar);
                        AppHelper.loadRoundedImage(item.getLogo(), avatar);
                    }
                });
            }

            @Override
            public void onStart() {
                showLoading();
            }
        }, mechanismId);
    }

    /**
     * Runs on return from every screen started here, whatever the request or result code, and
     * fetches the organization list again, replacing its contents.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        initData();
    }
}
