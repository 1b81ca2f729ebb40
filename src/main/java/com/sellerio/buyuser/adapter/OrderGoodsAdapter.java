/*
 * Lists the goods of one order, taking picture name, goods name, price and quantity from each
 * GoodsListBean. Every picture path is built from the single shop id given to the constructor, so
 * all rows load from that shop's folder. updateList swaps the list reference, and rows are
 * recycled through a ViewHolder kept in the view tag.
 */
package com.sellerio.buyuser.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.model.GoodsListBean;

import java.util.ArrayList;

/**
 * 订单商品清单 适配器
 */
public class OrderGoodsAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<GoodsListBean> list;
    /**
     * Shared by every row's picture path.
     */
    private String shopid;
    private LayoutInflater inflater;

    public OrderGoodsAdapter(Activity activity, ArrayList<GoodsListBean> list, String shopid) {
        this.activity = activity;
        this.list = list;
        this.shopid = shopid;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Replaces the list without notifying; call notifyDataSetChanged after it, or the rows stay as
     * they were.
     */
    public void updateList(ArrayList<GoodsListBean> list) {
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
            convertView = inflater.inflate(R.layout.item_order_goods, null);
            holder = new ViewHolder();
            holder.iv_goods = (ImageView) convertView.findViewById(R.id.iv_goods);
            holder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.tv_goods_price = (TextView) convertView.findViewById(R.id.tv_goods_price);
            holder.tv_goods_num = (TextView) convertView.findViewById(R.id.tv_goods_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GoodsListBean bean = list.get(position);
        // The picture path is the shop id and then the picture name under a fixed base; SOURCE
        // caches the original download on disk.
        Glide.with(activity)
                .load("https://www.shop.example/SupportFiles/GoodsPicture/" + shopid + "/" + bean.getGoodspicture())
                .placeholder(R.drawable.icon_unlogin)
                .error(R.drawable.icon_unlogin)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.iv_goods);
        holder.tv_goods_name.setText(bean.getGoodsname());
        holder.tv_goods_price.setText("￥" + bean.getGoodsprice());
        // Quantity is prefixed with x, so a goodsnum of 2 shows as x2.
        holder.tv_goods_num.setText("x" + bean.getGoodsnum());
        return convertView;
    }

    class ViewHolder {
        ImageView iv_goods;
        TextView tv_goods_name, tv_goods_price, tv_goods_num;
    }
}
