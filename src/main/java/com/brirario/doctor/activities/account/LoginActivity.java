/*
 * Entry screen that chooses between login, registration and the main screen. onResume checks the
 * stored safe key each time the screen comes to the front. A key saved by login or by the
 * registration flow therefore sends the user to MainActivity and closes this screen. Login posts
 * phone and password and saves the returned key before switching. Registration uses the same
 * button in two stages: it first reveals the code row, then posts phone and code and opens the
 * profile form with the credentials as extras.
 */
package com.brirario.doctor.activities.account;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brirario.doctor.R;
import com.brirario.doctor.UserApplication;
import com.brirario.doctor.activities.main.MainActivity;
import com.brirario.doctor.base.BaseActionbarActivity;
import com.brirario.doctor.network.Http;
import com.brirario.doctor.network.LoginState;
import com.brirario.doctor.network.SimpleSubscriber;
import com.brirario.doctor.util.ToastUtil;
import com.brirario.doctor.util.VerifyCodeTimer;

import java.util.HashMap;

/**
 * Launcher: with a saved safe key it goes straight to MainActivity; otherwise it logs in with
 * phone and password, or registers (SMS code check, then the profile form UserInfoActivity).
 */
public class LoginActivity extends BaseActionbarActivity implements View.OnClickListener {

    private EditText etPhone;
    private EditText etMima;
    private EditText etYanzhengma;
    private View llCode;
    /**
     * Runs the countdown on the code button between the two colours; it is started only after a
     * code has been sent.
     */
    private VerifyCodeTimer verifyCodeTimer;

    @Override
    public String getTitleText() {
        return "登录";
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        etPhone = (EditText) findViewById(R.id.et_phone);
        etMima = (EditText) findViewById(R.id.et_mima);
        etYanzhengma = (EditText) findViewById(R.id.et_yanzhengma);
        llCode = findViewById(R.id.ll_code);
        TextView tvYanzhengma = (TextView) findViewById(R.id.tv_yanzhengma);
        verifyCodeTimer = new VerifyCodeTimer(tvYanzhengma, R.color.colorAccent, R.color.textGray);
        tvYanzhengma.setOnClickListener(this);
        findViewById(R.id.tv_login).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_forget).setOnClickListener(this);
        // ResetPassActivity passes the new credentials back
        etPhone.setText(getIntent().getStringExtra("mobile"));
        // Both extras may be absent; setText(null) then leaves the fields empty.
        etMima.setText(getIntent().getStringExtra("password"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // also taken when registration comes back here with a saved key
        if (!TextUtils.isEmpty(UserApplication.session.getSafeKey())) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Read before the switch, so each branch uses the number as it stood at the moment of the
        // tap.
        String phone = etPhone.getText().toString();
        switch (v.getId()) {
            case R.id.tv_yanzhengma:
                // Only the length is checked, so any 11 characters pass, e.g. "1380013800x".
                if (phone.length() != 11) {
                    ToastUtil.showShortToast("请输入正确的手机号");
                } else {
                    Http.getInstance().getMms(new SimpleSubscriber<LoginState>(LoginActivity.this) {
                        @Override
                        public void onNext(LoginState loginState) {
                            ToastUtil.showShortToast("获取验证码成功");
                            // Starting the timer here, not on the tap, means a failed request
                            // starts no countdown.
                            verifyCodeTimer.start();
                        }
                    }, phone);
                }
                break;
            case R.id.tv_login:
                if (checkInput(false)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("mobile", phone);
                    params.put("password", etMima.getText().toString());
                    Http.getInstance().login(new SimpleSubscriber<LoginState>(LoginActivity.this) {
                        @Override
                        public void onNext(LoginState loginState) {
                            // The key is saved before leaving, so MainActivity and later requests
                            // that read the session find it.
                            UserApplication.session.saveSafeKey(loginState.getSafeKeyValue());
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            // finish() removes the login screen, so pressing back from
                            // MainActivity does not return here.
                            finish();
                        }
                    }, params);
                }
                break;
            case R.id.tv_register:
                // the first tap shows the code row, the next one registers
                if (llCode.getVisibility() != View.VISIBLE) {
                    llCode.setVisibility(View.VISIBLE);
                    actionBar.setTitle("注册");
                } else if (checkInput(true)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("mobile", phone);
                    params.put("code", etYanzhengma.getText().toString());
                    Http.getInstance().register(new SimpleSubscriber<LoginState>(LoginActivity.this) {
                        @Override
                        public void onNext(LoginState loginState) {
                            Intent intent = new Intent(LoginActivity.this, UserInfoActivity.class);
                            intent.putExtra("mobile", etPhone.getText().toString());
                            intent.putExtra("password", etMima.getText().toString());
                            // No finish() here, so the login screen stays beneath the profile
                            // form.
                            startActivity(intent);
                        }
                    }, params);
                }
                break;
            case R.id.tv_forget:
                startActivity(new Intent(this, ResetPassActivity.class));
                break;
        }
    }

    /**
     * Returns true only when phone and password are non-empty (and the code too when withCode) and
     * the phone has 11 characters. Otherwise it shows one toast and returns false. Example: phone
     * "1380" with a password set gives the wrong-number toast.
     */
    private boolean checkInput(boolean withCode) {
        if (TextUtils.isEmpty(etPhone.getText()) || TextUtils.isEmpty(etMima.getText())
                || (withCode && TextUtils.isEmpty(etYanzhengma.getText())))
            ToastUtil.showShortToast("不能为空");
        else if (etPhone.getText().length() != 11)
            ToastUtil.showShortToast("请输入正确的手机号");
        else
            return true;
        return false;
    }
}
