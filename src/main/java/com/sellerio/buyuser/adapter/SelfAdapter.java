/*
 * Shows a list of goods beans as rows with a name, a price and a picture loaded from the network.
 * Taps go to two optional listeners, one for the picture and one for the buy control.
 * setSelfshopgoodslist replaces the list as a whole, and rows are recycled through a
 * SelfViewHolder tag. Each bind also marks the bound bean as checked.
 */
package com.sellerio.buyuser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.listener.OnAddShopCarListener;
import com.sellerio.buyuser.listener.OnItemClickListener;
import com.sellerio.buyuser.model.GoodsListBean;

import java.util.ArrayList;
import java.util.List;

public class SelfAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts empty, so getCount returns 0 before any list is set; a null list set later also
     * counts as 0 rows.
     */
    private List<GoodsListBean> selfshopgoodslist = new ArrayList<>();

    public SelfAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    /**
     * Stores the reference without calling notifyDataSetChanged, so the caller must refresh the
     * view after replacing the list.
     */
    public void setSelfshopgoodslist(List<GoodsListBean> selfshopgoodslist) {
        this.selfshopgoodslist = selfshopgoodslist;
    }
    private OnItemClickListener mOnClickItemListener;
    public void setmOnClickItemListener(OnItemClickListener mOnClickItemListener) {
        this.mOnClickItemListener = mOnClickItemListener;
    }
    private OnAddShopCarListener mOnClickAddShopCarListener;
    public void setmOnClickAddShopCarListener(OnAddShopCarListener mOnClickAddShopCarListener) {
        this.mOnClickAddShopCarListener = mOnClickAddShopCarListener;
    }
    @Override
    public int getCount() {
        return selfshopgoodslist == null ? 0 : selfshopgoodslist.size();
    }

    @Override
    public Object getItem(int position) {
        return selfshopgoodslist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SelfViewHolder holder = null;
        // Child views are inflated and cached only for a new row; a recycled row gets its holder
        // back from the tag.
        if(convertView==null){
            holder = new SelfViewHolder();
            convertView = inflater.inflate(R.layout.item_self_shop,null);
            holder.ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
            holder.tv_item_name = (TextView) convertView.findViewById(R.id.tv_item_name);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.iv_item_image = (ImageView) convertView.findViewById(R.id.iv_item_image);
            holder.iv_buy_good = (RelativeLayout) convertView.findViewById(R.id.iv_buy_good);
            convertView.setTag(holder);
        }else {
            holder = (SelfViewHolder) convertView.getTag();
        }
        GoodsListBean goods = selfshopgoodslist.get(position);
        String item_shopId = goods.getShopid();
        String goodsid = goods.getGoodsid();
        String item_name = goods.getGoodsname();
        String item_tag = goods.getGoodstag();
        String item_costPrice = goods.getOriginalprice();
        String goodspicture = goods.getGoodspicture();
        String item_realPrice = goods.getGoodsprice();
        // Changes the shared bean each time its row is drawn, so every goods item that has been
        // displayed ends up with its check flag set to true.
        goods.setCheck(true);

        // Joins the goods' shop id and picture file name under a fixed base path, and a null part
        // becomes the text "null" in the path. Glide shows the same drawable while loading and on
        // failure, and caches the source on disk.
        String urlImage = "https://shop.example/SupportFiles/GoodsPicture/"+item_shopId+"/"+goodspicture;
        //从网络加载图片
        Glide.with(context).load(urlImage).placeholder(R.drawable.icon_unlogin)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .error(R.drawable.icon_unlogin)
                .into(holder.iv_item_image);
        holder.tv_item_name.setText(item_name);
        // The price is shown as a yuan sign in front of the raw price string, without formatting.
        holder.tv_price.setText("￥"+item_realPrice);
        // Listeners are attached again on every bind, so a recycled row reports the position it
        // now shows and not the one it was created for.
        holder.iv_item_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnClickItemListener != null)
                    mOnClickItemListener.setOnClickItemListener(position);
            }
        });
        holder.iv_buy_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnClickAddShopCarListener != null)
                    mOnClickAddShopCarListener.setOnClickAddShopCarLinstener(position);
            }
        });
        return convertView;
    }
    /**
     * Holds the child views found when a row is inflated; it is stored as that row's tag.
     */
    public static class SelfViewHolder {
        LinearLayout ll_content;
        TextView tv_item_name;
        TextView tv_price;
        ImageView iv_item_image;
        RelativeLayout iv_buy_good;

    }
}
