/*
 * Drives the industry news list screen against canned JSON answers kept in a temporary folder: the
 * channels load, the first channel's news is fetched, a pull-up on the last page is refused, and
 * tapping an article opens its detail. Each answer is registered by request path before the screen
 * starts. The recorded requests are then read back through AppWalker.backend() to check the
 * parameters the screens sent.
 */
package com.melrotra.ebs.news;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.AppWalker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Industry news by channel, and one article (unreached, started as the host would). */
@RunWith(RobolectricTestRunner.class)
public class MoreNewsActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void channelNewsAndArticle() {
        AppWalker.data(data.getRoot(), "/newsManage/getNewsChannelByObjectId",
                "[{\"id\":10,\"channelName\":\"头条\"},{\"id\":11,\"channelName\":\"行业\"},{\"id\":12,\"channelName\":\"政策\"}]");
        AppWalker.data(data.getRoot(), "/newsManage/getNewsMoreList", "{\"totalPage\":1,\"rows\":[{\"newsDocumentId\":\"n1\","
                + "\"documentTitle\":\"国六标准下月实施\",\"documentAbstract\":\"排放新规\",\"updateTime\":1796083200000}]}");
        AppWalker.data(data.getRoot(), "/newsManage/getNewsDetailUseId", "{\"channelName\":\"头条\",\"documentTitle\":\"国六标准下月实施\","
                + "\"documentContent\":\"<html><head><title></title></head><body>正文</body></html>\",\"source\":\"交通报\",\"updateTime\":1796083200000}");
        // AppWalker.start takes no folder, unlike login(d, …), so the backend is pointed at it
        // here, before the screen's first requests.
        AppWalker.backend().setDataDir(data.getRoot());
        AppWalker app = AppWalker.start(new Intent(RuntimeEnvironment.getApplication(), MoreNewsActivity.class)).run("wait 1");
        assertTrue(app.describe(), app.texts().containsAll(java.util.Arrays.asList("行业", "国六标准下月实施")));
        // The news request uses the first channel's id, 10, not 11 or 12.
        assertEquals("10", JSON.parseObject(AppWalker.backend().last("/newsManage/getNewsMoreList").params.get("params")).getString("newsChannelId"));

        // pulled up on the only page: no page beyond the total is asked for
        AppWalker.pull(app.find("#ptrlv_orders"), -400);
        app.run("wait 1");
        assertEquals("没有更多数据了", String.valueOf(app.lastToast()));
        // With totalPage 1, the latest news request is still for page 1, so the pull-up sent no
        // request for page 2.
        assertEquals("1", JSON.parseObject(AppWalker.backend().last("/newsManage/getNewsMoreList").params.get("params")).getString("page"));

        app.run("tap 国六标准下月实施; wait 1");
        assertEquals(NewDetailsActivity.class, app.current().getClass());
        // The detail request carries the row's newsDocumentId as id.
        assertEquals("n1", JSON.parseObject(AppWalker.backend().last("/newsManage/getNewsDetailUseId").params.get("params")).getString("id"));
        assertTrue(app.describe(), app.texts().contains("头条"));
    }
}
