/*
 * Runs the automatic app update flow in two stages through static methods. checkUpdate fetches a
 * config file and compares its version code with the installed app. If the config is newer,
 * startDownload opens UpdateCenterActivity unless that version's apk is already downloaded, that
 * version was ignored, or the screen is already open. Later, checkInstall reads the saved update
 * info and the downloaded apk and offers an install-or-ignore dialog on the current activity. The
 * static isDownloading flag stops new checks while a flow is running. The preference keys
 * UPDATE_VERSION_INFO and IGNORE_VERSION are shared with UpdateCenterActivity.
 */
package com.melrotra.ebs.update;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.http.WTHttpClient;
import com.melrotra.ebs.launcher.LauncherActivity;
import com.melrotra.ebs.login.FindPasswordActivity;
import com.melrotra.ebs.login.LoginActivity;
import com.melrotra.ebs.login.RegisterActivity;
import com.melrotra.ebs.login.ResetpwdActivity;
import com.melrotra.ebs.login.VersionDescriptionActivity;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.Config;
import com.melrotra.ebs.utils.FileUtils;
import com.melrotra.ebs.utils.Md5Utils;
import com.melrotra.ebs.utils.NetUtils;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.SettingPrefrence;
import com.melrotra.ebs.utils.ToolUtils;
import com.melrotra.ebs.widget.dialog.TextDialog;

import java.io.File;

import org.apache.http.Header;

/**
 * 版本更新中心
 */
public class UpdateCenter {
    /**
     * True from the start of a check until some step ends the flow; while it is true, checkUpdate
     * returns immediately.
     */
    private static boolean isDownloading = false;

