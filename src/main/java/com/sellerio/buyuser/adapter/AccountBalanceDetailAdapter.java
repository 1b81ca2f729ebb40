/*
 * Shows wallet balance history rows in a RecyclerView, one row per BalanceDetailBean in the list
 * passed to the constructor. onCreateViewHolder inflates the row layout and keeps its three text
 * views in ViewHolder, and onBindViewHolder fills them from the bean at that position. The
 * amount's sign picks the row's label and color: zero or negative amounts are shown as order
 * expenses, and positive ones as order rewards with a leading plus sign.
 */
package com.sellerio.buyuser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.model.BalanceDetailBean;

import java.util.List;

public class AccountBalanceDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    /**
     * Kept by reference, so the caller's later changes to this list show once the caller notifies
     * the adapter.
     */
    private List<BalanceDetailBean> list_balance_detail;//钱包明细数据

    public AccountBalanceDetailAdapter(Context context,List<BalanceDetailBean> list_balance_detail){
        this.context = context;
        this.list_balance_detail = list_balance_detail;
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_balance_order;
        public TextView tv_balance_detail_data;
        public TextView tv_balance_money;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_balance_order = (TextView) itemView.findViewById(R.id.tv_balance_order);
            tv_balance_detail_data = (TextView) itemView.findViewById(R.id.tv_balance_detail_data);
            tv_balance_money = (TextView) itemView.findViewById(R.id.tv_balance_money);

        }
    }

    @Override
    public int getItemCount() {

        return list_balance_detail.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_account_balance_detail, parent, false);
        RecyclerView.ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder mholder = (ViewHolder) holder;
        BalanceDetailBean bean = list_balance_detail.get(position); //获取索引所在位置的数据
        // Both fields are cleared first because a recycled holder still carries the previous row's
        // text, and the steps below set them only when the bean's values are non-empty.
        mholder.tv_balance_detail_data.setText("");
        mholder.tv_balance_order.setText("");
        if(!TextUtils.isEmpty(bean.getTimer())){
            mholder.tv_balance_detail_data.setText(bean.getTimer());
        }

        if(!TextUtils.isEmpty(bean.getMoney())){
            // A money string that is not a number makes parseFloat throw NumberFormatException.
            // For "-5.00" the row reads as an order expense with "-5.00元"; for "5.00" it reads as
            // an order reward with "+5.00元", and the expense and reward cases use different text
            // colors.
            if(Float.parseFloat(bean.getMoney())<=0){
                if(!TextUtils.isEmpty(bean.getOrderid())){
                    mholder.tv_balance_order.setText("订单("+bean.getOrderid()+")支出");
                }
                mholder.tv_balance_money.setText(bean.getMoney()+"元");
                mholder.tv_balance_money.setTextColor(Color.parseColor("#39b025"));

            }else{
                if(!TextUtils.isEmpty(bean.getOrderid())){
                    mholder.tv_balance_order.setText("订单("+bean.getOrderid()+")奖励");
                }
                mholder.tv_balance_money.setTextColor(Color.parseColor("#FF0000"));
                mholder.tv_balance_money.setText("+"+bean.getMoney()+"元");

            }

        }

    }
}
