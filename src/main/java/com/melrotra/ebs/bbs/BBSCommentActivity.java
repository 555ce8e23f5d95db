/*
 * Shows a dialog-sized screen where a signed-in member types a reply to a forum post and sends it.
 * The post arrives serialized in the launching intent's "bundle" extra, and the member is read
 * from a stored MemberEntity. Both feed the request parameters that commitComment builds. The text
 * is trimmed and stripped of emoji before it is sent. A successful response shows the server's
 * message, returns RESULT_OK with a "comment" flag, and closes with a fade.
 */
package com.melrotra.ebs.bbs;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BasePicActivity;
import com.melrotra.ebs.bean.MemberBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.DensityUtil;
import com.melrotra.ebs.utils.EmojiFilter;
import com.melrotra.ebs.utils.LogUtils;
import com.melrotra.ebs.utils.SerializableInterface;

import java.util.HashMap;
import java.util.Map;

public class BBSCommentActivity extends BasePicActivity {
    private EditText etComment;
    private Button btnCancel, btnComment;
    /**
     * The post being replied to. It stays null when the intent carries no bundle, and then postId
     * is left out of the request.
     */
    private BBSBean bbsBean;
    /**
     * The logged-in member, read once in initData. Its telephone number is sent as userId.
     */
    private MemberBean memberBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbscomment);
        initView();
        initData();
    }

    private void initView(){
        etComment = (EditText) findViewById(R.id.etComment);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnComment = (Button) findViewById(R.id.btnComment);
        btnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitComment();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Sizes the activity's own window like a dialog: centred vertically, half the screen
        // height and nine tenths of its width. For example, a 1080x1920 screen gives a window 972
        // wide and 960 high.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
        int width = DensityUtil.getWidth(this);
        int height = DensityUtil.getHeight(this);
        lp.height = height / 2;
        lp.width = width * 9 / 10;
        LogUtils.d(TAG, lp.height + "-" + lp.width);
        dialogWindow.setAttributes(lp);
    }

    private void initData(){
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            bbsBean = (BBSBean) bundle.getSerializable(BBSBean.KEY);
        }
        MemberEntity memberEntity = (MemberEntity) SerializableInterface.getObject(this, MemberEntity.class.getName());
        if (memberEntity != null){
            memberBean = memberEntity.getMemberInfo();
        }
    }

    private void commitComment(){
        Map<String, Object> param = new HashMap<String, Object>();
        if (bbsBean != null){
            param.put("postId", bbsBean.getId());
        }
        if (memberBean != null){
            param.put("userId", memberBean.getTelphone());
        }
        String content = etComment.getText().toString().trim();
        // Empty input is rejected first. Input that becomes empty once emoji are removed, such as
        // a message made only of emoji, then gets its own warning.
        if (CommUtil.isEmpty(content)){
            showToast("请输入评论内容");
        }else if (CommUtil.isEmpty(EmojiFilter.filterEmoji(content))){
            showToast("不能输入表情");
        }else{
            // The filtered text is what gets sent, so emoji mixed into otherwise valid text are
            // dropped rather than refused.
            param.put("replayContent", EmojiFilter.filterEmoji(content));
            // The body is the map serialized to JSON. The reply comes back to onSuccess through
            // the handler tagged REQUEST_COMMITCOMMENT.
            HttpUtils.getInstance(this).commitComment(JSON.toJSONString(param), new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class, ConsWhat.REQUEST_COMMITCOMMENT));
        }
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        // This screen makes only one kind of request, so any success is taken as the comment being
        // posted. The caller then sees RESULT_OK and the "comment" extra.
        super.onSuccess(what, status, entity);
        showToast(((ResponseBaseDataBean)entity).getResultInfo());
        Intent intent = new Intent();
        intent.putExtra("comment", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // The fade transition is applied after super.finish, so it covers both the cancel button
        // and the success path.
        changeAnimFade();
    }
}
