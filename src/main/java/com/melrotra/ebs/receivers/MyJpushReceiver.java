/*
 * Handles JPush broadcasts by their action. A registration broadcast stops push and clears the
 * alias when the user is logged out, then sets the app tag. A custom message with a non-empty
 * extra is parsed into the `bean` field and handled at once by `parseExtra`. Depending on its
 * type, that either refreshes the cached member info through `getUserInfo` or sends a local
 * broadcast. An opened notification launches `MessageActivity` and acts again on the `bean` left
 * by an earlier custom message in the same receiver instance.
 */
package com.melrotra.ebs.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.JpushExtraBean;
import com.melrotra.ebs.bean.MemberBean;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.interfaces.IResponseListener;
import com.melrotra.ebs.personal.MessageActivity;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.Config;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.LogUtils;
import com.melrotra.ebs.utils.SerializableInterface;
import com.melrotra.ebs.utils.SettingPrefrence;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 自定义Jpush的接收器
 */
public class MyJpushReceiver extends BroadcastReceiver {

    /**
     * These type codes are compared with `JpushExtraBean.getType()`. Five of them cause a refresh
     * of the cached member info: owner approved, driver approved, driver fired, driver
     * certification and owner certification.
     */
    public static final String MEMBER_EMPLOY_DRIVER = "106801";// 雇佣司机
    public static final String MEMBER_FIRE_DRIVER = "106802";// 解雇司机
    public static final String MEMBER_DRIVER_APPOVED = "106803";// 司机同意
    public static final String MEMBER_DRIVER_REJECT = "106804";// 司机拒绝
    public static final String MEMBER_DRIVER_LEAVE = "106805";// 司机离开
    public static final String MEMBER_OWNER_APPOVED = "106806";// 车主同意
    public static final String MEMBER_OWNER_REJECT = "106807";// 车主拒绝
    public static final String MEMBER_CERTIFICATION = "106808";// 司机实名认证成功或失败
    public static final String MEMBER_OWNER_CERTIFICATION = "106809";// 车主实名认证成功或失败
    public static final String OTHER_PAY = "106810";// 他人支付申请
    public static final String MEMBER_FEAST = "106813";

    // 充值成功
    public static final String ZHONGSY_RECHARGE_SUCCESS = "1";
    // 支付成功
    public static final String ZHONGSY_PAY_SUCCESS = "2";

    /**
     * This key is used to put the parsed extra bean into a Bundle in `parseExtra`.
     */
    public static final String JPUSHBEAN = "JpushBean";
    private MemberBean mMemberInfo;
    /**
     * Holds the last extra parsed from a custom message. Only the message-received branch sets it
     * and only the notification-opened branch reads it, so it stays null until a message with a
     * non-empty extra reaches this instance.
     */
    private JpushExtraBean bean;
    private MemberEntity memberEntity;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

            // 未登录时停止Jpush并清除别名
            if (!UserCacheShared.getInstance(context).isLogin()) {
                JPushInterface.stopPush(context);
                JPushInterface.setAlias(context, "", null);
            }

            // The tag set holds only `Config.JPUSH_TAG`, so each registration broadcast sets this
            // one tag again.
            Set<String> tagSet = new HashSet();
            tagSet.add(Config.JPUSH_TAG);
            JPushInterface.setTags(context, tagSet, null);

