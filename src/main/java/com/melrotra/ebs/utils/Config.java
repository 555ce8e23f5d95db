/*
 * Holds build switches and server endpoints chosen when the class is first loaded. The static
 * blocks run in textual order and read HTTP_HOST as initialised, then derive CONFIG_URL, APK_URL
 * and isDebug from it. Changing HTTP_HOST later does not update those derived values.
 */
package com.melrotra.ebs.utils;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EBSApplication;

public class Config {
    public static final boolean IS_CHANGE_HTTP = true;
    public static boolean IS_HTTPS; // 是否https连接
    public static final boolean IS_SHOW_ZHONGSY = false; // 是否展示调试包
    public static final boolean IS_SHOW_MORE_MENU = true; // 我的页面是否展示工具栏
    public static final boolean IS_ADVERTISEMENT = true;   //是否展示引导页等广告相关页面（登陆页面除外）

    public final static String RECHENWANG_HTTPS_HOST = "https://mobile.partner-one.example";
    public final static String TRUNK_HTTP_HOST = "https://mobile.staging-one.example"; // 测试环境
    public final static String TAIXIANGCHE_HTTPS_HOST = "https://mobile.main-app.example";
    public final static String BRANCH_HTTP_HOST = "https://mobile.staging-two.example"; // 测试环境
    public final static String DEMO_HTTPS_HOST = "https://mobile.partner-one-demo.example"; // demo 测试环境
    /**
     * Not final, yet the derived fields below read it only once, during class initialisation.
     */
    public static String HTTP_HOST = TAIXIANGCHE_HTTPS_HOST;

    /**
     * Read from the application's resources when the class loads, so EBSApplication must already
     * be created before Config is first touched.
     */
    public final static String JPUSH_TAG = EBSApplication.getInstance().getString(R.string.project_channel);

    public static String CONFIG_URL;

    static {
        // Only the main host and the first partner host get URLs; any other host leaves CONFIG_URL
        // and APK_URL null.
        if (CommUtil.equals(HTTP_HOST, TAIXIANGCHE_HTTPS_HOST)) {
            CONFIG_URL = "https://download.main-app.example/app.cfg";
        } else if (CommUtil.equals(HTTP_HOST, RECHENWANG_HTTPS_HOST)) {
            CONFIG_URL = "https://download.partner-one.example/app.cfg";
        }
    }


    /**
     * 当前更新连接
     **/
    public static String APK_URL;


    static {
        if (CommUtil.equals(HTTP_HOST, TAIXIANGCHE_HTTPS_HOST)) {
            APK_URL = "https://download.main-app.example/app.apk";
        } else if (CommUtil.equals(HTTP_HOST, RECHENWANG_HTTPS_HOST)) {
            APK_URL = "https://download.partner-one.example/app.apk";
        }
    }

    public final static boolean isDebug;

    static {
        // True for every host other than the main one, including both staging and demo hosts.
        isDebug = !CommUtil.equals(HTTP_HOST, TAIXIANGCHE_HTTPS_HOST);
    }
}
