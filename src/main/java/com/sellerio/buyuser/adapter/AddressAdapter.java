/*
 * Shows each saved delivery address as a row with name, phone and one combined address line, and
 * opens UpAddressActiyity with that address's fields when the row's edit label is tapped. getView
 * inflates item_address only when no recycled row is offered, keeps the four TextViews in a
 * ViewHolder stored as the view's tag, and on later calls only rebinds text. Every map must hold
 * username, userphonenumber, cityname, area, useraddress, latitude, longitude and
 * receiptaddressid, since toString is called on each value.
 */
package com.sellerio.buyuser.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.activity.UpAddressActiyity;

import java.util.List;
import java.util.Map;

/**
 * 收货地址 适配器
 */
public class AddressAdapter extends BaseAdapter {
    /**
     * Held by reference, so changes to the caller's list appear once the adapter is told its data
     * changed; a row's position in it doubles as its id.
     */
    private List<Map<String, Object>> list;
    private Activity activity;
    private LayoutInflater inflater;

    public AddressAdapter(List<Map<String, Object>> list, Activity activity, String shopid) {
        this.list = list;
        this.activity = activity;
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
        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // views are looked up once; otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_address, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            holder.tv_edit = (TextView) convertView.findViewById(R.id.tv_edit);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the click listener below reads this row's map when it is tapped.
        final Map<String, Object> map = list.get(position);
        holder.tv_name.setText(map.get("username").toString());
        holder.tv_phone.setText(map.get("userphonenumber").toString());
        // City, area and street are joined with no separator between them.
        holder.tv_address.setText(map.get("cityname").toString() + map.get("area").toString() + map.get("useraddress").toString());
        // 编辑地址
        holder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new listener is set on every bind and replaces the one from the row's previous
                // position, so a recycled row always edits the address it now shows.
                Intent intent = new Intent(activity, UpAddressActiyity.class);
                // The extra names differ from the map keys, e.g. username is sent as receive and
                // userphonenumber as mobile.
                intent.putExtra("receive", map.get("username").toString());
                intent.putExtra("mobile", map.get("userphonenumber").toString());
                intent.putExtra("cityName", map.get("cityname").toString());
                intent.putExtra("area", map.get("area").toString());
                intent.putExtra("address", map.get("useraddress").toString());
                intent.putExtra("latitude", map.get("latitude").toString());
                intent.putExtra("longitude", map.get("longitude").toString());
                intent.putExtra("receiptaddressid", map.get("receiptaddressid").toString());
                activity.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_name, tv_phone, tv_address, tv_edit;
    }
}
