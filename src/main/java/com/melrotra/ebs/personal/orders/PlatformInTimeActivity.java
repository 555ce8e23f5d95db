/*
 * Shows a day, hour, minute and second countdown on the platform-intervention screen. The starting
 * span in milliseconds comes from the launching intent's bundle. It is drawn once right away, then
 * a CountDownTimer redraws the four fields every second until it runs out, and the timer is
 * cancelled when the activity is destroyed.
 */
package com.melrotra.ebs.personal.orders;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;

public class PlatformInTimeActivity extends BaseActivity {
    private TextView tv_day, tv_hour, tv_minute, tv_second;
    private TimeDownCount mTimeDownCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_platformintime);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from writing into the views of a destroyed activity.
        if (mTimeDownCount != null) {
            mTimeDownCount.cancel();
        }
        super.onDestroy();
    }

    private void initView() {
        setTitle(R.string.title_application_platform_intervention);
        tv_day = (TextView) findViewById(R.id.tv_day);
        tv_hour = (TextView) findViewById(R.id.tv_hour);
        tv_minute = (TextView) findViewById(R.id.tv_minute);
        tv_second = (TextView) findViewById(R.id.tv_second);
    }

    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // With no bundle the span stays 0, so every field shows 00 and the timer finishes at once
        // without ticking.
        long timeDown = 0;
        if (bundle != null) {
            timeDown = bundle.getLong("timeDown");
        }
        setTime(timeDown);
        mTimeDownCount = new TimeDownCount(timeDown);
        mTimeDownCount.start();
    }

    private void setTime(long millisUntilFinished) {
        // Integer division splits the span: 90061000 ms gives 1 day, and each remainder then gives
        // 1 hour, 1 minute and 1 second.
        int day = (int) (millisUntilFinished / (1000 * 60 * 60 * 24));
        int hour = (int) (millisUntilFinished % (1000 * 60 * 60 * 24) / (1000 * 60 * 60));
        int minute = (int) (millisUntilFinished % (1000 * 60 * 60) / (1000 * 60));
        int second = (int) (millisUntilFinished % (1000 * 60) / 1000);

        tv_day.setText(getFormatTime(day));
        tv_hour.setText(getFormatTime(hour));
        tv_minute.setText(getFormatTime(minute));
        tv_second.setText(getFormatTime(second));
    }

    private String getFormatTime(int time) {
        String strTime = "";
        // Single digits get a leading zero, so 7 shows as 07 and 12 stays 12.
        if (time < 10) {
            strTime = "0" + time;
        } else {
            strTime = time + "";
        }

        return strTime;
    }

    public class TimeDownCount extends CountDownTimer {

        public TimeDownCount(long millisInFuture) {
            super(millisInFuture, 1000);
        }

        @Override
        public void onFinish() {
            cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            setTime(millisUntilFinished);
        }

    }
}
