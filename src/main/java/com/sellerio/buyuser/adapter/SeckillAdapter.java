/*
 * Adapts a list of GoodsBean.GoodslistBean items into seckill goods cells followed by one extra
 * "more" footer cell. getItemCount adds one to the list size and getItemViewType marks the final
 * position as the footer. onCreateViewHolder and onBindViewHolder switch on that type. Item cells
 * show the picture, the current price and the struck-through original price. Taps on items and on
 * the footer are forwarded to the OnItemClickListener the caller sets.
 */
package com.sellerio.buyuser.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.model.GoodsBean;

import java.util.ArrayList;
import java.util.List;

public class SeckillAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private OnItemClickListener listener;
    /**
     * Starts empty, so before any list is set the adapter still reports one cell, the footer.
     */
    private List<GoodsBean.GoodslistBean> seckillGoodslist = new ArrayList<GoodsBean.GoodslistBean>();

    public SeckillAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Swaps the reference without notifying; a RecyclerView already showing this adapter needs a
     * notify call to see the new list, and a null list makes getItemCount throw.
     */
    public void setSeckillGoodslist(List<GoodsBean.GoodslistBean> seckillGoodslist) {
        this.seckillGoodslist = seckillGoodslist;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        // The footer gets explicit layout params, WRAP_CONTENT wide and MATCH_PARENT tall, because
        // inflating with a null parent leaves it with none.
        if (viewType == TYPE_FOOTER) {
            View view = inflater.inflate(R.layout.item_miaosha_more, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            viewHolder = new MoreHolder(view);
        } else if (viewType == TYPE_ITEM) {
            View view = inflater.inflate(R.layout.item_miaosha, null);
            viewHolder = new ItemViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // The position indexes the list directly, which is valid because only positions below
            // the list size get TYPE_ITEM; with 3 goods, positions 0 to 2 are items and 3 is the
            // footer.
            GoodsBean.GoodslistBean goodslistBean = seckillGoodslist.get(position);
            String shopid = goodslistBean.getShopid();
            String goodspicture = goodslistBean.getGoodspicture();
            String goodsprice = goodslistBean.getGoodsprice();
            String originalprice = goodslistBean.getOriginalprice();
            // The picture URL is the goods picture base path plus shopid and the picture file
            // name.
            String url = "https://www.app.example/SupportFiles/GoodsPicture/" + shopid + "/" + goodspicture;
            Glide.with(context.getApplicationContext())
                    .load(url)
                    .placeholder(R.drawable.icon_unlogin)
                    .error(R.drawable.icon_unlogin)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(itemHolder.iv_miaosha_pic);
            itemHolder.tv_miaoshaPrice.setText("￥" + goodsprice);
            itemHolder.tv_originPrice.setText("￥" + originalprice);
            // Adds the strike-through flag while keeping the paint's other flags; adding it again
            // on rebind has no further effect.
            itemHolder.tv_originPrice.getPaint().setFlags(itemHolder.tv_originPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else if (holder instanceof MoreHolder) {

        }
    }

    @Override
    public int getItemCount() {
        return seckillGoodslist.size()+1;
    }

    // the last position is the "more" footer
    @Override
    public int getItemViewType(int position) {
        return position + 1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
    }

    /**
     * Must be set before any cell is tapped, because both holder click handlers call the listener
     * without a null check.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * onItemClick receives the tapped view and its position; onMoreClick fires from the footer.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onMoreClick();
    }

    /**
     * Registers itself once, at creation, as the click handler for the whole cell view.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView iv_miaosha_pic;
        TextView tv_miaoshaPrice, tv_originPrice;
        private WidghtOnClickListener clickListener;

        public ItemViewHolder(View view) {
            super(view);
            iv_miaosha_pic = (ImageView) view.findViewById(R.id.iv_miaosha_pic);
            tv_miaoshaPrice = (TextView) view.findViewById(R.id.tv_miaoshaPrice);
            tv_originPrice = (TextView) view.findViewById(R.id.tv_originPrice);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at tap time, so the reported index follows the holder's current
            // position rather than the one it was bound at.
            listener.onItemClick(view, getPosition());
        }
    }

    /**
     * The footer has no per-position data; its only behaviour is the click handler set here.
     */
    public class MoreHolder extends RecyclerView.ViewHolder {
        public MoreHolder(View view) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMoreClick();
                }
            });
        }
    }


    class WidghtOnClickListener implements View.OnClickListener {

        int position;

        public WidghtOnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
        }
    }
}
