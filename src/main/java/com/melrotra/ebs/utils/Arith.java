package com.melrotra.ebs.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Exact money arithmetic and comparisons on BigDecimal. A null amount counts as zero everywhere,
 * so an unset price or deposit never throws here.
 */
public class Arith {

    /**
     * Scale of a division when the caller gives none.
     */
    private static final int DEF_DIV_SCALE = 10;

    private static final BigDecimal TEN_THOUSAND = new BigDecimal(10000);

    private static BigDecimal nz(BigDecimal v) {
        return v == null ? BigDecimal.ZERO : v;
    }

    /**
     * Sum of all values; null entries (and a null array) count as zero.
     */
    public static BigDecimal add(BigDecimal... values) {
        BigDecimal sum = BigDecimal.ZERO;
        if (values != null) {
            for (BigDecimal v : values) {
                sum = sum.add(nz(v));
            }
        }
        return sum;
    }

    /**
     * v1 minus every following value in turn; nulls count as zero.
     */
    public static BigDecimal subtract(BigDecimal v1, BigDecimal... values) {
        BigDecimal result = nz(v1);
        if (values != null) {
            for (BigDecimal v : values) {
                result = result.subtract(nz(v));
            }
        }
        return result;
    }

    /**
     * Product of all values; null entries count as zero, so the product is then zero.
     */
    public static BigDecimal multiply(BigDecimal... values) {
        if (values == null || values.length == 0) {
            return BigDecimal.ZERO;
        }
        BigDecimal result = BigDecimal.ONE;
        for (BigDecimal v : values) {
            result = result.multiply(nz(v));
        }
        return result;
    }

    public static BigDecimal multiply(BigDecimal v1, long v2) {
        return nz(v1).multiply(BigDecimal.valueOf(v2));
    }

    public static BigDecimal multiply(BigDecimal v1, double v2) {
        return nz(v1).multiply(BigDecimal.valueOf(v2));
    }

    public static BigDecimal multiply(long v1, BigDecimal v2) {
        return BigDecimal.valueOf(v1).multiply(nz(v2));
    }

    /**
     * v1 * v2 rounded half up to scale decimals, as plain text: multiply3(0, 0.256, 100) gives
     * "26".
     */
    public static String multiply3(int scale, BigDecimal v1, BigDecimal v2) {
        return multiply(v1, v2).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * v1 / v2 to ten decimals, half up, with trailing zeros dropped (1 / 4 gives 0.25). A null or
     * zero divisor gives zero instead of an error.
     */
    public static BigDecimal divide(BigDecimal v1, BigDecimal v2) {
        if (v2 == null || v2.signum() == 0) {
            return BigDecimal.ZERO;
        }
        BigDecimal result = nz(v1).divide(v2, DEF_DIV_SCALE, RoundingMode.HALF_UP).stripTrailingZeros();
        if (result.scale() < 0) {
            result = result.setScale(0);
        }
        return result;
    }

    public static BigDecimal divide(BigDecimal v1, long v2) {
        return divide(v1, BigDecimal.valueOf(v2));
    }

    public static BigDecimal divide(long v1, long v2) {
        return divide(BigDecimal.valueOf(v1), BigDecimal.valueOf(v2));
    }

    /**
     * v1 / v2 rounded half up to scale decimals. A null or zero divisor gives zero.
     */
    public static BigDecimal divide(BigDecimal v1, BigDecimal v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("scale must be zero or positive");
        }
        if (v2 == null || v2.signum() == 0) {
            return BigDecimal.ZERO.setScale(scale);
        }
        return nz(v1).divide(v2, scale, RoundingMode.HALF_UP);
    }

    /**
     * -1, 0 or 1 as v1 is less than, equal to or greater than v2 (by value, so 1.0 equals 1).
     */
    public static int compareTo(BigDecimal v1, BigDecimal v2) {
        return nz(v1).compareTo(nz(v2));
    }

    public static boolean eq(BigDecimal v1, BigDecimal v2) {
        return compareTo(v1, v2) == 0;
    }

    public static boolean gt(BigDecimal v1, BigDecimal v2) {
        return compareTo(v1, v2) > 0;
    }

    public static boolean gte(BigDecimal v1, BigDecimal v2) {
        return compareTo(v1, v2) >= 0;
    }

    public static boolean st(BigDecimal v1, BigDecimal v2) {
        return compareTo(v1, v2) < 0;
    }

    public static boolean ste(BigDecimal v1, BigDecimal v2) {
        return compareTo(v1, v2) <= 0;
    }

    public static boolean gtZero(BigDecimal v) {
        return nz(v).signum() > 0;
    }

    public static boolean stZero(BigDecimal v) {
        return nz(v).signum() < 0;
    }

    public static boolean steZero(BigDecimal v) {
        return nz(v).signum() <= 0;
    }

    /**
     * Two decimals, half up, no grouping, so the text can be parsed back: 1234.5 gives
     * "1234.50", null gives "0.00".
     */
    public static String numberFormat(BigDecimal v) {
        return nz(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Amounts of 10000 and more in units of ten thousand yuan, smaller ones in yuan, with at most
     * two decimals: 125000 gives "12.5万元", 50 gives "50元", 12.345 gives "12.35元".
     */
    public static String moneyWanFormat(BigDecimal v) {
        BigDecimal value = nz(v);
        if (value.abs().compareTo(TEN_THOUSAND) >= 0) {
            return upToTwoDecimals(value.divide(TEN_THOUSAND)) + "万元";
        }
        return upToTwoDecimals(value) + "元";
    }

    /**
     * A vehicle price in units of ten thousand with two decimals: 258000 gives "25.80万".
     */
    public static String carMoneyWanFormat(BigDecimal v) {
        return nz(v).divide(TEN_THOUSAND, 2, RoundingMode.HALF_UP).toPlainString() + "万";
    }

    /**
     * An amount in ten thousand yuan with at most two decimals: 15000 gives "1.5万元".
     */
    public static String carMoneyWanFormat2(BigDecimal v) {
        return upToTwoDecimals(nz(v).divide(TEN_THOUSAND)) + "万元";
    }

    private static String upToTwoDecimals(BigDecimal v) {
        DecimalFormat format = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(v);
    }
}
