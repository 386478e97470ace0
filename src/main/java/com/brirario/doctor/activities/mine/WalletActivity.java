/*
 * Shows the doctor's wallet balances by implementing the layout, title, view and data hooks of
 * BaseActionbarActivity. initView makes the action bar's right button open MyBillsActivity and the
 * two withdraw labels open WithdrawMoneyActivity. initData sends the session's safe key to
 * getWalletInfo, and the result goes to showBalance, which fills the organization and personal
 * amount labels.
 */
package com.brirario.doctor.activities.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brirario.doctor.R;
import com.brirario.doctor.UserApplication;
import com.brirario.doctor.base.BaseActionbarActivity;
import com.brirario.doctor.entity.WalletBean;
import com.brirario.doctor.network.Http;
import com.brirario.doctor.util.ToastUtil;

import java.util.HashMap;

import rx.Subscriber;

public class WalletActivity extends BaseActionbarActivity {
    @BindView(R.id.line)
    View line;
    @BindView(R.id.iv_wallet)
    ImageView ivWallet;
    @BindView(R.id.tv_jigou)
    TextView tvJigou;
    @BindView(R.id.tv_geren)
    TextView tvGeren;
    @BindView(R.id.tv_jigouqian)
    TextView tvJigouqian;
    @BindView(R.id.tv_tixian)
    TextView tvTixian;
    @BindView(R.id.tv_ti)
    TextView tvTi;
    @BindView(R.id.iv_wal)
    ImageView ivWal;
    @BindView(R.id.tv_gerenqian)
    TextView tvGerenqian;
    @BindView(R.id.rl_shuoming)
    RelativeLayout rlShuoming;

    /**
     * Leaves the labels untouched for a null bean, a missing doctor or a zero amount, so the
     * layout's default text shows in those cases. A nonzero double is concatenated as is: 12.5
     * becomes "¥12.5" and 100 becomes "¥100.0".
     */
    private void showBalance(WalletBean walletBean) {
        if (walletBean == null || walletBean.getDoctor() == null) {
            return;
        }
        WalletBean.DoctorBean doctorBean = walletBean.getDoctor();
        if (doctorBean.getOrganizationAccount() != 0.0) {
            tvJigouqian.setText("¥" + doctorBean.getOrganizationAccount());
        }
        if (doctorBean.getPersonageAccount() != 0.0) {
            tvGerenqian.setText("¥" + doctorBean.getPersonageAccount());
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    public String getTitleText() {
        return "钱包";
    }

    @Override
    public void initView() {
        actionBar.setRightButton("账单", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getSelf(), MyBillsActivity.class));
            }
        });
        // One listener instance is shared by the withdraw text and its icon-like label, so both
        // start the same screen.
        View.OnClickListener withdraw = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getSelf(), WithdrawMoneyActivity.class));
            }
        };
        tvTixian.setOnClickListener(withdraw);
        tvTi.setOnClickListener(withdraw);
    }

    @Override
    public void initData() {
        HashMap<String, Object> params = new HashMap<>();
        // The safe key is read from the app-wide session at call time and is the only request
        // parameter.
        params.put("safeKeyValue", UserApplication.session.getSafeKey());
        Http.getInstance().getWalletInfo(new Subscriber<WalletBean>() {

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
                // Unlike ShareActivity, a failure only shows a toast and the screen stays open
                // with its default amounts.
                hideLoading();
                ToastUtil.showShortToast(e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void onNext(WalletBean walletBean) {
                // Hides the indicator as soon as data arrives instead of waiting for onCompleted.
                hideLoading();
                showBalance(walletBean);
            }
        }, params);
    }
}
