/*
 * Opens app screens with the intent extras each one reads. The two gotoBigImage overloads start
 * the advertisement screen with either a drawable id or a link string under the same key.
 * gotoAdvertiseDetail opens a web page for a result, and only when the link is usable.
 */
package com.melrotra.ebs.utils;

import android.content.Intent;

import com.melrotra.ebs.ad.AdvertisementActivity;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.web.NormalWebActivity;

public class ActivityUtil {
    public static void gotoBigImage(BaseActivity activity, int resID, String title) {
        Intent it = new Intent(activity, AdvertisementActivity.class);
        // An int is stored under this key here, while the other overload stores a String under it,
        // so the receiving screen has to read the extra with the matching type.
        it.putExtra("INTENT_IMAGE_ID", resID);
        it.putExtra("INTENT_GOTO_ADVERTISE_PAGE", title);
        activity.startActivity(it);
    }

    public static void gotoBigImage(BaseActivity activity, String h5_link, String title) {
        Intent it = new Intent(activity, AdvertisementActivity.class);
        it.putExtra("INTENT_IMAGE_ID", h5_link);
        it.putExtra("INTENT_GOTO_ADVERTISE_PAGE", title);
        activity.startActivity(it);
    }


    public static void gotoAdvertiseDetail(BaseActivity activity, String title, String url) {
        // Nothing starts when the url is null, empty or the text "null" in any case.
        if (!CommUtil.isEmptyStringNull(url)) {
            Intent it = new Intent(activity, NormalWebActivity.class);
            it.putExtra("INTENT_TITLE", title);
            it.putExtra("INTENT_URL", url);
            it.putExtra("INTENT_DIRECT_FINISH", true);
            // The request code lets the calling activity's onActivityResult recognise the return
            // from this page.
            activity.startActivityForResult(it, AdvertisementActivity.REQUEST_GOTO_AD_DETAIL);
        }
    }

}
