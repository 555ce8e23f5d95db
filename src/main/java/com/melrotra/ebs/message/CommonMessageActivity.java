/*
 * Shows one message's title, send time and content, taken from a push extra or a message bean in
 * the "bundle" extra; the message bean wins when both are present. For certain message types it
 * then refreshes the member profile: getUserInfo sends the request, and onSuccess copies the reply
 * into the stored MemberEntity and sets the "isUser" preference, so later openings skip the
 * refresh. A failed request shows a retry view that calls getUserInfo again.
 */
package com.melrotra.ebs.message;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.JpushExtraBean;
import com.melrotra.ebs.bean.MemberBean;
import com.melrotra.ebs.bean.MessageBean;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.SerializableInterface;
import com.melrotra.ebs.utils.SettingPrefrence;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc 公共消息详情页
 */
public class CommonMessageActivity extends BaseActivity {
    private TextView tv_message_title, tv_message_time, tv_message_content;

    private JpushExtraBean mJpushExtraBean;
    private MessageBean mMessageBean;
    /**
     * Member record read from storage in onCreate; onSuccess updates it and writes it back under
     * the same key.
     */
    private MemberEntity meberEntity;
    private LinearLayout layout_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commonmessage);
        Bundle mBundle = getIntent().getBundleExtra("bundle");
        if (mBundle != null) {
            mJpushExtraBean = (JpushExtraBean) mBundle.getSerializable("JpushBean");
            mMessageBean = (MessageBean) mBundle.getSerializable("message");
        }
        // Read under the class-name key, the same key that onSuccess saves to.
        meberEntity = (MemberEntity) SerializableInterface.getObject(this, "com.melrotra.ebs.bean.entity.MemberEntity");
        setTitle(R.string.message);
        tv_message_time = (TextView) findViewById(R.id.tv_message_time);
        tv_message_title = (TextView) findViewById(R.id.tv_message_title);
        tv_message_content = (TextView) findViewById(R.id.tv_message_content);
        layout_content = (LinearLayout) findViewById(R.id.layout_content);
        if (mJpushExtraBean != null) {
            tv_message_title.setText(mJpushExtraBean.getTitle());
            tv_message_time.setText(mJpushExtraBean.getSendTimeString());
            tv_message_content.setText(mJpushExtraBean.getContent());

        }
        // Applied after the push bean, so its values overwrite the push bean's when both exist.
        if (mMessageBean != null) {
            tv_message_title.setText(mMessageBean.getTitle());
            tv_message_time.setText(mMessageBean.getSendTimeString());
            tv_message_content.setText(mMessageBean.getContent());
        }
        boolean isUser = SettingPrefrence.getInstance(this).getBoolean("isUser", false);
        // Member info is refreshed only when isUser is unset, a message bean exists, its
        // state is not 2 and its type is one of the listed codes.
        if (!isUser && mMessageBean != null) {
            if (mMessageBean.getState() != 2) {
                if (mMessageBean.getType().equals("106806") || mMessageBean.getType().equals("106803")
                        || mMessageBean.getType().equals("106802") || mMessageBean.getType().equals("106808")
                        || mMessageBean.getType().equals("106809")) {
                    getUserInfo();
                }

            }
        }

    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // The loading view covers the content area until onSuccess or onFail replaces it.
        showLoading(layout_content, getString(R.string.effert_loading));
        // No parameters are sent; the request body is the JSON of an empty map, "{}".
        final Map<String, String> map_params = new HashMap<>();
        HttpUtils.getInstance(this).updateMemberInfo(JSON.toJSONString(map_params),
                new JSONHttpResponseHandler<>(this, MemberBean.class, ConsWhat.USERINFO));
    }

    @Override
    public void onSuccess(int what, int statusCode, BaseBean entity) {
        // Replies that arrive after the activity has started finishing are ignored, so no views or
        // stored data are touched then.
        if (!isFinishing()) {
            super.onSuccess(what, statusCode, entity);
            switch (what) {
                case ConsWhat.USERINFO:
                    restoreView(layout_content);
                    MemberBean memberBean = (MemberBean) entity;
                    meberEntity.setMemberInfo(memberBean);
                    SerializableInterface.saveObject(this, "com.melrotra.ebs.bean.entity.MemberEntity", meberEntity);
                    // Setting this flag stops later openings of any message from requesting the
                    // profile again.
                    SettingPrefrence.getInstance(this).putBoolean("isUser", true);
                    break;


            }
        }

    }

    @Override
    public void onFail(int what, int statusCode, AppException ex) {
        if (!isFinishing()) {
            super.onFail(what, statusCode, ex);
            switch (what) {
                case ConsWhat.USERINFO:
                    // Retry reruns getUserInfo, which shows the loading view again before the new
                    // request.
                    showErrorView(layout_content, getString(R.string.retry_content), getString(R.string.retry),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getUserInfo();
                                }
                            });
                    break;


            }
        }

    }


}
