/*
 * Lists the doctor's notices page by page, deletes a notice through its swipe button, and opens a
 * screen chosen by the notice type when a row is tapped. loadNotices requests one page and either
 * replaces the shared notices list the adapter shows (page 1) or appends to it. onCreate,
 * onRestart, pull-to-refresh and a successful delete all reload page 1, while the recycler's
 * load-more callback passes later page numbers. The end of the list is signalled by an error whose
 * message is the no-more-data text; it disables footer refresh and adds a footer, and the next
 * page that arrives undoes both. initRecyclerView must run before loadNotices, because the
 * callbacks use the adapter and refresh layout set up there.
 */
package com.brirario.doctor.activities.mine.notification;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirario.doctor.R;
import com.brirario.doctor.UserApplication;
import com.brirario.doctor.base.BaseThemeActivity;
import com.brirario.doctor.entity.NoticeBean;
import com.brirario.doctor.network.Http;
import com.brirario.doctor.network.LoginState;
import com.brirario.doctor.util.MediaUtil;
import com.brirario.doctor.util.ToastUtil;
import com.brirario.doctor.widget.recyclerview.BaseRecyclerAdapter;
import com.brirario.doctor.widget.recyclerview.DividerItemDecoration;
import com.brirario.doctor.widget.recyclerview.EmptyRecyclerView;
import com.brirario.doctor.widget.recyclerview.FullyLinearLayoutManager;
import com.brirario.doctor.widget.recyclerview.RecyclerViewHolder;
import com.brirario.doctor.widget.refreshlayout.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

