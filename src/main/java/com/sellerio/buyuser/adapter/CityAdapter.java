/*
 * Lists cities under letter headers, showing a first-letter header only above the first city with
 * that letter. The constructor scans the list once and records, for each first letter, the index
 * of its first city. getView compares a row's position with that index to decide whether to show
 * the header, and getCityMap exposes the same index so a caller can jump to a letter's section.
 * Cities sharing a letter form one headed group only when they sit next to each other in the list.
 */
package com.sellerio.buyuser.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.model.CityBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 城市列表 适配器，按首字母分组
 */
public class CityAdapter extends BaseAdapter {
    private ArrayList<CityBean> list;
    private LayoutInflater inflater;
    /**
     * 首字母 -> 该字母第一个城市的位置
     */
    private HashMap<String, Integer> cityMap = new HashMap<String, Integer>();

    public CityAdapter(Activity activity, ArrayList<CityBean> list) {
        this.list = list;
        inflater = LayoutInflater.from(activity);
        // Example: letters A, A, B, C, C give {A=0, B=2, C=3}; the containsKey check keeps the
        // first index seen for each letter.
        for (int i = 0; i < list.size(); i++) {
            if (!cityMap.containsKey(list.get(i).getFirstAlpha())) {
                cityMap.put(list.get(i).getFirstAlpha(), i);
            }
        }
    }

    /**
     * Returns the live map rather than a copy, so callers see the same indexes that getView uses.
     */
    public HashMap<String, Integer> getCityMap() {
        return cityMap;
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_city, null);
            holder = new ViewHolder();
            holder.tv_alpha = (TextView) convertView.findViewById(R.id.tv_alpha);
            holder.tv_city_name = (TextView) convertView.findViewById(R.id.tv_city_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // With the example map, row 2 (the first B) shows a B header and row 1 (the second A)
        // hides it. Both branches set visibility because a recycled row keeps whatever header
        // state its previous city left.
        CityBean city = list.get(position);
        // 每组第一个城市上方显示首字母
        if (cityMap.get(city.getFirstAlpha()) == position) {
            holder.tv_alpha.setVisibility(View.VISIBLE);
            holder.tv_alpha.setText(city.getFirstAlpha());
        } else {
            holder.tv_alpha.setVisibility(View.GONE);
        }
        holder.tv_city_name.setText(city.getName());
        return convertView;
    }

    class ViewHolder {
        TextView tv_alpha, tv_city_name;
    }
}
