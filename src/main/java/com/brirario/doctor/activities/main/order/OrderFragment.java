/*
 * Shows orders as a paged, filterable list. Radio tabs pick a filter code, and loadOrders turns
 * that code and a page number into request parameters. Each reply replaces or extends one shared
 * list, which the adapter renders. The orderType and pageNumber fields are the shared state:
 * pull-to-refresh, scrolling to the bottom, tab clicks, cancelling and returning from
 * AddRecordActivity all set them and then call loadOrders, whose callbacks drop replies that no
 * longer match them. Each row's status picks its label and buttons, and its buttons ask the server
 * to check the serve time before opening another screen.
 */
package com.brirario.doctor.activities.main.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirario.doctor.R;
import com.brirario.doctor.base.BaseFragment;
import com.brirario.doctor.entity.OrdersEntity;
import com.brirario.doctor.network.Http;
import com.brirario.doctor.network.LoginState;
import com.brirario.doctor.network.exception.ApiException;
import com.brirario.doctor.network.exception.NetworkException;
import com.brirario.doctor.util.AppHelper;
import com.brirario.doctor.util.ToastUtil;
import com.brirario.doctor.widget.recyclerview.BaseRecyclerAdapter;
import com.brirario.doctor.widget.recyclerview.DividerItemDecoration;
import com.brirario.doctor.widget.recyclerview.EmptyRecyclerView;
import com.brirario.doctor.widget.recyclerview.RecyclerViewHolder;
import com.brirario.doctor.widget.refreshlayout.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

