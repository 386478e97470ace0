/*
 * Shows a doctor's bills for one month, with income and spending totals, a month picker and paged
 * loading. Every load goes through loadBills, which sends the month and page number. On success it
 * updates the title, totals, month list and bill list, and currentMonth remembers the last month
 * that loaded so pull-to-refresh and load-more reuse it. Each bill row can expand to show its
 * detail entries, and selectedPosition tracks the open row so that opening one collapses the
 * other.
 */
package com.brirario.doctor.activities.mine;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import butterknife.BindView;

import com.brirario.doctor.R;
import com.brirario.doctor.base.BaseActionbarActivity;
import com.brirario.doctor.entity.BillEntity;
import com.brirario.doctor.network.Http;
import com.brirario.doctor.util.MediaUtil;
import com.brirario.doctor.util.ToastUtil;
import com.brirario.doctor.widget.popup.DropdownPopup;
import com.brirario.doctor.widget.recyclerview.BaseRecyclerAdapter;
import com.brirario.doctor.widget.recyclerview.DividerItemDecoration;
import com.brirario.doctor.widget.recyclerview.EmptyRecyclerView;
import com.brirario.doctor.widget.recyclerview.FullyLinearLayoutManager;
import com.brirario.doctor.widget.recyclerview.RecyclerViewHolder;
import com.brirario.doctor.widget.refreshlayout.RefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

import rx.Subscriber;

public class MyBillsActivity extends BaseActionbarActivity {


    @BindView(R.id.tv_income)
    TextView tvIncome;
    @BindView(R.id.tv_cost)
    TextView tvCost;
    @BindView(R.id.rv_order)
    EmptyRecyclerView rvOrder;
    @BindView(R.id.rl_empty)
    View rlEmpty;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;


    private BaseRecyclerAdapter monthAdapter;
    private BaseRecyclerAdapter billAdapter;

    private DropdownPopup datePopup;

    private List<String> monthList = new ArrayList<>();
    private List<BillEntity.MemberBillListEntity> billList = new ArrayList<>();
    /**
     * Adapter position of the expanded bill row, or -1 when none is open.
     */
    private int selectedPosition = -1;
    /**
     * Empty until the first successful load, so a refresh fired before that sends an empty month.
     */
    private String currentMonth = "";

    /**
     * Produces the year-month text sent as the month parameter for the initial load.
     */
    private SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");

    @Override
    public String getTitleText() {
        return "我的账单";
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_my_bill;
    }


