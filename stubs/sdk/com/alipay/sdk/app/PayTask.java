// Stand-in for the Alipay SDK: there is no Alipay app. pay() answers as a user who cancels
// (resultStatus 6001); it answers paid (9000) only after a test's own answerPaidForTest(true).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static boolean answerPaid;

    public PayTask(Activity activity) {
    }

    /** Test hook: payments are answered as paid (true) or cancelled (false, the default). */
    public static void answerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    public String pay(String orderInfo, boolean showLoading) {
        if (answerPaid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户取消};result={}";
    }

    public boolean checkAccountIfExist() {
        return false;
    }

    public String getVersion() {
        return "15.0.0";
    }
}
