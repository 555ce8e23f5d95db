/*
 * Drives the traffic-violation screens through AppWalker scripts and checks three things: the
 * validation toasts, which activity opens next, and what the result screen receives. The first two
 * tests point the backend at an empty temporary folder, start TrafficActivity by explicit intent,
 * and assert on the last toast or the current activity after each scripted step. The helper
 * lookedUp reads the vehicle bean back out of the result screen's intent. The rotation test builds
 * TrafficViolationActivity directly with Robolectric, switches it to the second tab, recreates it,
 * and checks which form survives.
 */
package com.melrotra.ebs.conveniencemerchant.traffic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.R;
import com.melrotra.ebs.bean.traffic.TrafficVehicleBean;
import com.melrotra.ebs.widget.view.MyRadioGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Look up a vehicle's violations and go on to pay (unreached, started as the host would). */
@RunWith(RobolectricTestRunner.class)
public class TrafficActivityTest {
    /**
     * Each test gets a fresh, empty folder, so answers written by one test never leak into
     * another.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void vehicleLookupChecksFieldsThenShowsResult() {
        // Nothing is written into the folder, so these steps depend only on the screen's own
        // checks and navigation.
        AppWalker.backend().setDataDir(data.getRoot());
        // The query is tapped before any vehicle type is chosen, so the type check is the first to
        // fail.
        AppWalker app = AppWalker.start(new Intent(RuntimeEnvironment.getApplication(), TrafficActivity.class))
                .run("tap #linear_illegal_search; tap 查询");
        assertEquals("请输入车辆类型", String.valueOf(app.lastToast()));
        // A type is chosen now, but "浙A1234" has one character fewer than the plate accepted
        // later, so the plate check fails next.
        app.run("tap #rlayout_traffictype; wait 1; tap 小型汽车; type #et_traffic_carnumber 浙A1234; tap 查询");
        assertEquals("请输入正确的车牌号", String.valueOf(app.lastToast()));
        // The plate is valid now, but the code "12345" has five characters, so the six-character
        // check fails.
        app.run("type #et_traffic_carnumber 浙A12345; type #et_traffic_identification 12345; tap 查询");
        assertEquals("请输入6位数的代码", String.valueOf(app.lastToast()));
        // A six-character code that contains a letter passes, so letters are allowed in the code.
        app.run("type #et_traffic_identification a12345; tap 查询");
        assertEquals(TrafficSearchResultActivity.class, app.current().getClass());
        app.run("tap #btn_deal");
        assertEquals(TrafficPayActivity.class, app.current().getClass());
    }

    @Test
    public void resultScreenGetsTheVehicleLookedUp() {
        AppWalker.backend().setDataDir(data.getRoot());
        AppWalker app = AppWalker.start(new Intent(RuntimeEnvironment.getApplication(), TrafficActivity.class))
                .run("tap #linear_illegal_search; tap #rlayout_traffictype; wait 1; tap 大型汽车;"
                        + " type #et_traffic_carnumber 浙a12345; type #et_traffic_identification b12345; tap 查询");
        // The plate and code were typed in lower case ("浙a12345", "b12345") and arrive
        // upper-cased, with the chosen type's name after them.
        assertEquals("浙A12345 B12345 大型汽车", lookedUp(app));
        // After going back to the form, every field is typed again and the second lookup must
        // replace all three values.
        app.run("back; tap #rlayout_traffictype; wait 1; tap 挂车; type #et_traffic_carnumber 苏B54321;"
                + " type #et_traffic_identification 654321; tap 查询");
        assertEquals("苏B54321 654321 挂车", lookedUp(app));
    }

    /** The plate, code and type that the result screen was opened with. */
    private static String lookedUp(AppWalker app) {
        // Fails first unless the result screen is on top, so the intent read below is the result
        // screen's.
        assertEquals(TrafficSearchResultActivity.class, app.current().getClass());
        Bundle bundle = app.current().getIntent().getBundleExtra("bundle");
        // A missing bundle or bean gives null, so the caller's assertEquals reports a mismatch and
        // not a NullPointerException.
        TrafficVehicleBean vehicle = bundle == null ? null : (TrafficVehicleBean) bundle.getSerializable(TrafficVehicleBean.KEY);
        return vehicle == null ? null : vehicle.getCarNumber() + " " + vehicle.getLastSixnumber() + " " + vehicle.getType().getName();
    }

    @Test
    public void lookupFormsComeBackAfterRotation() {
        ActivityController<TrafficViolationActivity> screen = Robolectric.buildActivity(TrafficViolationActivity.class).setup();
        RadioGroup tabs = ((MyRadioGroup) screen.get().findViewById(R.id.rg_integral)).getRadioGroup();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // The tab is found by its visible label, not its index, and every child with that
            // label is clicked.
            if (tabs.getChildAt(i) instanceof TextView && "处理记录".equals(String.valueOf(((TextView) tabs.getChildAt(i)).getText()))) {
                tabs.getChildAt(i).performClick();
            }
        }
        // Runs the queued main-thread work so the tab switch is applied before the activity is
        // recreated.
        shadowOf(Looper.getMainLooper()).idle();
        // on the driver tab the device turns: the screen and its forms are made again from what was saved
        screen.recreate();
        // The driver-id field is visible after recreation, which shows the selected tab was
        // restored.
        assertTrue(screen.get().findViewById(R.id.et_traffic_driverid).isShown());
        for (Fragment form : screen.get().getSupportFragmentManager().getFragments()) {
            // no form on screen comes back as the other tab's
            assertTrue(form.isHidden() || form.getView().findViewById(R.id.et_traffic_driverid) != null);
        }
    }
}
