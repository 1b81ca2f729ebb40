/*
 * Shows discount lines, one string per item_discount row; the list starts empty and setList
 * replaces it.
 */
package com.sellerio.buyuser.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellerio.buyuser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠信息 适配器
 */
public class DisCountAdapter extends BaseAdapter {
    private List<String> list = new ArrayList<String>();
    private LayoutInflater inflater;

    public DisCountAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Replaces the reference only; the caller must call notifyDataSetChanged for the list to
     * redraw.
     */
    public void setList(List<String> list) {
        this.list = list;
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
        // No holder is kept here, so tv_discount is looked up on every bind, whether or not the
        // row is recycled.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_discount, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_discount)).setText(list.get(position));
        return convertView;
    }
}
