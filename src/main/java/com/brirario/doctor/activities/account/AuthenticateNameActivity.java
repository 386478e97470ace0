/*
 * Loads the doctor's real-name status on start, then either shows it locked or offers submission.
 * initView prefills the name from the intent, and initData's response may then overwrite both
 * fields. The submit button is added only when the server reports no real name, so the screen has
 * no submit action until that response arrives. Submission posts the two field texts and closes
 * the screen on success.
 */
package com.brirario.doctor.activities.account;

import android.view.View;
import android.widget.EditText;

import com.brirario.doctor.R;
import com.brirario.doctor.base.BaseActionbarActivity;
import com.brirario.doctor.entity.AuthNameEntity;
import com.brirario.doctor.network.Http;
import com.brirario.doctor.network.LoginState;
import com.brirario.doctor.network.SimpleSubscriber;
import com.brirario.doctor.util.SpanTextUtil;
import com.brirario.doctor.util.ToastUtil;

/**
 * Real-name authentication: shows the stored name and ID card number; while not yet authenticated
 * the two fields can be filled in and submitted. The "name" extra (from registration) prefills the
 * name.
 */
public class AuthenticateNameActivity extends BaseActionbarActivity {

    private EditText etName;
    private EditText etCard;

    @Override
    public String getTitleText() {
        return "实名认证";
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_authenticate_name;
    }

    @Override
    public void initView() {
        etName = (EditText) findViewById(R.id.et_name);
        etCard = (EditText) findViewById(R.id.et_card);
        etName.setText(getIntent().getStringExtra("name"));
    }

    @Override
    public void initData() {
        Http.getInstance().memberRealNameEcho(new SimpleSubscriber<AuthNameEntity>(this) {
            @Override
            public void onNext(AuthNameEntity entity) {
                // Boolean.TRUE.equals treats a null flag as not authenticated, so a missing value
                // still offers the form.
                if (Boolean.TRUE.equals(entity.isReal())) {
                    etName.setText(entity.getDoctorRealName());
                    etCard.setText(entity.getCard());
                    // Disabling both fields stops edits once the server already holds an
                    // authenticated identity.
                    etName.setEnabled(false);
                    etCard.setEnabled(false);
                } else {
                    actionBar.setRightButton("提交", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // submit runs only when hasEmptyFieldWithToast reports no empty field
                            // among the two.
                            if (!SpanTextUtil.hasEmptyFieldWithToast(etName, etCard))
                                submit();
                        }
                    });
                }
            }
        });
    }

    private void submit() {
        Http.getInstance().memberRealNameAuthentication(new SimpleSubscriber<LoginState>(this) {
            @Override
            public void onNext(LoginState loginState) {
                ToastUtil.showShortToast("提交成功");
                // finish() is reached only from onNext, so after a failed request the screen stays
                // open with its input.
                finish();
            }
        }, etName.getText().toString(), etCard.getText().toString());
    }
}
