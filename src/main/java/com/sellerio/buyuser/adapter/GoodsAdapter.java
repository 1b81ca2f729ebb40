/*
 * Shows goods grouped by tag. Each row is a vertical LinearLayout holding one inflated
 * tagview_layout child per GoodsListBean in that row's MyTotalTagBean. A fresh row has all its
 * children inflated; a recycled row is resized to the group's goods count and its children are
 * rebound in order. initItem fills one child with the goods name, count, price and a Glide-loaded
 * picture, and stores a GoodViewHolder on the child as its tag.
 */
package com.sellerio.buyuser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.model.GoodsListBean;
import com.sellerio.buyuser.model.GoodsTagBean;
import com.sellerio.buyuser.model.MyTotalTagBean;

import java.util.ArrayList;
import java.util.List;

public class GoodsAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<MyTotalTagBean> totalTagList = new ArrayList<>();
    private List<GoodsTagBean> goodstaglist = new ArrayList<>();


    /**
     * Row data arrives later through setGoodsList; until then getCount is 0 because the initial
     * list is empty.
     */
    public GoodsAdapter(Context context, List<GoodsTagBean> goodstaglist) {
        this.context = context;
        this.goodstaglist = goodstaglist;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the groups; getCount treats null as zero rows.
     */
    public void setGoodsList(List<MyTotalTagBean> totalTagList) {
        this.totalTagList = totalTagList;
    }

    @Override
    public int getCount() {
        // Only this method guards against null; getItem and getView index totalTagList directly.
        return null == totalTagList ? 0 : totalTagList.size();
    }

    @Override
    public Object getItem(int position) {
        return totalTagList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int positon, View converView, ViewGroup parent) {
        LinearLayout holder;
        if (converView == null) {
            holder = new LinearLayout(context);
            holder.setOrientation(LinearLayout.VERTICAL);
            MyTotalTagBean myTotalTagBean = totalTagList.get(positon);
            List<GoodsListBean> singleTagGoodsList = myTotalTagBean.getSingleTagGoodsList();
            String tag = myTotalTagBean.getTag();
            // An empty goods list leaves a row with no children.
            for (int i = 0; i < singleTagGoodsList.size(); i++) {
                GoodsListBean goodsListBean = singleTagGoodsList.get(i);
                View tagView = LayoutInflater.from(context).inflate(R.layout.tagview_layout, null);
                // Children built here get AbsListView params, while the recycled path below uses
                // LinearLayout params. Both use full width and wrapped height.
                tagView.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT,
                        AbsListView.LayoutParams.WRAP_CONTENT));
                initItem(tagView, tag, goodsListBean, i);
                holder.addView(tagView);
            }
        } else {
            holder = (LinearLayout) converView;
            MyTotalTagBean myTotalTagBean2 = totalTagList.get(positon);
            List<GoodsListBean> singleTagGoodsList = myTotalTagBean2.getSingleTagGoodsList();
            String tag = myTotalTagBean2.getTag();
            // Surplus children are trimmed first. For example, a recycled row with 5 children
            // showing a 3-goods group drops the children at indexes 3 and 4.
            if (holder.getChildCount() > singleTagGoodsList.size()) {
                holder.removeViews(singleTagGoodsList.size(), holder.getChildCount() - singleTagGoodsList.size());
            }
            for (int j = 0; j < singleTagGoodsList.size(); j++) {
                GoodsListBean goodsListBean = singleTagGoodsList.get(j);
                View contentView;
                // Existing children are reused by index, and only missing ones are inflated. For
                // example, a 2-child row showing 4 goods keeps children 0 and 1 and adds children
                // 2 and 3.
                if (holder.getChildCount() > j) {
                    contentView = holder.getChildAt(j);
                } else {
                    contentView = LayoutInflater.from(context)
                            .inflate(R.layout.tagview_layout, null);
                    holder.addView(contentView, new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                }
                initItem(contentView, tag, goodsListBean, j);
            }
        }

        return holder;
    }

    private void initItem(View convertView, String tag, GoodsListBean goodsListBean, final int position) {
        // Every call builds a new holder and looks up all views again, even for a reused child,
        // and the new holder replaces the child's previous tag.
        GoodViewHolder mholder = new GoodViewHolder();
        mholder.tv_tagName = (TextView) convertView.findViewById(R.id.tv_tagName);
        mholder.tv_tagInfo = (TextView) convertView.findViewById(R.id.tv_tagInfo);
        mholder.couponmoney = (TextView) convertView.findViewById(R.id.couponmoney);
        mholder.ll_singleSelect = (LinearLayout) convertView.findViewById(R.id.shopcart_item_item_lin_check);
        mholder.iv_goodsImg = (ImageView) convertView.findViewById(R.id.shopcart_item_item_image_main);
        mholder.tv_goodsname = (TextView) convertView.findViewById(R.id.shopcart_item_item_text_name);
        mholder.tv_goodsprice = (TextView) convertView.findViewById(R.id.shopcart_miao_price);
        mholder.iv_sub = (ImageView) convertView.findViewById(R.id.shopcart_item_item_lin_remove);
        mholder.tv_goodsnum = (TextView) convertView.findViewById(R.id.shopcart_item_item_text_number);
        mholder.iv_add = (ImageView) convertView.findViewById(R.id.shopcart_item_item_text_add);
        //秒杀
        mholder.tv_tagM = (TextView) convertView.findViewById(R.id.tv_tagM);
        // Same id as tv_goodsprice, so both fields point at one TextView.
        mholder.tv_mPrice = (TextView) convertView.findViewById(R.id.shopcart_miao_price);
        mholder.tv_mNum = (TextView) convertView.findViewById(R.id.tv_miaoNum);
        //优惠

        mholder.tv_tagY = (TextView) convertView.findViewById(R.id.tv_tagY);
        mholder.tv_originalprice = (TextView) convertView.findViewById(R.id.shopcart_item_item_text_price);
        //赠
        mholder.tv_goodsNum = (TextView) convertView.findViewById(R.id.tv_goodsNum);
        mholder.rl_zeng = (RelativeLayout) convertView.findViewById(R.id.rl_zeng);
        mholder.tv_zeng = (TextView) convertView.findViewById(R.id.tv_zeng);
        mholder.tv_zengName = (TextView) convertView.findViewById(R.id.tv_zengName);
        mholder.tv_zengNum = (TextView) convertView.findViewById(R.id.tv_zengNum);
        convertView.setTag(mholder);

        String shopid = goodsListBean.getShopid();
        String goodsname = goodsListBean.getGoodsname();
        String goodsnum = goodsListBean.getGoodsnum();
        String goodsprice = goodsListBean.getGoodsprice();
        String goodspicture = goodsListBean.getGoodspicture();
        String goodstag = goodsListBean.getGoodstag();
        goodsListBean.getOriginalprice();


        // For example, a goodsname of "Tea" and a goodstag of "A" show "Tea-->【A】"; a null tag
        // shows as "null".
        mholder.tv_goodsname.setText(goodsname+"-->"+"【"+goodstag+"】");
        mholder.tv_goodsnum.setText(goodsnum);
        mholder.tv_goodsprice.setText("￥" + goodsprice);

        // The picture address is built from shopid and goodspicture. icon_unlogin shows while the
        // image loads and also on failure, and DiskCacheStrategy.SOURCE keeps the downloaded
        // source data on disk.
        Glide.with(context).load("https://images.example/SupportFiles/GoodsPicture/" + shopid + "/" + goodspicture).placeholder(R.drawable.icon_unlogin).diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.drawable.icon_unlogin).into(mholder.iv_goodsImg);

    }

    /**
     * Holds widget references grouped as the regular goods parts, then the seckill (秒杀), discount
     * (优惠) and gift (赠) parts.
     */
    public static class GoodViewHolder {

        LinearLayout tag_layout;

        LinearLayout ll_singleSelect;

        ImageView iv_goodsImg;

        TextView tv_goodsname, tv_goodsnum, tv_tagName, tv_tagInfo, couponmoney, tv_goodsprice, tv_originalprice,
                tv_goodsNum, tv_zeng, tv_zengName, tv_zengNum, tv_tagM, tv_tagY, tv_mPrice, tv_mNum;

        ImageView iv_sub;

        ImageView iv_add;

        RelativeLayout rl_zeng;

    }
}
