/*
 * Covers member login: a successful login, a password the server refuses, input checks made before
 * any request, and the server-setting screen behind the logo. Results are read from the login
 * cache, the failed-attempt count per phone, the toasts and the backend's request log.
 */
package com.melrotra.ebs.login;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.MainActivity;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.utils.NetUtils;
import com.melrotra.ebs.utils.SettingPrefrence;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Log in as a member. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void loginSavesMemberAndOpensMainScreen() {
        // login takes the memberInfo JSON of the answer; the test then reads back the userName
        // that was sent.
        AppWalker app = AppWalker.login(data.getRoot(), "{\"id\":7,\"userName\":\"13800000000\",\"nickname\":\"老王\"}");
        BackendServer.Request sent = AppWalker.backend().last("/checkLogin");
        assertEquals("13800000000", JSON.parseObject(sent.params.get("params")).getString("userName"));
        assertTrue(UserCacheShared.getInstance(RuntimeEnvironment.getApplication()).isLogin());
        assertEquals(MainActivity.class, app.current().getClass());
    }

    @Test
    public void wrongPasswordShowsTheServerWordAndCountsEachFailure() {
        // response_status 2002 makes the server refuse the login, and the toast must show the
        // result_info text.
        AppWalker.data(data.getRoot(), "/checkLogin", "{\"response_status\":2002,\"result_info\":\"密码错误\"}");
        AppWalker.backend().setDataDir(data.getRoot());
        AppWalker app = AppWalker.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // Two taps give two refusals, and each one is counted, so the count reads 2.
        app.run("type #et_username 13800000000; type #et_password 123456; tap #btn_loginin; tap #btn_loginin");
        assertEquals(LoginActivity.class, app.current().getClass());
        assertTrue(app.lastToast().toString().contains("密码错误"));
        UserCacheShared cache = UserCacheShared.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(2, cache.getErrorCount("13800000000"));
        assertFalse(cache.isLogin());
    }

    @Test
    public void badPhoneOrShortPasswordIsRefusedBeforeSending() {
        // Emptying the log first lets the final assertNull prove that neither refused attempt sent
        // a request.
        AppWalker.backend().clearRequests();
        AppWalker app = AppWalker.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // Seven digits fail the phone check. After that, a full phone number with a five-character
        // password fails the six-character minimum.
        app.run("type #et_username 1380000; type #et_password 123456; tap #btn_loginin");
        assertEquals("请输入正确的手机号码", app.lastToast());
        app.run("type #et_username 13800000000; type #et_password 12345; tap #btn_loginin");
        assertEquals("密码不能少于6位", app.lastToast());
        assertNull(AppWalker.backend().last("/checkLogin"));
    }

    @Test
    public void sixteenTapsOnTheLogoOpenTheServerSetting() {
        AppWalker app = AppWalker.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // Sixteen taps, each its own step, open the setting screen, which shows the current
        // backend URL.
        for (int i = 0; i < 16; i++) {
            app.step("tap #iv_taixiang_logo");
        }
        assertEquals(TestConfigActivity.class, app.current().getClass());
        assertTrue(app.texts().contains(AppWalker.backend().url()));
        // Confirming saves the new host under HTTP in settings, sets NetUtils.HTTP_HOST and
        // returns to login.
        app.run("type #et_http http://127.0.0.1:9; tap #bt_confirm_modify");
        assertEquals("http://127.0.0.1:9", SettingPrefrence.getInstance(RuntimeEnvironment.getApplication()).getString("HTTP", null));
        assertEquals("http://127.0.0.1:9", NetUtils.HTTP_HOST);
        assertEquals(LoginActivity.class, app.current().getClass());
    }
}
