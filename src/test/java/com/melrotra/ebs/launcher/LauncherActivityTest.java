package com.melrotra.ebs.launcher;

import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 1: start the app: the splash countdown, skip, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void countdownOpensMainScreen() {
        AppWalker app = AppWalker.launch(data.getRoot());
        assertEquals(LauncherActivity.class, app.current().getClass());
        assertTrue(app.texts().contains("跳过"));
        app.step("wait 4");
        assertEquals(LauncherActivity.class, app.current().getClass());
        app.step("wait 2");
        assertEquals(MainActivity.class, app.current().getClass());
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("首页", "附近", "车管家", "我的贷款", "我的")));
    }

    @Test
    public void skipOpensMainScreenAtOnce() {
        AppWalker app = AppWalker.launch(data.getRoot());
        app.step("tap 跳过");
        assertEquals(MainActivity.class, app.current().getClass());
    }
}
