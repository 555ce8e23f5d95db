/*
 * Checks the message centre opened from a push notification: reading, selecting and deleting
 * messages, the member refresh that some message types trigger, and the festival message screen.
 * tapNotification logs in, writes the two-message list, sends the push service's
 * notification-opened broadcast and starts whatever activity the app started in reply; push sends
 * a received-message broadcast instead. Tests that count requests clear the backend's record
 * first, so only requests made after that point are seen.
 */
package com.melrotra.ebs.personal;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.bean.MessageBean;
import com.melrotra.ebs.message.CommonMessageActivity;
import com.melrotra.ebs.message.FestivalMsgActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push notification opens the message centre; reading and deleting messages. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * Message 5 has state 0 and type 106899, and message 6 has state 1 and type 106803; the tests
     * tap them by title.
     */
    private static final String LIST = "{\"pageNo\":1,\"total\":2,\"pageSize\":10,\"rows\":["
            + "{\"id\":5,\"title\":\"车辆年检提醒\",\"content\":\"请按时年检\",\"type\":\"106899\",\"state\":0,\"sendTimeString\":\"2026-01-01\"},"
            + "{\"id\":6,\"title\":\"活动通知\",\"content\":\"周末活动\",\"type\":\"106803\",\"state\":1,\"sendTimeString\":\"2026-01-02\"}]}";

    /** Sends the broadcast the push service sends when its notification is tapped; returns the screen it opened. */
    private AppWalker tapNotification() {
        Members.personalTab(data.getRoot(), Members.member(1));
        AppWalker.data(data.getRoot(), "/message/list", LIST);
        // setPackage keeps the broadcast within this app, and the list answer is written first so
        // the screen opened from it loads these two messages.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .addCategory("com.melrotra.ebs").setPackage("com.melrotra.ebs"));
        // Idling the main looper lets the receiver run and start its activity before the started
        // intent is read.
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        return AppWalker.start(opened);
    }

    @Test
    public void notificationOpensMessageCentreAndReadsMessage() {
        AppWalker app = tapNotification();
        assertEquals(MessageActivity.class, app.current().getClass());
        app.run("tap 车辆年检提醒");
        assertEquals(CommonMessageActivity.class, app.current().getClass());
        assertTrue(app.texts().contains("请按时年检"));
        assertEquals(5L, (long) JSON.parseObject(AppWalker.backend().last("/message/read").params.get("params")).getLong("id"));
    }

    @Test
    public void accountMessageRefreshesMemberOnce() {
        AppWalker app = tapNotification();
        AppWalker.backend().clearRequests();
        app.run("tap 活动通知");
        // The first opening of message 6, type 106803, must refresh the member, and the second
        // opening must not.
        assertNotNull(AppWalker.backend().last("/personalCenter/getPersonalCenterInfo"));
        AppWalker.backend().clearRequests();
        app.run("back; tap 活动通知");
        assertEquals(CommonMessageActivity.class, app.current().getClass());
        assertNull(AppWalker.backend().last("/personalCenter/getPersonalCenterInfo"));
    }

    @Test
    public void pushOfADriverLeavingRefreshesNoMemberButOwnerApprovalDoes() {
        AppWalker app = Members.personalTab(data.getRoot(), Members.member(1));
        AppWalker.backend().clearRequests();
        // A push of type 106805 must not refresh the member, while one of type 106806 must.
        push(app, "106805");
        assertNull(AppWalker.backend().last("/personalCenter/getPersonalCenterInfo"));
        push(app, "106806");
        assertNotNull(AppWalker.backend().last("/personalCenter/getPersonalCenterInfo"));
    }

    /** Sends the broadcast the push service sends when a message of the given type arrives. */
    private static void push(AppWalker app, String type) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .addCategory("com.melrotra.ebs").setPackage("com.melrotra.ebs")
                .putExtra("cn.jpush.android.EXTRA", "{\"type\":\"" + type + "\",\"title\":\"通知\"}"));
        app.run("wait 1");
    }

    @Test
    public void ownerApprovalMessageRefreshesMember() {
        AppWalker app = tapNotification();
        // The list is rewritten, then the pull-to-refresh handler is called directly with a null
        // view, so the reload picks up the single 106806 message.
        AppWalker.data(data.getRoot(), "/message/list", "{\"pageNo\":1,\"total\":1,\"pageSize\":10,\"rows\":[{\"id\":7,"
                + "\"title\":\"解绑通过\",\"content\":\"车主已同意\",\"type\":\"106806\",\"state\":1,\"sendTimeString\":\"2026-01-03\"}]}");
        ((MessageActivity) app.current()).onPullDownToRefresh(null);
        app.run("wait 1");
        AppWalker.backend().clearRequests();
        app.run("tap 解绑通过");
        assertEquals(CommonMessageActivity.class, app.current().getClass());
        assertNotNull(AppWalker.backend().last("/personalCenter/getPersonalCenterInfo"));
    }

    @Test
    public void deleteSelectedAndClearAll() {
        AppWalker app = tapNotification().run("tap 编辑");
        assertTrue(app.texts().contains("取消"));
        app.run("tap 选择; tap 删除");
        // Selecting picks the first message, so the delete request carries ids [5] and message 6
        // stays.
        assertEquals("[5]", JSON.parseObject(AppWalker.backend().last("/message/delete").params.get("params")).getString("ids"));
        assertFalse(app.texts().contains("车辆年检提醒"));
        assertTrue(app.texts().contains("活动通知"));

        // A fresh notification reloads the two-message answer; the second tap on the clear label
        // confirms, and the clear-all request carries an empty JSON object.
        app = tapNotification().run("tap 清空; tap 清空");
        assertEquals("{}", AppWalker.backend().last("/message/deleteAll").params.get("params"));
        assertFalse(app.texts().contains("活动通知"));
    }

    @Test
    public void festivalMessageShowsItsBody() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("message", JSON.parseObject("{\"id\":7,\"title\":\"春节问候\",\"type\":\"106899\","
                + "\"content\":\"<p>新春快乐，热线 <a href='tel:4008001234'>4008001234</a></p>\",\"sendTimeString\":\"2026-02-01\"}",
                MessageBean.class));
        // Nothing else here sets the backend's folder, so it is set directly before the screen
        // starts.
        AppWalker.backend().setDataDir(data.getRoot());
        // nothing in the app opens this screen: started as the host would
        AppWalker app = AppWalker.start(new Intent(RuntimeEnvironment.getApplication(), FestivalMsgActivity.class)
                .putExtra("bundle", bundle));
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("春节问候", "2026-02-01")));
        WebView body = (WebView) app.find("#festival_web");
        // The HTML body is loaded as data with a base URL, so its text is checked in the shadow's
        // record of that call.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("新春快乐"));
        // the hotline goes to the dialer, not into the page
        app.run("link tel:4008001234");
        // No URL load on the web view means the tel link was not opened inside the page.
        assertNull(shadowOf(body).getLastLoadedUrl());
    }
}
