package com.melrotra.ebs.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Click throttling, phone number checks and comment time text.
 */
public class TimeUtils {

    /**
     * Two clicks closer than this are one double click.
     */
    private static final long DOUBLE_CLICK_INTERVAL = 800L;
    private static long lastClickTime;

    private static final Pattern PHONE = Pattern.compile("^(1[3-9]\\d{9}|0\\d{2,3}-?\\d{7,8}|[48]00-?\\d{3}-?\\d{4})$");

    /**
     * True when this click follows the previous one within 800 ms. Every call records its time.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        long diff = now - lastClickTime;
        lastClickTime = now;
        return diff >= 0 && diff < DOUBLE_CLICK_INTERVAL;
    }

    /**
     * Accepts a mainland mobile number (11 digits starting with 1), a landline with its area code
     * ("028-12345678" or "02812345678") or a 400/800 service line. Null or blank is refused.
     */
    public static boolean isPhoneNumberValid(String phoneNumber) {
        if (phoneNumber == null) {
            return false;
        }
        return PHONE.matcher(phoneNumber.trim()).matches();
    }

    /**
     * Formats a time in milliseconds given as text, e.g. "1500000000000", as "yyyy-MM-dd HH:mm".
     * Text that is not a number (such as "null") gives "".
     */
    public static String getTime(String millis) {
        if (millis == null) {
            return "";
        }
        try {
            long time = Long.parseLong(millis.trim());
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
