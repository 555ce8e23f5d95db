/*
 * Walks from the personal tab through the password menu to the login-password and payment-password
 * forms, fills them with typed commands and inspects the JSON params recorded for each request.
 * The login-password tests check hashing, trimming, the client-side checks that stop a request,
 * and the logout after a change. The payment test checks the code type sent and the six-digit pad
 * entered twice.
 */
package com.melrotra.ebs.personal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.login.LoginActivity;
import com.melrotra.ebs.utils.Md5Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Change the login password (the member logs in again after) and reach the payment password. */
@RunWith(RobolectricTestRunner.class)
public class PwdManageActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * Shared route to the login-password form; each test starts it with a fresh member 1 session
     * in its own temporary folder.
     */
    private AppWalker loginPasswordScreen() {
        return Members.personalTab(data.getRoot(), Members.member(1)).run("tap #iv_photo; tap 更新密码; tap 登录密码");
    }

    @Test
    public void changesLoginPasswordThenLogsOut() {
        AppWalker app = loginPasswordScreen().run("tap 获取验证码");
        assertNotNull(AppWalker.backend().last("/personalCenter/verifycode"));
        app.run("type #et_currentpwd 123456; type #et_newpwd 654321; type #et_confirmpwd 654321; type #et_code 8888; tap 确认");
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/personalCenter/psw").params.get("params"));
        // Passwords are sent hashed, so the expectation calls Md5Utils.md5 with the same second
        // argument rather than hard-coding a digest.
        assertEquals(Md5Utils.md5("123456", 3), sent.getString("oldPsw"));
        assertEquals(Md5Utils.md5("654321", 3), sent.getString("newPsw"));
        assertEquals("8888", sent.getString("verifyCode"));
        // token-1 is never typed in this walk, so the form takes it from the session that the
        // Members setup logs in.
        assertEquals("token-1", sent.getString("token"));
        // After a successful change the walk ends on LoginActivity and the user cache no longer
        // reports a login.
        assertEquals(LoginActivity.class, app.current().getClass());
        assertFalse(UserCacheShared.getInstance(RuntimeEnvironment.getApplication()).isLogin());
    }

    @Test
    public void newPasswordIsTrimmedAsLoginTrimsIt() {
        // The double space after et_newpwd and et_confirmpwd types a leading space. The expected
        // hash is of 654321 without it, which shows the space is removed before hashing.
        loginPasswordScreen().run("type #et_currentpwd 123456; type #et_newpwd  654321; type #et_confirmpwd  654321; type #et_code 8888; tap 确认");
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/personalCenter/psw").params.get("params"));
        assertEquals(Md5Utils.md5("654321", 3), sent.getString("newPsw"));
    }

    @Test
    public void rejectsMismatchedOrSamePassword() {
        // Cleared first so the null check at the end proves that neither rejected attempt sent a
        // password request.
        AppWalker.backend().clearRequests();
        AppWalker app = loginPasswordScreen()
                .run("type #et_currentpwd 123456; type #et_newpwd 654321; type #et_confirmpwd 654322; type #et_code 8888; tap 确认");
        assertEquals("新密码与确认密码不一致", String.valueOf(app.lastToast()));
        // Making the new password equal the current one passes the mismatch check and reaches the
        // second check, whose message is read from string resources.
        app.run("type #et_newpwd 123456; type #et_confirmpwd 123456; tap 确认");
        assertEquals(app.current().getString(com.melrotra.ebs.R.string.new_pwd_and_original_pwd_same), String.valueOf(app.lastToast()));
        assertNull(AppWalker.backend().last("/personalCenter/psw"));
    }

    @Test
    public void setsPaymentPassword() {
        AppWalker app = Members.personalTab(data.getRoot(), Members.member(1))
                .run("tap #iv_photo; tap 更新密码; tap 支付密码; tap 设置支付密码; tap 获取验证码");
        assertEquals("107104", JSON.parseObject(AppWalker.backend().last("/verifyCode/send").params.get("params")).getString("type"));
        // After the code is confirmed, the six pad taps enter the first copy and the screen moves
        // to SetPwdActivity for the repeat.
        app.run("type #et_code 246810; tap 确认; tap 1; tap 3; tap 5; tap 7; tap 9; tap 0");
        assertEquals(SetPwdActivity.class, app.current().getClass());
        app.run("tap 1; tap 3; tap 5; tap 7; tap 9; tap 0");
        // Only after the second identical entry is /payPasswd/set recorded, carrying the hashed
        // digits and the code typed earlier.
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/payPasswd/set").params.get("params"));
        assertEquals(Md5Utils.md5("135790", 3), sent.getString("payPasswd"));
        assertEquals("246810", sent.getString("verifyCode"));
    }
}
