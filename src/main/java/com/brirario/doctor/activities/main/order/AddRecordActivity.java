/*
 * Posts a treatment record for one order. The button checks the text field, then submit sends the
 * session's safe key, the order id from the intent and the text. On success it sets RESULT_OK
 * before finishing, so a caller that started it for a result can reload. Any other exit leaves the
 * result as cancelled.
 */
package com.brirario.doctor.activities.main.order;

import android.view.View;
import android.widget.EditText;

import com.brirario.doctor.R;
import com.brirario.doctor.UserApplication;
import com.brirario.doctor.base.BaseActionbarActivity;
import com.brirario.doctor.network.Http;
import com.brirario.doctor.network.LoginState;
import com.brirario.doctor.network.SimpleSubscriber;
import com.brirario.doctor.util.SpanTextUtil;
import com.brirario.doctor.util.ToastUtil;

import java.util.HashMap;

/**
 * Treatment record of the order in the "orderId" extra. Saving returns RESULT_OK, on which
 * OrderFragment (request code 1234) reloads its list.
 */
public class AddRecordActivity extends BaseActionbarActivity {

    private EditText etContent;

    @Override
    public String getTitleText() {
        return "诊治记录";
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_add_record;
    }

    @Override
    public void initView() {
        etContent = (EditText) findViewById(R.id.et_content);
        actionBar.setRightButton("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // submit runs only when the content field is not empty.
                if (!SpanTextUtil.hasEmptyFieldWithToast(etContent))
                    submit();
            }
        });
    }

    private void submit() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("safeKeyValue", UserApplication.session.getSafeKey());
        // If the extra is absent, 0 is sent as the order id.
        params.put("orderId", getIntent().getIntExtra("orderId", 0));
        params.put("recoveryContent", etContent.getText().toString());
        Http.getInstance().addRecord(new SimpleSubscriber<LoginState>(this) {
            @Override
            public void onNext(LoginState loginState) {
                ToastUtil.showShortToast("提交成功");
                // setResult must come before finish() for the result to reach the caller.
                setResult(RESULT_OK);
                finish();
            }
        }, params);
    }
}
