/*
 * Stand-in for the Alipay payment SDK's PayTask: the served artifact has no pay(String), which the
 * app calls, and it is a billing service. No payment is ever made here: pay answers every order as
 * not paid, with the result string the SDK gives when the user leaves the payment
 * ("resultStatus={6001};memo={...};result={}"), which the app's PayResult reads as not successful.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    static final String NOT_PAID = "resultStatus={6001};memo={payment service not available here};result={}";

    private final Activity mActivity;

    public PayTask(Activity activity) {
        mActivity = activity;
    }

    /** Answers the order unpaid; it blocks no thread and shows nothing. */
    public String pay(String orderInfo) {
        return NOT_PAID;
    }

    public String getVersion() {
        return "stand-in";
    }
}
