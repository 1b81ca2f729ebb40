/*
 * Adapter shell for a list fed by lists of string-keyed maps and Universal Image Loader display
 * options. As written it reports zero rows, so an attached list view shows nothing and never asks
 * getView for a row.
 */
package com.sellerio.buyuser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellerio.buyuser.utils.ImageDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;
import java.util.Map;

public class ListAdapter extends BaseAdapter {

    DisplayImageOptions options;
    private Context context;
    private List<Map<String, Object>> list;
    private List<Map<String, Object>> list2;
    private List<Map<String, Object>> nearList;
    private List<Map<String, Object>> remaiList;
    ImageDisplayer imageDisplayer;
    private LayoutInflater inflater;

    /**
     * Only context, the two lists and options are stored; inflater, list, list2 and imageDisplayer
     * stay null.
     */
    public ListAdapter(Context context, List<Map<String, Object>> nearList, List<Map<String, Object>> remaiList, DisplayImageOptions options) {
        this.context = context;
        this.nearList = nearList;
        this.remaiList = remaiList;
        this.options = options;
    }


    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Three view types are declared, but getItemViewType defers to BaseAdapter, which returns 0
     * for every position.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }


    /**
     * Widget slots for an item row with up to four goods images, prices, sale and discount labels,
     * shop details and a message area.
     */
    class ViewHolder {
        ImageView iv_item_image, iv_recommend, iv_buy, iv_goods_image_one, iv_goods_image_two, iv_goods_image_three, iv_goods_image_four, iv_shop_image, iv_star_review;
        TextView tv_item_name, tv_sale_one, tv_full_cut_one, tv_yuan_price, tv_price, tv_full_cut_two, tv_sale_two,
                tv_full_cut_three, tv_sale_three, tv_sale_four, tv_shop_name, tv_manjian, tv_arrive_time, tv_message, tv_month_sale;
        LinearLayout ll_message;
    }
}
