/*
 * Shows the details of one service order. onCreate binds the views and requests the order by the
 * "orderId" intent extra. The request callback fills every label, picks the status text, decides
 * which of the two report buttons shows and wires up the refund button. The order id and patient
 * id it receives are kept in fields, so onViewClicked can later request case access, open the
 * patient record list, open the report form, or check the time before opening the assessment form.
 * Each network call shows the loading indicator in onStart and hides it on completion or error.
 */
package com.brirario.doctor.activities.main.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirario.doctor.R;
import com.brirario.doctor.UserApplication;
import com.brirario.doctor.activities.mine.patient.RecordActivity;
import com.brirario.doctor.base.BaseThemeActivity;
import com.brirario.doctor.entity.MessageResultBean;
import com.brirario.doctor.entity.OrderDetailsEntity;
import com.brirario.doctor.network.Http;
import com.brirario.doctor.util.AppHelper;
import com.brirario.doctor.util.DateUtil;
import com.brirario.doctor.util.SpanTextUtil;
import com.brirario.doctor.util.ToastUtil;

import java.util.HashMap;

import rx.Subscriber;

public class OrderDetailsActivity extends BaseThemeActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.tv_order_state)
    TextView tvOrderState;
    @BindView(R.id.iv_production)
    ImageView ivProduction;
    @BindView(R.id.tv_lianxiren)
    TextView tvLianxiren;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_order_type)
    TextView tvOrderType;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_details)
    TextView tvDetails;
    @BindView(R.id.tv_shenqingchayue)
    TextView tvShenqingchayue;
    @BindView(R.id.tv_pinggubaogao)
    TextView tvPinggubaogao;
    @BindView(R.id.tv_zhenzhi)
    TextView tvZhenzhi;
    @BindView(R.id.tv_pinggu)
    TextView tvPinggu;
    @BindView(R.id.tv_organization)
    TextView tvOrganization;
    @BindView(R.id.iv_production2)
    ImageView ivProduction2;
    @BindView(R.id.tv_production)
    TextView tvProduction;
    @BindView(R.id.tv_jianjie)
    TextView tvJianjie;
    @BindView(R.id.tv_cost_time)
    TextView tvCostTime;
    @BindView(R.id.tv_cishu)
    TextView tvCishu;
    @BindView(R.id.tv_total_cost)
    TextView tvTotalCost;
    @BindView(R.id.ll_refund)
    View llRefund;
    @BindView(R.id.tv_refund_money)
    TextView tvRefundMoney;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    /**
     * Patient id copied from the loaded order. It stays 0 until the details arrive, and it is what
     * the case-access request and the record list receive.
     */
    private int patientMemberId;
    /**
     * Filled from the loaded order, not from the intent. It is 0 until onNext runs, so the report
     * and assessment clicks pass 0 if they happen before loading finishes.
     */
    private int orderId;//订单id

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        // Binding must come after setContentView, because it looks views up in that layout. It
        // must also come before loadOrderDetails, whose callback writes into the bound fields.
        ButterKnife.bind(this);
        loadOrderDetails();
    }

    /**
     * Requests the order named by the "orderId" extra, falling back to 1 when the extra is absent,
     * and fills the screen from the result. On error it shows the exception message as a toast.
     */
    private void loadOrderDetails() {
        //获取订单的详情信息初始化界面
        Http.getInstance().getOrderDetails(new Subscriber() {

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
                // The cast assumes the Http layer delivers an OrderDetailsEntity for this request.
                final OrderDetailsEntity entity = (OrderDetailsEntity) o;
                orderId = entity.getId();
                patientMemberId = entity.patientId;
                tvOrderId.setText("订单编号:" + entity.getSn());
                tvName.setText("患者:" + entity.getPatientMemberName());
                tvOrderTime.setText("下单时间:" + DateUtil.formatDay(entity.getCreateDate()));
                tvTime.setText("服务时间:" + entity.getServeTime());
                tvAddress.setText("服务地址:" + entity.getMechanismAddress());
                tvOrganization.setText(entity.getMechanismName());
                tvProduction.setText(entity.getName());
                tvJianjie.setText(entity.getIntroduce());
                // The count is prefixed with an x, so a count of 3 reads "x3".
                tvCishu.setText("x" + entity.getCount());
                tvTotalCost.setText("订单金额:￥" + entity.getPrice() + "元");

                // Replaces the plain text just set with text SpanTextUtil builds from a label, an
                // amount and a unit. For example, a price of 200 gives the parts "订单金额:", "￥200"
                // and "元".
                SpanTextUtil.setColoredText(tvTotalCost, "订单金额:", "￥" + entity.getPrice(), "元");
                // Shows the price per session length, so onePrice 100 and times 30 read
                // "￥100/30分钟".
                tvCostTime.setText("￥" + entity.getOnePrice() + "/" + entity.getTimes() + "分钟");
                tvLianxiren.setText("联系人:" + entity.getMemberName());
                // Concatenating makes the argument a String, so the text overload of setText is
                // used whatever type the mobile number has.
                tvPhone.setText(entity.getMemberMobile() + "");
                tvDetails.setText("症状描述:" + entity.getNowExplain());
                // Maps the mode code to a display label. Any other code leaves the label empty, so
                // the line shows only the "服务类型:" prefix.
                String modeText = "";
                switch (entity.getMode()) {
                    case "home":
                        modeText = "上门";
                        break;
                    case "store":
                        modeText = "到店";
                        break;
                    case "online":
                        modeText = "线上咨询";
                        break;
                    case "phone":
                        modeText = "电话咨询";
                        break;
                }
                tvOrderType.setText("服务类型:" + modeText);
                // First choice of button: "examine" orders get the diagnosis-report button and all
                // others get the assessment button. The status checks below may hide both.
                if ("examine".equals(entity.getServeType())) {
                    //检验，做诊治报告
                    tvZhenzhi.setVisibility(View.VISIBLE);
                    tvPinggu.setVisibility(View.GONE);
                } else {
                    tvZhenzhi.setVisibility(View.GONE);
                    tvPinggu.setVisibility(View.VISIBLE);
                }

                //显示未完成，待服务，已完成，待付款，已退款
                if ("paid".equals(entity.getPaymentStatus())) {//未退款

                    if ("accomplish".equals(entity.getServeState())) {//已服务
                        if ("completed".equals(entity.getOrderStatus())) {//已完成
                            // A completed order hides both report buttons, overriding the choice
                            // made above.
                            tvZhenzhi.setVisibility(View.GONE);
                            tvPinggu.setVisibility(View.GONE);
                            tvOrderState.setText("已完成");
                        } else {
                            tvOrderState.setText("未完成");
                        }
                    } else {//未服务
                        tvOrderState.setText("待服务");
                    }
                } else {
                    if ("partialRefunds".equals(entity.getPaymentStatus())) {
                        tvOrderState.setText("部分退款");
                    } else if ("refunded".equals(entity.getPaymentStatus())) {
                        tvOrderState.setText("已退款");
                    } else if ("partialPayment".equals(entity.getPaymentStatus())) {
                        tvOrderState.setText("部分支付");
                    } else {
                        // Only this unpaid fallback and the completed case hide both buttons. The
                        // refund and partial-payment states keep the earlier choice.
                        tvZhenzhi.setVisibility(View.GONE);
                        tvPinggu.setVisibility(View.GONE);
                        tvOrderState.setText("待付款");
                    }
                }
                // Both branches replace the listener set by the view binding, so the tv_zhenzhi
                // case in onViewClicked is only reached before the details load. In this branch
                // the server time check runs first, and only success opens the report form.
                if (entity.isAssessReports()) {
                    tvZhenzhi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Http.getInstance().verifyTime(new Subscriber() {

                                @Override
                                public void onCompleted() {
                                    hideLoading();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    hideLoading();
                                    // Every error from the time check, whatever its cause, is
                                    // shown as the not-yet-time message.
                                    ToastUtil.showShortToast("未到诊治时间,无法提交");
                                }

                                @Override
                                public void onNext(Object o) {
                                    Intent intent = new Intent(OrderDetailsActivity.this, AddRecordActivity.class);
                                    intent.putExtra("orderId", orderId);
                                    startActivity(intent);
                                }

                                @Override
                                public void onStart() {
                                    showLoading();
                                }
                            }, entity.getId());
                        }
                    });
                } else {
                    tvZhenzhi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Without an assessment report, the button only shows a toast asking
                            // for one to be added.
                            ToastUtil.showShortToast("无评估报告,请添加");
                        }
                    });
                }

                //是否退款
                if (entity.getCountAmount() != 0) {//有已退款
                    // The refund block appears only when the refunded amount is non-zero. It then
                    // shows that amount and the amount actually paid.
                    llRefund.setVisibility(View.VISIBLE);
                    SpanTextUtil.setColoredText(tvRefundMoney, "已退款:", "￥" + entity.getCountAmount(), "元");
                    SpanTextUtil.setColoredText(tvTotal, "实付金额:", "￥" + entity.getAmountPaid(), "元");
                } else {
                    llRefund.setVisibility(View.GONE);
                }
                // isObsolete decides only whether the refund button is visible. The click listener
                // below is attached either way.
                if (entity.isObsolete()) {//是否可以退款
                    findViewById(R.id.tv_refund).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.tv_refund).setVisibility(View.GONE);
                }
                //点击跳转退款页面
                findViewById(R.id.tv_refund).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), RefundActivity.class);
                        intent.putExtra("order_id", entity.getId());
                        intent.putExtra("project_name", entity.getName());
                        intent.putExtra("oder_price", entity.getPrice());
                        startActivity(intent);
                    }
                });

                // The project logo goes to ivProduction2 and the mechanism logo to ivProduction.
                AppHelper.loadRoundedImage(entity.getProjectLogo(), ivProduction2);
                AppHelper.loadRoundedImage(entity.getMechanismLogo(), ivProduction);
            }

            @Override
            public void onStart() {
                // onStart runs before the request is made, so the loading indicator appears before
                // any onNext or onError.
                showLoading();
            }
        }, getIntent().getIntExtra("orderId", 1));
    }


    /**
     * Every id listed here is wired to this method by the view binding. For tv_zhenzhi, that holds
     * only until the details load.
     */
    @OnClick({
            R.id.iv_back, R.id.tv_shenqingchayue,
            R.id.tv_pinggubaogao, R.id.tv_zhenzhi, R.id.tv_pinggu
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_shenqingchayue:
                //申请查阅
                HashMap<String, Object> map = new HashMap<>();
                // Sends the session key and the patient id. The id is 0 if the details have not
                // loaded yet.
                map.put("SafeKey", UserApplication.session.getSafeKey());
                map.put("id", patientMemberId);
                Http.getInstance().getPatientCase(new Subscriber() {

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
                        MessageResultBean resultBean = (MessageResultBean) o;
                        // Loading is hidden here as well as in onCompleted. A null result shows no
                        // message.
                        hideLoading();
                        if (resultBean != null) {
                            if (resultBean.isType()) {
                                ToastUtil.showToast(OrderDetailsActivity.this, "申请成功，请等待审核！");
                                // A successful request closes this screen.
                                finish();
                            } else {
                                ToastUtil.showToast(OrderDetailsActivity.this, "无病例信息！");
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                        showLoading();
                    }
                }, map);
                break;
            case R.id.tv_pinggubaogao:
                // Opens the patient's record list, keyed by the patient id taken from the order.
                Intent intent = new Intent(this, RecordActivity.class);
                intent.putExtra("patientMemberId", patientMemberId);
                startActivity(intent);
                break;
            case R.id.tv_zhenzhi:
                // Reached only before the details load, since onNext replaces this view's
                // listener. It opens the report form without checking the time.
                Intent intent1 = new Intent(this, AddRecordActivity.class);
                intent1.putExtra("orderId", orderId);
                startActivity(intent1);
                break;
            case R.id.tv_pinggu:
                // Checks the service time for the order before opening the assessment form. Any
                // error shows the not-yet-time toast instead.
                Http.getInstance().verifyTime(new Subscriber() {

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ToastUtil.showShortToast("未到评估时间,无法提交");
                    }

                    @Override
                    public void onNext(Object o) {
                        Intent intent = new Intent(OrderDetailsActivity.this, AssessmentActivity.class);
                        intent.putExtra("orderId", orderId);
                        startActivity(intent);
                    }

                    @Override
                    public void onStart() {
                        showLoading();
                    }
                }, orderId);
                //跳转评估界面
                break;
        }

    }
}
