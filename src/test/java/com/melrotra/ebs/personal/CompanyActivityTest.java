/*
 * Opens the company screen from the company name in the personal centre, then the recommendation
 * screen and the share row, checking each screen class and the share toast.
 */
package com.melrotra.ebs.personal;

import com.melrotra.ebs.AppWalker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An enterprise member's company info, the recommendation page and sharing (a stand-in). */
@RunWith(RobolectricTestRunner.class)
public class CompanyActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void companyInfoRecommendAndShare() {
        // The member's memberLevel 108201 is swapped for 108202 before login, and the dealerName
        // shown is tapped.
        AppWalker app = Members.personalTab(data.getRoot(), Members.member(1).replace("108201", "108202"))
                .run("tap 某物流公司");
        assertEquals(CompanyActivity.class, app.current().getClass());
        assertTrue(app.texts().contains("某物流公司"));
        app.run("back; tap #line_recommend_const");
        assertEquals(RecommendConstActivity.class, app.current().getClass());
        app.run("back; tap #line_share");
        assertEquals("Sharing is not available here", String.valueOf(app.lastToast()));
    }
}
