package com.melrotra.ebs.bean.pay;

/**
 * The result string of a payment SDK call, made of parts like
 * <code>resultStatus={9000};result={...};memo={...}</code>. resultStatus "9000" is a finished
 * payment and "8000" one still being confirmed; anything else has failed.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    /** A null or empty string leaves all three parts null. */
    public PayResult(String rawResult) {
        if (rawResult == null || rawResult.length() == 0) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            } else if (part.startsWith("memo")) {
                memo = valueOf(part, "memo");
            }
        }
    }

    /** The text between "key={" and the last "}" of the part. */
    private static String valueOf(String part, String key) {
        String prefix = key + "={";
        int start = part.indexOf(prefix);
        if (start < 0) {
            return null;
        }
        start += prefix.length();
        int end = part.lastIndexOf('}');
        if (end < start) {
            return part.substring(start);
        }
        return part.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
