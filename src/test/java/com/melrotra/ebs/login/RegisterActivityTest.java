/*
 * Registers from the 我的 tab and checks what is sent: the phone, the typed code and the password
 * hashed by Md5Utils.md5 with 3. Registration is followed by a login with the same phone that
 * opens the main screen. A second test shows that mismatched passwords and an unticked agreement
 * are each refused before /register is called.
 */
package com.melrotra.ebs.login;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.MainActivity;
import com.melrotra.ebs.utils.Md5Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Register an account from the login screen; the new account then logs in by itself. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * Shared form steps up to the first password; each test appends its own confirm password and
     * agreement taps.
     */
    private static final String FORM = "type #et_phonenumber 13900000000; tap #btn_checkcode; type #et_checkcode 123456; "
            + "type #et_pwd abcdef; ";

    @Test
    public void registerThenLogsInWithTheNewAccount() {
        AppWalker.data(data.getRoot(), "/checkLogin", "{\"AccessToken\":\"t\",\"memberInfo\":{\"id\":3,\"userName\":\"13900000000\"}}");
        // The personal-center answer uses the same member id 3 as the login answer.
        AppWalker.data(data.getRoot(), "/personalCenter/getPersonalCenterInfo", "{\"id\":3,\"userName\":\"13900000000\"}");
        AppWalker app = AppWalker.launch(data.getRoot()).run("tap 跳过; tap 我的; tap 注册");
        app.run(FORM + "type #et_surepwd abcdef; tap #cb_agreemen; tap #btn_register; wait 1");
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/register").params.get("params"));
        assertEquals("13900000000", sent.getString("userName"));
        assertEquals("123456", sent.getString("verifyCode"));
        assertEquals(Md5Utils.md5("abcdef", 3), sent.getString("password"));
        assertEquals("13900000000", JSON.parseObject(AppWalker.backend().last("/checkLogin").params.get("params")).getString("userName"));
        assertEquals(MainActivity.class, app.current().getClass());
    }

    @Test
    public void differentPasswordsOrNoAgreementAreRefused() {
        AppWalker app = AppWalker.launch(data.getRoot()).run("tap 跳过; tap 我的; tap 注册");
        // Cleared after reaching the form, so only requests from the register attempts are in the
        // log.
        AppWalker.backend().clearRequests();
        app.run(FORM + "type #et_surepwd abcdeg; tap #cb_agreemen; tap #btn_register");
        assertEquals("两次输入的密码不一致", app.lastToast());
        // The box was ticked in the first attempt, so this second tap unticks it, and the
        // agreement toast follows even though the passwords now match.
        app.run("type #et_surepwd abcdef; tap #cb_agreemen; tap #btn_register");
        assertEquals("请阅读并同意注册协议", app.lastToast());
        assertNull(AppWalker.backend().last("/register"));
        assertEquals(RegisterActivity.class, app.current().getClass());
    }
}
