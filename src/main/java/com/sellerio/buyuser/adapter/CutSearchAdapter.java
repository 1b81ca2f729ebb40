/*
 * Shows the bargain search results as a grid of goods cards, each with a picture, a name and a
 * price. setList swaps in new data and refreshes the view. Taps go to two optional callbacks: one
 * for the whole card and one for the bargain button. Both get the position that was bound.
 */
package com.sellerio.buyuser.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.listener.OnItemClickListener;
import com.sellerio.buyuser.model.GoodsBean;
import com.sellerio.buyuser.zyf.util.ShopCarUiUtils;

import java.util.List;

public class CutSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Called when a card's bargain button is tapped, with the tapped view and the position.
     */
    public interface ONWXAppUserPicListener {
        void onWXAppUserPicListener(View v, int position);
    }


    private LayoutInflater inflater;
    private List<GoodsBean.GoodslistBean> list;
    private Context context;

    private OnItemClickListener onClickItemListener;
    private CutSearchAdapter.ONWXAppUserPicListener onwxAppUserPicListener;

    public CutSearchAdapter(Context context){
        this.context = context;
        this.inflater=LayoutInflater.from(context);

    }

    /**
     * Calls notifyDataSetChanged so every visible card is bound again from the new list; passing
     * null empties the grid.
     */
    public void setList(List<GoodsBean.GoodslistBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnClickItemListener(OnItemClickListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public void setONWXAppUserPicListener(ONWXAppUserPicListener onwxAppUserPicListener) {
        this.onwxAppUserPicListener = onwxAppUserPicListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root layout params from the XML are not applied to
        // the card.
        View itemView = inflater.inflate(R.layout.item_cutprice_search, null);
        MyBarginViewHolder holder=new MyBarginViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyBarginViewHolder){
            MyBarginViewHolder myHolder= (MyBarginViewHolder) holder;
            GoodsBean.GoodslistBean goodslistBean = list.get(position);
            String shopid = goodslistBean.getShopid();
            goodslistBean.getGoodsid();
            String goodspicture = goodslistBean.getGoodspicture();

            // The picture URL is a fixed base path followed by the shop id and the picture file
            // name. A failed load shows the logged-out icon.
            String path = "https://www.shop.example/SupportFiles/GoodsPicture/" + shopid + "/" + goodspicture;
            Glide.with(context).load(path).placeholder(R.drawable.icon_unlogin).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade(500).error(R.drawable.icon_unlogin).into(myHolder.iv_item_image);

            String goodsname = goodslistBean.getGoodsname();
            goodslistBean.getOriginalprice();
            String goodsprice = goodslistBean.getGoodsprice();
            goodslistBean.getGoodstag();

            myHolder.tv_item_name.setText(goodsname);
            myHolder.tv_price.setText("￥" + goodsprice);

            // The listener is checked at tap time, not at bind time, so setting it after binding
            // still works.
            myHolder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickItemListener != null){
                        onClickItemListener.setOnClickItemListener(position);
                    }
                }
            });
            myHolder.tv_bargin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onwxAppUserPicListener != null){
                        onwxAppUserPicListener.onWXAppUserPicListener(v,position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setList is called.
        return list==null?0:list.size();
    }

    /**
     * Finds the card's views once. It also sizes the picture as a square half the screen wide.
     */
    class MyBarginViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_item_image;
        TextView tv_item_name;
        TextView tv_price;
        TextView tv_bargin;
        LinearLayout rl_item;
        public MyBarginViewHolder(View itemView) {
            super(itemView);
            tv_item_name = (TextView)itemView.findViewById(R.id.tv_item_name);
            tv_price = (TextView)itemView.findViewById(R.id.tv_price);
            tv_bargin = (TextView)itemView.findViewById(R.id.tv_bargin);
            iv_item_image = (ImageView)itemView.findViewById(R.id.iv_item_image);
            // Half of the screen width minus 5dp, with integer division. For example, on a 1080px
            // screen where 5dp is 15px, the result is (1080 − 15) / 2 = 532px.
            int width = (ShopCarUiUtils.getScreenWidth() - ShopCarUiUtils.dpToPxFromApp(5.0F))/2;
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(width, width);
            iv_item_image.setLayoutParams(params);
            rl_item = (LinearLayout)itemView.findViewById(R.id.rl_item);
        }
    }

}
