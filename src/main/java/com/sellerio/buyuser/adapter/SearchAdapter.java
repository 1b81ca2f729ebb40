/*
 * Shows a list of strings, one per row, each in the tv_search_his text view of the item_search_his
 * layout. A row is inflated only when no recycled view is offered, and every bind resets only the
 * text.
 */
package com.sellerio.buyuser.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellerio.buyuser.R;

import java.util.List;

/**
 * 搜索历史 适配器
 */
public class SearchAdapter extends BaseAdapter {
    private List<String> list;
    private LayoutInflater inflater;

    public SearchAdapter(List<String> list, Activity activity) {
        // Kept by reference, so changes the caller makes to this list show up once the adapter is
        // notified.
        this.list = list;
        inflater = LayoutInflater.from(activity);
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
        // The row id is just the position, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search_his, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_search_his)).setText(list.get(position));
        return convertView;
    }
}
