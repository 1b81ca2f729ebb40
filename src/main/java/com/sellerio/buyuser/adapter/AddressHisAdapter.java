/*
 * Lists address search history entries, each a map whose title and name values fill the two text
 * views of an item_address_his row. Rows are recycled through a ViewHolder kept in the view tag,
 * so view lookups happen only when a row is inflated.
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
import java.util.Map;

/**
 * 地址搜索历史 适配器
 */
public class AddressHisAdapter extends BaseAdapter {
    /**
     * Kept by reference; every map must contain both title and name because toString is called on
     * them.
     */
    private List<Map<String, Object>> list;
    private LayoutInflater inflater;

    public AddressHisAdapter(List<Map<String, Object>> list, Activity activity) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // With a null root, the layout parameters on the row's XML root are not applied.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_address_his, null);
            holder = new ViewHolder();
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Map<String, Object> map = list.get(position);
        holder.tv_title.setText(map.get("title").toString());
        holder.tv_name.setText(map.get("name").toString());
        return convertView;
    }

    class ViewHolder {
        TextView tv_title, tv_name;
    }
}
