/*
 * Lists push messages from MessageBean items, showing title, alert text and date in an
 * item_message row. The list starts empty and setList swaps in a new one; rows are recycled
 * through a ViewHolder kept in the view tag.
 */
package com.sellerio.buyuser.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.model.MessageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送消息 适配器
 */
public class MessageAdapter extends BaseAdapter {
    /**
     * Starts as an empty list, so getCount returns 0 before setList is called.
     */
    private List<MessageBean> list = new ArrayList<MessageBean>();
    private LayoutInflater inflater;

    public MessageAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Stores the given reference without copying or notifying; call notifyDataSetChanged
     * afterwards to redraw.
     */
    public void setList(List<MessageBean> list) {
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_message, null);
            holder = new ViewHolder();
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MessageBean bean = list.get(position);
        holder.tv_title.setText(bean.getTitle());
        // The content line shows the bean's alert value.
        holder.tv_content.setText(bean.getAlert());
        holder.tv_date.setText(bean.getDate());
        return convertView;
    }

    class ViewHolder {
        TextView tv_title, tv_content, tv_date;
    }
}