            // The registration id is only logged and is not stored here.
            String registerId = bundle
                    .getString(JPushInterface.EXTRA_REGISTRATION_ID);
            LogUtils.d("JpushReceiver", "registerId=" + registerId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
                .getAction())) {
            LogUtils.d("JpushReceiver",
                    "收到了自定义消息。消息内容是："
                            + bundle.getString(JPushInterface.EXTRA_MESSAGE));

            // Title, message and extra are joined into one text that is only used for logging.
            StringBuilder sb = new StringBuilder();
            sb.append("title:"
                    + bundle.getString(JPushInterface.EXTRA_TITLE) + "\n");
            sb.append("content:"
                    + bundle.getString(JPushInterface.EXTRA_MESSAGE) + "\n");
            sb.append("extra:"
                    + bundle.getString(JPushInterface.EXTRA_EXTRA));
            LogUtils.d("JpushReceiver", sb.toString());

            System.out.println("------------------------extra" + sb.toString());

            // The extra is parsed twice: once into the field for the later notification-opened
            // branch, and once inside `parseExtra` for immediate handling. A null or empty extra
            // skips both.
            String json = bundle.getString(JPushInterface.EXTRA_EXTRA);
            if (!CommUtil.isEmpty(json)) {
                bean = JSON.parseObject(json,
                        JpushExtraBean.class);
                parseExtra(json, context);
            }

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
                .getAction())) {

            // `MessageActivity` is opened on every notification open, whether or not a bean is
            // present.
            changeView(context, MessageActivity.class, null);
            if (bean != null) {
                // These are the same five refresh types as in `parseExtra`, so opening the
                // notification sends the member-info request again for a message that already
                // triggered one.
                if (bean.getType().equals(MEMBER_OWNER_APPOVED)
                        || bean.getType().equals(MEMBER_DRIVER_APPOVED)
                        || bean.getType().equals(MEMBER_FIRE_DRIVER)
                        || bean.getType().equals(MEMBER_CERTIFICATION)
                        || bean.getType().equals(MEMBER_OWNER_CERTIFICATION)) {
                    getUserInfo(context);
                }
                // Only driver-approved also stores true under the preference key `owerNumber`.
                if (bean.getType().equals(MEMBER_DRIVER_APPOVED)) {
                    SettingPrefrence.getInstance(context).putBoolean("owerNumber", true);
                }
            }

        } else {
            LogUtils.d("JpushReceiver", "Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Sends a member-info request with an empty JSON object as the body, e.g. the empty map
     * becomes `{}`. On success it merges the returned `MemberBean` into the locally serialized
     * `MemberEntity`. Retries, progress and every failure are ignored, so on failure the cached
     * entity stays unchanged.
     */
    private void getUserInfo(final Context mContetnt) {
        Map<String, String> params = new HashMap<String, String>();
        HttpUtils.getInstance(mContetnt).updateMemberInfo(
                JSON.toJSONString(params),
                new JSONHttpResponseHandler<MemberBean>(
                        new IResponseListener() {
                            @Override
                            public void onRetry(int requestCode, int retryNum) {

                            }

                            @Override
                            public void onSuccess(int requestCode, int httpCode,
                                                  BaseBean data) {
                                // The request code must match the `JPUSH_UPDATE_INFO` code given
                                // to the handler below.
                                if (requestCode == ConsWhat.JPUSH_UPDATE_INFO) {
                                    MemberBean memBean = (MemberBean) data;
                                    // The entity saved under its fully qualified class name is
                                    // read, given the new member info and written back under the
                                    // same key.
                                    MemberEntity mem =
                                            (MemberEntity) SerializableInterface.getObject(
                                                    mContetnt, "com.melrotra.ebs.bean.entity.MemberEntity");
                                    mem.setMemberInfo(memBean);
                                    SerializableInterface.saveObject(mContetnt,
                                            "com.melrotra.ebs.bean.entity.MemberEntity", mem);
                                }

                            }

                            @Override
                            public void onSuccess(int requestCode, int httpCode,
                                                  File file) {

                            }

                            @Override
                            public void onProgress(int requestCode,
                                                   long current, long total) {

                            }

                            @Override
                            public void onFail(int requestCode, int httpCode,
                                               AppException e) {
                            }

                            @Override
                            public void onFail(int requestCode, int httpCode,
                                               AppException e, File file) {
                            }

                        }, MemberBean.class, ConsWhat.JPUSH_UPDATE_INFO));
    }

    /**
     * Parses the extra again into a local bean, which shadows the field, and acts on its type. The
     * five refresh types call `getUserInfo`, `1` sends the recharge-success broadcast and `2`
     * sends the pay-success broadcast. Any other type, or a null parse result, does nothing.
     */
    private void parseExtra(String jpushExtra, Context mContext) {
        JpushExtraBean bean = JSON.parseObject(jpushExtra,
                JpushExtraBean.class);

        if (bean != null) {
            Bundle arg = new Bundle();
            arg.putSerializable(JPUSHBEAN, bean);
            String type = bean.getType();
            if (CommUtil.equals(type, MEMBER_OWNER_APPOVED)
                    || CommUtil.equals(type, MEMBER_DRIVER_APPOVED)
                    || CommUtil.equals(type, MEMBER_FIRE_DRIVER)
                    || CommUtil.equals(type, MEMBER_CERTIFICATION)
                    || CommUtil.equals(type, MEMBER_OWNER_CERTIFICATION)) {
                getUserInfo(mContext);
            } else if (CommUtil.equals(type, ZHONGSY_RECHARGE_SUCCESS)) {
                CommUtil.sendLocalBroadcast("ACTION_ZHONGSY_RECHARGE_SUCCESS");// 广播发送指定的action
            } else if (CommUtil.equals(type, ZHONGSY_PAY_SUCCESS)) {
                CommUtil.sendLocalBroadcast("ACTION_ZHONGSY_PAY_SUCCESS");// 广播发送指定的action
            }
        }
    }

    /**
     * `FLAG_ACTIVITY_NEW_TASK` is needed because the context here is not an Activity, and Android
     * requires a new task when starting an activity from such a context.
     */
    private void changeView(Context mContext, Class targetClass, Bundle bundle) {
        Intent intent = new Intent(mContext, targetClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (bundle != null) {
            // A non-null bundle is passed under the key `bundle`.
            intent.putExtra("bundle", bundle);
        }
        mContext.startActivity(intent);
    }

}
