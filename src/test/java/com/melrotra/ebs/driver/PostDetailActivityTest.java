/*
 * Checks the job-post detail for two kinds of member: a driver may apply, an owner may not. The
 * helper openPost seeds a one-post list and its detail answer, logs in as the given member, opens
 * the post, checks what it shows, clears the recorded requests, and taps apply. Two further tests
 * cover a detail request that fails and a pull-down that finds the list empty.
 */
package com.melrotra.ebs.driver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.owner.Fleet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job posts: a driver applies from the post's detail; an owner may not. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * Returns the walker after the apply tap, so callers assert on the resulting request or toast.
     */
    private AppWalker openPost(String member) {
        File d = data.getRoot();
        AppWalker.data(d, "/driverSearchHiringInfo/findHiringInfoByDriver", "{\"pageNo\":1,\"totalPage\":1,\"rows\":[{\"id\":11,\"hiringAddress\":\"顺风物流\",\"hiringNumber\":2}]}");
        AppWalker.data(d, "/driverSearchHiringInfo/getHiringInfo", "{\"id\":11,\"ownerId\":7,\"jobInfo\":\"长途司机\",\"hiringAddress\":\"顺风物流\",\"salaryMin\":5000,\"salaryMax\":8000}");
        AppWalker app = AppWalker.login(d, member).run("tap 车管家; tap 招聘信息; tap 顺风物流");
        assertEquals(PostDetailActivity.class, app.current().getClass());
        // The salary bounds 5000 and 8000 are joined with a dash as "5000-8000".
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("长途司机", "5000-8000")));
        // No delete action is offered on this post.
        assertFalse(app.texts().contains("删除"));
        // Clears recorded requests so that a driverApplyJob request can only come from the tap
        // below; ownerMayNotApply needs it to stay null.
        AppWalker.backend().clearRequests();
        return app.run("tap 申请");
    }

    @Test
    public void driverAppliesForThePost() {
        openPost(Fleet.DRIVER);
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/driver/driverApplyJob").params.get("params"));
        // Both ids come from the detail answer: the post id 11 and its ownerId 7.
        assertEquals(11, sent.getIntValue("ownerHiringId"));
        assertEquals(7, sent.getIntValue("ownerId"));
    }

    @Test
    public void failedDetailLeavesNoLoadingCover() {
        File d = data.getRoot();
        AppWalker.data(d, "/driverSearchHiringInfo/findHiringInfoByDriver", "{\"pageNo\":1,\"totalPage\":1,\"rows\":[{\"id\":11,\"hiringAddress\":\"顺风物流\",\"hiringNumber\":2}]}");
        // The detail answer is an error body with status 500 and a message.
        AppWalker.data(d, "/driverSearchHiringInfo/getHiringInfo", "{\"response_status\":500,\"result_info\":\"招聘信息不存在\"}");
        AppWalker app = AppWalker.login(d, Fleet.DRIVER).run("tap 车管家; tap 招聘信息; tap 顺风物流");
        assertEquals(PostDetailActivity.class, app.current().getClass());
        // The loading text must not stay on screen after the failed answer.
        assertFalse(app.describe(), app.texts().contains("正在删除，请稍候…"));
    }

    @Test
    public void pullDownWithNoPostsLeftEmptiesTheList() {
        File d = data.getRoot();
        AppWalker.data(d, "/driverSearchHiringInfo/findHiringInfoByDriver", "{\"pageNo\":1,\"totalPage\":1,\"rows\":[{\"id\":11,\"hiringAddress\":\"顺风物流\",\"hiringNumber\":2}]}");
        AppWalker app = AppWalker.login(d, Fleet.DRIVER).run("tap 车管家; tap 招聘信息");
        assertTrue(app.texts().contains("顺风物流"));
        // The next page answered is empty, with totalPage 0.
        AppWalker.data(d, "/driverSearchHiringInfo/findHiringInfoByDriver", "{\"pageNo\":1,\"totalPage\":0,\"rows\":[]}");
        ((RecruitmentInfoActivity) app.current()).onPullDownToRefresh(null);
        app.run("wait 1");
        // After the refresh the old post must be gone from the list.
        assertFalse(app.describe(), app.texts().contains("顺风物流"));
    }

    @Test
    public void ownerMayNotApply() {
        AppWalker app = openPost(Fleet.OWNER);
        // The owner gets a refusal toast, and no apply request is sent.
        assertEquals("您目前是车主，不能投递简历", app.lastToast());
        assertNull(AppWalker.backend().last("/driver/driverApplyJob"));
    }
}
