/*
 * Abstract base for payment screens that routes every success signal to the subclass's
 * showOperateSuccess. onCreate prepares a confirmation dialog whose positive button reports
 * success, and registers a local receiver for three success actions. onDestroy unregisters the
 * receiver and dismisses the dialog if it is still showing. gotoZhongsy opens the web payment page
 * and then shows that dialog so the user confirms the outcome by hand, while a matching broadcast
 * reports success without the dialog.
 */
package com.melrotra.ebs.base;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.melrotra.ebs.R;
import com.melrotra.ebs.bean.PayParamBean;
import com.melrotra.ebs.bean.pay.PayBean;
import com.melrotra.ebs.pay.PayWebActivity;
import com.melrotra.ebs.utils.CommUtil;

/**
 * 支付专用Activity 已注册广播
 */
public abstract class BasePayActivity extends BaseActivity {

    /**
     * PAYCADE is 0x100, that is 256. The pay type codes run from 0 to 3, and payType, which holds
     * one of them, is not set in this class.
     */
    public static final int        PAYCADE                       = 0X100;
    public static final int        PAY_TYPE_BALANCE              = 0;
    public static final int        PAY_TYPE_ALI                  = 1;
    public static final int        PAY_TYPE_WEIXIN               = 2;
    public static final int        PAY_TYPE_ZHONGSY              = 3;
    protected int                  payType;
    public static final int        SDK_PAY_FLAG                  = 1;
    public static final int        SDK_CHECK_FLAG                = 2;

    protected LinearLayout         layout_balance_pay, layout_alipay, layout_weixin, layout_zhongsy;

    /**
     * 微信api
     * */
    protected IWXAPI               api;
    /**
     * 付款参数Bean
     * */
    protected PayParamBean         payParamBean;
    protected PayBean              payBean;
    /**
     * 中石油付款结果确认
     * */
    protected AlertDialog          adialog;

    /**
     * Any of the three registered actions, compared with CommUtil.equals, ends in the same
     * showOperateSuccess call; the else-if branch does the same thing as the first.
     */
    private BroadcastReceiver      br                            = new BroadcastReceiver() {

                                                                     @Override
                                                                     public void onReceive(
                                                                             Context context,
                                                                             Intent intent) {
                                                                         String action = intent
                                                                                 .getAction();
                                                                         if (CommUtil.equals(
                                                                                 "ACTION_FINISH_PAY_SUCCESS",
                                                                                 action)
                                                                                 ||
                                                                         CommUtil
                                                                                 .equals(
                                                                                         "ACTION_ZHONGSY_RECHARGE_SUCCESS",
                                                                                         action)) {
                                                                             showOperateSuccess();
                                                                         } else if (CommUtil
                                                                                 .equals(
                                                                                         "ACTION_ZHONGSY_PAY_SUCCESS",
                                                                                         action)) {
                                                                             showOperateSuccess();
                                                                         }

                                                                     }
                                                                 };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here so that gotoZhongsy can show it later. A button with a null listener, like
        // the negative one, only closes the dialog.
        AlertDialog.Builder abuilder = new AlertDialog.Builder(this);
        abuilder.setMessage(R.string.zsy_pay_content);
        abuilder.setNegativeButton(R.string.zsy_pay_fail, null);
        abuilder.setPositiveButton(R.string.zsy_pay_success, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                showOperateSuccess();

            }
        });
        // createHintDialog may later replace this dialog, so whichever dialog was built last is
        // the one that gotoZhongsy and onDestroy use.
        this.adialog = abuilder.create();

        IntentFilter filter = new IntentFilter("ACTION_FINISH_PAY_SUCCESS");
        filter.addAction("ACTION_ZHONGSY_PAY_SUCCESS");
        filter.addAction("ACTION_ZHONGSY_RECHARGE_SUCCESS");
        // Paired with unregisterLocalBR in onDestroy, so broadcasts are received for the whole
        // life of the activity, including while another screen is on top.
        registerLocalBR(br, filter);
    }

    /**
     * Rebuilds adialog with the given message but the same buttons; it must be called before
     * gotoZhongsy for that text to be the one shown.
     */
    protected void createHintDialog(int resID) {
        AlertDialog.Builder abuilder = new AlertDialog.Builder(this);
        abuilder.setMessage(resID);
        abuilder.setNegativeButton(R.string.zsy_pay_fail, null);
        abuilder.setPositiveButton(R.string.zsy_pay_success, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                showOperateSuccess();

            }
        });
        this.adialog = abuilder.create();
    }

    /**
     * Called by the receiver and by the dialog's positive button, so a subclass can receive it
     * twice if a broadcast arrives and the user also confirms.
     */
    protected abstract void showOperateSuccess();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterLocalBR(br);
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed here.
        if (adialog != null && adialog.isShowing()) {
            adialog.dismiss();
        }
    }

    /**
     * 跳转中石油支付页面，稍后弹出付款结果确认
     * */
    protected void gotoZhongsy(final PayBean zhongsyPayBean) {
        Bundle bdl = new Bundle();
        // The payment bean is passed under the key ACTION_ZHONGSY_PAY_BEAN, and the payment page
        // has to read it back with the same key.
        bdl.putSerializable("ACTION_ZHONGSY_PAY_BEAN", zhongsyPayBean);
        changeView(PayWebActivity.class, bdl);


        // Posted on the application handler 1000 ms after the payment page is started. The dialog
        // belongs to this activity, so the user sees it on returning from payment; it is not shown
        // once this activity has finished by then.
        EBSApplication.getInstance().getHdler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    adialog.show();
                }
            }
        }, 1000);
    }
}
