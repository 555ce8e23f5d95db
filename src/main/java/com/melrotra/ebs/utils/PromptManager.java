package com.melrotra.ebs.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * The app-wide waiting dialog (one at a time) and toasts.
 */
public class PromptManager {

    private static ProgressDialog mProgressDialog;

    /**
     * Shows a spinning waiting dialog with the message; a dialog already showing is closed
     * first. The dialog cannot be cancelled by the user; the caller closes it with
     * closeProgressDialog when its request ends. Nothing is shown for a finishing activity.
     */
    public static void showProgressDialog(Context context, String message) {
        closeProgressDialog();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(message);
        mProgressDialog = dialog;
        try {
            dialog.show();
        } catch (RuntimeException e) {
            // The window of a context that is not an activity (or one already gone) cannot hold
            // a dialog; the wait goes on without one.
            mProgressDialog = null;
            LogUtils.e("PromptManager", String.valueOf(e.getMessage()));
        }
    }

    public static void showProgressDialog(Context context, int messageId) {
        showProgressDialog(context, context.getString(messageId));
    }

    /**
     * Closes the waiting dialog if one is showing.
     */
    public static void closeProgressDialog() {
        ProgressDialog dialog = mProgressDialog;
        mProgressDialog = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (RuntimeException e) {
                // its activity has already gone
            }
        }
    }

    /**
     * True while the waiting dialog is on screen.
     */
    public static boolean isShowingDialog() {
        return mProgressDialog != null && mProgressDialog.isShowing();
    }

    public static void showToast(Context context, int messageId) {
        showToast(context, context.getString(messageId));
    }

    public static void showToast(Context context, String message) {
        toast(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * An error message, shown for longer than a plain toast.
     */
    public static void showErrorToast(Context context, String message) {
        toast(context, message, Toast.LENGTH_LONG);
    }

    private static void toast(Context context, final String message, final int duration) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, message, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(app, message, duration).show();
                }
            });
        }
    }
}
