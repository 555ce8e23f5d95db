package com.melrotra.ebs.login;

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

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 4: log in as a member. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void loginSavesMemberAndOpensMainScreen() {
        AppWalker app = AppWalker.login(data.getRoot(), "{\"id\":7,\"userName\":\"13800000000\",\"nickname\":\"老王\"}");
        BackendServer.Request sent = AppWalker.backend().last("/checkLogin");
        assertEquals("13800000000", JSON.parseObject(sent.params.get("params")).getString("userName"));
        assertTrue(UserCacheShared.getInstance(RuntimeEnvironment.getApplication()).isLogin());
        assertEquals(MainActivity.class, app.current().getClass());
    }
}
