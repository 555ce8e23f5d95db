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

/** Job 56: verify the real name from the personal centre. */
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
        assertEquals(MainActivity.class, app.current().getClass());
        assertEquals("实名认证成功", String.valueOf(app.lastToast()));
    }

    @Test
    public void rejectsBadIdNumber() {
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
        AppWalker.data(data.getRoot(), "/message/list", "{\"pageNo\":1,\"total\":1,\"pageSize\":10,\"rows\":[{\"id\":8,"
                + "\"relatedId\":31,\"title\":\"雇佣邀请\",\"content\":\"车主邀请您成为专属司机\",\"type\":\"106801\",\"state\":1,"
                + "\"extend\":\"{\\\"name\\\":\\\"李车主\\\"}\"}]}");
        app.run("tap 消息; tap 雇佣邀请");
        assertEquals(com.melrotra.ebs.personal.BindActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().contains("李车主"));
        app.run("tap 确定");
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/driver/approveOwnerEmploy").params.get("params"));
        assertEquals(31L, (long) sent.getLong("relatedId"));
        assertEquals(Boolean.TRUE, sent.getBoolean("state"));
        assertEquals(com.melrotra.ebs.personal.MessageActivity.class, app.current().getClass());
    }
}
