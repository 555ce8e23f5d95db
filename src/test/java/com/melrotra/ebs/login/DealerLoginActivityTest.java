/*
 * Logs in through the dealer screen, which is opened directly by intent. Checks that the company
 * code and user name reach /checkLogin, that the main screen opens and that the login is cached.
 */
package com.melrotra.ebs.login;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.MainActivity;
import com.melrotra.ebs.personal.UserCacheShared;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Log in as a dealer (the member login hides its link, so the screen is opened by explicit intent). */
@RunWith(RobolectricTestRunner.class)
public class DealerLoginActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void dealerLoginSendsCompanyCodeAndOpensMainScreen() {
        // An answer with AccessToken and memberInfo makes the login succeed.
        AppWalker.data(data.getRoot(), "/checkLogin", "{\"AccessToken\":\"t\",\"memberInfo\":{\"id\":3,\"userName\":\"dealer1\"}}");
        // start() takes no folder, so the backend is pointed at this test's folder first.
        AppWalker.backend().setDataDir(data.getRoot());
        AppWalker app = AppWalker.start(new Intent(RuntimeEnvironment.getApplication(), DealerLoginActivity.class));
        // wait 1 lets the login answer arrive before the checks run.
        app.run("type #et_company_code C001; type #et_username dealer1; type #et_password 654321; tap #btn_loginin; wait 1");
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/checkLogin").params.get("params"));
        assertEquals("C001", sent.getString("companyCode"));
        assertEquals("dealer1", sent.getString("userName"));
        assertEquals(MainActivity.class, app.current().getClass());
        assertTrue(UserCacheShared.getInstance(RuntimeEnvironment.getApplication()).isLogin());
    }
}
