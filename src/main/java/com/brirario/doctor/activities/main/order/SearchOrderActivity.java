/*
 * Lets the user filter orders by patient name and a date range, lists the matches in a paged list,
 * and offers actions on each order. initData fetches a server date; that date builds the shared
 * date picker and is also the earliest date the user may pick. A search copies the panel fields
 * into startDate, endDate and searchName, loads page 1, then clears the fields and toggles the
 * panel. Refresh, load-more and the reload after a cancel all go through loadOrders, which reuses
 * those stored filters. Each row's label and visible action views come from its payment status,
 * serve state and order status. The two time-checked actions call verifyTime before opening
 * another screen.
 */
package com.brirario.doctor.activities.main.order;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirario.doctor.R;
import com.brirario.doctor.UserApplication;
import com.brirario.doctor.util.AppHelper;
import com.brirario.doctor.util.DateUtil;
import com.brirario.doctor.util.ToastUtil;
import com.brirario.doctor.base.BaseActionbarActivity;
import com.brirario.doctor.entity.DateEntity;
import com.brirario.doctor.entity.OrdersEntity;
import com.brirario.doctor.network.Http;
import com.brirario.doctor.network.LoginState;
import com.brirario.doctor.network.SimpleSubscriber;
import com.brirario.doctor.network.exception.NetworkException;
import com.brirario.doctor.widget.recyclerview.BaseRecyclerAdapter;
import com.brirario.doctor.widget.recyclerview.DividerItemDecoration;
import com.brirario.doctor.widget.recyclerview.EmptyRecyclerView;
import com.brirario.doctor.widget.recyclerview.RecyclerViewHolder;
import com.brirario.doctor.widget.refreshlayout.RefreshLayout;
import com.brirario.doctor.widget.timepiker.DatePickerDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

public class SearchOrderActivity extends BaseActionbarActivity {

