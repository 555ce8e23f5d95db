package com.melrotra.ebs.car.dealer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.bean.DealerBean;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the dealer and loan tests need besides AppWalker: a location fix for the device, the screens
 * that the dealer detail screen opens with its dealer, a person's tap in a popup window, and display
 * frames (the drawers slide open while the screen is drawn).
 */
public final class DealerWalk {

    public static final String MEMBER = "{\"id\":7,\"userName\":\"13800000000\",\"telphone\":\"13800000000\","
            + "\"realname\":\"王师傅\",\"memberLevel\":\"108201\",\"isRealCertification\":1}";

    private DealerWalk() {
    }

    /** The device is in Changsha: the position the location client answers (ebs.location). */
    public static void locate() {
        System.setProperty("ebs.location", "28.2,112.9,湖南省,长沙市,岳麓区,430104,0731,岳麓大道,湖南省 长沙市 岳麓区 岳麓大道");
    }

    /** Logs in, located, and waits until the main screen shows. */
    public static AppWalker login(File dir) {
        locate();
        return AppWalker.login(dir, MEMBER).run("wait 2");
    }

    /** Starts a screen the way DealerDetailsActivity does once the dealer offers the service. */
    public static AppWalker startForDealer(File dir, Class<?> screen) {
        locate();
        AppWalker.backend().setDataDir(dir);
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.melrotra.ebs.bean.DealerBean", JSON.parseObject("{\"dealerId\":42,"
                + "\"dealerName\":\"鸿运卡车行\",\"storeId\":5,\"storeName\":\"岳麓门店\"}", DealerBean.class));
        return AppWalker.start(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("bundle", bundle));
    }

    /** Draws the screen for about half a second, as the display does, and settles. */
    public static void frames(AppWalker app) {
        Bitmap bitmap = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            app.current().getWindow().getDecorView().draw(new Canvas(bitmap));
        }
        app.settle();
    }

    /** Taps the row showing text in the popup window shown last. */
    public static void tapInPopup(AppWalker app, String text) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View view = find(popup.getContentView(), text);
        if (view == null) {
            throw new AssertionError("no " + text + " in the popup");
        }
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                break;
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                break;
            }
        }
        app.settle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
