/*
 * Exercises the receiving-address list reached from the personal tab: editing and deleting the one
 * listed address, the checks that block a new address, and resending an add after the server
 * failed it. addresses() registers a list with a single entry and an add answer with id 2 before
 * the walk starts. Each test then reads the JSON params recorded for update, remove or add.
 */
package com.melrotra.ebs.personal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrotra.ebs.AppWalker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Receiving addresses: edit, delete, and the checks on a new one. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveAddressActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private AppWalker addresses() {
        // The listed entry has id 1, the value that update and remove must send back; its
        // fullAddress is the text the list shows.
        AppWalker.data(data.getRoot(), "/personalCenter/shopaddress/list", "[{\"id\":1,\"name\":\"张三\",\"phone\":\"13900000000\","
                + "\"province\":\"110000\",\"city\":\"110100\",\"area\":\"110108\",\"address\":\"中关村1号\",\"fullAddress\":\"北京海淀区中关村1号\",\"isDefaultAddress\":1}]");
        AppWalker.data(data.getRoot(), "/personalCenter/shopaddress/add", "{\"id\":2}");
        return Members.personalTab(data.getRoot(), Members.member(1)).run("tap #iv_photo; tap 地址");
    }

    @Test
    public void editsAndDeletesAddress() {
        AppWalker app = addresses();
        assertTrue(app.texts().toString(), app.texts().contains("北京海淀区中关村1号"));
        app.run("tap 张三");
        // The edit form shows the region on its own as 北京海淀区, separate from the detail address.
        assertTrue(app.texts().contains("北京海淀区"));
        app.run("type #et_receive_name 李四; tap 确定");
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/personalCenter/shopaddress/update").params.get("params"));
        assertEquals("李四", sent.getString("name"));
        // Only the name was retyped, so id and fullAddress must be carried over unchanged from the
        // list entry.
        assertEquals(1L, (long) sent.getLong("id"));
        assertEquals("北京海淀区中关村1号", sent.getString("fullAddress"));
        assertEquals(ReceiveAddressActivity.class, app.current().getClass());

        // Reopening the same entry and pressing its delete button sends the entry's id as the
        // string addressId.
        app.run("tap 张三; tap #ib_delete");
        assertEquals("1", JSON.parseObject(AppWalker.backend().last("/personalCenter/shopaddress/remove").params.get("params")).getString("addressId"));
    }

    @Test
    public void newAddressNeedsMobileAndArea() {
        AppWalker.backend().clearRequests();
        // 12345 is too short to pass the mobile check, so the first 确定 stays on the add screen and
        // shows the phone message.
        AppWalker app = addresses().run("tap 添加收货地址; type #et_receive_name 王五; type #et_phone 12345; tap 确定");
        assertEquals(AddReceiveAddressActivity.class, app.current().getClass());
        assertEquals(app.current().getString(com.melrotra.ebs.R.string.pls_input_correct_mobile_phone), String.valueOf(app.lastToast()));
        app.run("type #et_phone 13900000001; type #et_detailaddress 长安街2号; tap 确定");
        // With a valid phone and detail address, the missing region is the next check. Neither
        // rejected attempt records an add request.
        assertEquals("请选择地区", String.valueOf(app.lastToast()));
        assertNull(AppWalker.backend().last("/personalCenter/shopaddress/add"));
        // Picking province, city, district and street sets the area code asserted below. It also
        // builds fullAddress from the four picked names followed by the typed detail.
        app.run("tap #tv_zone; tap 河北省; tap 石家庄市; tap 长安区; tap 青园街道; tap 确定");
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/personalCenter/shopaddress/add").params.get("params"));
        assertEquals("130102002", sent.getString("area"));
        assertEquals("河北省石家庄市长安区青园街道长安街2号", sent.getString("fullAddress"));
    }

    @Test
    public void newAddressIsAddedAgainAfterAFailedAdd() {
        AppWalker app = addresses();
        // Swapping the add answer for an error envelope after the list has loaded makes only the
        // coming add fail, so the add screen stays open.
        AppWalker.data(data.getRoot(), "/personalCenter/shopaddress/add", "{\"response_status\":500,\"result_info\":\"服务忙\",\"data\":\"\"}");
        app.run("tap 添加收货地址; type #et_receive_name 王五; type #et_phone 13900000001; type #et_detailaddress 长安街2号; "
                + "tap #tv_zone; tap 河北省; tap 石家庄市; tap 长安区; tap 青园街道; tap 确定");
        assertEquals(AddReceiveAddressActivity.class, app.current().getClass());
        AppWalker.data(data.getRoot(), "/personalCenter/shopaddress/add", "{\"id\":2}");
        AppWalker.backend().clearRequests();
        // The retry must go out as another add carrying the typed name, with no update request.
        app.run("tap 确定");
        assertNull(AppWalker.backend().last("/personalCenter/shopaddress/update"));
        assertEquals("王五", JSON.parseObject(AppWalker.backend().last("/personalCenter/shopaddress/add").params.get("params")).getString("name"));
    }
}
