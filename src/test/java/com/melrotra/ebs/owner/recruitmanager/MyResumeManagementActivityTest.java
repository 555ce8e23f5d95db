/*
 * Covers the owner's recruitment screens, reached from the owner centre. Received resumes are
 * hired, invited to interview and deleted, ticks survive leaving edit mode, a public resume opens
 * that driver's resume, and the owner's job posts are listed. A helper logs in as Fleet.OWNER and
 * answers the personal-centre and owner-index requests plus one list path. It then taps through to
 * the recruitment screen before running each test's own steps.
 */
package com.melrotra.ebs.owner.recruitmanager;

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
import static org.junit.Assert.assertTrue;

/** Recruit drivers: the owner centre's resume management; an interviewed driver is hired, another is invited. */
@RunWith(RobolectricTestRunner.class)
public class MyResumeManagementActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void interviewedDriverIsHired() {
        // Each row has a distinct id, driverId and driverApplyId, so each request shows which one
        // it uses: hiring sends driverId 9, the interview invitation sends driverApplyId 6, and
        // deletion sends the ids 3 and 5.
        AppWalker app = recruitment("/owner/resumes", "{\"pageNo\":1,\"totalPage\":1,\"rows\":[{\"id\":3,\"driverId\":9,\"driverApplyId\":4,"
                + "\"name\":\"张师傅\",\"nation\":\"汉\",\"driverAge\":8,\"state\":107703},{\"id\":5,\"driverId\":10,\"driverApplyId\":6,"
                + "\"name\":\"李师傅\",\"nation\":\"汉\",\"driverAge\":12,\"state\":107702}]}",
                "tap #tv_recruit_manager");
        assertEquals(MyResumeManagementActivity.class, app.current().getClass());
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("张师傅", "已通知面试")));
        app.step("tap 通知上班");
        assertEquals("9", JSON.parseObject(AppWalker.backend().last("/owner/employDriver").params.get("params")).getString("id"));

        // The year wheel is moved by one before 提交, so the chosen interview time lies after the
        // current time, which the assertion on interviewTime checks.
        app.run("tap 通知面试; tap #interview_time; wheel #j_year 1; tap 提交; type #contact 王老板; type #contact_phone 13912345670; "
                + "type #tv_contact_address 长沙岳麓区; tap 确定");
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/owner/notifyInterview").params.get("params"));
        assertEquals("6", sent.getString("driverApplyId"));
        assertEquals("王老板", sent.getString("linkman"));
        assertTrue(sent.getLongValue("interviewTime") > System.currentTimeMillis());

        app.run("wait 1; tap 编辑; tap 全选; tap 删除; tap 确定");
        // Select-all deletes both rows; each element of the sent array carries its row's id as
        // driverResumeDeliverableId, giving [3,5].
        assertEquals("[3,5]", JSON.toJSONString(JSON.parseArray(AppWalker.backend().last("/owner/delResume").params.get("params"))
                .stream().map(o -> ((JSONObject) o).getIntValue("driverResumeDeliverableId")).toArray()));
    }

    @Test
    public void tickedResumeStaysTickedWhenEditingAgain() {
        AppWalker app = recruitment("/owner/resumes", "{\"pageNo\":1,\"totalPage\":1,\"rows\":[{\"id\":3,\"driverId\":9,\"driverApplyId\":4,"
                + "\"name\":\"张师傅\",\"state\":107703},{\"id\":5,\"driverId\":10,\"driverApplyId\":6,\"name\":\"李师傅\",\"state\":107702}]}",
                "tap #tv_recruit_manager; wait 1; tap 编辑; tap #check_button; tap 完成; tap 编辑");
        // The first row's box stays ticked after 完成 and a second 编辑, so only id 3 is deleted.
        assertTrue(((android.widget.CheckBox) app.find("#check_button")).isChecked());
        app.run("tap 删除; tap 确定");
        assertEquals("[3]", JSON.toJSONString(JSON.parseArray(AppWalker.backend().last("/owner/delResume").params.get("params"))
                .stream().map(o -> ((JSONObject) o).getIntValue("driverResumeDeliverableId")).toArray()));
    }

    @Test
    public void tappedResumeRowOpensThatDriversResume() {
        AppWalker app = recruitment("/driverResume/resumes", "{\"pageNo\":1,\"totalPage\":1,\"rows\":[{\"id\":3,\"driverId\":9,\"name\":\"张师傅\","
                + "\"city\":\"1101\",\"driverAge\":8,\"age\":35,\"state\":0},{\"id\":5,\"driverId\":10,\"name\":\"李师傅\",\"city\":\"1301\","
                + "\"driverAge\":12,\"age\":40,\"state\":107701}]}",
                "tap 求职简历; wait 1");
        assertEquals(JobResumeActivity.class, app.current().getClass());
        // The list shows the name with its middle character masked, so 李师傅 is tapped as 李*傅.
        app.run("tap 李*傅; wait 1");
        assertEquals(com.melrotra.ebs.driver.MyResumeActivity.class, app.current().getClass());
        assertFalse(app.describe(), app.texts().contains("公开简历")); // only the driver publishes his own
        // The resume is fetched by the row's driverId, 10, not by its id, 5.
        assertEquals(10, JSON.parseObject(AppWalker.backend().last("/driverResume/getDriverResumeByDriverId").params.get("params"))
                .getIntValue("driverId"));
    }

    @Test
    public void myJobPostsShowUnderASmallPhoto() {
        AppWalker app = recruitment("/ownerHiring/hirings", "{\"pageNo\":1,\"totalPage\":1,\"rows\":[{\"id\":31,\"crtTime\":1767225600000},"
                + "{\"id\":32,\"crtTime\":1767312000000}]}",
                "tap #tv_my_recruit");
        // Each crtTime is shown as a string formatted with 年, 月 and 日.
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("2026年01月01日", "2026年01月02日")));
        android.view.View photo = app.find("#iv_photo");
        // The photo is 48 dp tall, converted to pixels with the screen density and rounded: at
        // density 1.5 that is 72.
        assertEquals(Math.round(48 * photo.getResources().getDisplayMetrics().density), photo.getHeight());
    }

    /** The owner centre's recruitment screen, with PATH answering ROWS, then STEPS. */
    private AppWalker recruitment(String path, String rows, String steps) {
        File d = data.getRoot();
        AppWalker.data(d, "/personalCenter/getPersonalCenterInfo", Fleet.OWNER);
        AppWalker.data(d, "/owner/index", "{\"totalTruck\":0,\"totalDriver\":0}");
        AppWalker.data(d, path, rows);
        return AppWalker.login(d, Fleet.OWNER).run("tap 我的; tap #line_ower; tap #ly_recruitment_management; " + steps);
    }
}
