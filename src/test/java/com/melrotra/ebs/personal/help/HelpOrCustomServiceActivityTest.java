/*
 * Checks that the help row in the personal tab opens the help screen, and that its WebView loads
 * NetUtils.HELP_URL(). The URL is read back through Robolectric's shadow of the view.
 */
package com.melrotra.ebs.personal.help;

import android.webkit.WebView;

import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.personal.Members;
import com.melrotra.ebs.utils.NetUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Help and customer service is the help web page. */
@RunWith(RobolectricTestRunner.class)
public class HelpOrCustomServiceActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void opensHelpPage() {
        AppWalker app = Members.personalTab(data.getRoot(), Members.member(1)).run("tap #line_help");
        assertEquals(HelpOrCustomServiceActivity.class, app.current().getClass());
        WebView web = (WebView) app.find("#webvw");
        // The shadow's last loaded URL is the string passed to the WebView, so this compares it
        // exactly without any page being fetched.
        assertEquals(NetUtils.HELP_URL(), shadowOf(web).getLastLoadedUrl());
    }
}
