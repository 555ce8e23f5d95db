/*
 * Edits the profile through the avatar in the personal centre: nickname and sex changes, an avatar
 * upload through the storage token, a refused upload, nickname checks and a session-expired
 * answer. Each test logs in through Members.personalTab, then drives MyAccountActivity and its
 * sub-screens with AppWalker scripts, checking the requests the backend recorded.
 */
package com.melrotra.ebs.personal;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.AppWalker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Edit the profile (avatar photo, nickname, sex) from the avatar of the personal centre. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void changesNicknameAndSex() {
        AppWalker app = Members.personalTab(data.getRoot(), Members.member(1))
                .run("tap #iv_photo; tap 昵称; type #et_name 新昵称abc; tap 确认");
        assertEquals(MyAccountActivity.class, app.current().getClass());
        assertTrue(app.texts().contains("新昵称abc"));
        assertEquals("新昵称abc", JSON.parseObject(AppWalker.backend().last("/personalCenter/nickname").params.get("params")).getString("nickname"));
        app.run("tap 男; tap 女"); // the row taken by its value
        assertTrue(app.texts().toString(), app.texts().contains("女"));
        // The member starts with sex 1, shown as 男, so the request after choosing 女 must carry 2.
        assertTrue(AppWalker.backend().last("/personalCenter/sex").params.get("params").contains("2"));
    }

    @Test
    public void newAvatarIsUploadedAndSent() {
        // The upload token comes from the walker's UPLOAD_TOKEN, so the upload is accepted and the
        // headimg request follows.
        AppWalker.data(data.getRoot(), "/token", "{\"uptoken\":\"" + AppWalker.UPLOAD_TOKEN + "\"}");
        AppWalker.data(data.getRoot(), "/personalCenter/headimg", "{\"headImageUrl\":\"http://127.0.0.1/head.jpg\"}");
        // The first avatar tap opens the profile screen and the second opens its photo choice; the
        // photo is then taken from the test resources and saved.
        AppWalker app = Members.personalTab(data.getRoot(), Members.member(1))
                .run("tap #iv_photo; tap #iv_photo; tap 拍照; photo src/test/resources/photo.jpg; tap #btn_save");
        assertEquals(MyAccountActivity.class, app.current().getClass());
        com.alibaba.fastjson.JSONObject sent = JSON.parseObject(AppWalker.backend().last("/personalCenter/headimg").params.get("params"));
        assertEquals("test-bucket", sent.getString("bucket"));
        assertTrue(sent.getString("key").startsWith("F")); // with no key given, the storage names the file by its hash
    }

    @Test
    public void refusedUploadSendsNoAvatar() {
        // Cleared first so that a headimg request left from an earlier test can't satisfy the
        // final null check.
        AppWalker.backend().clearRequests();
        AppWalker.data(data.getRoot(), "/token", "{\"uptoken\":\"token-9\"}");
        AppWalker app = Members.personalTab(data.getRoot(), Members.member(1))
                .run("tap #iv_photo; tap #iv_photo; tap 本地相册; photo src/test/resources/photo.jpg; tap #btn_save");
        assertEquals("invalid token", String.valueOf(app.lastToast())); // the storage's answer to a token it can't read
        // No dialog may stay open after the refused upload.
        assertTrue(!com.melrotra.ebs.utils.PromptManager.isShowingDialog());
        assertNull(AppWalker.backend().last("/personalCenter/headimg"));
    }

    @Test
    public void rejectsBadNickname() {
        AppWalker.backend().clearRequests();
        AppWalker app = Members.personalTab(data.getRoot(), Members.member(1))
                .run("tap #iv_photo; tap 昵称; type #et_name abc; tap 确认");
        assertEquals(AlertNickNameActivity.class, app.current().getClass());
        // abc has three characters, fewer than the four the toast asks for.
        assertEquals("昵称不能少于4个字符", String.valueOf(app.lastToast()));
        // ab-cd has five characters, so length alone does not refuse it, yet the screen stays and
        // nothing is sent.
        app.run("type #et_name ab-cd; tap 确认");
        assertEquals(AlertNickNameActivity.class, app.current().getClass());
        assertNull(AppWalker.backend().last("/personalCenter/nickname"));
    }

    @Test
    public void expiredSessionLogsInAgain() {
        // A response_status of 2001 on the nickname request must send the app back to the login
        // screen with the cached login cleared.
        AppWalker.data(data.getRoot(), "/personalCenter/nickname", "{\"response_status\":2001,\"result_info\":\"expired\",\"data\":\"\"}");
        AppWalker app = Members.personalTab(data.getRoot(), Members.member(1))
                .run("tap #iv_photo; tap 昵称; type #et_name 新昵称abc; tap 确认");
        assertEquals(com.melrotra.ebs.login.LoginActivity.class, app.current().getClass());
        assertTrue(!UserCacheShared.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).isLogin());
    }
}
