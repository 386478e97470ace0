/*
 * Shows the refund requests for one order and lets the user file a new one, using the order id
 * from the intent extra "order_id" (0 if the extra is absent). onCreate binds the views, builds
 * the list adapter over refundList, then fetches the refunds. The response fills the order header
 * and refills refundList in place. The inner RefundDialog posts an amount and memo for the same
 * order id and, on success, calls the activity's loadRefunds again so the new request is listed.
 * Both requests drive the activity's loading indicator through their start, completion and error
 * callbacks.
 */
package com.brirario.doctor.activities.main.order;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirario.doctor.R;
import com.brirario.doctor.base.BaseThemeActivity;
import com.brirario.doctor.entity.RefundEntity;
import com.brirario.doctor.network.Http;
import com.brirario.doctor.network.LoginState;
import com.brirario.doctor.util.DateUtil;
import com.brirario.doctor.util.MediaUtil;
import com.brirario.doctor.util.SpanTextUtil;
import com.brirario.doctor.util.ToastUtil;
import com.brirario.doctor.widget.recyclerview.BaseRecyclerAdapter;
import com.brirario.doctor.widget.recyclerview.DividerItemDecoration;
import com.brirario.doctor.widget.recyclerview.EmptyRecyclerView;
import com.brirario.doctor.widget.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

public class RefundActivity extends BaseThemeActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_shenqing)
    TextView tvShenqing;
    @BindView(R.id.rv_content)
    EmptyRecyclerView rvContent;
    @BindView(R.id.tv_project_name)
    TextView tvProjectName;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.rl_empty)
    View rlEmpty;
    /**
     * Changed only by clear and addAll in handleRefunds and never reassigned, because this same
     * list object is handed to the adapter in setupRecyclerView.
     */
    private List<RefundEntity.DataListEntity> refundList = new ArrayList<>();
    private BaseRecyclerAdapter adapter;

    /**
     * Fetches the refunds for the current order. The raw Subscriber receives the response as
     * Object, so onNext casts it to RefundEntity, and a response of another type would throw
     * there.
     */
    private void loadRefunds() {
        Http.getInstance().refundsList(new Subscriber() {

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
                // A failed fetch only hides the loader and toasts the exception message;
                // refundList and the header keep whatever they showed before.
                hideLoading();
                ToastUtil.showShortToast(e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void onNext(Object o) {
                handleRefunds((RefundEntity) o);
            }

            private void handleRefunds(RefundEntity o) {
                // The three header views all read from the order map of the response and are
                // overwritten on every reload.
                tvOrderId.setText("订单号:" + o.getOrder_map().getOrderSn());
                tvOrderPrice.setText("订单原价:￥" + o.getOrder_map().getOrderCountPrice());
                tvProjectName.setText(o.getOrder_map().getProjectName());
                // the list is reloaded after each submitted refund, so drop the old entries first
                refundList.clear();
                refundList.addAll(o.getData_list());
                adapter.notifyDataSetChanged();
            }
        }, getIntent().getIntExtra("order_id",0));
    }

    /**
     * Must run before loadRefunds, since handleRefunds calls adapter.notifyDataSetChanged() and adapter is only
     * set here.
     */
    private void setupRecyclerView() {
        rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        rvContent.addItemDecoration(new DividerItemDecoration(MediaUtil.dpToPx(getContext(), 5f), getContext()));
        adapter = new BaseRecyclerAdapter<RefundEntity.DataListEntity>(this, refundList, R.layout.recycler_view_item_refund_order) {
            @Override
            public void convert(RecyclerViewHolder holder, RefundEntity.DataListEntity o) {
                // Each row puts a fixed label before the formatted creation date, the requested
                // amount with a unit suffix, and the memo.
                holder.setText(R.id.tv_date, "申请时间:" + DateUtil.formatDateWithWeekday(o.getRefundsCreateDate()));
                holder.setText(R.id.tv_money, "申请金额:" + o.getRefundsAmount() + "元");
                holder.setText(R.id.tv_refund_message, "备注:" + o.getRefundsMemo());
                // "applying", "reject" and "complete" have their own text; any other status is
                // shown blank, not as the status a recycled row showed before.
                switch (o.getRefundsStatus()) {
                    case "applying":
                        holder.setText(R.id.tv_order_state, "申请中");
                        break;
                    case "reject":
                        holder.setText(R.id.tv_order_state, "已拒绝");
                        break;
                    case "complete":
                        holder.setText(R.id.tv_order_state, "已退款");
                        break;
                    default:
                        holder.setText(R.id.tv_order_state, "");
                }
            }
        };
        rvContent.setAdapter(adapter);
        rvContent.setEmptyView(rlEmpty);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);
        // Binding must come first, because setupRecyclerView dereferences rvContent, which stays
        // null until ButterKnife.bind fills it.
        ButterKnife.bind(this);
        setupRecyclerView();
        loadRefunds();
    }

    @OnClick({R.id.iv_back, R.id.tv_shenqing})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_shenqing:
                // The dialog reads the same order_id extra as loadRefunds, so the submitted
                // request and the reloaded list refer to one order. A new dialog is created on
                // every tap.
                RefundDialog refundDialog = new RefundDialog(getContext(), getIntent().getIntExtra("order_id",0));
                refundDialog.show();
                break;
        }
    }

    /**
     * As an inner class, its request callbacks call the enclosing activity's showLoading,
     * hideLoading and loadRefunds directly.
     */
    public class RefundDialog extends Dialog implements View.OnClickListener {
        private TextView moneyText;
        private EditText messageEdit;
        private int orderId;

        public RefundDialog(Context context, int orderId) {
            super(context, R.style.Dialog_loading);
            this.orderId=orderId;
        }

        /**
         * Must run after setContentView in onCreate, since findViewById on the dialog finds these
         * views only once dialog_refund is inflated.
         */
        private void bindViews() {
            moneyText=(TextView)findViewById(R.id.tv_money);
            messageEdit=(EditText)findViewById(R.id.et_message);
            findViewById(R.id.btn_cancel).setOnClickListener(this);
            findViewById(R.id.btn_ensure).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_cancel:
                    dismiss();
                    break;
                case R.id.btn_ensure:
                    // The request is sent only when SpanTextUtil.hasEmptyFieldWithToast returns
                    // false for the memo and amount fields. Otherwise nothing is posted and the
                    // dialog stays open.
                    if (!SpanTextUtil.hasEmptyFieldWithToast(messageEdit,moneyText)){
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("orderId",orderId);
                        // Amount and memo go in as the CharSequence values that getText returns,
                        // and orderId goes in as an int.
                        map.put("amount",moneyText.getText());
                        map.put("memo",messageEdit.getText());
                        Http.getInstance().refunds(new Subscriber() {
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
                                // A failed submit hides the loader and toasts the message, but the
                                // dialog stays open with its input intact.
                                hideLoading();
                                ToastUtil.showShortToast(e.getMessage());
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(Object o) {
                                onRefundSubmitted((LoginState)o);
                            }
                            // On success the list is fetched again before the dialog closes. The
                            // LoginState payload itself is never read.
                            private void onRefundSubmitted(LoginState o) {
                                loadRefunds();
                                ToastUtil.showShortToast("申请成功，请等待审核");
                                dismiss();
                            }
                        }, map);
                    }
                    break;
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_refund);
            bindViews();
        }


    }
}
