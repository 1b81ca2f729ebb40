/*
 * Shows next-day category names from maps keyed secondcategoryname and marks one row as selected.
 * The selected index lives in mPosition and starts at 0. changeSelected moves it and asks the list
 * to redraw. getView paints the selected row white with its marker visible and every other row
 * grey with the marker hidden.
 */
package com.sellerio.buyuser.adapter;

import android.app.Activity;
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

/**
 * 次日达分类 适配器，选中的分类高亮；开始时第一个分类选中
 */
public class NextDayClassAdapter extends BaseAdapter {
    private Activity activity;
    private List<Map<String, String>> list;
    private LayoutInflater inflater;
    /**
     * Index of the highlighted row; it is not checked against the list size, so an index past the
     * end highlights no row.
     */
    private int mPosition = 0;

    public NextDayClassAdapter(Activity activity, List<Map<String, String>> list) {
        this.activity = activity;
        this.list = list;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Choosing the row that is already selected skips the redraw.
     */
    public void changeSelected(int position) {
        if (position != mPosition) {
            mPosition = position;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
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
        // String.valueOf turns a missing value into the text "null" rather than throwing.
        viewHolder.tv_shop_class.setText(String.valueOf(list.get(position).get("secondcategoryname")));
        // Both branches set background, marker and text colour, because a recycled row may still
        // carry the look of whatever row it showed before.
        if (mPosition == position) {
            viewHolder.ll_shopclass.setBackgroundColor(Color.parseColor("#ffffff"));
            viewHolder.tv_select.setVisibility(View.VISIBLE);
            viewHolder.tv_shop_class.setTextColor(activity.getResources().getColor(R.color.detail));
        } else {
            viewHolder.ll_shopclass.setBackgroundColor(Color.parseColor("#f7f7f7"));
            viewHolder.tv_select.setVisibility(View.GONE);
            viewHolder.tv_shop_class.setTextColor(activity.getResources().getColor(R.color.manjian));
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_shop_class, tv_select;
        RelativeLayout ll_shopclass;
    }
}
