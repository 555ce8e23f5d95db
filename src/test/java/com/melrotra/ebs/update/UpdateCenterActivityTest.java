/*
 * Robolectric tests cover the update flow. They check the offer screen opened with a config extra,
 * and a newer version found at start through app.cfg in the data folder, then downloaded and
 * handed to the installer. They also check a stored offer that gets discarded. The shared settings
 * instance is read to check what the flow remembers or clears.
 */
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
import static org.robolectric.Shadows.shadowOf;

/** The update check at start, the offer, the download and the install. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCenterActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * The same preferences instance the app uses, read to check the stored ignore and offer
     * entries.
     */
    private final SettingPrefrence settings = SettingPrefrence.getInstance(RuntimeEnvironment.getApplication());

    @Test
    public void ignoringTheOfferedVersionRemembersIt() {
        // The offer is passed in as the INTENT_DATA extra with versionCode 99.
        UpdateConfigInfo cfg = new UpdateConfigInfo();
        cfg.setTitle("新版本");
        cfg.setContent("修复问题");
        cfg.setVersionCode(99);
        AppWalker app = AppWalker.start(new Intent(RuntimeEnvironment.getApplication(), UpdateCenterActivity.class)
                .putExtra("INTENT_DATA", cfg));
        app.step("wait 1");
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("新版本", "修复问题", "下载", "忽略此版本")));
        app.step("tap 忽略此版本");
        // Ignoring must store the offered versionCode under IGNORE_VERSION; 0 is only the default
        // when nothing is stored.
        assertEquals(99, settings.getInt("IGNORE_VERSION", 0));
        // A null current screen means the offer screen closed and nothing else opened.
        assertNull(app.current());
    }

    @Test
    public void newerVersionIsDownloadedAndItsInstallAskedOfTheHost() throws Exception {
        // app.cfg in the data folder is the update answer, offering versionCode 2.
        java.nio.file.Files.write(new java.io.File(data.getRoot(), "app.cfg").toPath(),
                "{\"title\":\"新版本\",\"content\":\"修复问题\",\"versionCode\":2}".getBytes("UTF-8"));
        // an APK whose manifest (package com.melrotra.ebs) says versionCode 2, made with aapt
        java.nio.file.Files.copy(new java.io.File("src/test/resources/update/app.apk").toPath(),
                new java.io.File(data.getRoot(), "app.apk").toPath());
        AppWalker app = AppWalker.launch(data.getRoot()).run("tap 跳过; wait 1");
        assertEquals(UpdateCenterActivity.class, app.current().getClass());
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("新版本", "修复问题", "下载")));
        app.run("tap 下载");
        // A recorded /app.apk request shows that the download was actually fetched.
        assertTrue(AppWalker.backend().last("/app.apk") != null);
        assertEquals(MainActivity.class, app.current().getClass());
        app.run("tap 安装");
        // Installing must start an activity carrying the APK MIME type.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The manifest must request REQUEST_INSTALL_PACKAGES, which the installer intent needs on
        // newer Android versions.
        assertTrue(java.util.Arrays.asList(RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo("com.melrotra.ebs",
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions).contains("android.permission.REQUEST_INSTALL_PACKAGES"));
    }

    @Test
    public void aStaleOfferWithoutItsPackageIsDropped() {
        // A stored offer with versionCode 99, with no package placed in the data folder.
        settings.putString("UPDATE_VERSION_INFO", "{\"title\":\"新版本\",\"versionCode\":99}");
        AppWalker app = AppWalker.launch(data.getRoot()).run("tap 跳过");
        assertEquals(MainActivity.class, app.current().getClass());
        assertFalse(UpdateCenter.isDownloading());
        // The stored offer must be removed, not just skipped.
        assertNull(settings.getString("UPDATE_VERSION_INFO", null));
    }
}
