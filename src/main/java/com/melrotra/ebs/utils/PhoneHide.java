package com.melrotra.ebs.utils;

/**
 * Masks the middle of a phone number for display.
 */
public class PhoneHide {

    /**
     * "13812345678" gives "138****5678". Text of fewer than 7 characters, or null, is returned as
     * it is.
     */
    public static String replacePhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        int start = 3;
        int end = phone.length() - 4;
        StringBuilder sb = new StringBuilder(phone.substring(0, start));
        for (int i = start; i < end; i++) {
            sb.append('*');
        }
        sb.append(phone.substring(end));
        return sb.toString();
    }
}
