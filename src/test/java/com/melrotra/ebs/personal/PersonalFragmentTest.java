/*
 * Checks how the personal centre on the main screen renders member JSON and which screen the
 * real-name row opens for different member data, plus the version check against an app.cfg file in
 * the data folder. Each test builds its member from Members.member(n) and edits it by string
 * replacement, so the expected texts depend on the exact literals in that JSON.
 */
package com.melrotra.ebs.personal;

import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.MainActivity;
import com.melrotra.ebs.personal.auth.VerifiedActivity;
import com.melrotra.ebs.personal.auth.VerifiedManualActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The personal centre, and the branches its member state decides; and 我的 → 版本. */
@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void showsMemberFromServer() {
        // The server answers with the same member but 12.5 swapped for 88.8. The "88.80元"
        // assertion shows the centre displays the server's value, formatted to two decimals, not
        // the value it started with.
        AppWalker.data(data.getRoot(), "/personalCenter/getPersonalCenterInfo", Members.member(0).replace("12.5", "88.8"));
        AppWalker app = Members.personalTab(data.getRoot(), Members.member(0));
        List<String> texts = app.texts();
        assertEquals(MainActivity.class, app.current().getClass());
        assertTrue(texts.toString(), texts.contains("13800000000") && texts.contains("88.80元") && texts.contains("300"));
        assertTrue(texts.contains("3"));
        assertFalse("enterprise rows stay hidden", texts.contains("某物流公司"));
    }

    @Test
    public void enterpriseMemberSeesCompanyAndNoIntegral() {
        // Only one code in the member JSON changes. The assertions below show that this change
        // brings up the company and management-password rows and hides the integral row.
        String member = Members.member(1).replace("108201", "108202");
        List<String> texts = Members.personalTab(data.getRoot(), member).texts();
        assertTrue(texts.toString(), texts.contains("某物流公司") && texts.contains("管理密码"));
        assertFalse(texts.contains("积分"));
        assertFalse(texts.toString(), texts.contains("300")); // the balance goes with its row
    }

    @Test
    public void realNameGoesByState() throws java.io.IOException {
        AppWalker app = Members.personalTab(data.getRoot(), Members.member(0)).run("tap #tv_rel_name");
        assertEquals(VerifiedActivity.class, app.current().getClass());

        // Each branch uses a fresh folder so the earlier walker's data is not reused. Inserting
        // certificationNum 5 before the id key sends the same tap to the manual form instead.
        app = Members.personalTab(data.newFolder(), Members.member(0).replace("\"id\"", "\"certificationNum\":5,\"id\""))
                .run("tap #tv_rel_name");
        assertEquals(VerifiedManualActivity.class, app.current().getClass());

        app = Members.personalTab(data.newFolder(), Members.member(2)).run("tap #tv_rel_name");
        assertEquals(MainActivity.class, app.current().getClass());
        // Member 2 opens no form at all: the walk stays on the main screen and only a toast is
        // shown.
        assertEquals("认证审核中，请耐心等待", String.valueOf(app.lastToast()));
    }

    @Test
    public void versionCheckFindsNothingNewer() throws java.io.IOException {
        java.nio.file.Files.write(new java.io.File(data.getRoot(), "app.cfg").toPath(), "{\"versionCode\":1}".getBytes("UTF-8"));
        AppWalker app = Members.personalTab(data.getRoot(), Members.member(1));
        // Cleared after startup so the /app.cfg request checked below can only come from the 版本
        // tap.
        AppWalker.backend().clearRequests();
        app.run("tap 版本");
        assertTrue(AppWalker.backend().last("/app.cfg") != null);
        assertEquals("已是最新版本", String.valueOf(app.lastToast()));
    }
}
