/*
 * Opens an external map app to navigate, plan a route or show the current location. It builds
 * deep-link intents aimed at the com.autonavi.minimap package first, then falls back to
 * com.baidu.BaiduMap, and finally shows a dialog offering a download. Each intent builder checks
 * CommUtil.isIntentAvailable before starting, so it returns false instead of failing when the app
 * is absent, and the public entry points chain those booleans. isOPen separately reports whether a
 * location provider is switched on.
 */
package com.melrotra.ebs.utils;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.net.Uri;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.EBSApplication;

import java.net.URISyntaxException;
import java.util.List;

public class MapUtils {

    /**
     * 跳转地图导航，优先高德地图，其次百度地图，都未安装则提示下载
     */
    public static void gotoNaviMap(BaseActivity act, PoiItem start, PoiItem end) {
        // Both checks run before any intent is built, because the fallback intent reads the
        // start's coordinates and title and the first one reads the end's point.
        if (start == null) {
            act.showToast(R.string.location_cur_err);
            return;
        }
        if (end == null) {
            act.showToast(R.string.target_location_err);
            return;
        }
        boolean isSuc = false;
        // The first attempt carries only the destination; start is used only if this returns false
        // and the fallback runs.
        isSuc = gotoGDNaviMap(act, end.getTitle(), end.getLatLonPoint().getLatitude(), end.getLatLonPoint().getLongitude());
        if (!isSuc) {
            isSuc = gotoBaiduNaviMap(act, start, end);
        }
        if (!isSuc) {
            showInstallMap(act);
        }
    }


