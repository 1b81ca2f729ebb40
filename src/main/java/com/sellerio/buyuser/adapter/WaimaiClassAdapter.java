/*
 * Lists second-level category names and marks one row as selected. The selected row gets a white
 * background, a visible marker view and the detail color. Every other row gets a light gray
 * background, a hidden marker and the manjian color. The selection is a single index that is set
 * from outside.
 */
package com.sellerio.buyuser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellerio.buyuser.R;

import java.util.List;
import java.util.Map;

public class WaimaiClassAdapter extends BaseAdapter {
    public static ShopClassAdapter shopClassAdapter;
    private LayoutInflater inflater;
    private Context context;
    private List<Map<String, Object>> list;
    /**
     * -1 matches no position, so no row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;// 选中的位置
    private List<Integer> list_count;

    public WaimaiClassAdapter(List<Map<String, Object>> list, Context context, List<Integer> list_count) {
        this.list = list;
        this.context = context;
        this.list_count = list_count;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Only stores the index. The caller has to refresh the list, for example with
     * notifyDataSetChanged, before the highlight moves.
     */
    public void setSelectedPosition(int position) {

        selectedPosition = position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_shopclass, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_select = (TextView) convertView.findViewById(R.id.tv_select);
            viewHolder.tv_shop_class = (TextView) convertView.findViewById(R.id.tv_shop_class);
            viewHolder.ll_shopclass = (RelativeLayout) convertView.findViewById(R.id.ll_shopclass);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Map<String, Object> map = list.get(position);
        viewHolder.tv_shop_class.setText(map.get("secondcategoryname").toString());
        // Both branches set the background, the marker visibility and the text color, so a
        // recycled row never keeps the highlight of the row it showed before.
        if (this.selectedPosition == position) {
            viewHolder.ll_shopclass.setBackgroundColor(Color.parseColor("#ffffff"));
            viewHolder.tv_select.setVisibility(View.VISIBLE);
            viewHolder.tv_shop_class.setTextColor(context.getResources().getColor(R.color.detail));
        } else {
            viewHolder.ll_shopclass.setBackgroundColor(Color.parseColor("#f7f7f7"));
            viewHolder.tv_select.setVisibility(View.GONE);
            viewHolder.tv_shop_class.setTextColor(context.getResources().getColor(R.color.manjian));
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_shop_class, tv_select;
        RelativeLayout ll_shopclass;
    }
}
