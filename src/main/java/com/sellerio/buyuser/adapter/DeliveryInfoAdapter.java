/*
 * Shows a parcel's tracking history as a list of entries, each with a date, a time and a station
 * description. The list is passed in through the constructor and read directly on each bind.
 */
package com.sellerio.buyuser.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.model.DeliveryInfoSearchBean;

import java.util.List;

/**
 * 物流信息
 */

public class DeliveryInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Must be non-null; getItemCount reads its size without checking.
     */
    private List<DeliveryInfoSearchBean> list_delivery_search;
    private Context           context;

    public DeliveryInfoAdapter(Context context, List<DeliveryInfoSearchBean> list_delivery_search){
        this.context                = context;
        this.list_delivery_search   = list_delivery_search;
    }

    @Override
    public int getItemCount(){
        return list_delivery_search.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        LayoutInflater layoutInflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing the parent with attachToRoot false applies the XML layout params without adding
        // the row to the parent, which the RecyclerView does itself.
        View itemView = layoutInflater.inflate(R.layout.item_delivery_search, parent,false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        ViewHolder viewHolder = (ViewHolder) holder;
        DeliveryInfoSearchBean deliveryInfoSearchBean = list_delivery_search.get(position);

        // acceptTime is expected as a date part and a time part separated by a space; split[1]
        // throws if there is no space. A null or empty value clears the date and time views.
        if (deliveryInfoSearchBean.getAcceptTime() != null && !deliveryInfoSearchBean.getAcceptTime().equals("")) {
            // Only the first two space-separated parts are shown; any further parts are dropped,
            // and a leading space leaves the date empty.
            String[] split = deliveryInfoSearchBean.getAcceptTime().split(" ");
            String date = split[0];
            String time = split[1];
            viewHolder.tv_delivery_data.setText(date);
            viewHolder.tv_delivery_time.setText(time);
        } else {
            viewHolder.tv_delivery_data.setText("");
            viewHolder.tv_delivery_time.setText("");
        }
        viewHolder.tv_delivery_content.setText(deliveryInfoSearchBean.getAcceptStation());
    }

    /**
     * Holds the three text views of one tracking entry, found once when the row is created.
     */
    private static class ViewHolder  extends RecyclerView.ViewHolder{

        public TextView tv_delivery_data;
        public TextView tv_delivery_time;
        public TextView tv_delivery_content;

        public ViewHolder(final View itemView){
            super(itemView);
            tv_delivery_data        = (TextView) itemView.findViewById(R.id.tv_delivery_data);
            tv_delivery_time        = (TextView) itemView.findViewById(R.id.tv_delivery_time);
            tv_delivery_content     = (TextView) itemView.findViewById(R.id.tv_delivery_content);
        }

    }


}