    /**
     * poiName is URI-encoded so spaces or '&' in it cannot split the query. lat and lng are
     * appended as plain doubles, so 39.9 becomes "39.9". Returns true only once the activity has
     * been started.
     */
    public static boolean gotoGDNaviMap(Context act,String poiName, double lat, double lng) {
        String appName = act.getString(R.string.app_name);
        Intent gdit = new Intent(Intent.ACTION_VIEW);
        gdit.setData(Uri.parse("androidamap://navi?sourceApplication=" + appName + "&poiname=" + Uri.encode(poiName) + "&lat=" + lat + "&lon=" + lng + "&dev=1&style=0"));
        gdit.setPackage("com.autonavi.minimap");
        if (CommUtil.isIntentAvailable(act, gdit)) {
            act.startActivity(gdit);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Intent.parseUri reads the "#Intent;...;end" suffix to set the bdapp scheme and the target
     * package, which keeps resolution inside that one app. start and end must both be non-null and
     * have a point. A URISyntaxException is logged and ends in false, so the caller moves on to
     * the download dialog.
     */
    public static boolean gotoBaiduNaviMap(Context act,PoiItem start, PoiItem end) {
        String appName = act.getString(R.string.app_name);
        try {
            Intent intent = Intent.parseUri("intent://map/direction?origin=latlng:" + start.getLatLonPoint().getLatitude() + "," + start.getLatLonPoint().getLongitude() + "|name:" + Uri.encode(start.getTitle()) +
                    "&destination=latlng:" + end.getLatLonPoint().getLatitude() + "," + end.getLatLonPoint().getLongitude() + "|name:" + Uri.encode(end.getTitle()) + "&mode=driving&src=" + appName + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end", 0);
            if (CommUtil.isIntentAvailable(act, intent)) {
                act.startActivity(intent);
                return true;
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same fallback chain as gotoNaviMap, but the destination comes as raw coordinates plus a
     * name.
     */
    public static void gotoRouteMap(BaseActivity act, PoiItem start, double dlat, double dlng, String dname) {
        if (start == null) {
            act.showToast(R.string.location_cur_err);
            return;
        }
        boolean isSuc = gotoGDRouteMap(act, start, dlat, dlng, dname);
        if (!isSuc) {
            LatLonPoint ll = new LatLonPoint(dlat, dlng);
            // Only the point and title are read by gotoBaiduNaviMap, so the id and snippet can be
            // null here.
            PoiItem end = new PoiItem(null, ll, dname, null);
            isSuc = gotoBaiduNaviMap(act, start, end);
        }
        if (!isSuc) {
            showInstallMap(act);
        }
    }

    /**
     * Sends both endpoints in one route link; start must be non-null. Availability is checked
     * against the application context, while the activity is started from act.
     */
    public static boolean gotoGDRouteMap(Context act, PoiItem start, double dlat, double dlng, String dname) {
        String appName = act.getString(R.string.app_name);
        Intent gdit = new Intent(Intent.ACTION_VIEW);
        gdit.setData(Uri.parse("androidamap://route?sourceApplication=" + appName + "&slat=" + start.getLatLonPoint().getLatitude() + "&slon=" + start.getLatLonPoint().getLongitude() + "&sname=" + Uri.encode(start.getTitle()) + "&dlat=" + dlat + "&dlon=" + dlng + "&dname=" + Uri.encode(dname) + "&dev=0&m=0&t=0"));
        gdit.setPackage("com.autonavi.minimap");
        if (CommUtil.isIntentAvailable(EBSApplication.getInstance(), gdit)) {
            act.startActivity(gdit);
            return true;
        } else {
            return false;
        }
    }


    /**
     * Shown when no map app handled the request. Callers pass an activity, which a dialog needs in
     * order to be shown.
     */
    private static void showInstallMap(final Context ctx) {
        AlertDialog.Builder abuilder = new AlertDialog.Builder(ctx);
        abuilder.setMessage(R.string.uninstall_gdmap);
        abuilder.setNegativeButton(R.string.cancel, null);
        abuilder.setPositiveButton(R.string.download, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The positive button opens a download page in whatever app handles ACTION_VIEW
                // for an http URI.
                Uri uri = Uri.parse("http://mobile.amap.com/");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                ctx.startActivity(it);
            }
        });
        AlertDialog alert = abuilder.create();
        alert.show();
    }

    /**
     * Opens the current-location view. If that app is missing, it launches the other map app's
     * main screen, and only if that also fails does it offer the download.
     */
    public static void gotoMap(BaseActivity act) {
        String appName = act.getString(R.string.app_name);

        Intent it = new Intent(Intent.ACTION_VIEW);
        it.setData(Uri.parse("androidamap://myLocation?sourceApplication=" + appName));
        it.setPackage("com.autonavi.minimap");
        if (CommUtil.isIntentAvailable(act, it)) {
            act.startActivity(it);

        } else {
            if (!RunApp("com.baidu.BaiduMap", act)) {
                showInstallMap(act);
            }

        }
    }

    /**
     * getPackageInfo serves as the install check: a missing package throws NameNotFoundException,
     * which is logged, and false is returned. When the package is installed, the first ACTION_MAIN
     * activity found in it is started and true is returned.
     */
    public static boolean RunApp(String packageName, BaseActivity baseActivity) {
        boolean flag = false;
        try {
            PackageInfo pi = baseActivity.getPackageManager().getPackageInfo(packageName, 0);
            // 创建一个该包名的 ACTION_MAIN Intent
            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.setPackage(pi.packageName);
            // 查找所有符合该Intent的Activity，有可能多个
            List<ResolveInfo> resolveInfoList = baseActivity.getPackageManager().queryIntentActivities(
                    resolveIntent, 0);
            ResolveInfo resolveinfo = resolveInfoList.iterator().next();
            if (resolveinfo != null) {
                // 取第一个匹配的Activity，获取其包名和类名
                String pkgName = resolveinfo.activityInfo.packageName;
                String className = resolveinfo.activityInfo.name;
                // 构造一个Action为Main的Intent启动该Activity
                Intent intent = new Intent(Intent.ACTION_MAIN);
                ComponentName cn = new ComponentName(pkgName, className);
                intent.setComponent(cn);
                baseActivity.startActivity(intent);
                flag = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return flag;
    }

    /**
     * Returns true if either the GPS or the network provider is enabled. It does not say whether a
     * position fix is actually available.
     */
    public static final boolean isOPen(final Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 通过GPS卫星定位
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // 通过WLAN或移动网络定位
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) {

            return true;
        }

        return false;
    }
}
