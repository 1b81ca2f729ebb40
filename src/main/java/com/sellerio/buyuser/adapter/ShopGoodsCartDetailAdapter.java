/*
 * Renders each GoodsListBean of one shop's cart as a row with its name, tag, price and count, and
 * three tappable icons for add, remove and select. Every bind tags the icons with the row position
 * and routes their clicks to this adapter's single onClick. onClick turns the clicked view id into
 * a call on whichever of the three optional listeners is set, passing only the position. Rows with
 * a promotion tag show both prices and a second count when the two prices differ and the count is
 * not "1".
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
import com.sellerio.buyuser.zyf.util.ShopCarUiUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopGoodsCartDetailAdapter extends RecyclerView.Adapter<ShopGoodsCartDetailAdapter.ViewHolder> implements View.OnClickListener{
    private Context context;
    OnAscNumListener mOnAscNumListener;
    OnDescNumListener mOnDescNumListener;
    OnSelectItemListener mOnSelectItemListener;
    /**
     * Holds the caller's list reference, so changes the caller makes to that list show up after
     * the adapter is notified.
     */
    private List<GoodsListBean> singleShopCarList = new ArrayList<>();
    private LayoutInflater inflater;

    public ShopGoodsCartDetailAdapter(Context context, List<GoodsListBean> singleShopCarList){
        this.context = context;
        this.singleShopCarList = singleShopCarList;
        inflater = LayoutInflater.from(context);
    }

    public void setmOnAscNumListener(OnAscNumListener mOnAscNumListener) {
        this.mOnAscNumListener = mOnAscNumListener;
    }

    public void setmOnDescNumListener(OnDescNumListener mOnDescNumListener) {
        this.mOnDescNumListener = mOnDescNumListener;
    }

    public void setmOnSelectItemListener(OnSelectItemListener mOnSelectItemListener) {
        this.mOnSelectItemListener = mOnSelectItemListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_goods_cart, parent, false);
        ViewHolder viewHolder = new ViewHolder( view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The three icons share this adapter as their listener, and the position tag is how
        // onClick knows which row was tapped.
        holder.bindData(singleShopCarList.get(position));
        holder.iv_add.setOnClickListener(this);
        holder.iv_remove.setOnClickListener(this);
        holder.iv_select.setOnClickListener(this);
        // The position is fixed at bind time, so it stays correct only while rows are rebound
        // after insertions or removals.
        holder.iv_add.setTag(position);
        holder.iv_remove.setTag(position);
        holder.iv_select.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty, not as an error.
        return singleShopCarList == null ? 0 : singleShopCarList.size();
    }
    /**
     * Caches the row's views once per inflated layout so rebinding avoids repeated findViewById
     * lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_add, iv_select, iv_remove;
        TextView tv_goods_name, tv_cost, tv_number;
        TextView tv_tagM, shopcart_miao_price;     //秒的标记
        TextView tv_miaoNum,tv_tagY;         //秒杀的数量
        TextView tv_goodsNum;
        private GoodsListBean goodslistBean;
        public ViewHolder(View v) {
            super(v);
            iv_add = (ImageView) v.findViewById(R.id.iv_add);
            iv_select = (ImageView) v.findViewById(R.id.iv_select);
            iv_remove = (ImageView) v.findViewById(R.id.iv_remove);
            tv_goods_name = (TextView) v.findViewById(R.id.tv_goods_name);
            tv_cost = (TextView) v.findViewById(R.id.tv_cost);
            tv_number = (TextView) v.findViewById(R.id.tv_number);
            tv_tagM = (TextView) v.findViewById(R.id.tv_tagM);
            shopcart_miao_price = (TextView) v.findViewById(R.id.shopcart_miao_price);
            tv_miaoNum = (TextView) v.findViewById(R.id.tv_miaoNum);
            tv_tagY = (TextView) v.findViewById(R.id.tv_tagY);
            tv_goodsNum = (TextView) v.findViewById(R.id.tv_goodsNum);
        }

        /**
         * Throws if the goods count or either price is not a numeric string, and if the tag is
         * null.
         */
        public void bindData(GoodsListBean data) {
            this.goodslistBean =data;
            tv_goods_name.setText(data.getGoodsname());
            String goodsprice = data.getGoodsprice();      //秒杀价
            String originalprice = data.getOriginalprice();  //原价
            String goodstag = data.getGoodstag();
            // A tag that contains either promotion keyword is cut to its first two characters,
            // which is safe because each keyword is two characters long.
            if(goodstag.contains("砍价")||goodstag.contains("秒杀")){
                tv_tagM.setText(goodstag.substring(0,2));
            }else{
                tv_tagM.setText(goodstag);
            }
            String goodsnum = data.getGoodsnum();
            // Only a positive count is written to the number view.
            if(Integer.parseInt(goodsnum)>0){
                tv_number.setText(goodsnum);
            }
            if (data.isCheck()){
                iv_select.setImageResource(R.drawable.icon_select);
            }else {
                iv_select.setImageResource(R.drawable.icon_unselect);
            }
            // These two floats are compared exactly in the branch below, so "9.9" and "9.90" count
            // as equal.
            float miao_price = Float.parseFloat(goodsprice);
            float yuan_price = Float.parseFloat(originalprice);
            //是否为砍价或者秒杀,并且原价和促销价不相等
            if((goodstag.contains("砍价") || goodstag.contains("秒杀")) && miao_price != yuan_price && !goodsnum.equals("1")){
                // This branch runs only for a promotion tag, unequal prices and a count other than
                // "1"; the tag is hidden again in the else branch.
                tv_tagM.setVisibility(View.VISIBLE);
                shopcart_miao_price.setVisibility(View.VISIBLE);
                shopcart_miao_price.setText("￥" + ShopCarUiUtils.formatFloatPrice(miao_price));
                tv_miaoNum.setVisibility(View.VISIBLE);
                tv_tagY.setVisibility(View.VISIBLE);
                tv_cost.setText("￥" + ShopCarUiUtils.formatFloatPrice(yuan_price));
                tv_goodsNum.setVisibility(View.VISIBLE);
                // The extra count shows one less than the total, so a count of "3" is shown as
                // "x2".
                int num = Integer.parseInt(goodsnum);
                int lastNum = num - 1;
                tv_goodsNum.setText("x"+lastNum);
            }else{
                //如果不是砍价或秒杀，设置隐藏
                shopcart_miao_price.setVisibility(View.GONE);
                tv_miaoNum.setVisibility(View.GONE);
                tv_tagY.setVisibility(View.GONE);
                tv_goodsNum.setVisibility(View.GONE);
                tv_tagM.setVisibility(View.GONE);

                // Without a distinct promotion price, the row shows goodsprice as its only price.
                tv_cost.setText("￥" + ShopCarUiUtils.formatFloatPrice(miao_price));
            }
        }
    }
    /**
     * 设置点击监听事件
     */
    @Override
    public void onClick(View v) {
        // Unboxes the Integer position stored by onBindViewHolder.
        int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.iv_add:
                if (mOnAscNumListener != null) {
                    mOnAscNumListener.onAscNumListener(position);
                }
                break;
            case R.id.iv_remove:
                if (mOnDescNumListener != null) {
                    mOnDescNumListener.onDescNumListener(position);
                }
                break;
            case R.id.iv_select:
                if (mOnSelectItemListener != null) {
                    mOnSelectItemListener.onSelectItemListener(position);
                }

                break;
        }
    }
}
