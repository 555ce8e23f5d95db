/*
 * Runs forgotten-password recovery from the 我的 tab: phone, SMS code, the new password twice, then
 * an automatic login. Checks that the reset and the login both send the password hashed by
 * Md5Utils.md5 with 3, and that the failed-login count stored for the phone is back to 0.
 */
package com.melrotra.ebs.login;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.MainActivity;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.utils.Md5Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Recover a forgotten password: verify the SMS code, set a new password, log in with it. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void resetPasswordClearsErrorsAndLogsInWithTheNewOne() {
        // Three failures are recorded beforehand, so the test can see the reset clear them.
        UserCacheShared.getInstance(RuntimeEnvironment.getApplication()).setErrorCount("13900000000", 3);
        AppWalker.data(data.getRoot(), "/checkLogin", "{\"AccessToken\":\"t\",\"memberInfo\":{\"id\":3,\"userName\":\"13900000000\"}}");
        AppWalker app = AppWalker.launch(data.getRoot()).run("tap 跳过; tap 我的; tap 忘记密码");
        // The code is typed, not received, and the reset request must carry that same code.
        app.run("type #et_registerphone 13900000000; tap #btn_findpwd_cehckcode; type #et_find_checkcode 654321; tap #btn_next");
        assertEquals(ResetpwdActivity.class, app.current().getClass());
        app.run("type #et_newpwd abcdef; type #et_surenewpwd abcdef; tap #btn_submit; wait 1");
        JSONObject reset = JSON.parseObject(AppWalker.backend().last("/password").params.get("params"));
        assertEquals("654321", reset.getString("verifyCode"));
        assertEquals(Md5Utils.md5("abcdef", 3), reset.getString("password"));
        // The login after the reset sends the new password, hashed the same way as in the reset
        // request.
        assertEquals(Md5Utils.md5("abcdef", 3), JSON.parseObject(AppWalker.backend().last("/checkLogin").params.get("params")).getString("password"));
        assertEquals(0, UserCacheShared.getInstance(RuntimeEnvironment.getApplication()).getErrorCount("13900000000"));
        assertEquals(MainActivity.class, app.current().getClass());
    }
}
