package com.melrotra.ebs.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen sizes in pixels and dp conversion.
 */
public class DensityUtil {

    /**
     * dp to pixels, rounded to the nearest pixel: 80 dp at density 3 gives 240.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * Width of the display in pixels.
     */
    public static int getWidth(Context context) {
        return metrics(context).widthPixels;
    }

    /**
     * Height of the display in pixels (the area apps may use, status bar included).
     */
    public static int getHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /**
     * Same as getHeight.
     */
    public static int getDisplayHeight(Context context) {
        return getHeight(context);
    }

    /**
     * Screen height in pixels, read from the system resources so that no context is needed.
     */
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Height of the status bar in pixels from the system dimension "status_bar_height", or 25 dp
     * when the system does not define it.
     */
    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return res.getDimensionPixelSize(id);
        }
        return dip2px(context, 25);
    }

    /**
     * Same as getStatusBarHeight.
     */
    public static int getStatusHeight(Context context) {
        return getStatusBarHeight(context);
    }
}
