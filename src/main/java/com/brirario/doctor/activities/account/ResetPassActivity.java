/*
 * Lets a user reset a password by phone. Tapping tvYanzhengma asks getMmsForget to send a code to
 * the phone text, and a successful reply starts verifyCodeTimer. ensure validates all four fields
 * and then posts mobile, password and code through Http.reset. Each request shows loading in
 * onStart, hides it in onCompleted or onError, and toasts the exception message on failure.
 * initView must run before a code request succeeds, because onNext uses the timer it creates.
 */
package com.brirario.doctor.activities.account;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirario.doctor.R;
import com.brirario.doctor.UserApplication;
import com.brirario.doctor.base.BaseActionbarActivity;
import com.brirario.doctor.network.Http;
import com.brirario.doctor.network.LoginState;
import com.brirario.doctor.util.ToastUtil;
import com.brirario.doctor.util.VerifyCodeTimer;

import java.util.HashMap;

import rx.Subscriber;

public class ResetPassActivity extends BaseActionbarActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_yanzhengma)
    EditText etYanzhengma;
    @BindView(R.id.tv_yanzhengma)
    TextView tvYanzhengma;
    @BindView(R.id.et_mima)
    EditText etMima;
    @BindView(R.id.et_zaicishuru)
    EditText etZaicishuru;

    /**
     * Created in initView; the onNext callback in sendVerifyCode dereferences it.
     */
    private VerifyCodeTimer verifyCodeTimer;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_reset_pass;
    }

    /**
     * Returns true only when every check passes, and toasts the first check that fails. The order
     * is: any empty field, then a phone whose text is not exactly 11 characters long, then etMima
     * and etZaicishuru differing. For example, a 10-character phone with both passwords filled
     * stops at the length check and returns false.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(etZaicishuru.getText()) ||
                TextUtils.isEmpty(etMima.getText()) ||
                TextUtils.isEmpty(etPhone.getText()) ||
                TextUtils.isEmpty(etYanzhengma.getText()))
            ToastUtil.showShortToast("不能为空");
        else if (etPhone.getText().length() != 11)
            ToastUtil.showShortToast("请输入正确的手机号");
        else if (!etMima.getText().toString().equals(etZaicishuru.getText().toString()))
            ToastUtil.showShortToast("两次输入密码不同");
        else {
            return true;
        }
        return false;
    }

    public void sendVerifyCode(String phone) {
        Http.getInstance().getMmsForget(new Subscriber<LoginState>() {
            @Override
            public void onNext(LoginState loginState) {
                ToastUtil.showShortToast("获取验证码成功");
                // The countdown starts only on success, so a failed request leaves the timer idle.
                verifyCodeTimer.start();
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
                // In RxJava 1, onCompleted is not called after onError, so the loading indicator
                // has to be hidden here as well.
                hideLoading();
                ToastUtil.showShortToast(e.getMessage());
            }
        }, phone);
    }


    @Override
    public String getTitleText() {
        return "忘记密码";
    }

    public void resetPassword(String phone, String mima, String code) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("password", mima);
        params.put("code", code);
        Http.getInstance().reset(new Subscriber<LoginState>() {
            @Override
            public void onNext(LoginState loginState) {
                // The old session is cleared before LoginActivity opens. The extras are read from
                // the fields when the response arrives, not from the phone and mima arguments.
                UserApplication.session.logout();
                ToastUtil.showShortToast("重置密码成功，请重新登录");
                Intent intent = new Intent(ResetPassActivity.this, LoginActivity.class);
                intent.putExtra("mobile", etPhone.getText().toString());
                intent.putExtra("password", etMima.getText().toString());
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
                ToastUtil.showShortToast(e.getMessage());
            }
        }, params);
    }

    @Override
    public void initView() {
        verifyCodeTimer = new VerifyCodeTimer(tvYanzhengma,
                R.color.colorAccent, R.color.textGray);
        // A non-empty "title" extra replaces the title returned by getTitleText.
        final String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            actionBar.setTitle(title);
        }
    }

    public void ensure(View v) {
        // Sends nothing when validateInput fails, since that method has already shown a toast.
        if (validateInput())
            resetPassword(etPhone.getText().toString(), etMima.getText().toString(), etYanzhengma.getText().toString());
    }

    @OnClick({R.id.tv_yanzhengma})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_yanzhengma:
                // Unlike ensure, this skips validateInput, so an empty or short number still
                // reaches getMmsForget.
                sendVerifyCode(etPhone.getText().toString());
                break;
        }
    }
}
