/*
 * Reuses the shipping-address adapter unchanged: the constructor passes the list, activity and
 * shop id straight to AddressAdapter and overrides nothing.
 */
package com.sellerio.buyuser.adapter;

import android.app.Activity;

import java.util.List;
import java.util.Map;

/**
 * 选择收货地址 适配器：行与收货地址列表相同
 */
public class SelectAddressAdapter extends AddressAdapter {

    public SelectAddressAdapter(List<Map<String, Object>> list, Activity activity, String shopid) {
        super(list, activity, shopid);
    }
}
