package com.melrotra.ebs.conveniencemerchant;

import android.widget.RadioButton;
import android.widget.RadioGroup;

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

/** Accept the merchant protocol, fill the base info, verify the phone, then the service form with its photos, saved. */
@RunWith(RobolectricTestRunner.class)
public class MerchantServiceProtocolActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /** A merchant as the server keeps it: the landline as the form writes it, the service form as JSON, its photos. */
    static final String STORED = "{\"id\":12,\"name\":\"老张停车场\",\"address\":\"城东路2号\",\"latitude\":30.28,\"longitude\":120.16,"
            + "\"phone\":\"13912345679\",\"tel\":\"0571-8888001\",\"linkman\":\"张三\",\"areaCode\":\"330106\",\"serviceType\":103101,"
            + "\"serviceContent\":\"{\\\"可停放卡车\\\":\\\"30辆\\\",\\\"货源信息部数量\\\":\\\"2\\\"}\","
            + "\"picUrlList\":[\"http://127.0.0.1:1/a.jpg\",\"http://127.0.0.1:1/b.jpg\"],\"isAuth\":0}";

    @Test
    public void updateRefillsBothStepsAndIsSaved() {
        Places.hangzhou();
        AppWalker.data(data.getRoot(), "/convenienceDealerEdit/query", "{\"servicePhone\":\"400-1\",\"results\":["
                + "{\"dealerId\":12,\"editable\":true,\"approveState\":101202,\"name\":\"老张停车场\"},"
                + "{\"dealerId\":13,\"editable\":false,\"approveState\":101201,\"name\":\"老赵停车场\"}]}");
        AppWalker.data(data.getRoot(), "/convenienceDealerEdit/validate", STORED);
        AppWalker.data(data.getRoot(), "/token", "{\"uptoken\":\"" + AppWalker.UPLOAD_TOKEN + "\"}");
        AppWalker app = AppWalker.login(data.getRoot(), "{\"id\":7,\"userName\":\"13800000000\"}")
                .run("wait 1; tap 附近; tap #layout_rightinfo; wait 1; tap #btn_agree; wait 1; tap 服务信息; type #et_searchkey 13912345679;"
                        + " tap #ib_search; wait 1; tap 更新; type #et_cellphone 13912345679; type #et_verifycode 123456; tap #btn_sure; wait 1");
        assertEquals(MerchantCollectionActivity.class, app.current().getClass());
        assertEquals("老张停车场", ((android.widget.TextView) app.find("#et_merchantname")).getText().toString());
        assertEquals("30", ((android.widget.TextView) app.find("#et_capacity")).getText().toString());
        assertEquals(3, ((android.widget.GridView) app.find("#mgv_pics")).getAdapter().getCount()); // two photos and the add cell

        // Step two with the stored photos only (not loaded yet): the add cell shows; saved with the record's id and the photos' URLs.
        app.run("type #et_verifycode 123456; tap 保存下一步; wait 1");
        assertTrue(app.find("#iv_add_image").getHeight() > 0);
        app.run("tap 提交; wait 1");
        JSONObject saved = JSON.parseObject(AppWalker.backend().last("/convenienceDealerEdit/save").params.get("params"));
        assertEquals(12, saved.getIntValue("id"));
        assertEquals(JSON.parseArray("[\"http://127.0.0.1:1/a.jpg\",\"http://127.0.0.1:1/b.jpg\"]"), saved.getJSONArray("picUrlList"));
    }

    @Test
    public void agreeThenBaseInfoThenServiceFormWithPhotosIsSaved() {
        AppWalker.backend().clearRequests(); // the stand-in lives as long as the JVM
        Places.hangzhou();
        AppWalker.data(data.getRoot(), "/token", "{\"uptoken\":\"" + AppWalker.UPLOAD_TOKEN + "\"}");
        AppWalker.data(data.getRoot(), "/amap/places", Places.LISTED);
        AppWalker app = AppWalker.login(data.getRoot(), "{\"id\":7,\"userName\":\"13800000000\",\"isRealCertification\":1}")
                .run("wait 1; tap 附近; tap #layout_rightinfo; wait 1");
        assertEquals(MerchantServiceProtocolActivity.class, app.current().getClass());
        assertTrue(AppWalker.backend().last("/convenienceDealerEdit/agreement") != null);

        app.run("tap #btn_agree; wait 1");
        assertEquals(MerchantCollectionActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.texts().contains("浙江省杭州市西湖区文三路"));
        app.run("tap #tv_area_location; tap 确定"); // the map's address of the position: the nearest place known
        assertTrue(app.describe(), app.texts().contains("浙江省杭州市西湖区文新街道文三路100号"));

        app.run("type #et_merchantname 老李停车场; type #et_contact 李四; type #et_cellphone 13912345678; tap #btn_verifycode");
        assertEquals("13912345678", JSON.parseObject(AppWalker.backend().last("/convenienceDealerEdit/sms4apply")
                .params.get("params")).getString("phone"));

        app.run("type #et_linephone 8888001; tap 保存下一步"); // a landline without its area code is not taken
        assertEquals("请输入区号", String.valueOf(app.lastToast()));
        app.run("type #et_linephoneareanum 0571; type #et_verifycode 12345; tap 保存下一步");
        assertEquals("请输入6位验证码", String.valueOf(app.lastToast()));
        app.run("type #et_verifycode 123456; tap 保存下一步; wait 1");
        JSONObject check = JSON.parseObject(AppWalker.backend().last("/convenienceDealerEdit/validate4apply").params.get("params"));
        assertEquals("123456", check.getString("code"));
        RadioGroup steps = (RadioGroup) app.find("#rg_collectionstep");
        assertTrue(((RadioButton) steps.getChildAt(1)).isChecked());

        // Step two: the parking-lot form (the type chosen by default) and at least two photos (one taken, one from the gallery).
        app.run("tap 提交");
        assertEquals("请输入可停放卡车数量", String.valueOf(app.lastToast()));
        app.run("type #et_capacity 30; type #et_infonum 2; tap 提交");
        assertEquals("请至少上传2张图片", String.valueOf(app.lastToast()));
        assertEquals(null, AppWalker.backend().last("/convenienceDealerEdit/save"));
        app.run("tap #iv_add_image; tap 拍照; photo src/test/resources/photo.jpg; tap #btn_save;"
                + "tap #iv_add_image; tap 本地相册; photo src/test/resources/photo.jpg; tap #btn_save; tap 提交; wait 1");
        JSONObject saved = JSON.parseObject(AppWalker.backend().last("/convenienceDealerEdit/save").params.get("params"));
        assertEquals("老李停车场", saved.getString("name"));
        assertEquals("330106", saved.getString("area")); // the code of the area picked on step one
        assertEquals("0571-8888001", saved.getString("tel"));
        assertEquals(2, saved.getJSONArray("picSaveList").size());
        assertEquals("test-bucket", saved.getJSONArray("picSaveList").getJSONObject(1).getString("bucket"));
        assertTrue(app.describe(), app.texts().contains("查看"));
    }
}
