/*
 * Logs in with different user records, opens the 车管家 tab and checks which grid entries show and
 * where 记账本 leads. The first two tests vary isRealCertification and memberLevel: certified with
 * 108201 reaches the cashbook, 108202 hides 记账本, and uncertified with 108201 is sent to
 * verification. The weather test denies location first, then answers the screen's own permission
 * request by hand and checks the weather screen opens.
 */
package com.melrotra.ebs.conveniencemerchant;

import android.Manifest;
import android.content.pm.PackageManager;

import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.conveniencemerchant.cashbook.CashBookActivity;
import com.melrotra.ebs.personal.auth.VerifiedActivity;
import com.melrotra.ebs.weather.WeatherMainactivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The car-management grid (MainActivity's third tab), by member type and verification. */
@RunWith(RobolectricTestRunner.class)
public class ConvenicencemerFragmentTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void fleetOwnerGridOpensCashbook() {
        // An empty month, so the cashbook reached below shows its no-entries text.
        AppWalker.data(data.getRoot(), "/bookkeeping/findDetail", "{\"total\":{\"expenditureTotal\":0,\"incomeTotal\":0},\"list\":[]}");
        // Certified, with memberLevel 108201 and type 102402; all six grid entries are expected.
        AppWalker app = AppWalker.login(data.getRoot(),
                "{\"id\":7,\"userName\":\"13800000000\",\"isRealCertification\":1,\"memberLevel\":\"108201\",\"type\":102402}")
                .run("wait 1; tap 车管家");
        assertTrue(app.describe(), app.texts().containsAll(java.util.Arrays.asList("导航", "天气", "记账本", "我的车辆", "我的司机", "报表分析")));
        app.run("tap 记账本");
        assertEquals(CashBookActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.texts().contains("该月份没有消费哦..."));
    }

    @Test
    public void levelOneMemberSeesNavigationAndWeatherOnly_unverifiedGoesToVerify() {
        AppWalker app = AppWalker.login(data.getRoot(),
                "{\"id\":7,\"userName\":\"13800000000\",\"isRealCertification\":0,\"memberLevel\":\"108202\",\"type\":102401}")
                .run("wait 1; tap 车管家");
        assertTrue(app.texts().contains("天气"));
        assertFalse(app.describe(), app.texts().contains("记账本"));

        // Same memberLevel as the first test but not certified: 记账本 shows, yet tapping it opens
        // VerifiedActivity instead of the cashbook.
        app = AppWalker.login(data.getRoot(),
                "{\"id\":7,\"userName\":\"13800000000\",\"isRealCertification\":0,\"memberLevel\":\"108201\",\"type\":102401}")
                .run("wait 1; tap 车管家; tap 记账本");
        assertEquals(VerifiedActivity.class, app.current().getClass());
    }

    @Test
    public void weatherOpensOnceLocationIsGranted() {
        Places.hangzhou();
        // Places.hangzhou grants both location permissions, so they are denied again afterwards to
        // make the weather tap ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        AppWalker app = AppWalker.login(data.getRoot(), "{\"id\":7,\"userName\":\"13800000000\"}").run("wait 1; tap 车管家; tap 天气");
        // The activity's last permission request supplies the request code and the permissions to
        // answer with.
        ShadowActivity.PermissionsRequest asked = shadowOf(app.current()).getLastRequestedPermission();
        // The grant goes to the application shadow before the callback, so any permission check
        // the callback makes sees it granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // Only one result is passed, however many permissions were asked.
        app.current().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        app.run("wait 1");
        assertEquals(WeatherMainactivity.class, app.current().getClass());
    }
}
