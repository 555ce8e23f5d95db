/*
 * Update screen opened by UpdateCenter.startDownload. After a delay it shows a prompt with ignore
 * and download buttons. Download fetches APK_URL into a temp file while a progress dialog shows,
 * moves it to UpdateCenter.getApkFile, and saves the config JSON under UPDATE_VERSION_INFO so
 * UpdateCenter.checkInstall can offer the install later. Declining, cancelling or a failed
 * download clears the UpdateCenter flag, then exits the app for a forced update or closes this
 * screen otherwise.
 */
package com.melrotra.ebs.update;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.http.WTHttpClient;
import com.melrotra.ebs.utils.Config;
import com.melrotra.ebs.utils.SettingPrefrence;
import com.melrotra.ebs.widget.dialog.MyProgressDialog;
import com.melrotra.ebs.widget.dialog.TextDialog;

import java.io.File;

import org.apache.http.Header;

/**
 * 下载apk
 */

public class UpdateCenterActivity extends BaseActivity {
    /**
     * Read inside the delayed runnable; showProgress and showErrDialog use it and only run after
     * that.
     */
    private UpdateConfigInfo cfg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //500ms后启动
        EBSApplication.getInstance().getHdler().postDelayed(new Runnable() {
            // Lets the dismiss listener tell a dismissal by the download button apart from all
            // others.
            boolean isDownload = false;

            @Override
            public void run() {
                cfg = (UpdateConfigInfo) getIntent().getSerializableExtra(
                        "INTENT_DATA");

                final TextDialog hintDialog = new TextDialog(
                        UpdateCenterActivity.this, cfg.getTitle());
                hintDialog.setCancelable(false);
                hintDialog.setIconVisiable(false);
                hintDialog.setContentPlainText(cfg.getContent());
                hintDialog.setBtnText(
                        getString(R.string.ignore_cur_version),
                        getString(R.string.download));
                if (cfg.getIsForce()) {
                    hintDialog.setBtnVisiable(false, true);
                }

                hintDialog.setBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records the version as ignored so startDownload and checkInstall skip
                        // it; the dismiss listener then clears the flag and closes.
                        SettingPrefrence.getInstance(UpdateCenterActivity.this).putString("UPDATE_VERSION_INFO", null);
                        SettingPrefrence.getInstance(UpdateCenterActivity.this).putInt("IGNORE_VERSION", cfg.getVersionCode());

                        hintDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Must be set before dismiss(), because dismissing runs the listener that
                        // would otherwise exit or finish.
                        isDownload = true;
                        showProgress();
                        hintDialog.dismiss();
                    }
                });
                hintDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (!isDownload) {
                            UpdateCenter.setIsDownloading(false);

                            if (cfg.getIsForce()) {
                                // Declining a forced update leaves the app entirely.
                                EBSApplication.getInstance().exit(true);
                            } else {
                                finish();
                            }
                        }
                    }
                });
                hintDialog.show();
            }
        }, 500);
    }

    private void showProgress() {
        final MyProgressDialog pgsDialog = new MyProgressDialog(this, cfg.getTitle());
        pgsDialog.setIconVisiable(false);
        pgsDialog.setCancelable(false);
        pgsDialog.setContentPlainText(
                getString(R.string.downloading_content));
        // Only the second button, cancel, is shown during the download.
        pgsDialog.setBtnVisiable(false, true);
        pgsDialog.setBtnText(getString(R.string.cancel), getString(R.string.cancel));
        pgsDialog.setBtnClickListener(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pgsDialog.dismiss();
                // Cancels every request on the shared client, which includes this apk download.
                WTHttpClient.getInstance(UpdateCenterActivity.this).getHttpClient().cancelAllRequests(true);
                UpdateCenter.setIsDownloading(false);
                if (cfg.getIsForce()) {
                    EBSApplication.getInstance().exit(true);
                } else {
                    finish();
                }
            }
        });
        pgsDialog.show();

        final File apkFile = UpdateCenter.getApkFile();
        // The download is written to a ".temp" sibling, so the apk path only ever receives a
        // finished file.
        final File tempFile = new File(apkFile.getPath() + ".temp");
        WTHttpClient.getInstance(this).getHttpClient().get(Config.APK_URL,
                new FileAsyncHttpResponseHandler(tempFile) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          File file) {
                        // If the screen is already closing, the result is not moved or saved.
                        if (isFinishing()) {
                            return;
                        }
                        // Any previous apk is removed before the temp file takes its name.
                        apkFile.delete();
                        file.renameTo(apkFile);

                        //保存更新信息
                        String updateInfo = JSON.toJSONString(cfg);
                        SettingPrefrence.getInstance(UpdateCenterActivity.this).putString(
                                "UPDATE_VERSION_INFO", updateInfo);

                        pgsDialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, File file) {
                        // The flag is cleared even when the screen is closing, so a later
                        // checkUpdate can start again.
                        UpdateCenter.setIsDownloading(false);
                        if (!isFinishing()) {
                            pgsDialog.dismiss();
                            showErrDialog();
                        }
                    }

                    @Override
                    public void onProgress(long bytesWritten, long totalSize) {
                        super.onProgress(bytesWritten, totalSize);
                        if (isFinishing()) {
                            return;
                        }
                        // Passes the raw byte counts of the download to the progress dialog.
                        pgsDialog.setProgress(bytesWritten, totalSize);
                    }
                });
    }

    private void showErrDialog() {
        final TextDialog errDialog = new TextDialog(
                UpdateCenterActivity.this, getString(R.string.error));
        errDialog.setCancelable(false);
        errDialog.setIconVisiable(false);
        errDialog.setContentPlainText(
                getString(R.string.download_err_content));
        errDialog.setBtnVisiable(false, true);
        errDialog.setBtnText(getString(R.string.shutdown), getString(R.string.shutdown));
        errDialog.setBtnClickListener(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errDialog.dismiss();
            }
        });
        errDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Closing the error dialog exits the app for a forced update; otherwise only this
                // screen closes.
                if (cfg.getIsForce()) {
                    EBSApplication.getInstance().exit(true);
                } else {
                    finish();
                }
            }
        });
        errDialog.show();
    }
}