public class OrderFragment extends BaseFragment {

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.rb_all)
    RadioButton rbAll;
    @BindView(R.id.rb_wait_payment)
    RadioButton rbWaitPayment;
    @BindView(R.id.rb_wait_recovery)
    RadioButton rbWaitRecovery;
    @BindView(R.id.rb_complete)
    RadioButton rbComplete;


    @BindView(R.id.rv_content)
    EmptyRecyclerView rvContent;

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.rl_empty)
    View rlEmpty;

    /**
     * Looked up by hand in initView rather than bound, so it stays null until initView has run;
     * onViewInflated checks for that.
     */
    RadioGroup radioGroup;

    private List<OrdersEntity.OrderListEntity> orderList;
    private BaseRecyclerAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * One-based page of the latest request for the current filter. Every refresh, tab switch and
     * reload resets it to 1, and load-more raises it.
     */
    private int pageNumber = 1;
    /**
     * Filter code sent through loadOrders: 0 is all orders, 1 unpaid, 2 paid and awaiting service,
     * 4 completed. No tab sets 3, and any code outside the switch sends the blank filters, the
     * same as 0.
     */
    private int orderType;

    /**
     * Pulling the header restarts at page 1, while the footer and the scroll listener below
     * advance one page. Both paths reuse the current filter.
     */
    RefreshLayout.OnRefreshListener refreshListener = new RefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            pageNumber = 1;
            loadOrders(orderType, pageNumber);
        }

        @Override
        public void onLoadMore() {
            // The shared counter is advanced before the request is sent, so this field already
            // holds the new page number while the request runs. A failed page turns it back.
            pageNumber++;
            loadOrders(orderType, pageNumber);
        }
    };
    private AlertDialog alertDialog;

    /**
     * The parameters shadow the fields, so each callback compares against the page this call
     * requested, not the current field value; a response whose tab or page is no longer the
     * fields' is dropped. Clearing on page 1 can only happen after initView has created orderList.
     */
    private void loadOrders(final int orderType, final int pageNumber) {
        // orderList is null before initView. The old rows are dropped at once, so a new tab does
        // not show the previous tab's orders while its first page loads.
        if (pageNumber == 1 && orderList != null) {
            orderList.clear();
            adapter.notifyDataSetChanged();
        }
        // All three filters are always sent, blank unless the filter fills them. For example,
        // orderType 2 with page 3 sends paymentStatus=paid, serveState=await, a blank orderStatus
        // and pageNumber=3.
        HashMap<String, Object> params = new HashMap<>();
        params.put("paymentStatus", "");
        params.put("serveState", "");
        params.put("orderStatus", "");
        params.put("pageNumber", pageNumber);
        switch (orderType) {
            case 1:
                params.put("paymentStatus", "unpaid");
                break;
            case 2:
                params.put("paymentStatus", "paid");
                params.put("serveState", "await");
                break;
            case 4:
                params.put("orderStatus", "completed");
                break;
        }

        Http.getInstance().getOrderList(new Subscriber<OrdersEntity>() {

            /** False once the view is unbound or another tab or page has been asked for since. */
            private boolean isCurrent() {
                return refreshLayout != null && orderType == OrderFragment.this.orderType
                        && pageNumber == OrderFragment.this.pageNumber;
            }

            @Override
            public void onStart() {
                // onStart does not use isCurrent and only guards against unbound views. Page 1
                // shows the header spinner and later pages the footer spinner.
                if (refreshLayout == null) return;
                if (pageNumber == 1) {
                    refreshLayout.setHeaderRefreshing(true);
                } else {
                    refreshLayout.setFooterRefreshing(true);
                }
            }

            @Override
            public void onCompleted() {
                if (!isCurrent()) return;
                // Both spinners are stopped, whichever one onStart or the scroll listener turned
                // on.
                refreshLayout.setHeaderRefreshing(false);
                refreshLayout.setFooterRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                if (!isCurrent()) return;
                refreshLayout.setHeaderRefreshing(false);
                refreshLayout.setFooterRefreshing(false);
                // Code 500 is taken as the end of the list. The rows already loaded stay, and
                // pageNumber keeps the page that failed.
                if (e instanceof ApiException && ((ApiException) e).getCode() == 500) {
                    ToastUtil.showShortToast("没有更多数据");
                    adapter.notifyDataSetChanged();
                } else if (e instanceof ApiException && e.getMessage().equals("暂无订单数据")) {
                    orderList.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    // Any other failure steps the counter back one page, never below 1. A failed
                    // page 3 leaves 2, so the next load-more asks for page 3 again; a failed page
                    // 1 stays 1.
                    OrderFragment.this.pageNumber = Math.max(1, pageNumber - 1);
                    ToastUtil.showShortToast(e.getMessage());
                }

                e.printStackTrace();
            }

            @Override
            public void onNext(OrdersEntity ordersEntity) {
                if (!isCurrent()) return;
                // Clearing again keeps a page-1 reply from adding to rows that an earlier page-1
                // reply for the same filter has already put in.
                if (pageNumber == 1) {
                    orderList.clear();
                }
                orderList.addAll(ordersEntity.getOrderList());

                adapter.notifyDataSetChanged();
                // Later pages scroll the list down by 100 pixels so the rows just added start to
                // come into view.
                if (pageNumber != 1) {
                    rvContent.smoothScrollBy(0, 100);
                }

            }
        }, params);
    }

    /**
     * On success this reloads through onViewInflated. That loads filter 0, page 1, and resets
     * the orderType and pageNumber fields to match.
     */
    private void cancelOrder(int orderId) {
        Http.getInstance().doctorCancelled(new Subscriber<LoginState>() {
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
                // In RxJava, onCompleted is not called after onError, so the loading indicator
                // must also be hidden here.
                hideLoading();
                ToastUtil.showShortToast(e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void onNext(LoginState loginState) {
                ToastUtil.showShortToast("取消成功");
                onViewInflated();
            }
        }, orderId);
    }

    @Override
    public void onViewInflated() {
        // On a call before initView, radioGroup is null and the check is skipped. Otherwise
        // checking rb_all keeps the tabs in step with filter 0, which is loaded below.
        if (radioGroup != null) {
            radioGroup.check(R.id.rb_all);
        }
        // The fields are set before the request so that isCurrent in its callbacks accepts the
        // filter 0, page 1 reply.
        orderType = 0;
        pageNumber = 1;
        loadOrders(0, 1);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_order;
    }

    /**
     * The request code 1234 marks AddRecordActivity, which returns RESULT_OK once a record is saved.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // reload the current tab after a record has been added
        if (requestCode == 1234 && resultCode == android.app.Activity.RESULT_OK) {
            // Resetting the counter lets isCurrent accept the page-1 reply for the filter that is
            // in use.
            pageNumber = 1;
            loadOrders(orderType, 1);
        }

    }

    @Override
    protected void initView(View view) {
        radioGroup = (RadioGroup) view.findViewById(R.id.rg);
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setHeaderColorSchemeResources(R.color.colorAccent);
        refreshLayout.setFooterColorSchemeColors(getResources().getColor(R.color.colorAccent), Color.GREEN,
                Color.RED, Color.CYAN);
        // The adapter holds this exact list instance, so it must be created before the adapter and
        // never reassigned. Later clear/addAll calls plus notifyDataSetChanged drive the view.
        orderList = new ArrayList<>();
        rvContent.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        rvContent.setLayoutManager(layoutManager = new LinearLayoutManager(getContext()));
        // convert sets every label, visibility and listener again for each bound row, because a
        // recycled holder still carries the previous row's state.
        rvContent.setAdapter(adapter = new BaseRecyclerAdapter<OrdersEntity.OrderListEntity>(getContext(), orderList, R.layout.recycler_view_item_order) {
            @Override
            public void convert(RecyclerViewHolder holder, final OrdersEntity.OrderListEntity order) {
                holder.setText(R.id.tv_name, "患者:" + order.getPatientMemberName());
                holder.setText(R.id.tv_organization, order.getMechanismName());
                holder.setText(R.id.tv_production, order.getName());
                holder.setText(R.id.tv_order_state, order.getOrderStatus());
                holder.setText(R.id.tv_time, "服务时间:" + order.getServeTime());
                holder.setText(R.id.tv_address, "服务地址:" + order.getMechanismAddress());
                holder.setText(R.id.tv_order_id, "订单编号:" + order.getSn());
                // tv_zhenzhi shows for examine orders and tv_pinggu for all others. The status
                // branches below can then hide both.
                if ("examine".equals(order.getServeType())) {
                    holder.setVisible(R.id.tv_zhenzhi, true);
                    holder.setVisible(R.id.tv_pinggu, false);
                } else {
                    holder.setVisible(R.id.tv_zhenzhi, false);
                    holder.setVisible(R.id.tv_pinggu, true);
                }
                // Cancel is hidden by default, so a recycled row does not keep it; only the final
                // else branch shows it again.
                holder.setVisible(R.id.tv_cancel, false);
                // Paid, accomplish and completed hides both actions and shows the completed label.
                // Paid and accomplish without completed shows the not-finished label, and paid
                // with any other serve state shows awaiting service. A payment status not listed
                // here, including null, is treated as awaiting payment.
                if ("paid".equals(order.getPaymentStatus())) {
                    if ("accomplish".equals(order.getServeState())) {
                        if ("completed".equals(order.getOrderStatus())) {
                            holder.setVisible(R.id.tv_zhenzhi, false);
                            holder.setVisible(R.id.tv_pinggu, false);
                            holder.setText(R.id.tv_order_state, "已完成");
                        } else {
                            holder.setText(R.id.tv_order_state, "未完成");
                        }
                    } else {
                        holder.setText(R.id.tv_order_state, "待服务");
                    }
                } else if ("partialRefunds".equals(order.getPaymentStatus())) {
                    holder.setText(R.id.tv_order_state, "部分退款");
                } else if ("refunded".equals(order.getPaymentStatus())) {
                    holder.setText(R.id.tv_order_state, "已退款");
                } else if ("partialPayment".equals(order.getPaymentStatus())) {
                    holder.setText(R.id.tv_order_state, "部分支付");
                } else {
                    //待付款
                    holder.setVisible(R.id.tv_zhenzhi, false);
                    holder.setVisible(R.id.tv_pinggu, false);
                    holder.setText(R.id.tv_order_state, "待付款");
                    holder.setVisible(R.id.tv_cancel, true);
                }

                // Only orders with an assessment report go on to the server time check and
                // AddRecordActivity; the others just get a toast.
                if (order.isAssessReports()) {
                    holder.setOnClickListener(R.id.tv_zhenzhi, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The server decides whether the serve time has come. onNext, and so
                            // the new screen, follows only from a successful reply.
                            Http.getInstance().verifyTime(new Subscriber<LoginState>() {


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
                                    // A refusal from the server shows the not-yet-time message,
                                    // any other failure its own.
                                    ToastUtil.showShortToast(e instanceof NetworkException ? "未到诊治时间,无法提交" : e.getMessage());
                                }

                                @Override
                                public void onNext(LoginState loginState) {
                                    Intent intent = new Intent(getContext(), AddRecordActivity.class);
                                    intent.putExtra("orderId", order.getId());
                                    // Request code 1234 leads back to onActivityResult, which
                                    // reloads the current tab.
                                    startActivityForResult(intent, 1234);
                                }
                            }, order.getId());
                        }
                    });
                } else {
                    holder.setOnClickListener(R.id.tv_zhenzhi, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtil.showShortToast("无评估报告,请添加");

                        }
                    });
                }

                holder.setOnClickListener(R.id.tv_pinggu, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Http.getInstance().verifyTime(new Subscriber<LoginState>() {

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
                                ToastUtil.showShortToast(e instanceof NetworkException ? "未到评估时间,无法提交" : e.getMessage());
                            }

                            @Override
                            public void onNext(LoginState loginState) {
                                Intent intent = new Intent(getContext(), AssessmentActivity.class);
                                intent.putExtra("orderId", order.getId());
                                // This is not started for a result, so returning from the
                                // assessment screen does not reload the list.
                                startActivity(intent);
                            }
                        }, order.getId());
                    }
                });
                holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the confirm button acts. The other button has a null listener, so a
                        // tap on it just closes the dialog.
                        alertDialog = new AlertDialog.Builder(getContext()).setNegativeButton("再想想", null).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cancelOrder(order.getId());

                            }
                        }).create();
                        alertDialog.setTitle("取消预约");
                        alertDialog.setMessage("确定要取消预约吗?");
                        alertDialog.show();
                    }
                });
                // The styles are set on the bare number before the prefix and suffix are added,
                // and SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of them.
                // With a price of 80 and 30 minutes the text becomes ￥80/30分钟, and only 80 is red
                // and 15dp.
                SpannableStringBuilder costBuilder = new SpannableStringBuilder(order.getOnePrice() + "");
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);

                costBuilder.setSpan(foregroundColorSpan, 0, costBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                costBuilder.setSpan(new AbsoluteSizeSpan(15, true), 0, costBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                costBuilder.insert(0, "￥");
                costBuilder.append("/" + order.getTimes() + "分钟");

                holder.setText(R.id.tv_cost, costBuilder);
                // The total follows the same steps: a price of 240 gives 合计:￥240元, with only 240
                // styled.
                SpannableStringBuilder totalCostBuilder = new SpannableStringBuilder(order.getPrice() + "");
                totalCostBuilder.setSpan(foregroundColorSpan, 0, totalCostBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                totalCostBuilder.setSpan(new AbsoluteSizeSpan(15, true), 0, totalCostBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                totalCostBuilder.insert(0, "合计:￥");
                totalCostBuilder.append("元");

                holder.setText(R.id.tv_total_cost, totalCostBuilder);
                ImageView iv = (ImageView) holder.getView(R.id.iv_production);
                AppHelper.loadRoundedImage(order.getLogo(), iv);
                // A tap anywhere on the card container opens the order details.
                holder.setOnClickListener(R.id.cl_1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), OrderDetailsActivity.class);
                        intent.putExtra("orderId", order.getId());
                        startActivity(intent);
                    }
                });
            }
        });
        rvContent.setEmptyView(rlEmpty);
        rvContent.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                boolean isBottom = false;
                // Bottom means the last adapter row is visible. With an empty list, both sides
                // equal RecyclerView.NO_POSITION (-1), so an empty list also counts as the bottom.
                if (layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                    isBottom = true;
                }
                // load the next page while idle, more data exists and fewer than 10 pages are loaded
                if (isBottom
                        && !refreshLayout.isRefreshing()
                        && refreshLayout.hasMore()
                        && pageNumber < 10) {
                    // The footer spinner is shown before onLoadMore advances the page. The last
                    // automatic request is page 10, made when pageNumber is 9.
                    refreshLayout.setFooterRefreshing(true);
                    refreshListener.onLoadMore();
                }
            }
        });
    }

    /**
     * Each tab sets both fields before loading, so any reply still pending from the previous tab
     * fails isCurrent and is ignored. tv_btn opens search and leaves the list as it is.
     */
    @OnClick({R.id.tv_btn, R.id.rb_all, R.id.rb_wait_payment, R.id.rb_wait_recovery, R.id.rb_complete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_btn:
                startActivity(new Intent(getActivity(), SearchOrderActivity.class));
                break;
            case R.id.rb_all:
                pageNumber = 1;
                orderType = 0;
                loadOrders(orderType, pageNumber);
                break;
            case R.id.rb_wait_payment:
                pageNumber = 1;
                orderType = 1;
                loadOrders(orderType, pageNumber);
                break;
            case R.id.rb_wait_recovery:
                pageNumber = 1;
                orderType = 2;
                loadOrders(orderType, pageNumber);
                break;
            case R.id.rb_complete:
                pageNumber = 1;
                orderType = 4;
                loadOrders(orderType, pageNumber);
                break;
        }
    }
}
