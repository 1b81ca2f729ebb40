/*
 * Shows a list of cart items in a RecyclerView, one item_self_shop row each. Binding loads the
 * row's picture from a path built from the shop id and picture name, then sets the name and price.
 * A tap on the image opens GoodsDetailActivity with the goods and shop ids. A tap on the buy view
 * passes the item to the owning ShopCarAdapter's addGoods. The list is kept as given, not copied,
 * so a caller that changes it must notify this adapter.
 */
package com.sellerio.buyuser.zyf.shopcart;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.activity.GoodsDetailActivity;
import com.sellerio.buyuser.zyf.entity.ShopCarDTO;
import com.sellerio.buyuser.zyf.net.volley.VolleyHelper;

import java.util.List;

/**
 * 购物车中店铺下横向的自营商品：点图片看详情，点购买加入该店铺的购物车
 */
public class SelfGoodsAdapter extends RecyclerView.Adapter<SelfGoodsAdapter.SelfViewHolder> {
    private Context context;
    private ShopCarAdapter shopCarAdapter;
    /**
     * Read directly by getItemCount and onBindViewHolder, so it must not be null.
     */
    private List<ShopCarDTO> list;

    public SelfGoodsAdapter(Context context, ShopCarAdapter shopCarAdapter, List<ShopCarDTO> list) {
        this.context = context;
        this.shopCarAdapter = shopCarAdapter;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public SelfViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelfViewHolder(LayoutInflater.from(context).inflate(R.layout.item_self_shop, parent, false));
    }

    @Override
    public void onBindViewHolder(SelfViewHolder holder, int position) {
        // Final so that both click listeners capture this row's item. When a holder is recycled,
        // its next bind sets new listeners, which replace the old ones.
        final ShopCarDTO item = list.get(position);
        // The path is the shop id followed by the picture file name. For example, shop 12 with
        // picture a.jpg ends in GoodsPicture/12/a.jpg.
        VolleyHelper.displayImage("https://www.shop.example/SupportFiles/GoodsPicture/" + item.getShopid() + "/"
                + item.getGoodspicture(), holder.iv_item_image);
        holder.tv_item_name.setText(item.getGoodsname());
        // The price is shown exactly as the entity returns it, after a currency sign, with no
        // decimal formatting.
        holder.tv_price.setText("￥" + item.getGoodsprice());
        holder.iv_item_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, GoodsDetailActivity.class);
                i.putExtra("goodsid", item.getGoodsid());
                i.putExtra("shopid", item.getShopid());
                context.startActivity(i);
            }
        });
        holder.iv_buy_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding is left to the ShopCarAdapter passed in, called with this adapter's
                // context and the bound item.
                shopCarAdapter.addGoods(context, item);
            }
        });
    }

    /**
     * Looks up the row's four views once, when the row is created, so binding does not search the
     * view tree each time.
     */
    static class SelfViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_item_image;
        TextView tv_item_name, tv_price;
        /**
         * Kept as a plain View because only its click listener is used.
         */
        View iv_buy_good;

        SelfViewHolder(View itemView) {
            super(itemView);
            iv_item_image = (ImageView) itemView.findViewById(R.id.iv_item_image);
            tv_item_name = (TextView) itemView.findViewById(R.id.tv_item_name);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            iv_buy_good = itemView.findViewById(R.id.iv_buy_good);
        }
    }
}
