/*
 * Lets the user pick a sex, saves the choice to the server, and returns it to the caller. The
 * starting value comes from the SEX extra, with a default of 1. Value 1 marks the man row and 2
 * marks the woman row by making that row's radio button visible. Tapping a row updates sex and the
 * marks, then calls alertSex straight away. On success the screen finishes with result code 200
 * and the new value; on failure it stays open so the user can tap again.
 */
package com.melrotra.ebs.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.PromptManager;

import java.util.HashMap;
import java.util.Map;

public class SexActivity extends BaseActivity {

    private RelativeLayout rl_man, rl_woman;
    private RadioButton rb_man, rb_woman;
    private int sex;
    public static final String SEX = "sex";
    private Button btn_confirm;
    /**
     * Hex 0x000a is request code 10, used by toSexActivity when it starts this screen.
     */
    public static final int SEXCODE = 0x000a;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sex);
        setTitle(R.string.title_sex_selection);
        sex = getIntent().getIntExtra(SEX, 1);
        rl_man = (RelativeLayout) findViewById(R.id.rl_man);
        rl_woman = (RelativeLayout) findViewById(R.id.rl_woman);
        rb_man = (RadioButton) findViewById(R.id.rb_man);
        rb_woman = (RadioButton) findViewById(R.id.rb_woman);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);

        rl_man.setOnClickListener(this);
        rl_woman.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);

        // Selection is shown through visibility rather than checked state. Values other than 1 or
        // 2 leave both buttons as the layout defines them.
        switch (sex) {
            case 1:
                rb_man.setVisibility(View.VISIBLE);
                rb_woman.setVisibility(View.INVISIBLE);
                break;
            case 2:
                rb_man.setVisibility(View.INVISIBLE);
                rb_woman.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Puts the current value under SEX and starts the screen for a result with SEXCODE.
     */
    public static void toSexActivity(Activity mContent, int sex) {
        Intent intent = new Intent(mContent, SexActivity.class);
        intent.putExtra(SexActivity.SEX, sex);
        mContent.startActivityForResult(intent, SexActivity.SEXCODE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_man:
                sex = 1;
                rb_man.setVisibility(View.VISIBLE);
                rb_woman.setVisibility(View.INVISIBLE);
                alertSex();
                break;
            case R.id.rl_woman:
                sex = 2;
                rb_man.setVisibility(View.INVISIBLE);
                rb_woman.setVisibility(View.VISIBLE);
                alertSex();
                break;
        }
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        if (isFinishing()) {
            return;
        }
        super.onSuccess(what, status, entity);
        switch (what) {
            case ConsWhat.ALERTSEX:
                EBSApplication.showToast(R.string.modify_sex_success);
                Intent intent = new Intent();
                // sex is read when the reply arrives, so a second tap made before then returns the
                // later choice.
                intent.putExtra(SexActivity.SEX, sex);
                // Result code 200 is not RESULT_OK, so callers must check for 200 to pick up the
                // new value.
                setResult(200, intent);
                finish();
                break;
        }
    }

    @Override
    public void onFail(int what, int status, AppException ex) {
        if (isFinishing()) {
            return;
        }
        super.onFail(what, status, ex);
        switch (what) {
            case ConsWhat.ALERTSEX:
                // The progress dialog from alertSex is closed here and the screen stays open, so
                // another tap resends the request.
                PromptManager.closeProgressDialog();
                EBSApplication.showToast(R.string.modify_sex_fail);
                break;
        }
    }

    private void alertSex() {
        PromptManager.showProgressDialog(this, R.string.modify_sex);
        Map<String, String> map = new HashMap<>();
        // The value is sent as a string, so choosing woman serializes to {"sex":"2"}.
        map.put("sex", String.valueOf(sex));
        // The reply is tagged ConsWhat.ALERTSEX, the case that onSuccess and onFail match.
        HttpUtils.getInstance(this).alertSex(JSON.toJSONString(map), new JSONHttpResponseHandler<>(this, ResponseBaseDataBean.class, ConsWhat.ALERTSEX));
    }

}
