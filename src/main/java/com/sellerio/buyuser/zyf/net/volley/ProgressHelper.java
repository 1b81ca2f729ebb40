package com.sellerio.buyuser.zyf.net.volley;

import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.zyf.util.ShopCarUiUtils;

/**
 * Tells the user a request has started; the short toast goes away by itself.
 */
public class ProgressHelper {

    public static void show() {
        ToastUtils.show(ShopCarUiUtils.getAppContext(), "加载中...");
    }
}
