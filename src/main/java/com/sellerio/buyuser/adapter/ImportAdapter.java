/*
 * Fills a grid of goods cells from GoodsBean.GoodslistBean items. Each cell gets a Glide picture
 * whose path is built from shop id and picture name, plus the goods name, a struck-through
 * original price, the current price and up to two tag labels. Tapping a cell's cart icon does no
 * work here: it reports the position to the OnItemClickListener set through
 * setmOnClickItemListener, and nothing happens if none is set. Rows are recycled through a
 * ViewHolder kept in the view tag.
 */
package com.sellerio.buyuser.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.listener.OnItemClickListener;
import com.sellerio.buyuser.model.GoodsBean;

import java.util.List;

/**
 * 首页进口商品、分类商品 宫格适配器；点购物车图标回调 mOnClickItemListener
 */
public class ImportAdapter extends BaseAdapter {
    private Activity activity;
    private List<GoodsBean.GoodslistBean> list;
    private LayoutInflater inflater;
    /**
     * Optional, and read when the icon is tapped rather than when the cell is bound, so it can be
     * set after the grid is shown.
     */
    private OnItemClickListener mOnClickItemListener;

    public ImportAdapter(Activity activity, List<GoodsBean.GoodslistBean> list) {
        this.activity = activity;
        this.list = list;
        inflater = LayoutInflater.from(activity);
    }

    public void setmOnClickItemListener(OnItemClickListener mOnClickItemListener) {
        this.mOnClickItemListener = mOnClickItemListener;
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

    /**
     * position is final so each click listener remembers the cell it was bound for.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_new_grid, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_item_image = (ImageView) convertView.findViewById(R.id.iv_item_image);
            viewHolder.tv_item_name = (TextView) convertView.findViewById(R.id.tv_item_name);
            viewHolder.tv_manjian = (TextView) convertView.findViewById(R.id.tv_manjian);
            viewHolder.tv_manjian_two = (TextView) convertView.findViewById(R.id.tv_manjian_two);
            viewHolder.tv_yuan_price = (TextView) convertView.findViewById(R.id.tv_yuan_price);
            viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.iv_buy_good = (ImageView) convertView.findViewById(R.id.iv_buy_good);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        GoodsBean.GoodslistBean bean = list.get(position);
        // The picture path is the shop id, a slash and the picture name appended to a fixed base.
        // The same drawable shows while loading and on error, and SOURCE caches the original
        // download on disk.
        Glide.with(activity)
                .load("https://www.shop.example/SupportFiles/GoodsPicture/" + bean.getShopid() + "/" + bean.getGoodspicture())
                .placeholder(R.drawable.icon_unlogin)
                .error(R.drawable.icon_unlogin)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(viewHolder.iv_item_image);
        viewHolder.tv_item_name.setText(bean.getGoodsname());
        viewHolder.tv_yuan_price.setText("￥" + bean.getOriginalprice());
        // ORing in the strike-through flag keeps the other paint flags; on a recycled view the
        // flag is already set, so setting it again changes nothing.
        viewHolder.tv_yuan_price.setPaintFlags(viewHolder.tv_yuan_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中横线
        viewHolder.tv_price.setText("￥" + bean.getGoodsprice());
        // goodstag: 空、一个标签，或以 "|" 分隔的两个标签
        String tag = bean.getGoodstag() == null ? "" : bean.getGoodstag();
        // A null tag becomes empty first. Examples: "" splits to [""], so the first label is blank
        // and hidden; "A" gives [A] and hides the second label; "A|B" shows both; any third part
        // is dropped.
        String[] stags = tag.split("\\|");
        viewHolder.tv_manjian.setText(stags[0]);
        // INVISIBLE rather than GONE keeps the label's space in the cell layout.
        viewHolder.tv_manjian.setVisibility(tag.equals("") ? View.INVISIBLE : View.VISIBLE);
        viewHolder.tv_manjian_two.setText(stags.length > 1 ? stags[1] : "");
        viewHolder.tv_manjian_two.setVisibility(stags.length > 1 ? View.VISIBLE : View.INVISIBLE);
        // A fresh listener on every bind replaces the old one, so a recycled cell reports its
        // current position.
        viewHolder.iv_buy_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickItemListener != null) {
                    mOnClickItemListener.setOnClickItemListener(position);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView iv_item_image, iv_buy_good;
        TextView tv_item_name, tv_manjian, tv_manjian_two, tv_yuan_price, tv_price;
    }
}
