/*
 * Screen where the user enters card and phone details and asks for an SMS code. onCreate binds the
 * views and builds the countdown timer, onViewClicked routes taps, and sendVerifyCode passes the
 * typed mobile to Http.getMms. The request drives a loading indicator through its Subscriber
 * callbacks and starts codeTimer only on success, so onCreate must have run before any tap reaches
 * sendVerifyCode.
 */
package com.brirario.doctor.activities.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirario.doctor.R;
import com.brirario.doctor.base.BaseThemeActivity;
import com.brirario.doctor.network.Http;
import com.brirario.doctor.network.LoginState;
import com.brirario.doctor.util.ToastUtil;
import com.brirario.doctor.util.VerifyCodeTimer;

import rx.Subscriber;

public class AddCardActivity extends BaseThemeActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.tv_name)
    EditText tvName;
    @BindView(R.id.et_card_id)
    EditText etCardId;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_yanzhengma)
    EditText etYanzhengma;
    @BindView(R.id.tv_yanzhengma)
    TextView tvYanzhengma;
    @BindView(R.id.rb_xieyi)
    RadioButton rbXieyi;

    /**
     * Built in onCreate around tvYanzhengma with two colour resources. It is started after a
     * successful send and cancelled in onDestroy.
     */
    private VerifyCodeTimer codeTimer;
    /*
     * 发送短信
     */
    public void sendVerifyCode(final String mobile) {
        // onStart shows the loading view, and both onCompleted and onError hide it, so it is
        // dismissed however the request ends. onSuccess is a plain method that runs only when
        // onNext calls it.
        Subscriber<LoginState> onNextSubscriber = new Subscriber<LoginState>() {
            public void onSuccess(LoginState loginState) {
                ToastUtil.showShortToast("获取验证码成功");
                codeTimer.start();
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
            }

            @Override
            public void onNext(LoginState loginState) {
                onSuccess(loginState);
            }
        };
        // The mobile is sent exactly as typed; no format or length check happens in this class.
        Http.getInstance().getMms(onNextSubscriber, mobile);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card);
        ButterKnife.bind(this);
        codeTimer = new VerifyCodeTimer(tvYanzhengma, R.color.colorAccent, R.color.textGray);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        codeTimer.cancel();
    }

    @OnClick({R.id.iv_back, R.id.tv_skip, R.id.tv_yanzhengma,R.id.rb_xieyi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_skip:
                // finish() runs right after PayPasswordActivity starts, which takes this screen
                // off the back stack, so pressing back there does not return here.
                startActivity(new Intent(this,PayPasswordActivity.class));
                finish();
                break;
            case R.id.tv_yanzhengma:
                sendVerifyCode(etMobile.getText().toString());
                break;
        }
    }

}
