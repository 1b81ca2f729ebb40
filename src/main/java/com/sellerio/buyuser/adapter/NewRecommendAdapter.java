/*
 * Reuses TypeOneAdapter unchanged for the hot-sale grid, passing its activity and map list
 * straight to the parent.
 */
package com.sellerio.buyuser.adapter;

import android.app.Activity;

import java.util.List;
import java.util.Map;

/**
 * 首页热卖 宫格适配器：商品 map 的键与 TypeOneAdapter 相同，行与加入购物车都由它完成
 */
public class NewRecommendAdapter extends TypeOneAdapter {

    public NewRecommendAdapter(Activity activity, List<Map<String, Object>> list) {
        super(activity, list);
    }
}
