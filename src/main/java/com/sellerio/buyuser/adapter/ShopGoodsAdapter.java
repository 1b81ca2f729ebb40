/*
 * Binds a shop's goods to list rows, showing each item's quantity from a separate cart list and
 * handing plus, minus and row taps to listeners the screen sets. Data arrives only through
 * setGoodslist and setSingleShopCarList, which swap references, and rows redraw once the adapter
 * is notified. On each bind getView writes the cart quantity back into the goods bean, so getItem
 * reflects the cart once a row has been shown. Plus and minus first check for a stored user id and
 * open the login screen when it is missing. Plus also flies a copy of the goods image to the cart
 * view.
 */
package com.sellerio.buyuser.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.activity.LoginActivity;
import com.sellerio.buyuser.listener.OnItemClickListener;
import com.sellerio.buyuser.model.GoodsBean;
import com.sellerio.buyuser.model.GoodsListBean;
import com.sellerio.buyuser.utils.SpUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 店铺商品列表 适配器（ListView 版的 SortAdapter）：数量取自购物车列表，加减回调给界面
 */
public class ShopGoodsAdapter extends BaseAdapter {
    /**
     * Set to this in the constructor, so it always points at the most recently created instance
     * and is shared app-wide.
     */
    public static ShopGoodsAdapter goodsAdapter;
    private Activity context;
    private LayoutInflater inflater;
    /**
     * Target of the flying image in startAnim; its window position is read at click time.
     */
    private TextView tv_cart;
    /**
     * When null, each item's own shop id goes into the image path instead.
     */
    private String shopId;
    /**
     * Both lists start empty so getCount returns 0 before any data is set.
     */
    private List<GoodsBean.GoodslistBean> goodslist = new ArrayList<>();
    private List<GoodsListBean> singleShopCarList = new ArrayList<>();
    private OnItemClickListener mOnClickItemListener;
    private onAddNumListener mOnAddNumListener;
    private onSubNumListener mOnSubNumListener;

    public ShopGoodsAdapter(Activity context, TextView tv_cart, String shopId) {
        this.context = context;
        this.tv_cart = tv_cart;
        this.shopId = shopId;
        inflater = LayoutInflater.from(context);
        goodsAdapter = this;
    }

    @Override
    public int getCount() {
        return goodslist.size();
    }

