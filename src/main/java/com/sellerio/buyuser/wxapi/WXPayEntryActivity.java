/*
 * Adds one step to the parent's callback: a payment response is also sent as a local broadcast
 * with action com.android.pay and errCode as the string extra "code".
 */
package com.sellerio.buyuser.wxapi;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.ConstantsAPI;

/**
 * 微信支付回调：把支付结果广播给PayActivity，code为"0"表示支付成功，其他为失败或取消
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        // Other response types skip the broadcast, but super still closes the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.android.pay").putExtra("code", String.valueOf(resp.errCode)));
        }
        super.onResp(resp);
    }
}
