package com.melrotra.ebs.pay;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Lets only amounts of money be typed: digits with at most one decimal point and two decimals,
 * no leading zeros ("0.5" and "12.34" pass, "1.234", "1.2.3" and "012" do not). A leading point
 * is completed to "0.". Deleting is never blocked.
 */
public class MoneyInputFilter implements InputFilter {

    private static final Pattern MONEY = Pattern.compile("^(0|[1-9]\\d*)(\\.\\d{0,2})?$");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (end <= start) {
            return null; // a deletion
        }
        CharSequence inserted = source.subSequence(start, end);
        String result = new StringBuilder(dest).replace(dstart, dend, inserted.toString()).toString();
        if (MONEY.matcher(result).matches()) {
            return null;
        }
        if (result.startsWith(".") && dstart == 0 && MONEY.matcher("0" + result).matches()) {
            return "0" + inserted;
        }
        return "";
    }
}