    @Override
    public void initView() {
        rvOrder.setEmptyView(rlEmpty);
        rvOrder.addItemDecoration(new DividerItemDecoration(MediaUtil.dpToPx(this, 2), this));
        rvOrder.setLayoutManager(new LinearLayoutManager(this));
        rvOrder.setAdapter(billAdapter = new BaseRecyclerAdapter<BillEntity.MemberBillListEntity>(this, billList, R.layout.recycler_view_item_my_bill) {
            @Override
            public void convert(final RecyclerViewHolder holder, final BillEntity.MemberBillListEntity bill) {
                // The bill day is split on hyphens and needs at least three parts. For a value
                // a-b-c, the day view shows c and the month view shows b followed by 月. Fewer
                // parts throw an index exception.
                String[] dayParts = bill.getBillDay().split("-");
                holder.setText(R.id.tv_date_d, dayParts[2]);
                holder.setText(R.id.tv_date_m, dayParts[1] + "月");
                holder.setText(R.id.tv_pay, bill.getTotalRecharge() + "");
                // The income column is filled from getTotalAddress, with a leading plus sign.
                holder.setText(R.id.tv_income, "+" + bill.getTotalAddress());

                final ExpandableLayout expandableLayout = (ExpandableLayout) holder.getView(R.id.expandable_layout);
                expandableLayout.setInterpolator(new OvershootInterpolator(.5f));
                // While the row animates open or closed, the list scrolls toward this row so the
                // expanded details stay in view. Any exception from the scroll is printed and
                // ignored.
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
                    public void onClick(View v) {
                        // Collapses the currently open row first. findViewHolderForAdapterPosition
                        // returns null when no laid-out row has that position, for example when it
                        // has scrolled off screen, and then only the recorded position is updated
                        // below.
                        RecyclerViewHolder openHolder = (RecyclerViewHolder) rvOrder.findViewHolderForAdapterPosition(selectedPosition);
                        if (openHolder != null) {
                            ExpandableLayout openLayout = (ExpandableLayout) openHolder.getView(R.id.expandable_layout);
                            openHolder.getView(R.id.expand_button).setSelected(false);
                            openLayout.collapse();
                        }
                        // Clicking the open row only closes it, since it was already collapsed
                        // above. Clicking another row expands that row and records it, so at most
                        // one row is open at a time.
                        if (holder.getLayoutPosition() == selectedPosition) {
                            selectedPosition = -1;
                        } else {
                            holder.getView(R.id.expand_button).setSelected(true);
                            ((ExpandableLayout) holder.getView(R.id.expandable_layout)).expand();
                            selectedPosition = holder.getLayoutPosition();
                        }

                        //孙item
                        RecyclerView rv = (RecyclerView) holder.getView(R.id.rv);
                        // The nested detail list gets a fresh layout manager and adapter on every
                        // click, whether opening or closing, built from this bill's detail
                        // entries.
                        rv.setLayoutManager(new FullyLinearLayoutManager(MyBillsActivity.this));
                        rv.setAdapter(new BaseRecyclerAdapter<BillEntity.MemberBillListEntity.MemberBillDetailsEntity>(MyBillsActivity.this, bill.getMemberBillDetails(), R.layout.recycler_view_item_my_bills_sub) {
                            @Override
                            public void convert(RecyclerViewHolder holder, BillEntity.MemberBillListEntity.MemberBillDetailsEntity entity) {
                                holder.setText(R.id.tv_date, entity.getTime());
                                holder.setText(R.id.tv_message, entity.getProjectName() + "\r\n" + entity.getMechanismName());
                                holder.setText(R.id.tv_money, entity.getMoney());
                                holder.setText(R.id.tv_name, entity.getName());

                                // Only the exact type consumption gets the red expense label;
                                // every other type is shown as green income. The type must be
                                // non-null, because equals is called on it.
                                if (entity.getBillType().equals("consumption")) {
                                    holder.setText(R.id.tv_type, "消费");
                                    holder.setBackgroundResource(R.id.tv_type, R.drawable.rect_round_full_red_2dp);
                                } else {
                                    holder.setText(R.id.tv_type, "收入");
                                    holder.setBackgroundResource(R.id.tv_type, R.drawable.rect_round_full_green_2dp);
                                }
                            }
                        });
                    }
                });
                // Every bind starts collapsed without animation, so a recycled view never keeps
                // another bill's open state. If this row was the recorded open one, the record is
                // cleared to match.
                expandButton.setSelected(false);
                expandableLayout.collapse(false);
                if (holder.getLayoutPosition() == selectedPosition)
                    selectedPosition = -1;
            }
        });

        // The month popup and the refresh listeners are set up only while datePopup is still null,
        // so running initView again does not rebuild them.
        if (datePopup == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.pop_window_recycer_view_date, null);
            EmptyRecyclerView rvContent = (EmptyRecyclerView) view.findViewById(R.id.rv_content);
            View tvEmpty = view.findViewById(R.id.tv_empty);
            rvContent.setLayoutManager(new LinearLayoutManager(this));
            rvContent.setAdapter(monthAdapter = new BaseRecyclerAdapter<String>(this, monthList, R.layout.text_view_date) {
                @Override
                public void convert(RecyclerViewHolder holder, final String month) {
                    holder.setText(R.id.tv_name, month);

                    holder.setOnClickListener(R.id.tv_name, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Choosing a month loads its first page; currentMonth and the title
                            // change only once that request succeeds.
                            loadBills(month, 1);
                            datePopup.dismiss();
                        }
                    });
                }
            });

            rvContent.setEmptyView(tvEmpty);

            refreshLayout.setHeaderColorSchemeResources(R.color.colorAccent);
            refreshLayout.setFooterColorSchemeColors(getResources().getColor(R.color.colorAccent), Color.GREEN, Color.RED, Color.CYAN);
            // Pull-down reloads page 1 of the current month, and load-more passes the page number
            // supplied by the list.
            rvOrder.setRefresh(refreshLayout, new EmptyRecyclerView.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadBills(currentMonth, 1);
                }

                @Override
                public void onLoadMore(int pag) {
                    loadBills(currentMonth, pag);
                }
            });

            datePopup = new DropdownPopup.Builder(this)
                    .setContentView(view)
                    .setFocusable(false)
                    .create();
        }

        // The right button has no text and opens the month list anchored under the title.
        actionBar.setRightButton("", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePopup.showAsDropDown(actionBar.titleView);
            }
        });
    }


    @Override
    public void initData() {
        // Starts on the device's current month, page 1.
        loadBills(monthFormat.format(new Date()), 1);
    }

    /**
     * Requests one page of bills for a month. Page 1 is treated as a fresh load: it shows the
     * header spinner, restarts the list's paging and replaces the list on success. Later pages
     * append to the list.
     */
    private void loadBills(String month, final int pag) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pag", pag);
        map.put("month", month);

        Http.getInstance().memberBillListByMonth(new Subscriber<BillEntity>() {

            @Override
            public void onStart() {
                // Only a first-page load resets paging, so load-more keeps counting from where it
                // was.
                if (pag == 1) {
                    refreshLayout.setHeaderRefreshing(true);
                    rvOrder.restartPaging();
                }
            }

            @Override
            public void onCompleted() {
                // Both spinners are stopped, whichever one was running.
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
            public void onNext(BillEntity bill) {
                onSuccess(bill);
            }

            public void onSuccess(BillEntity bill) {
                // The month is committed only here, so a failed request leaves the previous month
                // in place for later refreshes.
                currentMonth = month;
                actionBar.titleView.setText(currentMonth);
                tvIncome.setText(bill.getIncome() + "");
                tvCost.setText(bill.getExpend() + "");
                // The picker's month list is replaced from every response, not just the first.
                monthList.clear();
                monthList.addAll(bill.getDate());
                monthAdapter.notifyDataSetChanged();

                // A string switch throws on a null key. Keys other than the three below update
                // only the title, the totals and the month list.
                switch (bill.getKey()) {
                    case "200":
                        // On 200, any footer is removed, page 1 replaces the list and later pages
                        // append, and loading more stays allowed.
                        if (billAdapter.hasFooter())
                            billAdapter.removeFooter();
                        if (pag == 1) {
                            billList.clear();
                        }
                        billList.addAll(bill.getMemberBillList());
                        billAdapter.notifyDataSetChanged();
                        refreshLayout.setCanFootRefresh(true);
                        break;
                    case "500":
                        // On 500, the list is emptied whatever the page, and loading more is
                        // turned off.
                        billList.clear();
                        billAdapter.notifyDataSetChanged();
                        refreshLayout.setCanFootRefresh(false);
                        break;
                    case "400":
                        // On 400, the footer shows an error and loading more stops, but the rows
                        // already shown are kept.
                        billAdapter.setFooterError();
                        refreshLayout.setCanFootRefresh(false);
                        break;
                }
            }
        }, map);
    }
}