    @BindView(R.id.tv_search_hint)
    EditText tvSearchHint;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.rv_content)
    EmptyRecyclerView rvContent;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.ll_search)
    View llSearch;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.ll_content)
    View llContent;

    /**
     * Built anew on every cancel tap; only the most recent dialog is held here.
     */
    private android.support.v7.app.AlertDialog cancelDialog;
    private BaseRecyclerAdapter adapter;
    /**
     * Backing list handed to the adapter in initView. It is mutated in place and followed by
     * notifyDataSetChanged, so it must not be reassigned after the adapter exists.
     */
    private List<OrdersEntity.OrderListEntity> orders;
    /**
     * Starts true to match the 180-degree arrow set in initView. toggleSearchPanel flips it before
     * choosing which animation to run.
     */
    private boolean searchExpanded = true;
    private LinearLayoutManager layoutManager;
    private DatePickerDialog datePicker;
    /**
     * Parsed server date from initData, used as the lower bound for picked dates. It is null until
     * that response arrives.
     */
    private Date orderDate;
    /**
     * Raw server date string, kept only to show inside the rejection toast.
     */
    private String orderDateText;
    /**
     * Filters that loadOrders sends with every page request. Both searchOrders and the date picks
     * write them, and each one stays empty until set.
     */
    private String startDate = "";
    private String endDate = "";
    private String searchName = "";

    /**
     * 取消订单
     */
    private void cancelOrder(int orderId) {
        // On success, the list reloads from page 1 with the last filters. Loading is shown from start until completion or error.
        Http.getInstance().doctorCancelled(new Subscriber() {
            public void handleCancelResult(LoginState cancelResult) {
                ToastUtil.showShortToast("取消成功");
                loadOrders(1);
            }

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
            public void onNext(Object o) {
                handleCancelResult((LoginState) o);
            }
        }, orderId);
    }

    /**
     * Requests one page using the stored filters. Page 1 replaces the list, and any other page
     * appends to it: onLoadMore(3) adds page 3 after the rows already shown. Both refresh
     * indicators are reset on completion and on error.
     */
    private void loadOrders(final int pageNumber) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("dateEnd", endDate);
        params.put("dateStart", startDate);
        params.put("name", searchName);
        params.put("pageNumber", pageNumber);
        // The session's safe key goes with every request, so the session must be set before this
        // screen loads.
        params.put("safeKeyValue", UserApplication.session.getSafeKey());
        Http.getInstance().orderFiltrate(new Subscriber() {
            public void handleOrders(OrdersEntity entity) {
                // Only a first-page load discards the old rows. Without this check, a refresh
                // would duplicate the list.
                if (pageNumber == 1) {
                    orders.clear();
                }
                orders.addAll(entity.getOrderList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
                refreshLayout.setHeaderRefreshing(false);
                refreshLayout.setFooterRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                refreshLayout.setHeaderRefreshing(false);
                refreshLayout.setFooterRefreshing(false);
                ToastUtil.showShortToast(e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void onNext(Object o) {
                handleOrders((OrdersEntity) o);
            }
        }, params);
    }

    /**
     * Reads the panel fields directly, so it must run before onViewClicked clears them. It also
     * saves the fields as the stored filters, so later paging repeats this search.
     */
    private void searchOrders() {
        endDate = tvEndTime.getText().toString();
        startDate = tvStartTime.getText().toString();
        searchName = tvSearchHint.getText().toString();
        HashMap<String, Object> params = new HashMap<>();
        params.put("dateEnd", tvEndTime.getText().toString());
        params.put("dateStart", tvStartTime.getText().toString());
        params.put("name", tvSearchHint.getText().toString());
        params.put("pageNumber", 1);
        // Resets the list's paging, so the next load-more asks for the page after 1 and not a page
        // from an earlier search.
        rvContent.restartPaging();
        params.put("safeKeyValue", UserApplication.session.getSafeKey());
        Http.getInstance().orderFiltrate(new Subscriber() {
            public void handleOrders(OrdersEntity entity) {
                // Always replaces the list, because this request is always page 1.
                orders.clear();
                orders.addAll(entity.getOrderList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
                refreshLayout.setHeaderRefreshing(false);
                refreshLayout.setFooterRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                refreshLayout.setHeaderRefreshing(false);
                refreshLayout.setFooterRefreshing(false);
                ToastUtil.showShortToast(e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void onNext(Object o) {
                handleOrders((OrdersEntity) o);
            }
        }, params);
    }

    /**
     * The arrow at 180 degrees marks the expanded state and 0 marks the collapsed state.
     */
    private void toggleSearchPanel() {
        searchExpanded = !searchExpanded;
        if (searchExpanded) {
            expandSearchPanel();
            ivArrow.setRotation(180);
        } else {
            collapseSearchPanel();
            ivArrow.setRotation(0);

        }
    }

    /**
     * Hides the soft keyboard attached to the window that holds the given view.
     */
    public void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_search_order;
    }

    @Override
    public String getTitleText() {
        return "订单筛选";
    }

    @Override
    public void initView() {
        ivArrow.setRotation(180);
        // Send, Done, or an Enter key-down acts as a tap on the search button. Returning true
        // consumes every editor action, including the ones ignored here.
        tvSearchHint.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE ||
                        ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN))) {
                    tvSearch.callOnClick();
                }
                return true;
            }
        });
        refreshLayout.setHeaderColorSchemeResources(R.color.colorAccent);
        // The swipe-down header is switched off on the refresh layout, and only the header and
        // footer colours are configured.
        refreshLayout.setEnableSwipeHeader(false);
        refreshLayout.setFooterColorSchemeColors(getResources().getColor(R.color.colorAccent), Color.GREEN, Color.RED, Color.CYAN);
        // Created before the adapter below, which is given this same list instance.
        orders = new ArrayList<>();
        rvContent.setEmptyView(rlEmpty);
        // A refresh asks for page 1, and load-more passes along the page number the list supplies.
        rvContent.setRefresh(refreshLayout, new EmptyRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadOrders(1);
            }

            @Override
            public void onLoadMore(int page) {
                loadOrders(page);
            }
        });
        rvContent.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        rvContent.setLayoutManager(layoutManager = new LinearLayoutManager(getContext()));
        rvContent.setAdapter(adapter = new BaseRecyclerAdapter<OrdersEntity.OrderListEntity>(getContext(), orders, R.layout.recycler_view_item_order) {
            @Override
            public void convert(RecyclerViewHolder holder, final OrdersEntity.OrderListEntity item) {
                holder.setText(R.id.tv_name, "患者:" + item.getPatientMemberName());
                holder.setText(R.id.tv_organization, item.getMechanismName());
                holder.setText(R.id.tv_production, item.getName());
                holder.setText(R.id.tv_order_state, item.getOrderStatus());
                holder.setText(R.id.tv_time, "服务时间:" + item.getServeTime());
                holder.setText(R.id.tv_address, "服务地址:" + item.getMechanismAddress());
                holder.setText(R.id.tv_order_id, "订单编号:" + item.getSn());
                // An "examine" service shows tv_zhenzhi; any other type shows tv_pinggu. The
                // payment branches below may then hide both.
                if ("examine".equals(item.getServeType())) {
                    holder.setVisible(R.id.tv_zhenzhi, true);
                    holder.setVisible(R.id.tv_pinggu, false);

                } else {
                    holder.setVisible(R.id.tv_zhenzhi, false);
                    holder.setVisible(R.id.tv_pinggu, true);
                }

                // Hidden by default because row views are recycled. Only the unpaid fallback
                // branch shows it again.
                holder.setVisible(R.id.tv_cancel, false);
                // Overrides the label set above. A paid, accomplished and completed order hides
                // both action views. A paid, accomplished but not completed order, or a paid order
                // not yet served, keeps its action view. Partial refund, refund and partial
                // payment each get a fixed label. Any other payment status hides both action views
                // and shows cancel.
                if ("paid".equals(item.getPaymentStatus())) {
                    if ("accomplish".equals(item.getServeState())) {
                        if("completed".equals(item.getOrderStatus())){
                            holder.setVisible(R.id.tv_zhenzhi,false);
                            holder.setVisible(R.id.tv_pinggu,false);
                            holder.setText(R.id.tv_order_state,"已完成");

                        }else{
                            holder.setText(R.id.tv_order_state,"未完成");
                        }

                    } else {
                        holder.setText(R.id.tv_order_state, "待服务");
                    }
                } else if ("partialRefunds".equals(item.getPaymentStatus())) {
                    holder.setText(R.id.tv_order_state, "部分退款");
                } else if ("refunded".equals(item.getPaymentStatus())) {
                    holder.setText(R.id.tv_order_state, "已退款");
                } else if ("partialPayment".equals(item.getPaymentStatus())) {
                    holder.setText(R.id.tv_order_state, "部分支付");
                } else {
                    holder.setVisible(R.id.tv_zhenzhi, false);
                    holder.setVisible(R.id.tv_pinggu, false);
                    holder.setText(R.id.tv_order_state, "待付款");
                    holder.setVisible(R.id.tv_cancel, true);
                }
                // When an assessment report exists, tv_zhenzhi checks the time with the server
                // before opening AddRecordActivity. Otherwise it only shows a toast asking for a
                // report.
                if (item.isAssessReports()) {
                    holder.setOnClickListener(R.id.tv_zhenzhi, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The next screen opens only from onNext. An error leaves the user on
                            // this list.
                            Http.getInstance().verifyTime(new Subscriber() {
                                public void handleVerifyResult(LoginState loginState) {
                                    Intent intent = new Intent(getContext(), AddRecordActivity.class);
                                    intent.putExtra("orderId", item.getId());
                                    startActivity(intent);
                                }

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
                                    // A refusal from the server is reported as the time not being
                                    // reached, any other failure by its own message.
                                    ToastUtil.showShortToast(e instanceof NetworkException ? "未到诊治时间,无法提交" : e.getMessage());
                                }

                                @Override
                                public void onNext(Object o) {
                                    handleVerifyResult((LoginState) o);
                                }
                            }, item.getId());
                        }
                    });
                } else {
                    holder.setOnClickListener(R.id.tv_zhenzhi, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ToastUtil.showShortToast("无评估报告,请添加");
                        }
                    });

                }
                // tv_pinggu always runs the same time check, then opens AssessmentActivity for
                // this order.
                holder.setOnClickListener(R.id.tv_pinggu, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Http.getInstance().verifyTime(new Subscriber() {
                            public void handleVerifyResult(LoginState loginState) {
                                Intent intent = new Intent(getContext(), AssessmentActivity.class);
                                intent.putExtra("orderId", item.getId());
                                startActivity(intent);
                            }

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
                                // As with the other time check, a NetworkException is shown as the
                                // time not yet being reached.
                                ToastUtil.showShortToast(e instanceof NetworkException ? "未到评估时间,无法提交" : e.getMessage());
                            }

                            @Override
                            public void onNext(Object o) {
                                handleVerifyResult((LoginState) o);
                            }
                        }, item.getId());
                    }
                });
                holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The negative button has no listener, so it only dismisses the dialog.
                        // The positive button cancels this row's order by id.
                        cancelDialog = new android.support.v7.app.AlertDialog.Builder(getContext())
                                .setNegativeButton("再想想", null).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        cancelOrder(item.getId());
                                    }
                                }).create();
                        cancelDialog.setTitle("取消预约");
                        cancelDialog.setMessage("确定要取消预约吗?");
                        cancelDialog.show();

                    }
                });
                // The spans cover only the number itself. Because they are EXCLUSIVE_EXCLUSIVE,
                // the prefix inserted at 0 and the suffix appended later stay unstyled. For
                // example, onePrice 80 and times 30 give "￥80/30分钟", where only "80" is red and
                // 15dp.
                SpannableStringBuilder costBuilder = new SpannableStringBuilder(item.getOnePrice() + "");
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
                costBuilder.setSpan(colorSpan, 0, costBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(15, true);
                costBuilder.setSpan(sizeSpan, 0, costBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                costBuilder.insert(0, "￥");
                costBuilder.append("/" + item.getTimes() + "分钟");
                holder.setText(R.id.tv_cost, costBuilder);

                // The total uses the same red colour span and a fresh 15dp size span. After the
                // prefix and suffix are added, only the number is styled.
                SpannableStringBuilder totalCostBuilder = new SpannableStringBuilder(item.getPrice() + "");
                totalCostBuilder.setSpan(colorSpan, 0, totalCostBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                totalCostBuilder.setSpan(new AbsoluteSizeSpan(15, true), 0, totalCostBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                totalCostBuilder.insert(0, "合计:￥");
                totalCostBuilder.append("元");
                holder.setText(R.id.tv_total_cost, totalCostBuilder);
                ImageView imageView = (ImageView) holder.getView(R.id.iv_production);
                AppHelper.loadRoundedImage(item.getLogo(), imageView);
                // A tap on the row body opens the order details for this order id.
                holder.setOnClickListener(R.id.cl_1, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getContext(), OrderDetailsActivity.class);
                        intent.putExtra("orderId", item.getId());
                        startActivity(intent);
                    }
                });

            }
        });
    }

    @Override
    public void initData() {
        // The picker and orderDate exist only once this request succeeds. After an error both stay
        // null.
        Http.getInstance().getOrderDate(new Subscriber() {
            public void handleDateEntity(DateEntity dateEntity) {
                orderDateText = dateEntity.getDate();
                orderDate = DateUtil.parseDate(dateEntity.getDate(), "yyyy-MM-dd");
                datePicker = new DatePickerDialog(getSelf(), dateEntity.getDate());
            }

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
            public void onNext(Object o) {
                handleDateEntity((DateEntity) o);
            }
        });
    }

    public void collapseSearchPanel() {
        // Slides the panel up by its height minus the arrow's height, so the arrow strip stays on
        // screen. A 300px panel with a 48px arrow moves from 0 to -252. Both heights are 0 until
        // layout.
        ObjectAnimator transAnim = ObjectAnimator.ofFloat(llSearch, "translationY",
                0, -llSearch.getHeight() + (ivArrow.getHeight()));
        transAnim.setDuration(400);
        transAnim.start();
    }

    @OnClick({R.id.tv_start_time, R.id.tv_end_time, R.id.tv_search, R.id.iv_arrow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_start_time:
                // Until the server date has come, there is no picker and the tap does nothing.
                if (datePicker == null) break;
                // A new subscriber is attached on each tap, so the picked date goes to the field
                // that was tapped.
                datePicker.subscribe(new SimpleSubscriber() {
                    public void onDatePicked(String startTime) {
                        // Dates before the server date are rejected. A date equal to it is
                        // accepted.
                        if (orderDate.getTime() > DateUtil.parseDate(startTime, "yyyy-MM-dd").getTime()) {
                            ToastUtil.showShortToast(String.format("选择的日期在%s之前请重新筛选", orderDateText));
                        } else {
                            tvStartTime.setText(startTime);
                            // Saving the date here as well means a refresh uses it even before a
                            // search is run.
                            startDate = startTime;
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        onDatePicked((String) o);
                    }

                });
                datePicker.show();
                break;

            case R.id.tv_end_time:
                if (datePicker == null) break;
                // Same bound check as the start date, applied to the end field.
                datePicker.subscribe(new SimpleSubscriber() {
                    public void onDatePicked(String endTime) {
                        if (orderDate.getTime() > DateUtil.parseDate(endTime, "yyyy-MM-dd").getTime()) {
                            ToastUtil.showShortToast(String.format("选择的日期在%s之前请重新筛选", orderDateText));
                        } else {
                            tvEndTime.setText(endTime);
                            endDate = endTime;
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        onDatePicked((String) o);
                    }
                });
                datePicker.show();

                break;
            case R.id.tv_search:
                // The order matters: searchOrders reads the fields before they are cleared below.
                hideSoftKeyboard(tvSearchHint);
                searchName = tvSearchHint.getText().toString();
                toggleSearchPanel();
                searchOrders();
                tvStartTime.setText("");
                tvEndTime.setText("");
                tvSearchHint.setText("");
                break;
            // Toggles the panel and clears the fields without searching. The stored filters from
            // the last search stay in use.
            case R.id.iv_arrow:
                toggleSearchPanel();
                tvStartTime.setText("");
                tvEndTime.setText("");
                tvSearchHint.setText("");
                break;
        }
    }

    /**
     * The reverse of collapseSearchPanel: it slides the panel from the offset back to 0 over
     * 400ms.
     */
    public void expandSearchPanel() {
        ObjectAnimator transAnim = ObjectAnimator.ofFloat(llSearch, "translationY",
                -llSearch.getHeight() + (ivArrow.getHeight()), 0);
        transAnim.setDuration(400);
        transAnim.start();
    }
}
