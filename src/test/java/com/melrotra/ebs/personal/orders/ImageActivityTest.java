/*
 * Starts the picture pager directly with a comma-separated list of three entries and a start index
 * of 1, then checks the pages it builds and the counter it shows.
 */
package com.melrotra.ebs.personal.orders;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.widget.photo.PhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An order's pictures, one zoomable page each (unreached screen, started as its host would). */
@RunWith(RobolectricTestRunner.class)
public class ImageActivityTest {
    @Test
    public void pagesDropShortEntriesAndCountFromOne() {
        AppWalker app = AppWalker.start(new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class)
                .putExtra(FirmOrderActivity.TOIMAGEACTIVITY, "http://img/a.jpg,x,/sdcard/b.jpg")
                .putExtra(FirmOrderActivity.TOIMAGEACTIVITYTAG, 1));
        ViewPager pager = (ViewPager) app.find("#image_vPager");
        // Three entries go in and two pages come out: the one-character x is dropped, leaving the
        // http address and the file path.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Index 1 is the second of two pages, shown to the user as 2/2, so the counter counts from
        // one.
        assertTrue(app.describe(), app.texts().contains("2/2"));
        assertTrue(pager.getChildAt(0) instanceof PhotoView);
    }
}
