/*
 * Lists coupons, one row per CouponlistBean, and reports taps on a row's coupon icon by position
 * to one of two listeners. getView reuses recycled rows through the ButterKnife-filled ViewHolder.
 * It then picks the icon, the click behaviour and the label texts from the bean's canclick,
 * coupontype and shopuserid strings. The listener a tap reaches depends on canclick at bind time:
 * "true" goes to OnClickGetCouponItem, and any other value goes to OnClickCouponItem.
 */
package com.sellerio.buyuser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.model.GetCouponBean;

import java.util.ArrayList;
import java.util.List;

public class GetCouponAdapter extends BaseAdapter {

    List<GetCouponBean.CouponlistBean> couponList = new ArrayList<>();

    private Context context;
    private LayoutInflater inflater;
    private OnClickGetCouponItem onClickGetCouponItem;
    private OnClickCouponItem onClickCouponItem;
    /**
     * Scratch field that each bound row overwrites; the click listeners capture position, not this
     * bean.
     */
    private GetCouponBean.CouponlistBean couponlistBean;

    public GetCouponAdapter(List<GetCouponBean.CouponlistBean> couponList, Context context) {
        // The given list is kept by reference, so the caller's later changes to it show once the
        // list view queries the adapter again.
        this.couponList = couponList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setOnClickGetCouponItem(OnClickGetCouponItem onClickGetCouponItem) {
        this.onClickGetCouponItem = onClickGetCouponItem;
    }
    public void setOnClickCouponItem(OnClickCouponItem onClickCouponItem){
        this.onClickCouponItem=onClickCouponItem;
    }

    @Override
    public int getCount() {
        return couponList.size();
    }

    @Override
    public Object getItem(int position) {
        return couponList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_getcoupon, null);
            holder = new ViewHolder();
            ButterKnife.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            //取出holder对象
            holder = (ViewHolder) convertView.getTag();
        }

        couponlistBean = couponList.get(position);
        if (couponlistBean != null) {

            String canclick = couponlistBean.getCanclick();
            // The literal is on the left of the comparison, so a null canclick selects the
            // unused-coupon icon instead of throwing.
            if ("true".equals(canclick)) {
                holder.iv_coupon.setImageResource(R.drawable.icon_youhuiquan_lingqu);
            } else {
                holder.iv_coupon.setImageResource(R.drawable.icon_youhuiquan_weishiyong);
            }

            if ("true".equals(canclick)) {
                // Each bind sets a fresh listener that replaces the recycled row's old one. Only
                // when a listener is set does a tap report the position and switch this icon to
                // the used drawable. The bean is not changed, so the next bind of this row follows
                // canclick again.
                holder.iv_coupon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onClickGetCouponItem != null) {
                            onClickGetCouponItem.setOnClickGetCouponItem(position);
                            holder.iv_coupon.setImageResource(R.drawable.icon_youhuiquan_weishiyong);
                        }
                    }
                });
            } else {
                holder.iv_coupon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onClickCouponItem !=null){
                            onClickCouponItem.setOnClickCouponItem(position);
                        }
                    }
                });
            }
            holder.iv_coupon.setTag(position);

            holder.tv_couponmoney.setText(couponlistBean.getCouponmoney());

            // For example, a minmoney of "100" gives "满100使用".
            holder.tv_minmoney.setText("满"+couponlistBean.getMinmoney()+"使用");

            String shopuserid = couponlistBean.getShopuserid();
            String categoryname = couponlistBean.getCategoryname();

            // For platform-specified goods coupons the labels swap roles: the shop name goes in
            // the type field and the category name goes in the shop field.
            if ("平台指定商品代金券".equals(couponlistBean.getCoupontype())) {
                holder.tv_coupontype.setText(couponlistBean.getShopname());
                holder.tv_shopname.setText(categoryname);
            } else {
                holder.tv_coupontype.setText(couponlistBean.getCoupontype());
                // tv_shopname shows "全场通用" when shopuserid is "0". Otherwise it shows the
                // coupon's shop name.
                if ("0".equals(shopuserid)) {
                    holder.tv_shopname.setText("全场通用");
                } else {
                    holder.tv_shopname.setText(couponlistBean.getShopname());
                }
            }
            // For example, a validity of "7" gives "有效时间7天".
            holder.tv_validity.setText("有效时间"+couponlistBean.getValidity()+"天");
        }

        return convertView;
    }

    /**
     * Both callbacks receive the adapter position of the tapped coupon; callers can fetch its bean
     * with getItem.
     */
    public interface OnClickGetCouponItem {
        void setOnClickGetCouponItem(int positon);
    }

    public interface OnClickCouponItem{
        void setOnClickCouponItem(int positon);
    }

    /**
     * The generated ViewInjector fills these fields from these ids.
     */
    class ViewHolder {
        @InjectView(R.id.iv_coupon)
        ImageView iv_coupon;
        @InjectView(R.id.tv_couponmoney)
        TextView tv_couponmoney;
        @InjectView(R.id.tv_minmoney)
        TextView tv_minmoney;
        @InjectView(R.id.tv_coupontype)
        TextView tv_coupontype;
        @InjectView(R.id.tv_shopname)
        TextView tv_shopname;
        @InjectView(R.id.tv_validity)
        TextView tv_validity;
    }
}
