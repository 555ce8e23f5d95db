package com.melrotra.ebs.update;

import android.content.Intent;

import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.MainActivity;
import com.melrotra.ebs.utils.SettingPrefrence;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 2: the update offer. The automatic check only runs against the two production hosts. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCenterActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private final SettingPrefrence settings = SettingPrefrence.getInstance(RuntimeEnvironment.getApplication());

    @Test
    public void ignoringTheOfferedVersionRemembersIt() {
        UpdateConfigInfo cfg = new UpdateConfigInfo();
        cfg.setTitle("新版本");
        cfg.setContent("修复问题");
        cfg.setVersionCode(99);
        AppWalker app = AppWalker.start(new Intent(RuntimeEnvironment.getApplication(), UpdateCenterActivity.class)
                .putExtra("INTENT_DATA", cfg));
        app.step("wait 1");
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("新版本", "修复问题", "下载", "忽略此版本")));
        app.step("tap 忽略此版本");
        assertEquals(99, settings.getInt("IGNORE_VERSION", 0));
        assertNull(app.current());
    }

    @Test
    public void noCheckOnOtherHostsAndAStaleOfferWithoutPackageIsDropped() {
        settings.putString("UPDATE_VERSION_INFO", "{\"title\":\"新版本\",\"versionCode\":99}");
        AppWalker app = AppWalker.launch(data.getRoot()).run("tap 跳过");
        assertEquals(MainActivity.class, app.current().getClass());
        assertFalse(UpdateCenter.isDownloading());
        assertNull(settings.getString("UPDATE_VERSION_INFO", null));
    }
}
