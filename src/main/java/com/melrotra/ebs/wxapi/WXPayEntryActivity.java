package com.melrotra.ebs.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.IntentActions;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat answers a pay request by starting this screen (the app's own package + ".wxapi.WXPayEntryActivity").
 * A payment that succeeded is told to the waiting pay screens (BasePayActivity) by the local broadcast
 * IntentActions.ACTION_WEIXIN_PAY_SUCCESS; the screen shows nothing and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
        	CommUtil.sendLocalBroadcast(IntentActions.ACTION_WEIXIN_PAY_SUCCESS);
        }
    }
}
