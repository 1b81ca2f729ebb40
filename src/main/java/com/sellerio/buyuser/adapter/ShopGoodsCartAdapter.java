/*
 * Shows one shop's cart items in a RecyclerView, each with add, remove and select controls.
 * onBindViewHolder fills a row through ViewHolder.bindData and routes all three controls to the
 * adapter's own onClick, tagging each control with the row position. onClick then calls the
 * matching optional listener, but only when a user id is stored in preferences. bindData chooses
 * between a plain price layout and a promotion layout from the goods' tag, prices and count.
 */
package com.sellerio.buyuser.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.listener.OnAscNumListener;
import com.sellerio.buyuser.listener.OnDescNumListener;
import com.sellerio.buyuser.listener.OnSelectItemListener;
import com.sellerio.buyuser.model.GoodsListBean;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.zyf.util.ShopCarUiUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopGoodsCartAdapter extends RecyclerView.Adapter<ShopGoodsCartAdapter.ViewHolder> implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    private List<GoodsListBean> singleShopCarList = new ArrayList<>();

    public ShopGoodsCartAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    /**
     * Replaces the reference without notifying, so the caller must refresh the RecyclerView after
     * setting a new list.
     */
    public void setSingleShopCarList(List<GoodsListBean> singleShopCarList) {
        this.singleShopCarList = singleShopCarList;
    }

    OnAscNumListener mOnAscNumListener;
    public void setmOnAscNumListener(OnAscNumListener mOnAscNumListener) {
        this.mOnAscNumListener = mOnAscNumListener;
    }

    OnDescNumListener mOnDescNumListener;
    public void setmOnDescNumListener(OnDescNumListener mOnDescNumListener) {
        this.mOnDescNumListener = mOnDescNumListener;
    }
    OnSelectItemListener mOnSelectItemListener;
    public void setmOnSelectItemListener(OnSelectItemListener mOnSelectItemListener) {
        this.mOnSelectItemListener = mOnSelectItemListener;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_goods_cart, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each control's tag holds the position so the one shared onClick can tell which row was
        // tapped; it is rewritten on every bind because holders are reused.
        holder.bindData(singleShopCarList.get(position));
        holder.iv_add.setOnClickListener(this);
        holder.iv_remove.setOnClickListener(this);
        holder.iv_select.setOnClickListener(this);

        holder.iv_add.setTag(position);
        holder.iv_remove.setTag(position);
        holder.iv_select.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return singleShopCarList == null ? 0 : singleShopCarList.size();
    }

    @Override
    public void onClick(View view) {
        int position =0;
        // The tag holds an Integer set in onBindViewHolder and is unboxed here; a view with no tag
        // would fail the cast.
        position = (int) view.getTag();
        switch(view.getId()){
            case R.id.iv_remove:
                // An empty user id, read from the user preferences under userid, blocks the
                // action, so quantity and selection changes need a stored user id.
                if(mOnDescNumListener != null && SpUtils.getString(context, "user", "userid", "").length() >0)
                    mOnDescNumListener.onDescNumListener(position);
                break;
            case R.id.iv_add:
                if(mOnAscNumListener != null && SpUtils.getString(context, "user", "userid", "").length() >0)
                    mOnAscNumListener.onAscNumListener(position);
                break;
            case R.id.iv_select:
                if(mOnSelectItemListener != null && SpUtils.getString(context, "user", "userid", "").length() >0)
                    mOnSelectItemListener.onSelectItemListener(position);
                break;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_add;
        ImageView iv_select;
        ImageView iv_remove;
        TextView tv_goods_name;
        TextView tv_cost;
        TextView tv_number;
        TextView tv_tagM;
        TextView shopcart_miao_price;
        TextView tv_miaoNum;
        TextView tv_tagY;
        TextView tv_goodsNum;

        private GoodsListBean goodslistBean;
        public ViewHolder(View view) {
            super(view);
            iv_add = (ImageView) view.findViewById(R.id.iv_add);
            iv_select = (ImageView) view.findViewById(R.id.iv_select);
            iv_remove = (ImageView) view.findViewById(R.id.iv_remove);
            tv_goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
            tv_cost = (TextView) view.findViewById(R.id.tv_cost);
            tv_number = (TextView) view.findViewById(R.id.tv_number);
            tv_tagM = (TextView) view.findViewById(R.id.tv_tagM);
            shopcart_miao_price = (TextView) view.findViewById(R.id.shopcart_miao_price);
            tv_miaoNum = (TextView) view.findViewById(R.id.tv_miaoNum);
            tv_tagY = (TextView) view.findViewById(R.id.tv_tagY);
            tv_goodsNum = (TextView) view.findViewById(R.id.tv_goodsNum);
        }
        /**
         * goodsnum is parsed as an int and both prices as floats, so a non-numeric string throws
         * during binding.
         */
        public void bindData(GoodsListBean goodslistBean){
            this.goodslistBean = goodslistBean;
            tv_goods_name.setText(goodslistBean.getGoodsname());
            String goodsprice = goodslistBean.getGoodsprice();
            String originalprice = goodslistBean.getOriginalprice();
            String goodstag = goodslistBean.getGoodstag();
            String goodsnum = goodslistBean.getGoodsnum();
            // When the tag contains either promotion keyword, only the first two characters of the
            // tag are shown.
            if(goodstag.contains("砍价") || goodstag.contains("秒杀")) {
                tv_tagM.setText(goodstag.substring(0,2));
            }else{
                tv_tagM .setText(goodstag);
            }
            // A count of 0 or less leaves tv_number unchanged, so a recycled row keeps the number
            // it showed before.
            if(Integer.parseInt(goodsnum)> 0 ) {
                tv_number.setText(goodsnum);
            }

            if(goodslistBean.isCheck()){
                iv_select.setImageResource(R.drawable.icon_select);
            }else{
                iv_select.setImageResource(R.drawable.icon_unselect);
            }
            float price = Float.parseFloat(goodsprice);
            float original =Float.parseFloat(originalprice);
            // The promotion layout needs a keyword tag, a sale price different from the original
            // price, and a count other than "1". For example, price 9.9, original 19.9 and
            // goodsnum "3" show the formatted 9.9 as the promotion price, the formatted 19.9 in
            // tv_cost and x2 as the count.
            if((goodstag.contains("砍价") || goodstag.contains("秒杀")) && price != original && !goodsnum.equals("1")){
                tv_tagM.setVisibility(View.VISIBLE);
                shopcart_miao_price.setVisibility(View.VISIBLE);
                shopcart_miao_price.setText("￥" +ShopCarUiUtils.formatFloatPrice(price));
                tv_miaoNum.setVisibility(View.VISIBLE);
                tv_tagY.setVisibility(View.VISIBLE);
                tv_cost.setText("￥" +ShopCarUiUtils.formatFloatPrice(original));
                tv_goodsNum.setVisibility(View.VISIBLE);
                // tv_goodsNum shows the count minus one, next to the separately shown promotion
                // price.
                int num = Integer.parseInt(goodsnum);
                num -= 1;
                tv_goodsNum.setText("x"+num);
            }else{
                // Otherwise every promotion view is hidden, the tag included, and tv_cost shows
                // the sale price alone.
                shopcart_miao_price.setVisibility(View.GONE);
                tv_miaoNum.setVisibility(View.GONE);
                tv_tagY.setVisibility(View.GONE);
                tv_goodsNum.setVisibility(View.GONE);
                tv_tagM.setVisibility(View.GONE);
                tv_cost.setText("￥" +ShopCarUiUtils.formatFloatPrice(price));
            }
        }
    }
}