    @Override
    public GoodsBean.GoodslistBean getItem(int position) {
        return goodslist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Final because the click listeners below capture it.
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_shop_goods, null);
            holder = new ViewHolder();
            holder.iv_add = (ImageView) convertView.findViewById(R.id.iv_add);
            holder.iv_goods = (ImageView) convertView.findViewById(R.id.iv_goods);
            holder.iv_remove = (ImageView) convertView.findViewById(R.id.iv_remove);
            holder.tv_tagM = (TextView) convertView.findViewById(R.id.tv_tagM);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            holder.rl_singleShopContent = (RelativeLayout) convertView.findViewById(R.id.rl_singleShopContent);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GoodsBean.GoodslistBean goodslistBean = goodslist.get(position);
        String goodstag = goodslistBean.getGoodstag();
        // 给了店铺id时，图片路径用它代替商品自带的店铺id
        Glide.with(context)
                .load("https://images.example/SupportFiles/GoodsPicture/" + (shopId == null ? goodslistBean.getShopid() : shopId) + "/" + goodslistBean.getGoodspicture())
                .placeholder(R.drawable.icon_unlogin)
                .error(R.drawable.icon_unlogin)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.iv_goods);
        holder.tv_name.setText(goodslistBean.getGoodsname());
        // goodsprice must parse as a float; "#0.00" keeps at least one integer digit and exactly
        // two decimals, e.g. "12.5" gives ￥12.50 and ".5" gives ￥0.50.
        holder.tv_price.setText("￥" + new DecimalFormat("#0.00").format(Float.parseFloat(goodslistBean.getGoodsprice())));
        holder.tv_tagM.setText(goodstag);
        // GONE for a null or empty tag, so the tag takes no space in the row.
        holder.tv_tagM.setVisibility(TextUtils.isEmpty(goodstag) ? View.GONE : View.VISIBLE);
        // 数量取购物车中同一商品的数量，不在购物车中为 "0"
        goodslistBean.setCount("0");
        // A null cart list is allowed and leaves every count at "0".
        if (singleShopCarList != null) {
            for (int j = 0; j < singleShopCarList.size(); j++) {
                // Matched by goods id, and the first matching cart entry wins, e.g. a cart holding
                // goods 7 with goodsnum "3" gives item 7 a count of "3".
                if (goodslistBean.getGoodsid().equals(singleShopCarList.get(j).getGoodsid())) {
                    goodslistBean.setCount(singleShopCarList.get(j).getGoodsnum());
                    break;
                }
            }
        }
        String count = goodslistBean.getCount();
        // The count must be an integer string. INVISIBLE keeps the space of the minus button and
        // the number, so the plus button does not shift when they appear.
        if (Integer.parseInt(count) <= 0) {
            holder.iv_remove.setVisibility(View.INVISIBLE);
            holder.tv_number.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_remove.setVisibility(View.VISIBLE);
            holder.tv_number.setVisibility(View.VISIBLE);
            holder.tv_number.setText(count);
        }
        // Listeners are set again on every bind so a recycled row reports its current position,
        // not the one it was created for.
        holder.iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set the click does nothing, not even the login check.
                if (mOnAddNumListener != null) {
                    // A non-empty stored user id counts as logged in; otherwise the login screen
                    // opens and no count change is reported.
                    if (SpUtils.getString(context, "user", "userid", "").length() > 0) {
                        // The image starts flying before the listener runs. The row's minus button
                        // and number view are passed so the listener can update them in place,
                        // e.g. with getShowAnimation.
                        startAnim(holder.iv_goods);
                        mOnAddNumListener.onAddNumListener(position, holder.iv_remove, holder.tv_number);
                    } else {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                }
            }
        });
        holder.iv_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSubNumListener != null) {
                    if (SpUtils.getString(context, "user", "userid", "").length() > 0) {
                        mOnSubNumListener.onSubNumListener(position, holder.iv_remove, holder.tv_number);
                    } else {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                }
            }
        });
        holder.rl_singleShopContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row taps are forwarded without the login check.
                if (mOnClickItemListener != null) {
                    mOnClickItemListener.setOnClickItemListener(position);
                }
            }
        });
        return convertView;
    }

    /**
     * 商品图片飞向购物车
     */
    private void startAnim(ImageView iv_goods) {
        // Both positions are window coordinates, so their difference is the distance the copy must
        // travel.
        int[] start = new int[2];
        int[] end = new int[2];
        iv_goods.getLocationInWindow(start);
        tv_cart.getLocationInWindow(end);
        // The copy is added to the window's decor view so it can move outside the list's bounds,
        // and its margins place it exactly over the original image.
        final ViewGroup rootView = (ViewGroup) context.getWindow().getDecorView();
        final ImageView animImageView = new ImageView(context);
        animImageView.setImageDrawable(iv_goods.getDrawable());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(iv_goods.getWidth(), iv_goods.getHeight());
        lp.leftMargin = start[0];
        lp.topMargin = start[1];
        rootView.addView(animImageView, lp);
        // X moves at constant speed while Y accelerates, so the path bends. For example, start
        // (100, 800) and cart (40, 1700) give moves of -60 and 900 pixels.
        TranslateAnimation toX = new TranslateAnimation(0, end[0] - start[0], 0, 0);
        toX.setInterpolator(new LinearInterpolator());
        TranslateAnimation toY = new TranslateAnimation(0, 0, 0, end[1] - start[1]);
        toY.setInterpolator(new AccelerateInterpolator());
        // false keeps each child's own interpolator, while the 500 ms duration is applied to all
        // of them. The scale shrinks from 0.9 to 0.1 about the view's top-left corner.
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(new ScaleAnimation(0.9f, 0.1f, 0.9f, 0.1f));
        set.addAnimation(toX);
        set.addAnimation(toY);
        set.setDuration(500);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal is posted to run after the animation callback returns instead of inside
                // it, because that callback runs while the view tree is being drawn.
                rootView.post(new Runnable() {
                    @Override
                    public void run() {
                        rootView.removeView(animImageView);
                    }
                });
            }
        });
        animImageView.startAnimation(set);
    }

    /**
     * 减号出现：从右侧两个自身宽度处旋转、淡入
     */
    public Animation getShowAnimation() {
        // true makes the children share one interpolator. Over 500 ms the view spins two full
        // turns about its center, slides in from two of its own widths to the right and fades in.
        // A new set is built on each call.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 2, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0));
        set.addAnimation(new AlphaAnimation(0, 1));
        set.setDuration(500);
        return set;
    }

    /**
     * 减号消失：与出现相反
     */
    public Animation getHiddenAnimation() {
        // Same spin as the show animation, but the view slides from its place to two widths right
        // and fades out.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 2,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0));
        set.addAnimation(new AlphaAnimation(1, 0));
        set.setDuration(500);
        return set;
    }

    /**
     * Only the reference is stored; counts refresh on the next bind after the adapter is notified.
     */
    public void setSingleShopCarList(List<GoodsListBean> singleShopCarList) {
        this.singleShopCarList = singleShopCarList;
    }

    /**
     * getCount reads this list directly, so it must not be null.
     */
    public void setGoodslist(List<GoodsBean.GoodslistBean> goodslist) {
        this.goodslist = goodslist;
    }

    public void setmOnClickItemListener(OnItemClickListener mOnClickItemListener) {
        this.mOnClickItemListener = mOnClickItemListener;
    }

    public void setmOnAddNumListener(onAddNumListener mOnAddNumListener) {
        this.mOnAddNumListener = mOnAddNumListener;
    }

    public void setmOnSubNumListener(onSubNumListener mOnSubNumListener) {
        this.mOnSubNumListener = mOnSubNumListener;
    }

    /**
     * Called with the row position, the row's iv_remove button and its tv_number view.
     */
    public interface onAddNumListener {
        void onAddNumListener(int position, ImageView mCartImg, TextView tv_number);
    }

    public interface onSubNumListener {
        void onSubNumListener(int position, ImageView mCartImg, TextView tv_number);
    }

    /**
     * Stored as the row view's tag, so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        ImageView iv_goods, iv_add, iv_remove;
        TextView tv_name, tv_price, tv_number, tv_tagM;
        RelativeLayout rl_singleShopContent;
    }
}
