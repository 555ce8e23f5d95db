package com.melrotra.ebs.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.db.dao.AddressDB;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Input checks, phone calls, version numbers, the attach-order price rules and the province and
 * city lists read from the bundled city database.
 */
public class ToolUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Chinese names of 2 to 15 characters (the middle dot of transliterated names allowed), or
     * Latin names of letters and single spaces.
     */
    private static final Pattern NAME = Pattern.compile("^([\\u4e00-\\u9fa5][\\u4e00-\\u9fa5·•]{0,13}[\\u4e00-\\u9fa5]|[A-Za-z]+( [A-Za-z]+)*)$");
    private static final Pattern URL = Pattern.compile("^(https?|ftp)://\\S+$", Pattern.CASE_INSENSITIVE);

    /**
     * Manufacturers whose camera apps do not write the shot to a file Uri passed as EXTRA_OUTPUT;
     * for them the picture is taken into a MediaStore row instead.
     */
    private static final String[] SPECIAL_CAMERA_MANUFACTURERS = {"samsung"};

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Mainland mobile number: 11 digits starting with 13 to 19. Null gives false.
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    public static boolean checkName(String name) {
        return name != null && NAME.matcher(name.trim()).matches();
    }

    /**
     * 15 to 19 digits whose last digit is the Luhn check digit of the others.
     */
    public static boolean checkBankCard(String cardId) {
        if (cardId == null) {
            return false;
        }
        String card = cardId.replace(" ", "");
        if (!card.matches("^\\d{15,19}$")) {
            return false;
        }
        int sum = 0;
        boolean dbl = false;
        for (int i = card.length() - 1; i >= 0; i--) {
            int d = card.charAt(i) - '0';
            if (dbl) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            dbl = !dbl;
        }
        return sum % 10 == 0;
    }

    public static boolean isUrl(String url) {
        return url != null && URL.matcher(url.trim()).matches();
    }

    /**
     * Masks the middle of a phone number, as PhoneHide.replacePhone.
     */
    public static String replacePhone(String phone) {
        return PhoneHide.replacePhone(phone);
    }

    public static boolean isSpecialCameraPhone() {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer == null) {
            return false;
        }
        for (String m : SPECIAL_CAMERA_MANUFACTURERS) {
            if (m.equalsIgnoreCase(manufacturer.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Calls the number at once (the caller has checked the CALL_PHONE permission); where the
     * call is refused the dialer opens with the number filled in. Empty numbers are ignored.
     */
    public static void callPhone(Context context, String phone) {
        if (phone == null || phone.trim().length() == 0) {
            return;
        }
        Uri uri = Uri.parse("tel:" + phone.trim());
        try {
            Intent intent = new Intent(Intent.ACTION_CALL, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (SecurityException e) {
            dial(context, uri);
        } catch (ActivityNotFoundException e) {
            dial(context, uri);
        }
    }

    private static void dial(Context context, Uri uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast(context, "无法拨打电话");
        }
    }

    /**
     * The device's Settings.Secure.ANDROID_ID, or "" when there is none.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * Version code of the running app, 0 when it cannot be read.
     */
    @SuppressWarnings("deprecation")
    public static int getAppVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Version code of the apk file at apkPath, 0 when the file is no readable apk.
     */
    @SuppressWarnings("deprecation")
    public static int getAppVersionCode(Context context, String apkPath) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Version name of the running app, "" when it cannot be read.
     */
    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static BigDecimal nz(BigDecimal v) {
        return v == null ? BigDecimal.ZERO : v;
    }

    /**
     * Attach (affiliation) order price: the yearly fee for every year plus the one-off margin,
     * for each vehicle, i.e. (fee × years + margin) × count, to two decimals. Years 3, count 2,
     * fee 1000 and margin 5000 give 16000.00. Null amounts count as zero.
     */
    public static BigDecimal calculateAttachOrderPrice(BigDecimal years, BigDecimal count,
                                                       BigDecimal fee, BigDecimal margin) {
        return nz(fee).multiply(nz(years)).add(nz(margin)).multiply(nz(count))
                .setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * Deposit of an attach order: depositRate × totalPrice to two decimals.
     */
    public static BigDecimal calculateAttachDeposit(BigDecimal depositRate, BigDecimal totalPrice) {
        return nz(depositRate).multiply(nz(totalPrice)).setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * Points earned on an attach order: totalPrice × integralRate, fraction dropped.
     */
    public static BigDecimal calculateAttachIntegral(BigDecimal totalPrice, BigDecimal integralRate) {
        return nz(totalPrice).multiply(nz(integralRate)).setScale(0, RoundingMode.DOWN);
    }

    private static AddressDB addressDB() {
        return AddressDB.getInstance(EBSApplication.getInstance());
    }

    /**
     * Provinces (and municipalities) from the city database, each with its province code set.
     */
    public static List<CityDBBean> getProvinceList() {
        List<CityDBBean> list = addressDB().getCityInfoByLevel(AddressDB.LEVEL_PROVINCE_CITY);
        if (list == null) {
            return new ArrayList<CityDBBean>();
        }
        for (CityDBBean bean : list) {
            bean.setProvinceCode(parseCode(bean.getCode()));
            bean.setProvinceName(bean.getCityname());
        }
        return list;
    }

    /**
     * Cities of the province with the given code, e.g. "51" for Sichuan.
     */
    public static List<CityDBBean> getCityList(String provinceCode) {
        List<CityDBBean> list = addressDB().getCityInfoByPcode(provinceCode);
        return withSortLetters(list);
    }

    /**
     * Every city of every province, each with its index letter set, in database order.
     */
    public static List<CityDBBean> getCityList() {
        List<CityDBBean> list = addressDB().getCityInfoByLevel(AddressDB.LEVEL_CITY);
        return withSortLetters(list);
    }

    /**
     * Names of every city, e.g. "成都市".
     */
    public static List<String> getCityNameList() {
        List<String> names = new ArrayList<String>();
        for (CityDBBean bean : getCityList()) {
            names.add(bean.getCityname());
        }
        return names;
    }

    private static List<CityDBBean> withSortLetters(List<CityDBBean> list) {
        if (list == null) {
            return new ArrayList<CityDBBean>();
        }
        CharacterParser parser = CharacterParser.getInstance();
        for (CityDBBean bean : list) {
            String pinyin = parser.getSelling(bean.getCityname());
            String letter = pinyin.length() == 0 ? "#" : pinyin.substring(0, 1).toUpperCase();
            bean.setSortLetters(letter.matches("[A-Z]") ? letter : "#");
            bean.setProvinceCode(parseCode(bean.getpCode()));
        }
        return list;
    }

    private static int parseCode(String code) {
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
