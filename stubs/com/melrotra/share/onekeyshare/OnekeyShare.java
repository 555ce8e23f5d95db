/*
 * Stand-in for the share SDK's one-key share dialog, a share service that no registry serves and
 * that is not in this tree. It keeps what the app sets (title, title URL, text, image path, share
 * type, URL, site URL, dialog mode, SSO switch); show() only tells the user, with a toast, that
 * sharing is not available here.
 */
package com.melrotra.share.onekeyshare;

import android.content.Context;
import android.widget.Toast;

public class OnekeyShare {

    static final String NOT_AVAILABLE = "Sharing is not available here";

    private boolean dialogMode;
    private boolean ssoDisabled;
    private String title;
    private String titleUrl;
    private String text;
    private String imagePath;
    private int shareType;
    private String url;
    private String siteUrl;

    public void setDialogMode() {
        dialogMode = true;
    }

    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void show(Context context) {
        Toast.makeText(context, NOT_AVAILABLE, Toast.LENGTH_SHORT).show();
    }
}
