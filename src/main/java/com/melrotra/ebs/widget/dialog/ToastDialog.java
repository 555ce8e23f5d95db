/*
 * Toast-like dialog with no title bar or buttons that closes itself: show() posts a delayed
 * message to an internal Handler, and when it arrives the optional dismiss listener is called and
 * then the dialog is dismissed.
 */
package com.melrotra.ebs.widget.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseDialog;

/**
 * Describe:自己封装的Toast样式Dialog，显示2秒后自动消失
 */
public class ToastDialog extends BaseDialog {

    private TextView tv_content;
    private ImageView iv_icon;

    public ToastDialog(Context context) {
        super(context);
        setTitleBarVisiable(false);
        setBtnVisiable(false, false);
    }

    @Override
    public View getContent(LayoutInflater inflater) {
        return inflater.inflate(R.layout.toast, null);
    }

    /**
     * Only hides the icon; passing true leaves its current visibility as it is.
     */
    @Override
    public void setIconVisiable(boolean visiable) {
        if (iv_icon == null) {
            iv_icon = (ImageView) getContentView().findViewById(R.id.iv_icon);
        }

        if (!visiable) {
            iv_icon.setVisibility(View.GONE);
        }
    }

    public void setContentText(String con) {
        if (tv_content == null) {
            tv_content = (TextView) findViewById(R.id.tv_content);
        }
        tv_content.setText(con);
    }

    /**
     * 对话框消失监听
     */
    public interface DialogDismissListener {
        void dialogDismiss();
    }

    private DialogDismissListener mDialogDismissListener;

    public void setDismissListener(DialogDismissListener l) {
        mDialogDismissListener = l;
    }

    @Override
    public void show() {
        // Posted before super.show(), so the 2000 ms delay runs from this call; the Handler is
        // tied to the looper of the thread that built the dialog.
        handler.sendEmptyMessageDelayed(0, 2000);
        super.show();
    }

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // The listener runs before dismiss(), while the dialog is still showing.
            if (mDialogDismissListener != null) {
                mDialogDismissListener.dialogDismiss();
            }

            dismiss();

        }
    };

}
