/*
 * Lists a shop's own goods in a ListView, showing each one's name and price and loading its
 * picture from a URL built from the shop id and the picture name. Holders are cached in view tags
 * so inflated rows can be reused. Tapping the buy area wraps the row into a one-item list of
 * GoodslistBean and passes it, with the position, to OnGoodsItemClick. Tapping the picture passes
 * only the position to OnGoodsDetailClick. Both listeners are optional and are null-checked when
 * tapped, so they may be set after the list is shown.
 */
package com.sellerio.buyuser.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.model.ShopCarBean;
import com.sellerio.buyuser.utils.ImageDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class ShopcartSelfAdapter extends BaseAdapter {

    /**
     * The constructor replaces this empty list with its argument, which is kept by reference.
     */
    private List<ShopCarBean.ShoplistBean.SelfshopgoodslistBean> selfshopgoodslist=new ArrayList<>();
    Context context;
    LayoutInflater inflater;
    ImageDisplayer imageDisplayer;
    DisplayImageOptions options;
    String shopid;
    OnGoodsItemClick onGoodsItemClick;
    OnGoodsDetailClick onGoodsDetailClick;

    public void setOnGoodsItemClick(OnGoodsItemClick onGoodsItemClick) {
        this.onGoodsItemClick = onGoodsItemClick;
    }

    public void setOnGoodsDetailClick(OnGoodsDetailClick onGoodsDetailClick) {
        this.onGoodsDetailClick = onGoodsDetailClick;
    }

    public ShopcartSelfAdapter(Context context, List<ShopCarBean.ShoplistBean.SelfshopgoodslistBean> selfshopgoodslist,String shopid) {
        this.context = context;
        this.selfshopgoodslist = selfshopgoodslist;
        this.shopid = shopid;
        inflater = LayoutInflater.from(context);
        imageDisplayer = new ImageDisplayer();
        // One set of options serves every row. The icon_unlogin drawable shows while loading and
        // on failure, and images are cached in memory and on disk. They are decoded as RGB_565
        // (two bytes per pixel) and drawn with rounded corners of radius 20.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_unlogin)
                .showImageOnFail(R.drawable.icon_unlogin)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(20)).build();
    }

    class ViewHolder {
        TextView tv_item_name;
        TextView tv_price;
        RelativeLayout iv_buy_good;
        ImageView iv_item_image;
        LinearLayout ll_content;
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return selfshopgoodslist != null ? selfshopgoodslist.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return selfshopgoodslist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int selfposition, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Only a new row is inflated and has its views looked up; a recycled row gets its holder
        // back from the tag set here.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_self_shop, null);
            holder = new ViewHolder();
            holder.ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
            holder.tv_item_name = (TextView) convertView.findViewById(R.id.tv_item_name);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.iv_item_image = (ImageView) convertView.findViewById(R.id.iv_item_image);
            holder.iv_buy_good = (RelativeLayout) convertView.findViewById(R.id.iv_buy_good);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShopCarBean.ShoplistBean.SelfshopgoodslistBean selfshopgoodslistBean = selfshopgoodslist.get(selfposition);
        // Copied into final locals so the anonymous click listeners below can capture this row's
        // values.
        final String goodsid=selfshopgoodslistBean.getGoodsid();
        final String goodsname=selfshopgoodslistBean.getGoodsname();
        final String goodstag=selfshopgoodslistBean.getGoodstag();
        final String originalprice=selfshopgoodslistBean.getOriginalprice();
        final String goodspicture=selfshopgoodslistBean.getGoodspicture();
        final String goodsprice=selfshopgoodslistBean.getGoodsprice();

        imageDisplayer.displayImage(holder.iv_item_image,
                "https://www.shop.example/SupportFiles/GoodsPicture/" + shopid + "/" + goodspicture + "", options);
        holder.tv_item_name.setText(goodsname);
        holder.tv_price.setText("￥"+goodsprice);
        // Listeners are replaced on every bind, so a recycled row reports the data it shows now
        // rather than the data it was first built for.
        holder.iv_buy_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onGoodsItemClick != null) {


                    List<ShopCarBean.ShoplistBean.GoodslistBean> goodslistBeanlist=new ArrayList<ShopCarBean.ShoplistBean.GoodslistBean>();
                    // Built from this row's fields plus shopid, with the fixed values "1", "1" and
                    // false for the remaining constructor arguments.
                    ShopCarBean.ShoplistBean.GoodslistBean goodslistBean=new ShopCarBean.ShoplistBean.GoodslistBean(goodsid,goodsname,goodstag,goodsprice,originalprice,goodspicture,"1","1",shopid,false);
                    goodslistBeanlist.add(goodslistBean);
                    onGoodsItemClick.setOnGoodsItemClick(selfposition, goodslistBeanlist);
                }
            }
        });

        holder.iv_item_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onGoodsDetailClick != null) {
                    // Only the position is passed, so the listener must look the goods up in the
                    // same list it gave this adapter.
                    onGoodsDetailClick.setOnGoodsDetailClick(selfposition);
                }
            }
        });

        return convertView;

    }

    public interface OnGoodsDetailClick {
        public abstract void setOnGoodsDetailClick(int position);
    }
    public interface OnGoodsItemClick {

        public abstract void setOnGoodsItemClick(int position,List<ShopCarBean.ShoplistBean.GoodslistBean> goodslistBean);
    }
}
