/*
 * Static helpers used across the app: null-tolerant size, emptiness and equality checks for lists,
 * sets, maps and arrays, copy and merge helpers that return new collections, and thin wrappers
 * over PackageManager, ActivityManager, TelephonyManager and broadcasts. The package, version and
 * broadcast helpers with no Context argument go through the EBSApplication singleton, so they need
 * that instance to exist. Several helpers log a failure and return null or 0 instead of throwing.
 */
package com.melrotra.ebs.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.EBSApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class CommUtil {
    private static final String TAG = CommUtil.class.getSimpleName();

    /**
     * Walks every key and keeps the last one seen, so the result follows the map's own iteration
     * order (insertion order only for ordered maps); null for a null or empty map.
     */
    public static <K, V> K getLastKey(Map<K, V> map) {
        K lastK = null;
        if (!CommUtil.isEmpty(map)) {
            for (K k : map.keySet()) {
                lastK = k;
            }
        }
        return lastK;
    }

    /**
     * A shallow copy: the new list holds the same element references, and a null input yields an
     * empty list rather than null.
     */
    public static <T> List<T> cloneList(List<T> list) {
        List<T> newList = new ArrayList<>();
        if (!isEmpty(list)) {
            newList.addAll(list);
        }
        return newList;
    }

    public static <K, V> Map<K, V> cloneMap(Map<K, V> map) {
        Map<K, V> newMap = new HashMap<>();
        if (!isEmpty(map)) {
            newMap.putAll(map);
        }
        return newMap;
    }

    public static <T> boolean equals(List<T> list1, List<T> list2) {
        // Either list null or empty returns false, so two empty lists are not reported as equal;
        // lists of different sizes also return false before the loop.
        if (isEmpty(list1) || isEmpty(list2) || (!isEmpty(list1) && !isEmpty(list2) && list1.size() != list2.size())) {
            return false;
        } else {
            int calculate = 0;

            for (T t1 : list1) {
                for (T t2 : list2) {
                    // Elements are matched by reference (==), not equals(), and order is ignored:
                    // [a, b] against [b, a] counts 2 and returns true.
                    if (t1 == t2) {
                        calculate++;
                        break;
                    }
                }
            }

            if (calculate == list1.size()) {
                return true;
            } else {
                return false;
            }

        }
    }

    public static <T> T getLastValue(List<T> list) {
        return !isEmpty(list) ? list.get(list.size() - 1) : null;
    }

    public static <T> int getSize(List<T> list) {
        return isEmpty(list) ? 0 : list.size();
    }

    public static <K, V> int getSize(Map<K, V> map) {
        return isEmpty(map) ? 0 : map.size();
    }

    public static <T> int getSize(Set<T> set) {
        return isEmpty(set) ? 0 : set.size();
    }

    public static <T> int getSize(T[] array) {
        return isEmpty(array) ? 0 : array.length;
    }

    public static <T> boolean equals(T t1, T t2) {
        // A null first argument gives false even when the second is also null; otherwise the first
        // object's equals() decides.
        return t1 != null ? t1.equals(t2) : false;
    }

    public static <T> List<T> convertToList(T... ts) {
        List<T> tList = new ArrayList<>();
        for (T t : ts) {
            tList.add(t);
        }
        // No arguments yield null rather than an empty list, unlike cloneList and addList.
        return (tList.size() > 0) ? tList : null;
    }

    public static <T> List<T> addList(List<T> list1,
                                      List<T> list2) {
        List<T> newList = new ArrayList<>();
        if (!isEmpty(list1)) {
            newList.addAll(list1);
        }
        if (!isEmpty(list2)) {
            newList.addAll(list2);
        }
        return newList;

    }

    public static <T> List<T> arrayToList(T[] t) {
        // Arrays.asList gives a fixed-size list backed by the array, so add or remove calls on it
        // throw and element writes show through in the array.
        return Arrays.asList(t);
    }

    public static List<String> arrayToList(Context ctx, int arrayID) {
        return arrayToList(ctx.getResources().getStringArray(arrayID));
    }

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isTrue(Boolean bl) {
        return (bl != null && bl.booleanValue());
    }

    public static boolean isEmptyStringNull(String str) {
        // True for null, empty, or the text "null" in any case, such as "NULL"; the TextUtils
        // check runs first, so toLowerCase is never called on null.
        return TextUtils.isEmpty(str)
                || CommUtil.equals("null", str.toLowerCase(Locale.getDefault()));

    }

    public static <T> boolean isEmpty(T[] t) {
        return t == null || t.length <= 0;
    }

    public static <T> boolean isEmpty(List<T> list) {
        return list == null || list.size() <= 0;
    }

    public static <T> boolean isEmpty(Set<T> list) {
        return list == null || list.size() <= 0;
    }

    public static <K, V> boolean isEmpty(Map<K, V> map) {
        return map == null || map.size() <= 0;
    }


    /**
     * 获取文件扩展名称,带点一起
     *
     * @param url
     * @return
     */
    public static String getExternalName(String url) {
        String ext = "";
        if (!TextUtils.isEmpty(url)) {
            int idx = url.lastIndexOf('.');

            // The dot must come after the last slash and not be the first character: "a/b/pic.png"
            // gives ".png", "a.b/file" gives "", and ".hidden" gives "".
            if (idx > 0 && idx > url.lastIndexOf('/')) {
                ext = url.substring(idx);
            }
        }

        return ext;
    }

    /**
     * 根据进程ID获取进程名称
     */
    public static String getAppName(Context ctx, int pID) {
        String processName = null;
        android.app.ActivityManager am = (android.app.ActivityManager) ctx
                .getSystemService(Context.ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        // A linear scan of running processes that returns the first name whose pid matches; null
        // when none does.
        while (i.hasNext()) {
            android.app.ActivityManager.RunningAppProcessInfo info = (android.app.ActivityManager.RunningAppProcessInfo) (i
                    .next());
            try {
                if (info.pid == pID) {
                    processName = info.processName;

                    return processName;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return processName;
    }

    /**
     * 获取应用版本名
     *
     * @return
     */
    public static String getAppVersionName() {
        String vname = null;
        try {
            PackageInfo pi = EBSApplication.getInstance().getPackageManager()
                    .getPackageInfo(
                            EBSApplication.getInstance()
                                    .getPackageName(), 0);
            // Null is returned when the package lookup throws.
            vname = pi.versionName;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return vname;

    }

    public static int getAppVersionCode() {
        int vcode = 0;
        try {
            PackageInfo pi = EBSApplication.getInstance().getPackageManager()
                    .getPackageInfo(
                            EBSApplication.getInstance()
                                    .getPackageName(), 0);
            vcode = pi.versionCode;

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Zero is returned when the package lookup throws.
        return vcode;
    }

    /**
     * 获取设备IMEI码
     *
     * @return
     */
    public static String getDeviceIMEI(Context ctx) {
        TelephonyManager tm;
        String strIMEI = null;
        try {
            tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            strIMEI = tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When the id is missing or the lookup threw, the current System.nanoTime() text is used,
        // so the fallback differs on every call.
        if (TextUtils.isEmpty(strIMEI)) {
            strIMEI = Long.toString(System.nanoTime());
        }
        return strIMEI;
    }

    /**
     * 读取APK文件的包信息
     *
     * @param ctx
     * @param filePath
     * @return
     */
    public static PackageInfo getAPKInfo(Context ctx, String filePath) {
        return ctx.getPackageManager().getPackageArchiveInfo(filePath,
                PackageManager.GET_ACTIVITIES);
    }


    /**
     * 根据 Intent 判断 是否存在，用于，试探性的通知，用户安装第三方，或者处理不了的操作 比如打开微信，phone窗口。
     *
     * @param ctx
     * @param intent
     * @return
     */
    public static boolean isIntentAvailable(Context ctx, Intent intent) {
        final PackageManager packageManager = ctx.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.GET_ACTIVITIES);
        // True when at least one activity can handle the intent, so callers can check before
        // starting it and avoid ActivityNotFoundException.
        return (list != null && list.size() > 0);
    }

    /**
     * 判断应用程序是否已安装
     *
     * @param ctx
     * @param pkg
     * @return
     */
    public static boolean isAppInstalled(Context ctx, String pkg) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = ctx.getPackageManager().getPackageInfo(pkg,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            if (packageInfo != null)
                return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取全部安装应用信息
     *
     * @param ctx
     * @param isGetSysPackages 是否获取系统预装应用
     * @return
     */
    public static List<PackageInfo> listAllInstalledApp(Context ctx,
                                                        boolean isGetSysPackages) {
        // 获取安装包列表信息
        PackageManager pkgm = ctx.getPackageManager();
        List<PackageInfo> packs = pkgm.getInstalledPackages(0);
        for (int i = 0; i < packs.size(); i++) {
            PackageInfo p = packs.get(i);
            // The flag only affects which entries are logged; the list returned is always the full
            // one from getInstalledPackages.
            if (!isGetSysPackages && p.versionName == null) {
                continue;
            }
            CharSequence appName = p.applicationInfo.loadLabel(pkgm);
            LogUtils.d("mylog", "name=" + appName + " : packageName="
                    + p.applicationInfo.packageName + " : versionName="
                    + p.versionName + " : versionCode=" + p.versionCode);

        }
        return packs;

    }


    /**
     * 分享纯文本信息
     *
     * @param act
     * @param text
     */
    public static void shareText(BaseActivity act, String text) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // Any text subtype is accepted, so the system chooser offers every app that takes shared
        // text.
        sendIntent.setType("text/*");
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        act.startActivity(sendIntent);
    }

    public static void gotoBrowser(BaseActivity act, String url) {
        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        act.startActivity(it);
    }

    public static boolean isSupportWeixin(IWXAPI api) {
        // Compares the installed app's supported API level against a fixed minimum.
        return api.getWXAppSupportAPI() >= 570425345;

    }

    public static void sendLocalBroadcast(String action) {
        // Delivered only to receivers registered with LocalBroadcastManager in this process.
        LocalBroadcastManager.getInstance(EBSApplication.getInstance()).sendBroadcast(new Intent(action));
    }

    public static void sendBroadcast(String action) {
        // Delivered through the system to any receiver registered for this action.
        EBSApplication.getInstance().sendBroadcast(new Intent(action));
    }

    public static <T> T copy(T t) {
        // A deep copy made by a JSON round trip, so only properties that fastjson serialises
        // survive, and the result is built as t's runtime class.
        String str = JSON.toJSONString(t);
        return (T) JSON.parseObject(str, t.getClass());
    }

    public static String objectToString(Object obj) {
        return obj != null ? obj.toString() : null;
    }
}
