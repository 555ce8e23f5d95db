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

/** Job 61: accept the merchant protocol, fill the base info, verify the phone, then the service form (photos come from the camera or gallery, other apps). */
@RunWith(RobolectricTestRunner.class)
public class MerchantServiceProtocolActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void agreeThenBaseInfoGoesToServiceStep() {
        Places.hangzhou();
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

        app.run("type #et_verifycode 12345; tap 保存下一步");
        assertEquals("请输入6位验证码", String.valueOf(app.lastToast()));
        app.run("type #et_verifycode 123456; tap 保存下一步; wait 1");
        JSONObject check = JSON.parseObject(AppWalker.backend().last("/convenienceDealerEdit/validate4apply").params.get("params"));
        assertEquals("123456", check.getString("code"));
        RadioGroup steps = (RadioGroup) app.find("#rg_collectionstep");
        assertTrue(((RadioButton) steps.getChildAt(1)).isChecked());

        // Step two: the parking-lot form (the type chosen by default) and at least two photos.
        app.run("tap 提交");
        assertEquals("请输入可停放卡车数量", String.valueOf(app.lastToast()));
        app.run("type #et_capacity 30; type #et_infonum 2; tap 提交");
        assertEquals("请至少上传2张图片", String.valueOf(app.lastToast()));
        assertEquals(null, AppWalker.backend().last("/convenienceDealerEdit/save"));
    }
}