public class NotificationActivity extends BaseThemeActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.rl_empty)
    View rlEmpty;

    @BindView(R.id.rv_notice)
    EmptyRecyclerView rvNotice;

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    private LinearLayoutManager layoutManager;
    private BaseRecyclerAdapter adapter;
    /**
     * The adapter's backing list; it is only ever cleared or appended to in place, never replaced.
     */
    private List<NoticeBean.InformationListBean> notices = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ButterKnife.bind(this);

        initRecyclerView();
        loadNotices(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setResult(RESULT_CANCELED);
    }

    /**
     * Reloads page 1 whenever the screen comes back from being stopped, such as returning from a
     * detail screen, so read states and removed notices are shown as they are now.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        loadNotices(1);
    }

    /**
     * 删除通知
     */
    private void deleteNotice(int id) {
        // A successful delete reloads from page 1. A failed delete keeps the shown list and only
        // redraws it.
        Http.getInstance().deleteDoctorInformation(new Subscriber<LoginState>() {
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

                adapter.notifyDataSetChanged();

                ToastUtil.showShortToast(e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void onNext(LoginState loginState) {
                ToastUtil.showShortToast("删除成功");
                loadNotices(1);
            }
        }, id);
    }

    /**
     * Sends the session's safe key and the page number; page numbering starts at 1, and 1 means a
     * fresh list.
     */
    private void loadNotices(final int pageNumber) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("safeKeyValue", UserApplication.session.getSafeKey());
        params.put("pageNumber", pageNumber);

        Http.getInstance().getNoticeList(new Subscriber<NoticeBean>() {
                                             @Override
                                             public void onStart() {
                                                 // A fresh load shows the header spinner and restarts
                                                 // the recycler's paging, so later load-more calls
                                                 // follow on from this first page.
                                                 if (pageNumber == 1) {
                                                     refreshLayout.setHeaderRefreshing(true);
                                                     rvNotice.restartPaging();

                                                 }
                                             }

                                             @Override
                                             public void onCompleted() {
                                                 // Both spinners are stopped whichever one started
                                                 // the load. The refresh layout is reached through
                                                 // the recycler, where it is attached only by
                                                 // setRefresh.
                                                 if (rvNotice.getRefreshLayout() != null) {
                                                     rvNotice.getRefreshLayout().setHeaderRefreshing(false);
                                                     rvNotice.getRefreshLayout().setFooterRefreshing(false);
                                                 }
                                             }

                                             @Override
                                             public void onError(Throwable e) {
                                                 if (rvNotice.getRefreshLayout() != null) {
                                                     rvNotice.getRefreshLayout().setHeaderRefreshing(false);
                                                     rvNotice.getRefreshLayout().setFooterRefreshing(false);
                                                 }

                                                 // An error carrying exactly this message means the
                                                 // list has ended, not that the request failed. No
                                                 // toast is shown, load-more is switched off, a
                                                 // footer row is appended and the list scrolls to the
                                                 // last position, which is that footer. Any other
                                                 // error is shown as a toast.
                                                 if ("无更多数据".equals(e.getMessage())) {
                                                     rvNotice.getRefreshLayout().setCanFootRefresh(false);

                                                     ((BaseRecyclerAdapter) rvNotice.getAdapter()).addFooter();
                                                     rvNotice.smoothScrollToPosition(rvNotice.getAdapter().getItemCount() - 1);
                                                 } else {
                                                     ToastUtil.showShortToast(e.getMessage());
                                                 }
                                                 e.printStackTrace();
                                             }

                                             @Override
                                             public void onNext(NoticeBean data) {
                                                 // Any page that arrives switches load-more back on
                                                 // and removes a footer left by an earlier end of
                                                 // list.
                                                 rvNotice.getRefreshLayout().setCanFootRefresh(true);
                                                 if (((BaseRecyclerAdapter) rvNotice.getAdapter()).hasFooter()) {
                                                     ((BaseRecyclerAdapter) rvNotice.getAdapter()).removeFooter();
                                                 }

                                                 // Page 1 replaces the list; later pages append to
                                                 // it, and the list is first scrolled 100 pixels down
                                                 // so the new rows come into view.
                                                 if (pageNumber == 1) {
                                                     notices.clear();
                                                 } else {
                                                     rvNotice.smoothScrollBy(0, 100);
                                                 }

                                                 // A null or empty page adds nothing and skips the
                                                 // notify, so the rows already shown stay as they
                                                 // are.
                                                 if (data != null && data.getInformationList().size() > 0) {
                                                     notices.addAll(data.getInformationList());
                                                     adapter.notifyDataSetChanged();
                                                 }
                                             }
                                         }
                , params);
    }

    /**
     * Sets the spinner colours, the empty view shown when the list has no rows, a divider of 2 dp
     * converted to pixels, the row adapter and the refresh and load-more listeners.
     */
    private void initRecyclerView() {
        refreshLayout.setHeaderColorSchemeResources(R.color.colorAccent);
        refreshLayout.setFooterColorSchemeColors(getResources().getColor(R.color.colorAccent), Color.GREEN, Color.RED, Color.CYAN);

        rvNotice.setEmptyView(rlEmpty);
        rvNotice.setLayoutManager(layoutManager = new FullyLinearLayoutManager(this));
        rvNotice.addItemDecoration(new DividerItemDecoration(MediaUtil.dpToPx(this, 2.0F), this));
        rvNotice.setAdapter(adapter = new BaseRecyclerAdapter<NoticeBean.InformationListBean>(this, notices, R.layout.recycler_view_item_notice_warpper) {
            @Override
            public void convert(RecyclerViewHolder holder, final NoticeBean.InformationListBean noticeBean) {
                if (noticeBean != null) {
                    // Deleting passes the notice id to deleteNotice, which reloads page 1 on
                    // success.
                    holder.setOnClickListener(R.id.swipe_delete, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteNotice(noticeBean.getId());

                        }
                    });
                    // An unread headline is wrapped in bold tags, so "Hi" becomes "<b>Hi</b>" and
                    // Html.fromHtml renders it bold, and the red dot is shown. A read headline
                    // hides the dot. Any other state leaves the dot as it was last set on this
                    // reused row view.
                    if (noticeBean.getHeadline() != null) {
                        String state = noticeBean.getState();
                        StringBuilder stringBuilder = new StringBuilder(noticeBean.getHeadline());
                        if (state != null && state.equalsIgnoreCase("unread")) {
                            holder.setVisible(R.id.iv_red_dot, true);
                            stringBuilder.insert(0, "<b>");
                            stringBuilder.append("</b>");
                        }
                        if (state != null && state.equalsIgnoreCase("read")) {
                            holder.setVisible(R.id.iv_red_dot, false);

                        }

                        holder.setText(R.id.tv_title, Html.fromHtml(stringBuilder.toString()));
                    }


                    // The message and date are written only when present; a null leaves whatever
                    // text this reused row view last showed.
                    if (noticeBean.getMessage() != null)
                        holder.setText(R.id.tv_content, noticeBean.getMessage());


                    if (noticeBean.getCreateDate() != null)
                        holder.setText(R.id.tv_time, noticeBean.getCreateDate());

                    // Only the system and audit types set an icon; other types keep the image the
                    // row view already had.
                    if (noticeBean.getInformationType() != null) {
                        String informationType = noticeBean.getInformationType();
                        if (informationType.equalsIgnoreCase("system")) {
                            holder.setImageResource(R.id.im_noticeimage, R.drawable.ic_tongzhi);
                        }
                        if (informationType.equalsIgnoreCase("audit")) {
                            holder.setImageResource(R.id.im_noticeimage, R.drawable.ic_shenhetongzhi);

                        }
                    }
                }

                // system opens the content screen with a String projectID. audit opens the detail
                // screen with an int informationId, matching its getIntExtra. recovery opens the
                // plan screen only when disposeState is not "dispose". A notice without a type
                // opens nothing.
                holder.setOnClickListener(R.id.ll_notice, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String informationType = noticeBean.getInformationType();
                        if (informationType == null)
                            return;
                        if (informationType.equalsIgnoreCase("system")) {
                            Intent intent = new Intent(NotificationActivity.this, NoticeContentActivity.class);
                            intent.putExtra("projectID", String.valueOf(noticeBean.getId()));
                            startActivity(intent);
                        } else if (informationType.equalsIgnoreCase("audit")) {
                            Intent intent = new Intent(NotificationActivity.this, NoticeDetailActivity.class);
                            intent.putExtra("informationId", noticeBean.getId());
                            startActivity(intent);
                        }
                        // This is a separate if rather than an else-if, but because the three
                        // types are compared against different values, at most one branch opens a
                        // screen.
                        if (informationType.equalsIgnoreCase("recovery")) {
                            if ((noticeBean.getDisposeState() == null) || (!noticeBean.getDisposeState().equalsIgnoreCase("dispose"))) {
                                Intent intent = new Intent(NotificationActivity.this, NoticeCommitPlanActivity.class);
                                intent.putExtra("noticeID", String.valueOf(noticeBean.getId()));
                                startActivity(intent);
                            }
                        }
                    }
                });
            }
        });

        // Pull-down reloads page 1, and load-more hands over the page number tracked by the
        // recycler.
        rvNotice.setRefresh(refreshLayout, new EmptyRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadNotices(1);
            }

            @Override
            public void onLoadMore(int pageNumber) {
                loadNotices(pageNumber);
            }
        });
    }


    /**
     * The back arrow is the only view routed here, and it closes the screen.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
