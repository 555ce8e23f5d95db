/*
 * Lets the user change their nickname: the current name arrives as the NICKNAME extra, is checked
 * locally and then sent to the server. On success the screen returns result code 200 with the new
 * name under the same key and closes. Callers start it through toNickNameActivity, which launches
 * it for a result with request code CODENICKNAME.
 */
package com.melrotra.ebs.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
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

public class AlertNickNameActivity extends BaseActivity {

    public static final String NICKNAME = "nickName";
    public static final int CODENICKNAME = 1;
    /**
     * Text read at confirm time, kept in a field so onSuccess can return exactly the name that was
     * sent.
     */
    private String nickName;

    private EditText et_name;
    private Button btn_confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nick_name);
        String nickname = getIntent().getStringExtra(NICKNAME);
        setTitle(R.string.title_modify_the_nickname);
        et_name = (EditText) findViewById(R.id.et_name);
        et_name.setText(nickname);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_confirm:
                nickName = et_name.getText().toString();
                    // The field is set just above, so the field and the argument checked in
                    // alertNickName hold the same text.
                    alertNickName(nickName);
                break;
            default:
                break;
        }

    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        if (isFinishing())
            return;
        super.onSuccess(what, status, entity);
        switch (what) {
            case ConsWhat.ALERTNICKNAME:
                EBSApplication.showToast(R.string.modify_nickname_success);
                Intent intent = new Intent();
                intent.putExtra(NICKNAME, nickName);
                setResult(200, intent);
                finish();
                break;
            default:
                break;

        }

    }

    private void alertNickName(String nickname) {
        if (TextUtils.isEmpty(nickName)) {
            EBSApplication.showToast(R.string.nickname_can_not_is_null);
            return;
        }

        // Length must be 4 to 20 characters inclusive: "abc" is rejected as too short and a
        // 21-character name as too long.
        if (nickname.length() < 4) {
            EBSApplication.showToast(R.string.nickname_length);
            return;
        }
        if (nickName.length() > 20) {
            EBSApplication.showToast(R.string.nickname_length2);
            return;
        }

        // Allows only ASCII letters, digits, underscore and CJK ideographs from U+4E00 to U+9FA5,
        // so "ab_12" passes while "ab-12" or a name containing a space fails.
        if(!nickname.matches("^[a-zA-Z0-9_\\u4e00-\\u9fa5]+$")){
            EBSApplication.showToast(R.string.nickname_length_limit);
            return;
        }

        PromptManager.showProgressDialog(this, R.string.modify_nickname);
        Map<String, String> map = new HashMap<String, String>();
        // Sent as a JSON object with the single key "nickname".
        map.put("nickname", nickname);
        HttpUtils.getInstance(this).alertNickName(
                JSON.toJSONString(map),
                new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
                        ResponseBaseDataBean.class, ConsWhat.ALERTNICKNAME));
    }

    public static void toNickNameActivity(Activity mContext, String nickname) {
        Intent intent = new Intent(mContext,
                AlertNickNameActivity.class);
        intent.putExtra(AlertNickNameActivity.NICKNAME, nickname);
        // The reply arrives in the caller's onActivityResult with result code 200 and the new name
        // under NICKNAME.
        mContext.startActivityForResult(intent,
                AlertNickNameActivity.CODENICKNAME);
    }

}
