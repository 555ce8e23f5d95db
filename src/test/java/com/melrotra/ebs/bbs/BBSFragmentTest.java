/*
 * Drives the app through AppWalker against a local backend whose answers are JSON files written
 * into a temporary folder. Each test first writes the canned answers for the paths the screens
 * will request, then logs in with a member JSON and runs a script of taps, types and waits. The
 * assertions read both the texts on screen and the requests the backend recorded, so each check
 * ties a step in the UI to the parameters it sent.
 */
package com.melrotra.ebs.bbs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrotra.ebs.AppWalker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Read the BBS from the home page, list by module, open a post and reply to it. */
@RunWith(RobolectricTestRunner.class)
public class BBSFragmentTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * One post shared by the home cache list and the module list; its id 42 differs from the
     * second row's 43, so the detail path requested shows which row was opened.
     */
    static final String POST = "{\"id\":42,\"name\":\"国五车换国六经验\",\"documentAbstract\":\"说说换车\",\"postTime\":1796083200000,\"postUsername\":\"老张\"}";

    @Test
    public void readListAndReplyToPost() {
        AppWalker.data(data.getRoot(), "/bbsapi/mobileBBS/getCacheList", "[" + POST + "]");
        AppWalker.data(data.getRoot(), "/bbsapi/mobileBBS/getPostList", "{\"modules\":[{\"id\":1,\"name\":\"卡友交流\"},{\"id\":2,"
                + "\"name\":\"维修保养\"}],\"page\":{\"totalPage\":1,\"rows\":[" + POST + ",{\"id\":43,\"name\":\"轮胎怎么选\","
                + "\"postTime\":1796083200000,\"postUsername\":\"老李\"}]}}");
        // The wait steps let the loads finish before the next tap or assertion reads the screen.
        AppWalker app = AppWalker.login(data.getRoot(), "{\"id\":7,\"userName\":\"13800000000\",\"telphone\":\"13800000000\"}")
                .run("wait 1; tap 更多; wait 1");
        assertEquals(BBSListActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.texts().containsAll(java.util.Arrays.asList("维修保养", "轮胎怎么选")));

        app.run("tap 轮胎怎么选; wait 1");
        assertEquals(BBSDetailActivity.class, app.current().getClass());
        assertTrue(AppWalker.backend().last("/bbsapi/mobile/detail/43") != null);

        app.run("tap 评价; type #etComment 选耐磨的; tap #btnComment; wait 1");
        // The reply goes out as a JSON string under the params key; postId 43 proves the tapped
        // row is answered, not the first one.
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/bbsapi/mobile/replyPost").params.get("params"));
        assertEquals(43, sent.getIntValue("postId"));
        assertEquals("选耐磨的", sent.getString("replayContent"));
        assertEquals(BBSDetailActivity.class, app.current().getClass());
    }

    @Test
    public void pullingTheHomeListLoadsItAgain() {
        AppWalker.data(data.getRoot(), "/bbsapi/mobileBBS/getCacheList", "[" + POST + "]");
        AppWalker app = AppWalker.login(data.getRoot(), "{\"id\":7,\"userName\":\"13800000000\",\"telphone\":\"13800000000\"}").run("wait 1");
        // The list is found through a sibling: the parent of the 更多 view holds the pull-to-refresh
        // list as its first child, so a change to that layout breaks this cast.
        com.handmark.pulltorefresh.library.PullToRefreshListView list = (com.handmark.pulltorefresh.library.PullToRefreshListView)
                ((android.view.ViewGroup) app.find("更多").getParent()).getChildAt(0);
        // Clearing the recorded requests first makes the later lookup prove a fresh reload rather
        // than finding the one made at launch.
        AppWalker.backend().clearRequests();
        list.setRefreshing();
        app.run("wait 1");
        assertTrue(AppWalker.backend().last("/bbsapi/mobileBBS/getCacheList") != null);
        assertTrue(!list.isRefreshing());
    }
}
