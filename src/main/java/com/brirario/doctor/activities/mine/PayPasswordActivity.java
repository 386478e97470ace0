/*
 * Lets the user set a six-character payment password and sends it with setPayPass. The integer
 * extra "over" selects the mode. When it is absent (read as -1), the skip link and reset area are
 * hidden and the two fields are not compared; when it is present, both fields must match. ensure
 * validates, sends the password and closes the screen on success; back and skip just finish.
 */
package com.brirario.doctor.activities.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirario.doctor.R;
import com.brirario.doctor.base.BaseThemeActivity;
import com.brirario.doctor.network.Http;
import com.brirario.doctor.network.LoginState;
import com.brirario.doctor.util.ToastUtil;

import rx.Subscriber;

/**
 * 密码设置
 */
public class PayPasswordActivity extends BaseThemeActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.et_mima)
    EditText etMima;
    @BindView(R.id.et_zaicishuru)
    EditText etZaicishuru;
    @BindView(R.id.ll_reset_pass)
    LinearLayout llResetPass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_password);
        ButterKnife.bind(this);
        // INVISIBLE hides these views but keeps their layout space.
        if (getIntent().getIntExtra("over", -1) == -1) {
            tvSkip.setVisibility(View.INVISIBLE);
            llResetPass.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Back and skip both finish without saving anything.
     */
    @OnClick({R.id.iv_back, R.id.tv_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_skip:
                finish();
                break;
        }
    }

    /**
     * Has the public void(View) signature that a layout's android:onClick attribute requires.
     */
    public void ensure(View view) {
        if (getIntent().getIntExtra("over", -1) != -1) {
            if (!etMima.getText().toString().equals(etZaicishuru.getText().toString())) {
                ToastUtil.showShortToast("两次输入密码不一致");
                return;
            }
        }
        // Only the character count is checked; e.g. "12345" stops here with the six-digit message,
        // while any six characters go on.
        if (etMima.getText().length() != 6) {
            ToastUtil.showShortToast("支付密码为6位数字");
            return;
        } else {

            // The loading indicator spans the request. On success a toast shows and the screen
            // closes; on error the message is toasted and the screen stays open.
            Http.getInstance().setPayPass(new Subscriber<LoginState>() {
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
                public void onNext(LoginState o) {
                    ToastUtil.showShortToast("修改成功");
                    finish();
                }
            }, etMima.getText().toString());
        }
    }
}
