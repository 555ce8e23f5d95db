package com.melrotra.ebs.car.dealer;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.bean.DealerBean;

import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * What the dealer and loan tests need besides AppWalker: a location fix for the device, and the screens
 * that the dealer detail screen opens with its dealer.
 */
public final class DealerWalk {

    public static final String MEMBER = "{\"id\":7,\"userName\":\"13800000000\",\"telphone\":\"13800000000\","
            + "\"realname\":\"王师傅\",\"memberLevel\":\"108201\",\"isRealCertification\":1}";

    private DealerWalk() {
    }

    /** The device is in Changsha: the position the location client answers (ebs.location). */
    public static void locate() {
        System.setProperty("ebs.location", "28.2,112.9,湖南省,长沙市,岳麓区,430104,0731,岳麓大道,湖南省 长沙市 岳麓区 岳麓大道");
    }

    /** Logs in, located, and waits until the main screen shows. */
    public static AppWalker login(File dir) {
        locate();
        return AppWalker.login(dir, MEMBER).run("wait 2");
    }

    /** Starts a screen the way DealerDetailsActivity does once the dealer offers the service. */
    public static AppWalker startForDealer(File dir, Class<?> screen) {
        locate();
        AppWalker.backend().setDataDir(dir);
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.melrotra.ebs.bean.DealerBean", JSON.parseObject("{\"dealerId\":42,"
                + "\"dealerName\":\"鸿运卡车行\",\"storeId\":5,\"storeName\":\"岳麓门店\"}", DealerBean.class));
        return AppWalker.start(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("bundle", bundle));
    }
}
