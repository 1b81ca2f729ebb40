// Stand-in for the WeChat SDK: there is no WeChat app. sendReq answers as a user who cancels: it starts
// the app's <package>.wxapi.WXPayEntryActivity (PayReq) or .wxapi.WXEntryActivity (sign-in, share) with an
// intent that handleIntent turns into onResp(errCode ERR_USER_CANCEL). WeChat Pay answers paid only after
// a test's own answerPaidForTest(true).
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
    private static final String EXTRA_TYPE = "_wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static boolean answerPaid;

    /** Test hook: WeChat Pay requests are answered as paid (true) or cancelled (false, the default). */
    public static void answerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                boolean pay = req.getType() == ConstantsAPI.COMMAND_PAY_BY_WX;
                Intent intent = new Intent().setClassName(context, context.getPackageName()
                        + (pay ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity"))
                        .putExtra(EXTRA_TYPE, req.getType())
                        .putExtra(EXTRA_ERR_CODE, pay && answerPaid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL);
                if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                BaseResp resp;
                switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
                    case ConstantsAPI.COMMAND_PAY_BY_WX:
                        resp = new PayResp();
                        break;
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        resp = new SendAuth.Resp();
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        resp = new SendMessageToWX.Resp();
                        break;
                    default:
                        return false;
                }
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
