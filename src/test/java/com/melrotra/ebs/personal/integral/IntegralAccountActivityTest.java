/*
 * Checks the integral screen opened from the personal tab against a one-record answer, the page
 * number it asks for, and the help screen it leads to. A second test builds the help screen alone
 * with Robolectric and recreates it to check that its content frame is still shown.
 */
package com.melrotra.ebs.personal.integral;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.R;
import com.melrotra.ebs.personal.Members;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The integral balance and its records, and the integral help. */
@RunWith(RobolectricTestRunner.class)
public class IntegralAccountActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void showsBalanceAndRecords() {
        AppWalker.data(data.getRoot(), "/member/integral", "{\"pageNo\":1,\"total\":1,\"pageSize\":10,\"rows\":[{\"dealNumber\":\"D1\","
                + "\"incomeExpenditure\":1,\"incomeIntegral\":50,\"currentIntegral\":300,\"crtTimeString\":\"2026-01-01\"}]}");
        AppWalker app = Members.personalTab(data.getRoot(), Members.member(1)).run("tap #line_integral");
        assertEquals(IntegralAccountActivity.class, app.current().getClass());
        // 300 comes from the single record's currentIntegral and +50 from its incomeIntegral,
        // shown with a plus sign.
        assertTrue(app.texts().toString(), app.texts().contains("300") && app.texts().contains("+50"));
        // The first load asks for page 1, sent as a string in the params.
        assertEquals("1", JSON.parseObject(AppWalker.backend().last("/member/integral").params.get("params")).getString("page"));
        app.run("tap 积分帮助");
        assertEquals(IntegralActivity.class, app.current().getClass());
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("积分使用", "积分获取", "积分规则")));
    }

    @Test
    public void helpComesBackAfterRotation() {
        // setup() takes the activity through creation to a resumed, visible state, so its tabs
        // exist before recreate() rebuilds it.
        ActivityController<IntegralActivity> help = Robolectric.buildActivity(IntegralActivity.class).setup();
        // the device turns: the screen and its tabs are made again from what was saved
        help.recreate();
        assertTrue(help.get().findViewById(R.id.frame_content).isShown());
    }
}
