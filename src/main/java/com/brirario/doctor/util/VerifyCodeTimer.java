/*
 * Runs 60 seconds in one-second ticks. The button stays disabled and shows the remaining seconds
 * until onFinish re-enables it with the normal colour. Call start to begin; the colours are
 * resource ids resolved on each update.
 */
package com.brirario.doctor.util;

import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

/**
 * The 60 second wait before another SMS code may be requested, counted down on the button.
 */
public class VerifyCodeTimer extends CountDownTimer {

    private final TextView view;
    private final int normalColorRes;
    private final int countingColorRes;

    public VerifyCodeTimer(TextView view, int normalColorRes, int countingColorRes) {
        // The total is 60000 ms and the interval 1000 ms.
        super(60000, 1000);
        this.view = view;
        this.normalColorRes = normalColorRes;
        this.countingColorRes = countingColorRes;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Disabling on every tick keeps the button locked even if something else re-enabled it
        // during the count.
        view.setEnabled(false);
        view.setTextColor(ContextCompat.getColor(view.getContext(), countingColorRes));
        // Integer division truncates, so 59999 ms left shows 59.
        view.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        view.setEnabled(true);
        view.setTextColor(ContextCompat.getColor(view.getContext(), normalColorRes));
        view.setText("重新获取验证码");
    }
}