    /**
     * 检测更新
     *
     * @param ctx
     */
    public static synchronized void checkUpdate(final Context ctx) {
        if (!NetUtils.isWifiConnected()) {//仅仅在wifi下更新
            return;
        }
        if (!(CommUtil.equals(Config.HTTP_HOST, Config.TAIXIANGCHE_HTTPS_HOST) || CommUtil.equals(Config.HTTP_HOST, Config.RECHENWANG_HTTPS_HOST))) {//仅在指定服务器下自动更新
            return;
        }
        if (isDownloading) {
            return;
        }
        // Set before the request starts; the response callbacks, the dialogs or
        // UpdateCenterActivity clear it later.
        isDownloading = true;
        final File configFile = getConfigFile();
        // The download goes to a ".temp" sibling and is renamed only on success, so the config
        // path never holds a partial download.
        final File tempFile = new File(configFile.getPath() + ".temp");
        WTHttpClient.getInstance(ctx).getHttpClient().get(Config.CONFIG_URL,
                new FileAsyncHttpResponseHandler(tempFile) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, File file) {
                        file.renameTo(configFile);
                        String configText = FileUtils
                                .readTextFile(configFile);
                        //没有更新

                        if (CommUtil.isEmpty(configText)) {
                            isDownloading = false;
                            return;
                        }

                        UpdateConfigInfo cfg = JSON.parseObject(configText,
                                UpdateConfigInfo.class);
                        // With an installed version code of 12, a config reporting 12 stops here;
                        // one reporting 13 goes on, and the flag stays true.
                        if (cfg == null
                                || cfg.getVersionCode() <= ToolUtils
                                .getAppVersionCode(ctx)) {
                            isDownloading = false;
                            return;
                        }
                        //准备更新
                        startDownload(ctx, cfg, configText);

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, File file) {
                        // Clearing the flag lets a later checkUpdate try again.
                        isDownloading = false;
                    }
                });
    }

    /**
     * 开始下载
     *
     * @param ctx
     * @param cfg
     * @param updateInfo
     */
    public static synchronized void startDownload(final Context ctx,
                                                  final UpdateConfigInfo cfg, String updateInfo) {
        //安装包已下载,不在提示
        File apkFile = getApkFile();
        // An apk of exactly the offered version is already on disk, so no prompt is shown;
        // checkInstall will offer that apk instead.
        if (!FileUtils.isEmptyFile(apkFile.getPath())) {
            int apkVer = ToolUtils.getAppVersionCode(ctx, apkFile.getPath());
            if (apkVer == cfg.getVersionCode()) {
                return;
            }
        }

        //用户忽略此版本
        int ignoreVer = SettingPrefrence.getInstance(ctx).getInt(
                "IGNORE_VERSION", 0);
        // The version the user chose to ignore is never prompted again.
        if (cfg.getVersionCode() == ignoreVer) {
            isDownloading = false;
            return;
        }

        //已经在提示中
        boolean hasShow = false;
        // Scans the app's activity list so a second prompt is not stacked on one already showing.
        for (Activity activity : EBSApplication.getInstance().getActivityList()) {
            if (activity instanceof UpdateCenterActivity) {
                hasShow = true;
                break;
            }
        }
        if (hasShow) {
            return;
        }

        Intent intent = new Intent(ctx, UpdateCenterActivity.class);
        intent.putExtra("INTENT_DATA", cfg);
        // ctx is a plain Context, and Android needs FLAG_ACTIVITY_NEW_TASK to start an activity
        // from outside an activity. cfg travels as "INTENT_DATA", which UpdateCenterActivity
        // reads.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    /**
     * 检测安装
     */
    public static synchronized boolean checkInstall(final Activity ctx) {
        // No install prompt is shown on the launcher, login, registration, password or
        // version-description screens; these return false and leave all state untouched.
        if (ctx instanceof LauncherActivity) {
            return false;
        }
        if (ctx instanceof LoginActivity) {
            return false;
        }
        if (ctx instanceof RegisterActivity) {
            return false;
        }
        if (ctx instanceof FindPasswordActivity) {
            return false;
        }
        if (ctx instanceof VersionDescriptionActivity) {
            return false;
        }
        if (ctx instanceof ResetpwdActivity) {
            return false;
        }


        //无版本信息
        String updateInfo = SettingPrefrence.getInstance(ctx).getString(
                "UPDATE_VERSION_INFO", null);
        // Each rejection below clears the flag and the saved update info, so stale data is not
        // tried again, and returns false.
        if (CommUtil.isEmpty(updateInfo)) {
            isDownloading = false;
            SettingPrefrence.getInstance(ctx).putString("UPDATE_VERSION_INFO",
                    null);
            return false;
        }

        //解析
        final UpdateConfigInfo cfg = JSON
                .parseObject(updateInfo, UpdateConfigInfo.class);
        if (cfg == null) {
            isDownloading = false;
            SettingPrefrence.getInstance(ctx).putString("UPDATE_VERSION_INFO",
                    null);
            return false;
        }

        //安装包已删除
        final File apkFile = getApkFile();
        // The apk is missing or empty, so there is nothing to install.
        if (FileUtils.isEmptyFile(apkFile.getPath())) {
            isDownloading = false;
            SettingPrefrence.getInstance(ctx).putString("UPDATE_VERSION_INFO",
                    null);
            return false;
        }

        // The offered version comes from the apk file itself, not from the saved config.
        final int apkVer = ToolUtils.getAppVersionCode(ctx, apkFile.getPath());
        int curVer = ToolUtils.getAppVersionCode(ctx);

        //用户忽略此版本
        int ignoreVer = SettingPrefrence.getInstance(ctx).getInt(
                "IGNORE_VERSION", 0);
        // If 15 was ignored and the apk is 15, the saved info is cleared and no dialog is shown.
        if (apkVer == ignoreVer) {
            isDownloading = false;
            SettingPrefrence.getInstance(ctx).putString("UPDATE_VERSION_INFO",
                    null);
            return false;
        }
        //旧版本安装包
        if (apkVer <= curVer) {
            isDownloading = false;
            SettingPrefrence.getInstance(ctx).putString("UPDATE_VERSION_INFO",
                    null);
            return false;
        }

        boolean result = true;

        final TextDialog dialog = new TextDialog(ctx, cfg.getTitle());
        dialog.setIconVisiable(false);
        // A forced update cannot be cancelled, and false is passed for the first button, the
        // ignore one.
        if (cfg.getIsForce()) {
            dialog.setCancelable(false);
            dialog.setBtnVisiable(false, true);
        }
        dialog.setContentPlainText(cfg.getContent());
        dialog.setBtnText(ctx.getString(R.string.ignore_cur_version),
                ctx.getString(R.string.install));
        // The first listener handles ignore. It clears the saved info, records apkVer as ignored,
        // and deletes the apk so startDownload no longer treats it as downloaded.
        dialog.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SettingPrefrence.getInstance(ctx).putString("UPDATE_VERSION_INFO", null);
                SettingPrefrence.getInstance(ctx).putInt("IGNORE_VERSION", apkVer);
                FileUtils.deleteFile(apkFile);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    Intent install = new Intent();
                    // From Android N on, the installer needs a content Uri from FileProvider with
                    // read permission granted. The authority string must match a FileProvider
                    // declared under that name.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        install.setAction(Intent.ACTION_VIEW);
                        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//兼容7.0以上的安装需求
                        //通过FileProvider创建一个content类型的Uri
                        Uri contentUri = FileProvider.getUriForFile(ctx, "com.melrotra.ebs.fileProvider", apkFile);
                        install.setDataAndType(contentUri, "application/vnd.android.package-archive");
                    } else {
                        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        install.setAction(Intent.ACTION_VIEW);
                        install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                    }
                    // Added on both branches, since ctx may launch the installer into a new task.
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(install);


                } catch (Exception e) {
                    // Any exception while building or starting the install intent ends in this
                    // toast instead of a crash.
                    PromptManager.showErrorToast(ctx, "权限异常，请到官网下载最新APP");
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismissing by either button or by back clears the flag, ending the flow.
                isDownloading = false;
            }
        });
        dialog.show();
        return result;
    }

    public static File getApkFile() {
        // The name is the MD5 of APK_URL, so checkInstall, startDownload and UpdateCenterActivity
        // all resolve the same path.
        File apkFile = new File(FileUtils.getTempPath(), Md5Utils.md5(Config.APK_URL)
                + ".apk");
        return apkFile;
    }

    public static File getConfigFile() {
        // The config file name comes from the MD5 of CONFIG_URL; checkUpdate renames its temp
        // download to this path.
        File configFile = new File(FileUtils.getTempPath(),
                Md5Utils.md5(Config.CONFIG_URL));
        return configFile;
    }

    public static boolean isDownloading() {
        return isDownloading;
    }

    /**
     * Called by UpdateCenterActivity when the user declines, cancels or the download fails.
     */
    public static void setIsDownloading(boolean isDownloading) {
        UpdateCenter.isDownloading = isDownloading;
    }

}
