/*
 * Covers the real-name forms reached from the personal tab and the employment invitation reached
 * from messages. Tests type into form fields, submit, and read the JSON params recorded for the
 * certification or approval request. They then check where the walk ends and which toast was
 * shown. The manual path supplies three ID-card photos through the photo command and relies on an
 * upload token registered under /token.
 */
package com.melrotra.ebs.personal.auth;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.MainActivity;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.personal.Members;
import com.melrotra.ebs.utils.SerializableInterface;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Verify the real name from the personal centre (by hand with the ID card photos after five failures). */
@RunWith(RobolectricTestRunner.class)
public class VerifiedActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void submitsRealNameAndReturns() {
        AppWalker app = Members.personalTab(data.getRoot(), Members.member(0))
                .run("tap #tv_rel_name; type #et_verified_realname 张三; type #et_verified_idcard 11010119900101123x; tap 提交认证");
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/memberCertification/certification").params.get("params"));
        assertEquals("张三", sent.getString("realname"));
        assertEquals("11010119900101123X", sent.getString("idcard"));
        // A successful submission returns the walk to the main screen.
        assertEquals(MainActivity.class, app.current().getClass());
        assertEquals("实名认证成功", String.valueOf(app.lastToast()));
    }

    @Test
    public void afterFiveFailuresTheIdCardPhotosGoToManualReview() {
        // The token answer uses AppWalker.UPLOAD_TOKEN, so the photo uploads below get the token
        // AppWalker itself defines.
        AppWalker.data(data.getRoot(), "/token", "{\"uptoken\":\"" + AppWalker.UPLOAD_TOKEN + "\"}");
        // Appended after each camera or album choice: it supplies the test image and taps the save
        // button.
        String photo = "; photo src/test/resources/photo.jpg; tap #btn_save";
        // Prefixing certificationNum 5 to the member JSON sends the real-name tap to the manual
        // form, as the branch test in PersonalFragmentTest also shows.
        AppWalker app = Members.personalTab(data.getRoot(), Members.member(0).replace("{", "{\"certificationNum\":5,"))
                .run("tap #tv_rel_name; type #et_manual_realname 张三; type #et_manual_idcard 11010119900101123x;"
                        + "tap #iv_manual_idcard_positive; tap 拍照" + photo + "; tap #iv_manual_idcard_negative; tap 本地相册" + photo
                        + "; tap #iv_manual_idcard_handheld; tap 拍照" + photo + "; tap #btn_manual_submit");
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/memberCertification/certification").params.get("params"));
        assertEquals("11010119900101123X", sent.getString("idcard"));
        // The photos come from the camera, the album and the camera again. The second photo's
        // contentType and the handheld photo's bucket are sampled to check the photo objects sent.
        assertEquals(1, sent.getJSONObject("idCardNegative").getIntValue("contentType"));
        assertEquals("test-bucket", sent.getJSONObject("handheldIdCard").getString("bucket"));
        assertEquals(MainActivity.class, app.current().getClass());
        assertEquals("已提交，请等待审核", String.valueOf(app.lastToast()));
    }

    @Test
    public void rejectsBadIdNumber() {
        // Cleared so the null check below shows the ten-digit number was rejected before any
        // request.
        AppWalker.backend().clearRequests();
        AppWalker app = Members.personalTab(data.getRoot(), Members.member(0))
                .run("tap #tv_rel_name; type #et_verified_realname 张三; type #et_verified_idcard 1101011990; tap 提交认证");
        assertEquals(VerifiedActivity.class, app.current().getClass());
        assertEquals("请输入正确的身份证号码", String.valueOf(app.lastToast()));
        assertNull(AppWalker.backend().last("/memberCertification/certification"));
    }

    @Test
    public void acceptsOwnerEmploymentFromMessage() {
        AppWalker app = Members.personalTab(data.getRoot(), Members.member(1));
        // Registered only once the personal tab is up; the later tap on 消息 reads this list.
        AppWalker.data(data.getRoot(), "/message/list", "{\"pageNo\":1,\"total\":1,\"pageSize\":10,\"rows\":[{\"id\":8,"
                + "\"relatedId\":31,\"title\":\"雇佣邀请\",\"content\":\"车主邀请您成为专属司机\",\"type\":\"106801\",\"state\":1,"
                + "\"extend\":\"{\\\"name\\\":\\\"李车主\\\"}\"}]}");
        app.run("tap 消息; tap 雇佣邀请");
        assertEquals(com.melrotra.ebs.personal.BindActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().contains("李车主"));
        app.run("tap 确定");
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/driver/approveOwnerEmploy").params.get("params"));
        // The approval is keyed by relatedId 31, not by the message id 8, and carries state true.
        assertEquals(31L, (long) sent.getLong("relatedId"));
        assertEquals(Boolean.TRUE, sent.getBoolean("state"));
        assertEquals(com.melrotra.ebs.personal.MessageActivity.class, app.current().getClass());
    }
}
