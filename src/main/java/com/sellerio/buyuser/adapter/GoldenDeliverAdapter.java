/*
 * Lists nearby deliverers with a masked phone number on each row. The row whose full number equals
 * the one passed to the constructor is marked as selected, with a tinted background, green text
 * and a visible check icon. A tap tints that row at once and reports its position to
 * OnClickSelectedItem. Other rows change their highlighting only when getView binds them again.
 */
package com.sellerio.buyuser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.model.NearDeliverBean;

import java.util.ArrayList;
import java.util.List;

public class GoldenDeliverAdapter extends BaseAdapter {

    private List<NearDeliverBean.DeliverlistBean> deliverlist = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Full number of the selected deliverer. Each row's unmasked number is compared against it, so
     * it must not be null once rows are drawn.
     */
    private String deliverphonenumber;
    private OnClickSelectedItem onClickSelectedItem;

    public GoldenDeliverAdapter(Context context, String deliverphonenumber) {
        this.context = context;
        this.deliverphonenumber = deliverphonenumber;
        inflater = LayoutInflater.from(context);
    }

    public void setOnClickSelectedItem(OnClickSelectedItem onClickSelectedItem){
        this.onClickSelectedItem = onClickSelectedItem;
    }

    /**
     * Only swaps the reference; rows change when the list view next queries the adapter.
     */
    public void setDeliverlist(List<NearDeliverBean.DeliverlistBean> deliverlist) {
        this.deliverlist = deliverlist;
    }

    @Override
    public int getCount() {
        return deliverlist.size();
    }

    @Override
    public Object getItem(int position) {
        return deliverlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_golden_distribution, null);
            holder = new ViewHolder();
            holder.rl_deliver = (RelativeLayout) convertView.findViewById(R.id.rl_deliver);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_sex = (TextView) convertView.findViewById(R.id.tv_sex);
            holder.tv_telephone = (TextView) convertView.findViewById(R.id.tv_telephone);
            holder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
            convertView.setTag(holder);
        } else {
            //取出holder对象
            holder = (ViewHolder) convertView.getTag();
        }
        NearDeliverBean.DeliverlistBean deliverlistBean = deliverlist.get(position);
        if (deliverlistBean != null) {
            String deliverphonenumber1 = deliverlistBean.getDeliverphonenumber();
            // Keeps the first three characters and those at indexes 7 to 10, so a number needs at
            // least 11 characters: "12345678901" becomes "123****8901". This local shadows the
            // field, which is why the next line uses this.
            String deliverphonenumber = deliverphonenumber1.substring(0, 3) + "****" + deliverphonenumber1.substring(7, 11);
            if (!this.deliverphonenumber.equals(deliverphonenumber1)) {
                // This branch resets every style the selected branch sets, because a recycled row
                // may have been drawn as selected.
                convertView.setBackgroundColor(Color.WHITE);
                holder.iv_select.setVisibility(View.GONE);
                holder.tv_name.setText("" + deliverlistBean.getUsername());
                holder.tv_sex.setText("" + deliverlistBean.getUsersex());
                holder.tv_telephone.setText(deliverphonenumber);
                holder.tv_name.setTextColor(Color.BLACK);
                holder.tv_sex.setTextColor(Color.BLACK);
                holder.tv_telephone.setTextColor(Color.BLACK);
            } else {
                holder.tv_name.setText("" + deliverlistBean.getUsername());
                holder.tv_sex.setText("" + deliverlistBean.getUsersex());
                holder.tv_telephone.setText(deliverphonenumber);
                convertView.setBackgroundColor(Color.parseColor("#faf9f1"));
                holder.iv_select.setVisibility(View.VISIBLE);
                holder.tv_name.setTextColor(Color.parseColor("#39B025"));
                holder.tv_sex.setTextColor(Color.parseColor("#39B025"));
                holder.tv_telephone.setTextColor(Color.parseColor("#39B025"));
            }
        }

        // The anonymous listener needs a final reference to the row it tints.
        final View finalConvertView = convertView;
        holder.rl_deliver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickSelectedItem != null){
                    // Only this row is tinted here; a previously selected row keeps its look until
                    // it is rebound.
                    finalConvertView.setBackgroundColor(Color.parseColor("#faf9f1"));
                    onClickSelectedItem.setOnClickSelectItem(position);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        RelativeLayout rl_deliver;
        TextView tv_name;
        TextView tv_sex;
        TextView tv_telephone;
        ImageView iv_select;
    }
    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnClickSelectedItem{
        void setOnClickSelectItem(int position);
    }
}
