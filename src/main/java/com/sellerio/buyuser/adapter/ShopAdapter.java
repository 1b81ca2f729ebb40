/*
 * Binds a shopping-cart list where each row is one shop (a MyShopBean). Each row holds one
 * inflated goods view per item, grouped under the tag names that key the shop's tag map. getView
 * inflates or reuses the shop row, clears and rebuilds its goods views through initShopGoods, then
 * calls initShop for the shop header, activity text, self-run goods strip and collapse toggle. No
 * cart data is changed here: each button hands the affected bean, the shop position, the index
 * within the tag group and the views showing counts and totals to a caller-registered listener.
 * The fields goodstaglist and totalTagMap are scratch state rewritten for each shop while it is
 * bound.
 */
package com.sellerio.buyuser.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import com.sellerio.buyuser.activity.GoodsDetailActivity;
import com.sellerio.buyuser.activity.SingleShopActivity;
import com.sellerio.buyuser.listener.OnAddShopCarListener;
import com.sellerio.buyuser.listener.OnItemClickListener;
import com.sellerio.buyuser.model.GoodsListBean;
import com.sellerio.buyuser.model.GoodsTagBean;
import com.sellerio.buyuser.model.MyShopBean;
import com.sellerio.buyuser.utils.HorizontalListView;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.view.CutPriceImage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShopAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts as an empty list so getCount is zero before any data arrives; setShopBeanList may
     * replace it with null, which getCount also treats as zero.
     */
    private List<MyShopBean> shopBeanList = new ArrayList<MyShopBean>();
    /**
     * Both fields are overwritten by getView for whichever shop is being bound; initShopGoods
     * copies them into final locals so a row's click handlers keep that shop's values after later
     * rows are bound.
     */
    private List<GoodsTagBean> goodstaglist;
    private Map<String, List<GoodsListBean>> totalTagMap;
    /**
     * Read once from preferences in the constructor (file "user", key "userid"), empty when
     * nothing is stored; no other shown code reads it.
     */
    private String userId;
    /**
     * isScaled is one flag for the whole adapter, written by every row's collapse toggle; each row
     * decides from its own ll_shopGoods visibility. editStats
     * is read while binding, so a change shows only on the next getView.
     */
    private boolean isScaled = false, editStats;
    /**
     * Static reference to the most recently constructed adapter, set in the constructor; it keeps
     * that adapter and its Context reachable for as long as the class stays loaded.
     */
    public static ShopAdapter shopAdapter;
    /**
     * Caller-registered callbacks, each reached only from click handlers built in initShop or
     * initShopGoods; a handler that null-checks its listener does nothing while that listener is
     * unset.
     */
    private OnClickGoodsDetailListener mOnClickGoodsDetailListener;
    private onDescGoodsNumListener mOnDescGoodsNumListener;
    private OnAscGoodsNumListener mOnAscGoodsNumListener;
    private onSelectGoodsItemListener mOnSelectGoodsItemListener;
    private OnSelectAllGoodsListener mOnSelectAllGoodsListener;
    private OnClickItemSettleListener mClickItemSettleListener;
    private OnLongClickDeleteItemListener mOnLongClickDeleteItemListener;
    private OnClickToCheckCouponInfoListener mOnClickToCheckCouponInfoListener;
    private OnClickAddSelfGoodsListener mOnClickAddSelfGoodsListener;

    /**
     * Switches the settle button between the checkout and delete labels and colours, and hides the
     * self-run goods strip while true; existing rows keep their old state until they are bound
     * again.
     */
    public void setEditStats(boolean flag) {
        editStats = flag;
    }

    /**
     * Stores the caller's list reference as is and does not call notifyDataSetChanged, so the list
     * shows new data only after the caller triggers a redraw.
     */
    public void setShopBeanList(List<MyShopBean> shopBeanList) {
        this.shopBeanList = shopBeanList;
    }

    /**
     * Receives the goods bean and its index within its tag group (not the shop position); fired
     * from both the main goods row and the gift row.
     */
    public interface OnClickGoodsDetailListener {
        void setOnClickGoodsDetailListener(GoodsListBean goodsBean, int pos);
    }

    /**
     * Fired by the minus button. pos is the shop row, goodslist is that item's tag group, s is the
     * tag name, pos2 is the item's index in the group, and the views are the shop-level totals and
     * the item's own count and price views, passed so the listener can refresh them without a
     * rebind.
     */
    public interface onDescGoodsNumListener {
        void setOnDescGoodsNumListener(LinearLayout ll_shopTag, int pos, List<GoodsListBean> goodslist, List<GoodsTagBean> taglist,
                                       GoodsListBean goodsBean, String s, int pos2, TextView tv_settleNum, ImageView iv_selectItemAll,
                                       ImageView iv_selectAll, TextView tv_goodsnum, RelativeLayout rl_coupon, TextView couponmoney,
                                       TextView tv_totalMoney, TextView tv_allPrice, TextView tv_couponPrice, TextView tv_mPrice,
                                       TextView tv_mNum, TextView tv_tagY, TextView tv_goodsNum, TextView tv_tagM,
                                       TextView tv_originalprice, TextView tv_zeng, TextView tv_zengName, TextView tv_zengNum,
                                       RelativeLayout rl_zeng);
    }

    /**
     * Same arguments as the minus callback except that the item's tag-group list is not passed;
     * fired by the plus button.
     */
    public interface OnAscGoodsNumListener {
        void setOnAscGoodsNumListener(LinearLayout ll_shopTag, int pos, List<GoodsTagBean> taglist, GoodsListBean goodsBean,
                                      String s, int pos2, TextView tv_settleNum, ImageView iv_selectItemAll, ImageView iv_selectAll,
                                      TextView tv_goodsnum, RelativeLayout rl_coupon, TextView couponmoney, TextView tv_totalMoney,
                                      TextView tv_allPrice, TextView tv_couponPrice, TextView tv_mPrice, TextView tv_mNum, TextView tv_tagY,
                                      TextView tv_goodsNum, TextView tv_tagM, TextView tv_originalprice, TextView tv_zeng,
                                      TextView tv_zengName, TextView tv_zengNum, RelativeLayout rl_zeng);
    }

    /**
     * Fired by the per-item check box; unlike the other selection callback it also gets the shop's
     * whole tag-to-goods map, taken from the shop being bound when the handler was built.
     */
    public interface onSelectGoodsItemListener {
        void setOnSelectGoodsItemListener(LinearLayout ll_shopTag, int pos, Map<String, List<GoodsListBean>> tagMap, List<GoodsTagBean> taglist,
                                          GoodsListBean goodsBean, String s, int pos2, TextView tv_settleNum, ImageView iv_selectItemAll,
                                          ImageView iv_selectAll, RelativeLayout rl_coupon, TextView couponmoney, TextView tv_totalMoney,
                                          TextView tv_allPrice, TextView tv_couponPrice);
    }

    /**
     * Fired by the shop-level select-all control; the goods bean, tag name and item views it
     * receives are those of the last goods item bound for that shop.
     */
    public interface OnSelectAllGoodsListener {
        void setOnSelectAllGoodsListener(LinearLayout ll_shopTag, int pos, List<GoodsTagBean> taglist, GoodsListBean goodsBean, String s,
                                         int pos2, TextView tv_settleNum, ImageView iv_selectItemAll, ImageView iv_selectAll, RelativeLayout rl_coupon,
                                         TextView couponmoney, TextView tv_totalMoney, TextView tv_allPrice, TextView tv_couponPrice);
    }

    /**
     * Fired by the settle/delete button with the shop position and the last goods item bound for
     * that shop.
     */
    public interface OnClickItemSettleListener {
        void setOnClickItemSettleListener(int pos, GoodsListBean bean);
    }

    /**
     * Fired by a long press on a goods row; receives the item's tag-group list and index so the
     * listener can remove it, plus the views showing the shop totals.
     */
    public interface OnLongClickDeleteItemListener {
        void setOnLongClickDeleteItemListener(int pos, List<GoodsListBean> goodsList, int pos2, TextView tv_settleNum, GoodsListBean bean, RelativeLayout rl_coupon, TextView couponmoney,
                                              TextView tv_totalMoney, TextView tv_allPrice, TextView tv_couponPrice);
    }

    /**
     * Fired by the shop coupon area with the shop position and the shop's price-info layout.
     */
    public interface OnClickToCheckCouponInfoListener {
        void setOnClickToCheckCouponInfoListener(int pos, LinearLayout ll_priceInfo);
    }

    /**
     * Fired from the self-run goods strip's add button with the strip's list and the tapped index;
     * the couponmoney argument is always null from the only shown call site.
     */
    public interface OnClickAddSelfGoodsListener {
        void setOnClickAddSelfGoodsListener(int pos, List<GoodsListBean> selfshopgoodslist, int pos2, TextView tv_settleNum, RelativeLayout rl_coupon, TextView couponmoney,
                                            TextView tv_totalMoney, TextView tv_allPrice, TextView tv_couponPrice);
    }

    /**
     * Registers the goods-detail callback despite the setter's name; each setter just replaces the
     * stored listener, so a later call overrides an earlier one.
     */
    public void setmOnClickItemListener(OnClickGoodsDetailListener mOnClickGoodsDetailListener) {
        this.mOnClickGoodsDetailListener = mOnClickGoodsDetailListener;
    }

    public void setmOnAscGoodsNumListener(OnAscGoodsNumListener mOnAscGoodsNumListener) {
        this.mOnAscGoodsNumListener = mOnAscGoodsNumListener;
    }

    public void setmOnDescGoodsNumListener(onDescGoodsNumListener mOnDescGoodsNumListener) {
        this.mOnDescGoodsNumListener = mOnDescGoodsNumListener;
    }

    public void setmOnSelectGoodsItemListener(onSelectGoodsItemListener mOnSelectGoodsItemListener) {
        this.mOnSelectGoodsItemListener = mOnSelectGoodsItemListener;
    }

    public void setmOnSelectAllGoodsListener(OnSelectAllGoodsListener mOnSelectAllGoodsListener) {
        this.mOnSelectAllGoodsListener = mOnSelectAllGoodsListener;
    }

    public void setmClickItemSettleListener(OnClickItemSettleListener mClickItemSettleListener) {
        this.mClickItemSettleListener = mClickItemSettleListener;
    }

    public void setmOnLongClickDeleteItemListener(OnLongClickDeleteItemListener mOnLongClickDeleteItemListener) {
        this.mOnLongClickDeleteItemListener = mOnLongClickDeleteItemListener;
    }

    public void setmOnClickToCheckCouponInfoListener(OnClickToCheckCouponInfoListener mOnClickToCheckCouponInfoListener) {
        this.mOnClickToCheckCouponInfoListener = mOnClickToCheckCouponInfoListener;
    }

    public void setmOnClickAddSelfGoodsListener(OnClickAddSelfGoodsListener mOnClickAddSelfGoodsListener) {
        this.mOnClickAddSelfGoodsListener = mOnClickAddSelfGoodsListener;
    }

    /**
     * Sets the static shopAdapter to this instance and reads the user id once; a later change to
     * the stored id is not seen by this adapter.
     */
    public ShopAdapter(Context context) {
        this.context = context;
        shopAdapter = this;
        inflater = LayoutInflater.from(context);
        userId = SpUtils.getString(context, "user", "userid", "");
    }

    @Override
    public int getCount() {
        // The null check matters because setShopBeanList accepts null.
        return shopBeanList == null ? 0 : shopBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        // No bounds or null check: an out-of-range position throws IndexOutOfBoundsException.
        return shopBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Both branches rebuild every goods view of the shop on each bind; only the shop-level
        // views in ShopViewHolder are reused through convertView.
        if (convertView == null) {
            // Inflating with a null parent drops the root's layout parameters; the ListView
            // applies its own when the row is added.
            convertView = LayoutInflater.from(context).inflate(R.layout.shopcar_layout, null);
            final ShopViewHolder holder = new ShopViewHolder();
            holder.tv_shopname = (TextView) convertView.findViewById(R.id.tv_shopname);
            holder.ll_selectAll = (LinearLayout) convertView.findViewById(R.id.ll_selectAll);
            holder.iv_selectAll = (ImageView) convertView.findViewById(R.id.shopcart_item_image_alltrue);
            holder.tv_totalMoney = (TextView) convertView.findViewById(R.id.tv_totalMoney);
            holder.tv_allPrice = (TextView) convertView.findViewById(R.id.tv_allPrice);
            holder.tv_couponPrice = (TextView) convertView.findViewById(R.id.tv_couponPrice);
            holder.ll_settle = (LinearLayout) convertView.findViewById(R.id.ll_settle);
            holder.tv_settle = (TextView) convertView.findViewById(R.id.tv_settle);
            holder.tv_settleNum = (TextView) convertView.findViewById(R.id.tv_settleNum);
            holder.ll_up_down = (LinearLayout) convertView.findViewById(R.id.ll_up_down);
            holder.ll_shopTag = (LinearLayout) convertView.findViewById(R.id.ll_shopTag);
            //自营产品
            holder.ll_selfGoods = (LinearLayout) convertView.findViewById(R.id.ll_selfGoods);
            holder.hlv_selfList = (HorizontalListView) convertView.findViewById(R.id.hlv_selfList);

            holder.ll_shopGoods = (LinearLayout) convertView.findViewById(R.id.ll_shopGoods);
            holder.rl_coupon = (RelativeLayout) convertView.findViewById(R.id.rl_coupon);
            holder.ll_priceInfo = (LinearLayout) convertView.findViewById(R.id.ll_priceInfo);
            holder.tv_shopCoupon = (TextView) convertView.findViewById(R.id.tv_shopCoupon);
            // A null bean leaves a fresh row unbound, but the holder is still stored as the tag so
            // a later reuse finds it.
            final MyShopBean shopBean = shopBeanList.get(position);
            if (shopBean != null) {
                goodstaglist = shopBean.getGoodstaglist();
                final String shopId = shopBean.getShopId();
                totalTagMap = shopBean.getTotalTagList();
                // After the loops this holds isopen of the last goods item visited, the only value
                // initShop sees; with no goods it stays false.
                boolean flag = false;
                // totalTagMap must not be null. Goods groups appear in the map's key iteration
                // order, and each group's first item (index 0) carries the tag header.
                Set<String> tagNames = totalTagMap.keySet();
                for (String tagName : tagNames) {
                    List<GoodsListBean> goodsListBeens = totalTagMap.get(tagName);
                    for (int i = 0; i < goodsListBeens.size(); i++) {
                        final GoodsListBean goodsBean = goodsListBeens.get(i);
                        flag = goodsBean.isopen();
                        final View tagview = LayoutInflater.from(context).inflate(R.layout.tagview_layout, null);
                        // Views inflated with a null parent have no LayoutParams, so full width
                        // and wrapped height are set explicitly before adding to ll_shopTag.
                        tagview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        // i is passed as pos2, the item's index within its tag group;
                        // initShopGoods uses it to decide whether to draw the group header.
                        initShopGoods(holder.ll_shopTag, position, null, tagview, shopId, tagNames, tagName, goodsListBeens, goodsBean, i, holder);
                        holder.ll_shopTag.addView(tagview);
                    }
                }
                // Runs after the goods loop so it receives the final flag; it also makes
                // ll_shopGoods visible again, so a collapse does not survive a rebind.
                initShop(shopBean, flag, position, holder);
            }
            convertView.setTag(holder);
        } else {
            // Reused row: the holder comes from the tag set when the row was first inflated.
            ShopViewHolder holder = (ShopViewHolder) convertView.getTag();
            final MyShopBean shopBean = shopBeanList.get(position);
            if (shopBean != null) {
                goodstaglist = shopBean.getGoodstaglist();
                final String shopId = shopBean.getShopId();
                boolean flag = false;
                totalTagMap = shopBean.getTotalTagList();
                Set<String> tagNames = totalTagMap.keySet();
                Iterator<String> iterator = tagNames.iterator();
                // Goods views from the shop previously shown in this row must go first; without
                // this, old items would stay and new ones would be appended after them.
                holder.ll_shopTag.removeAllViews();
                while (iterator.hasNext()) {
                    String tagName = iterator.next();
                    List<GoodsListBean> goodslist = totalTagMap.get(tagName);
                    int count = holder.ll_shopTag.getChildCount();
                    for (int i = 0; i < goodslist.size(); i++) {
                        GoodsListBean goodsBean = goodslist.get(i);
                        flag = goodsBean.isopen();
                        View tagview = LayoutInflater.from(context).inflate(R.layout.tagview_layout, null);
                        tagview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        initShopGoods(holder.ll_shopTag, position, null, tagview, shopId, tagNames, tagName, goodslist, goodsBean, i, holder);
                        holder.ll_shopTag.addView(tagview);
                    }
                }
                initShop(shopBean, flag, position, holder);
            }
        }

        return convertView;
    }

    /**
     * Binds the shop-level part of a row: name and its click, activity line, self-run goods strip
     * and collapse toggle. Expects a non-null bean and a holder whose goods views are already
     * added.
     */
    private void initShop(final MyShopBean shopBean, final boolean isOpen, final int pos, final ShopViewHolder holder) {
        final String shopId = shopBean.getShopId();
        String shopname = shopBean.getShopName();
        String firstorder = shopBean.getFirstorder();
        String satisfyreduce1 = shopBean.getSatisfyreduce1();
        String satisfyreduce2 = shopBean.getSatisfyreduce2();
        final String selfShop = shopBean.getSelfShop();
        holder.tv_shopname.setText(shopname);
        // Expanded on every bind regardless of isScaled or an earlier tap on the toggle.
        holder.ll_shopGoods.setVisibility(View.VISIBLE);
        List<String> activityInfo = new ArrayList<>();
        // Each activity string is expected as "threshold-discount", e.g. "30-5" gives "首单满30减5"; a
        // pair with either side "0" is skipped. A non-empty value without '-' leaves strings with
        // one element, so reading strings[1] throws ArrayIndexOutOfBoundsException.
        if (!TextUtils.isEmpty(firstorder)) {
            String[] strings = firstorder.split("-");
            if (!"0".equals(strings[0]) && !"0".equals(strings[1])) {
                activityInfo.add("首单满" + strings[0] + "减" + strings[1]);
            }
        }
        if (!TextUtils.isEmpty(satisfyreduce1)) {
            String[] strings = satisfyreduce1.split("-");
            if (!"0".equals(strings[0]) && !"0".equals(strings[1])) {
                activityInfo.add("满" + strings[0] + "减" + strings[1]);
            }
        }
        if (!TextUtils.isEmpty(satisfyreduce2)) {
            String[] strings = satisfyreduce2.split("-");
            if (!"0".equals(strings[0]) && !"0".equals(strings[1])) {
                activityInfo.add("满" + strings[0] + "减" + strings[1]);
            }
        }
        if (activityInfo != null && activityInfo.size() > 0) {
            // Entries are joined with two trailing spaces each, e.g. "30-5" and "50-10" give
            // "店铺活动: 满30减5  满50减10  "; with no entries the line is hidden.
            String shopCoupon = "店铺活动: ";
            for (int i = 0; i < activityInfo.size(); i++) {
                shopCoupon = shopCoupon + activityInfo.get(i) + "  ";
            }
            holder.tv_shopCoupon.setText(shopCoupon);
            holder.tv_shopCoupon.setVisibility(View.VISIBLE);
        } else {
            holder.tv_shopCoupon.setVisibility(View.GONE);
        }

        // Opens the single-shop screen with the shop id under the extra key "shopid".
        holder.tv_shopname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SingleShopActivity.class);
                intent.putExtra("shopid", shopId);
                context.startActivity(intent);
            }
        });
        // Only the exact string "true" marks a self-run shop. The strip ends up visible only when
        // editStats is false and the self goods list is non-empty; the isOpen check does not
        // change that result.
        if ("true".equals(selfShop)) {
            holder.ll_selfGoods.setVisibility(View.VISIBLE);
            if (!editStats) {
                if (!isOpen) {
                    holder.ll_selfGoods.setVisibility(View.VISIBLE);
                }
            } else if (editStats) {
                holder.ll_selfGoods.setVisibility(View.GONE);
            }
            final List<GoodsListBean> selfshopgoodslist = shopBean.getSelfshopgoodslist();
            if (selfshopgoodslist != null && selfshopgoodslist.size() > 0) {
                // A new SelfAdapter is created on every bind; its click callbacks capture this
                // shop's list and row position.
                SelfAdapter selfAdapter = new SelfAdapter(context);
                selfAdapter.setSelfshopgoodslist(selfshopgoodslist);
                holder.hlv_selfList.setAdapter(selfAdapter);
                selfAdapter.setmOnClickItemListener(new OnItemClickListener() {
                    @Override
                    public void setOnClickItemListener(int position) {
                        // Uses the tapped bean's own shop id and goods id, passed to the detail
                        // screen as "shopid" and "goodsid".
                        GoodsListBean listBean = selfshopgoodslist.get(position);
                        String shopId = listBean.getShopid();
                        String goodsId = listBean.getGoodsid();
                        Intent intent = new Intent(context, GoodsDetailActivity.class);
                        intent.putExtra("goodsid", goodsId);
                        intent.putExtra("shopid", shopId);
                        context.startActivity(intent);
                    }
                });
                selfAdapter.setmOnClickAddShopCarListener(new OnAddShopCarListener() {
                    @Override
                    public void setOnClickAddShopCarLinstener(int position) {
                        // The shared shop-level total views go with the strip's list and the
                        // tapped index; couponmoney is passed as null because the strip has no
                        // per-item coupon view.
                        if (mOnClickAddSelfGoodsListener != null) {
                            mOnClickAddSelfGoodsListener.setOnClickAddSelfGoodsListener(pos, selfshopgoodslist, position, holder.tv_settleNum,
                                    holder.rl_coupon, null, holder.tv_totalMoney, holder.tv_allPrice, holder.tv_couponPrice);
                        }
                    }
                });
            } else {
                holder.ll_selfGoods.setVisibility(View.GONE);
            }
        } else {
            holder.ll_selfGoods.setVisibility(View.GONE);
        }
        // Toggles by reading ll_shopGoods' current visibility, not isScaled. On expand a self-run
        // shop shows ll_selfGoods even in edit mode or with an empty self list, until the next
        // bind recomputes it.
        holder.ll_up_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.ll_shopGoods.getVisibility() == View.VISIBLE) {
                    isScaled = true;
                    holder.ll_shopGoods.setVisibility(View.GONE);
                } else {
                    isScaled = false;
                    if ("true".equals(selfShop)) {
                        holder.ll_shopGoods.setVisibility(View.VISIBLE);
                        holder.ll_selfGoods.setVisibility(View.VISIBLE);
                    } else {
                        holder.ll_shopGoods.setVisibility(View.VISIBLE);
                        holder.ll_selfGoods.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Binds one goods view: tag header (for a group's first item only), name, prices, seckill and
     * gift extras, shelf state and check state. It also writes shop-level holder views and
     * reassigns their click handlers on each call, so those handlers capture the last goods item
     * bound. The view and tagNames parameters are not read.
     */
    private void initShopGoods(final LinearLayout ll_shopTag, final int pos, final View view, final View tagview, String shopId, Set<String> tagNames,
                               String tagName, final List<GoodsListBean> goodslist, final GoodsListBean goodsBean, final int pos2, final ShopViewHolder holder) {
        final TagViewHolder tag_holder = new TagViewHolder();
        // Snapshots of the shared fields, taken now so handlers created below still see this
        // shop's values after getView moves to another shop.
        final List<GoodsTagBean> shopTagList = goodstaglist;
        final Map<String, List<GoodsListBean>> shopTagMap = totalTagMap;
        tag_holder.tag_layout = (LinearLayout) tagview.findViewById(R.id.tag_layout);
        tag_holder.rl_goodsTag = (RelativeLayout) tagview.findViewById(R.id.rl_goodsTag);
        tag_holder.tv_tagName = (TextView) tagview.findViewById(R.id.tv_tagName);
        tag_holder.tv_tagInfo = (TextView) tagview.findViewById(R.id.tv_tagInfo);
        tag_holder.couponmoney = (TextView) tagview.findViewById(R.id.couponmoney);
        tag_holder.view_line = tagview.findViewById(R.id.view_line);
        tag_holder.iv_singleSelect = (ImageView) tagview.findViewById(R.id.shopcart_item_item_image_check);
        tag_holder.ll_singleSelect = (LinearLayout) tagview.findViewById(R.id.shopcart_item_item_lin_check);
        tag_holder.iv_goodsImg = (CutPriceImage) tagview.findViewById(R.id.shopcart_item_item_image_main);
        tag_holder.tv_goodsname = (TextView) tagview.findViewById(R.id.shopcart_item_item_text_name);
        tag_holder.tv_goodsprice = (TextView) tagview.findViewById(R.id.shopcart_miao_price);
        tag_holder.iv_sub = (ImageView) tagview.findViewById(R.id.shopcart_item_item_lin_remove);
        tag_holder.tv_goodsnum = (TextView) tagview.findViewById(R.id.shopcart_item_item_text_number);
        tag_holder.iv_add = (ImageView) tagview.findViewById(R.id.shopcart_item_item_text_add);
        tag_holder.tv_tagM = (TextView) tagview.findViewById(R.id.tv_tagM);
        tag_holder.tv_mPrice = (TextView) tagview.findViewById(R.id.shopcart_miao_price);
        tag_holder.tv_mNum = (TextView) tagview.findViewById(R.id.tv_miaoNum);
        tag_holder.tv_tagY = (TextView) tagview.findViewById(R.id.tv_tagY);
        tag_holder.tv_originalprice = (TextView) tagview.findViewById(R.id.shopcart_item_item_text_price);
        tag_holder.tv_goodsNum = (TextView) tagview.findViewById(R.id.tv_goodsNum);
        tag_holder.rl_goods = (RelativeLayout) tagview.findViewById(R.id.rl_goods);
        //买一赠一
        tag_holder.rl_zeng = (RelativeLayout) tagview.findViewById(R.id.rl_zeng);
        tag_holder.tv_zeng = (TextView) tagview.findViewById(R.id.tv_zeng);
        tag_holder.tv_zengName = (TextView) tagview.findViewById(R.id.tv_zengName);
        tag_holder.tv_zengNum = (TextView) tagview.findViewById(R.id.tv_zengNum);
        // A fresh TagViewHolder is made per bind and never read back by the shown code, since
        // getView rebuilds goods views rather than reusing them.
        tagview.setTag(tag_holder);
        // Only the first item of each tag group shows the header; later items hide both the header
        // and the divider line.
        if (pos2 == 0) {
            if (!TextUtils.isEmpty(tagName)) {
                // Looks up the tag's display data by exact name match; the last matching entry
                // wins, and with no match the header keeps the layout's default text. goodstaglist
                // and each entry's goodstag must be non-null here.
                for (int i = 0; i < goodstaglist.size(); i++) {
                    GoodsTagBean goodsTagBean = goodstaglist.get(i);
                    String goodstagimg = goodsTagBean.getGoodstagimg();
                    String goodstag = goodsTagBean.getGoodstag();
                    String couponmoney = goodsTagBean.getCouponmoney();
                    if (goodstag.equals(tagName)) {
                        tag_holder.tv_tagName.setText(goodstagimg);
                        tag_holder.tv_tagInfo.setText(goodstag);
                        // A coupon amount of exactly "0" hides the saving line; any other value
                        // shows, e.g. "5" gives "已优惠￥5元".
                        if ("0".equals(couponmoney)) {
                            tag_holder.couponmoney.setVisibility(View.GONE);
                        } else {
                            tag_holder.couponmoney.setText("已优惠￥" + couponmoney + "元");
                            tag_holder.couponmoney.setVisibility(View.VISIBLE);
                        }
                    }
                }
                tag_holder.tag_layout.setVisibility(View.VISIBLE);
            } else {
                // An empty tag name marks untagged goods: a divider line replaces the header
                // block.
                tag_holder.view_line.setVisibility(View.VISIBLE);
                tag_holder.rl_goodsTag.setVisibility(View.GONE);
            }
        } else {
            tag_holder.view_line.setVisibility(View.GONE);
            tag_holder.tag_layout.setVisibility(View.GONE);
        }
        final String goodsName = goodsBean.getGoodsname();
        final String goodsNum = goodsBean.getGoodsnum();
        // Prices are parsed as float and rounded to two decimals, e.g. "12.5" gives "12.50"; null
        // or non-numeric input throws. String.format uses the default locale, so the decimal
        // separator can differ by device.
        final String productPrice = String.format("%.2f", Float.parseFloat(goodsBean.getGoodsprice()));
        String goodspicture = goodsBean.getGoodspicture();
        final String goodstag = goodsBean.getGoodstag();
        final String originalprice = String.format("%.2f", Float.parseFloat(goodsBean.getOriginalprice()));
        final String goodsstate = goodsBean.getGoodsstate();
        boolean isSelect = goodsBean.isCheck();
        // The shop's select-all state comes from the shop bean at pos, not from its goods.
        final boolean isAllSelect = shopBeanList.get(pos).isAllCheck();
        tag_holder.tv_goodsname.setText(goodsName);
        // goodsNum must parse as an int; zero or negative counts leave the count view with the
        // layout's default text.
        if (Integer.parseInt(goodsNum) > 0) {
            tag_holder.tv_goodsnum.setText(goodsNum);
        }
        tag_holder.tv_goodsprice.setText("￥" + productPrice);
        Glide.with(context).load("https://www.shop.example/SupportFiles/GoodsPicture/" + shopId + "/"
                + goodspicture).placeholder(R.drawable.icon_unlogin).diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.drawable.icon_unlogin).into(tag_holder.iv_goodsImg);
        // Seckill case: tag contains "秒杀" and the count is not "1". A null goodstag passes the
        // first check and then throws in contains. The extra count shows one less than the cart
        // count.
        if (!"".equals(goodstag) && goodstag.contains("秒杀") && !"1".equals(goodsNum)) {
            tag_holder.tv_tagM.setVisibility(View.VISIBLE);
            tag_holder.tv_mPrice.setVisibility(View.VISIBLE);
            tag_holder.tv_mPrice.setText("￥" + productPrice);
            tag_holder.tv_mNum.setVisibility(View.VISIBLE);
            tag_holder.tv_tagY.setVisibility(View.VISIBLE);
            tag_holder.tv_originalprice.setText("￥" + originalprice);
            tag_holder.tv_goodsNum.setVisibility(View.VISIBLE);
            // e.g. goodsNum "3" gives "x2"; the count of 1 that would give "x0" is excluded by the
            // condition above.
            int num = Integer.parseInt(goodsNum) - 1;
            tag_holder.tv_goodsNum.setText("x" + num);
        } else {
            // tv_mPrice and tv_goodsprice are bound to the same view id, so hiding tv_mPrice here
            // also hides the price text set just above.
            tag_holder.tv_mPrice.setVisibility(View.GONE);
            tag_holder.tv_mNum.setVisibility(View.GONE);
            tag_holder.tv_tagY.setVisibility(View.GONE);
            tag_holder.tv_goodsNum.setVisibility(View.GONE);
            tag_holder.tv_tagM.setVisibility(View.GONE);
            tag_holder.tv_originalprice.setText("￥" + productPrice);
        }
        // Buy-one-get-one needs an exact tag match; the gift row repeats the goods name and the
        // same count, e.g. "x2" for two.
        if (!TextUtils.isEmpty(goodstag) && ("买一赠一").equals(goodstag)) {
            tag_holder.tv_zengName.setText(goodsName);
            tag_holder.tv_zengNum.setText("x" + goodsNum);
            tag_holder.rl_zeng.setVisibility(View.VISIBLE);
        } else {
            tag_holder.rl_zeng.setVisibility(View.GONE);
        }

        // A state of "-1" marks the item as off the shelf: the image overlay is shown and the
        // quantity controls are hidden. goodsstate must not be null.
        if (goodsstate.equals("-1")) {// 已下架
            tag_holder.iv_goodsImg.setCenterImgShow(true);
            tag_holder.iv_sub.setVisibility(View.GONE);
            tag_holder.tv_goodsnum.setVisibility(View.GONE);
            tag_holder.iv_add.setVisibility(View.GONE);
        } else {// 已上架
            tag_holder.iv_goodsImg.setCenterImgShow(false);
            tag_holder.iv_sub.setVisibility(View.VISIBLE);
            tag_holder.tv_goodsnum.setVisibility(View.VISIBLE);
            tag_holder.iv_add.setVisibility(View.VISIBLE);
        }
        // Runs after the header step, so for a selected item the saving line becomes visible even
        // where the header step hid it for a "0" amount, and an unselected item hides it.
        if (isSelect) {
            tag_holder.couponmoney.setVisibility(View.VISIBLE);
            tag_holder.iv_singleSelect.setImageResource(R.drawable.icon_select);
        } else {
            tag_holder.iv_singleSelect.setImageResource(R.drawable.icon_unselect);
            tag_holder.couponmoney.setVisibility(View.GONE);
        }
        // Shop-level state is rewritten for every goods item with the same values; a shop with no
        // goods skips this, so a reused row keeps the previous shop's icon and handlers.
        if (isAllSelect) {
            holder.iv_selectAll.setImageResource(R.drawable.icon_select);
        } else {
            holder.iv_selectAll.setImageResource(R.drawable.icon_unselect);
        }
        // 根据编辑状态，切换去结算 or 删除btn
        if (!editStats) {
            holder.tv_settle.setText("去结算");
            holder.ll_settle.setBackgroundColor(context.getResources().getColor(R.color.detail));
        } else {
            holder.tv_settle.setText("删除");
            holder.ll_settle.setBackgroundColor(context.getResources().getColor(R.color.remai));
        }
        //设置点击查看红包
        holder.rl_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No null check here, unlike the other handlers in this method.
                mOnClickToCheckCouponInfoListener.setOnClickToCheckCouponInfoListener(pos, holder.ll_priceInfo);
            }
        });
        //        点击进入商品详情页面
        tag_holder.rl_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the main goods row and the gift row send the same bean and index.
                if (mOnClickGoodsDetailListener != null) {
                    mOnClickGoodsDetailListener.setOnClickGoodsDetailListener(goodsBean, pos2);
                }
            }
        });
        tag_holder.rl_zeng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickGoodsDetailListener != null) {
                    mOnClickGoodsDetailListener.setOnClickGoodsDetailListener(goodsBean, pos2);
                }
            }
        });
        //设置长按删除商品
        tag_holder.rl_goods.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Gets this item's own tag-group list and coupon view together with the shop
                // totals.
                if (mOnLongClickDeleteItemListener != null) {
                    mOnLongClickDeleteItemListener.setOnLongClickDeleteItemListener(pos, goodslist, pos2, holder.tv_settleNum, goodsBean, holder.rl_coupon, tag_holder.couponmoney,
                            holder.tv_totalMoney, holder.tv_allPrice, holder.tv_couponPrice);
                }
                // Returning true consumes the long press, so the row's normal click does not also
                // fire.
                return true;
            }
        });
        //        补商品数量
        tag_holder.iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnAscGoodsNumListener != null) {
                    // Passes the tag-list snapshot, not the tag map, plus every count, price and
                    // gift view of this item.
                    mOnAscGoodsNumListener.setOnAscGoodsNumListener(ll_shopTag, pos, shopTagList, goodsBean, tagName, pos2, holder.tv_settleNum, tag_holder.iv_singleSelect,
                            holder.iv_selectAll, tag_holder.tv_goodsnum, holder.rl_coupon, tag_holder.couponmoney, holder.tv_totalMoney,
                            holder.tv_allPrice, holder.tv_couponPrice, tag_holder.tv_mPrice, tag_holder.tv_mNum, tag_holder.tv_tagY, tag_holder.tv_goodsNum,
                            tag_holder.tv_tagM, tag_holder.tv_originalprice, tag_holder.tv_zeng, tag_holder.tv_zengName, tag_holder.tv_zengNum, tag_holder.rl_zeng);
                }
            }
        });
        //减少商品数量
        tag_holder.iv_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDescGoodsNumListener != null) {
                    // Same as the plus button, with this item's tag-group list added so the
                    // listener can remove the item when the count drops.
                    mOnDescGoodsNumListener.setOnDescGoodsNumListener(ll_shopTag, pos, goodslist, shopTagList, goodsBean, tagName, pos2, holder.tv_settleNum, tag_holder.iv_singleSelect,
                            holder.iv_selectAll, tag_holder.tv_goodsnum, holder.rl_coupon, tag_holder.couponmoney, holder.tv_totalMoney,
                            holder.tv_allPrice, holder.tv_couponPrice, tag_holder.tv_mPrice, tag_holder.tv_mNum, tag_holder.tv_tagY, tag_holder.tv_goodsNum,
                            tag_holder.tv_tagM, tag_holder.tv_originalprice, tag_holder.tv_zeng, tag_holder.tv_zengName, tag_holder.tv_zengNum, tag_holder.rl_zeng);
                }
            }
        });
        //商品item选择
        tag_holder.ll_singleSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSelectGoodsItemListener != null) {
                    // Only this handler receives the shop's tag-to-goods map snapshot.
                    mOnSelectGoodsItemListener.setOnSelectGoodsItemListener(ll_shopTag, pos, shopTagMap, shopTagList, goodsBean, tagName, pos2, holder.tv_settleNum, tag_holder.iv_singleSelect,
                            holder.iv_selectAll, holder.rl_coupon, tag_holder.couponmoney, holder.tv_totalMoney,
                            holder.tv_allPrice, holder.tv_couponPrice);
                }
            }
        });
        //        商品item选择所有
        holder.ll_selectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSelectAllGoodsListener != null) {
                    // Reassigned for every goods item, so the handler that remains carries the
                    // last bound item's bean, tag name, index and check icon.
                    mOnSelectAllGoodsListener.setOnSelectAllGoodsListener(ll_shopTag, pos, shopTagList, goodsBean, tagName, pos2, holder.tv_settleNum, tag_holder.iv_singleSelect,
                            holder.iv_selectAll, holder.rl_coupon, tag_holder.couponmoney, holder.tv_totalMoney,
                            holder.tv_allPrice, holder.tv_couponPrice);
                }
            }
        });
        // Reassigned per goods item like the select-all handler; the final one reports the last
        // goods item bound for the shop.
        holder.ll_settle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickItemSettleListener != null) {
                    mClickItemSettleListener.setOnClickItemSettleListener(pos, goodsBean);
                }
            }
        });

    }

    /**
     * Shop-level views of one row, found once when the row is inflated and reused through
     * convertView; tag_layout is not assigned by the shown code.
     */
    public static class ShopViewHolder {
        TextView tv_shopname;
        LinearLayout ll_selectAll;
        ImageView iv_selectAll;
        TextView tv_totalMoney;
        TextView tv_allPrice;
        TextView tv_couponPrice;
        LinearLayout ll_settle;
        TextView tv_settle;
        TextView tv_settleNum;
        LinearLayout ll_up_down;
        LinearLayout ll_shopTag, tag_layout, ll_shopGoods;
        LinearLayout ll_selfGoods;
        RelativeLayout rl_coupon;
        LinearLayout ll_priceInfo;
        TextView tv_shopCoupon;
        HorizontalListView hlv_selfList;
    }

    /**
     * Views of one goods item inside a shop row, created for each goods view on every bind and
     * stored as that view's tag.
     */
    public static class TagViewHolder {
        LinearLayout tag_layout;
        RelativeLayout rl_goodsTag;
        TextView tv_tagName, tv_tagInfo, couponmoney;
        View view_line;
        ImageView iv_singleSelect;
        LinearLayout ll_singleSelect;
        CutPriceImage iv_goodsImg;
        TextView tv_goodsname;
        TextView tv_goodsprice;
        ImageView iv_sub;
        TextView tv_goodsnum;
        ImageView iv_add;
        // 秒杀：
        TextView tv_tagM;// tag
        TextView tv_mPrice;// 秒杀价格
        TextView tv_mNum;// 个数字样
        TextView tv_tagY;// 原价字样
        TextView tv_originalprice;// 原价
        TextView tv_goodsNum;// 1件份数
        RelativeLayout rl_goods;
        //买一赠一
        RelativeLayout rl_zeng;
        TextView tv_zeng, tv_zengName, tv_zengNum;
    }


}
