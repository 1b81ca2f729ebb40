// Stand-in for the QQ SDK: there is no QQ app. A share is answered, on the main thread, as a user who
// cancels it.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        cancel(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        cancel(listener);
    }

    private void cancel(final IUiListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCancel();
            }
        });
    }
}
