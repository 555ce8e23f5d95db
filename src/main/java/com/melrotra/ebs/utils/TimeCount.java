package com.melrotra.ebs.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Countdown of the "get verification code" button: while it runs the button is disabled and
 * shows the seconds left; when it ends (or onFinish is called to end it early) the button is
 * enabled again.
 */
public class TimeCount extends CountDownTimer {

    private final TextView mButton;

    /**
     * @param millisInFuture    length of the countdown, e.g. 120000 for two minutes
     * @param countDownInterval tick length, e.g. 1000
     * @param button            the button (or text) that shows the countdown
     */
    public TimeCount(long millisInFuture, long countDownInterval, TextView button) {
        super(millisInFuture, countDownInterval);
        this.mButton = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mButton.setEnabled(false);
        mButton.setClickable(false);
        mButton.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
    }

    /**
     * Also stops the countdown, so a caller may call it to end the wait at once.
     */
    @Override
    public void onFinish() {
        cancel();
        mButton.setText("重新获取验证码");
        mButton.setEnabled(true);
        mButton.setClickable(true);
    }
}
