/*
 * Renders a shopping cart as one flat RecyclerView list of ShopCarDTO rows whose type picks the
 * layout: 0 total, 1 tips, 2 shop header, 3 goods, 4 related-goods strip, 5 shop account row.
 * refreshPositions stamps each row with its header's index and goods count, and the checkbox,
 * quantity, removal and account code use those values as list indexes, so it runs after each
 * change to the row structure. Selection changes set flags on the rows, then submitCheckedGoods
 * asks Activity_shopCar for prices. Per-shop results come in through updatePriceList and refill
 * the account rows. A header collapses by moving its rows into its data_list and expands by
 * putting them back.
 */
package com.sellerio.buyuser.zyf.shopcart;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.activity.GoodsDetailActivity;
import com.sellerio.buyuser.activity.SettlementActivity;
import com.sellerio.buyuser.activity.SingleShopActivity;
import com.sellerio.buyuser.model.GoodsListBean;
import com.sellerio.buyuser.utils.AlertDialogBuilder;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.zyf.activity.Activity_shopCar;
import com.sellerio.buyuser.zyf.net.volley.VolleyHelper;
import com.sellerio.buyuser.zyf.entity.CheckGoodsMoneyDTO;
import com.sellerio.buyuser.zyf.entity.GoodsTagListDTO;
import com.sellerio.buyuser.zyf.entity.ShopCarDTO;
import com.sellerio.buyuser.zyf.util.ShopCarUiUtils;
import com.sellerio.buyuser.zyf.view.FullyLinearLayoutManager;
import com.sellerio.buyuser.zyf.widget.ChangeNumView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopCarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Nested adapter for the related-goods strip. A new one replaces it each time a type-4 row
     * with a non-empty list is bound, and the strip's scroll listener reads its item count at
     * scroll time, so it refers to whichever strip was bound last.
     */
    private SelfGoodsAdapter goodsAdapter;
    /**
     * Static, so every adapter instance shares it. collectCheckedGoods refills it with the checked
     * goods rows in list order, and a confirmed edit-mode delete in settleShop empties it.
     */
    public static List<ShopCarDTO> checkedGoods;
    /**
     * Comma-joined ids of the checked goods, in the same order as goodsNums, for example "12,15".
     * collectCheckedGoods sets both only when at least one row is checked, and a confirmed
     * edit-mode delete sets both to "0" when checkedGoods exists.
     */
    public static String goodsIds;
    public static String goodsNums;
    //在这里面定义全局变量，并且初始化
    private String couponId = "0";
    /**
     * First and last visible positions of a related-goods strip, written by its scroll listener.
     * There is one pair for the whole adapter, so every strip bound later scrolls back to the
     * first position saved from whichever strip was scrolled last.
     */
    private int firstVisiblePosition = 0 ;
    private int lastVisiblePosition = 0;
    /**
     * Besides the account binding, submitCheckedGoods reads this only for a log line; its decision
     * on the shop-only query uses shopCouponTotals.
     */
    private double couponTotal = 0.00;
    /**
     * Per-shop discount keyed by shop id. Each account-row bind first writes 0.0 for its shop, so
     * a shop whose price entry is missing or has an empty amount keeps 0, and
     * submitCheckedGoods(1, ...) then sends no query for it.
     */
    private Map<String, Double> shopCouponTotals = new HashMap<>();

    // list for account to caculate
    private List<CheckGoodsMoneyDTO> priceList;

    // expand/collapse events broadcast
    public ShopExpandListener expandListener;

    //用于存放商家是否选中
    private boolean shopAllChecked;

    private Context context;
    /**
     * Receives every server call made from here (setGoodsNum, removeGoods, addGoods,
     * queryCheckMoney), and clearCart when the test in checkCartEmpty passes.
     */
    private Activity_shopCar cartActivity;
    /**
     * The rows are kept by reference, so removals, insertions and flag changes made here act on
     * the caller's list object. The rows of one shop are contiguous: the header, its goods, an
     * optional type-4 strip, then the account row.
     */
    private List<ShopCarDTO> cartItems;
    /**
     * 编辑模式标记
     * true: 页面切换至编辑模式
     * false: 切换回普通模式
     */
    private boolean editMode;

    /**
     * Stores the collaborators and the initial state without binding anything. Binding indexes
     * rows through their stored shop_position, so those values must already match the list, for
     * example after refreshPositions, before the first layout.
     */
    public ShopCarAdapter(Context context, Activity_shopCar cartActivity,
                          List<ShopCarDTO> data, List<CheckGoodsMoneyDTO> goods_money_list, boolean editMode) {
        this.context = context;
        this.cartActivity = cartActivity;
        this.editMode = editMode;
        this.cartItems = data;
        this.priceList = goods_money_list;
    }

    /**
     * The expand branch of a header's toggle calls this listener with no null check, so it must be
     * set before a collapsed shop is expanded.
     */
    public void setExpandListener(ShopExpandListener listener) {
        this.expandListener = listener;
    }

    /** 更新goods_money_list里的价格 */
    public void updatePriceList(List<CheckGoodsMoneyDTO> goods_money_list) {
        // Replacing the list and rebinding every row lets each account row recompute its totals
        // and each goods row its coupon label from the new data. A null list resets the account
        // rows to zero.
        this.priceList = goods_money_list;
        notifyDataSetChanged();
        Log.i("devlog_3364","更新金额数据");
    }

    /** 页面视图切换回调 */
    public void setEditMode(boolean editMode) {
        // The full rebind switches every account row between the delete button and the settle
        // button, which shows the shop's checked count.
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void setCartItems(List<ShopCarDTO> cartItems) {
        // Only swaps the reference. The caller has to run refreshPositions and a notify method
        // itself, because binding indexes rows by their stored shop_position.
        this.cartItems = cartItems;
    }

    public void setCouponId(String couponId) {
        // The id is kept in a field and every row is rebound.
        this.couponId = couponId;
        notifyDataSetChanged();
    }

    /** 返回该项的类型 */
    @Override
    public int getItemViewType(int position) {
        // The row's type field is used directly as the view type, so it has to be 0 to 5;
        // onCreateViewHolder has no case for any other value and leaves the holder null.
        return cartItems.get(position).type;
    }

    @Override
    public int getItemCount() {
        return cartItems.size();
    }

    /**
     * Inflates one layout per row type, each with attachToRoot false so that RecyclerView adds the
     * view itself. Each case builds the ViewHolder subclass that onBindViewHolder later casts to
     * for the same type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        RecyclerView.ViewHolder holder = null;
        switch (type) {
            case 0:
                View tv = ((LayoutInflater) parent.getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.shop_car_total, parent, false);
                holder = new TotalViewHolder(tv);
                break;
            case 1:
                View tips = ((LayoutInflater) parent.getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.shop_car_tips, parent, false);
                holder = new TipsViewHolder(tips);
                break;
            case 2: // 商家
                View shopItem = ((LayoutInflater) parent.getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.shop_car_list_shop, parent, false);
                holder = new ShopViewHolder(shopItem);
                break;
            case 3: // 商品
                View goods = ((LayoutInflater) parent.getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.shop_car_list_goods, parent, false);
                holder = new GoodsViewHolder(goods);
                break;
            case 4: // 横向商品列表
                View self_goods = ((LayoutInflater) parent.getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.shop_car_list_self_goods, parent, false);
                holder = new HorizontalTagViewHolder(self_goods);
                break;
            case 5: // 账户
                View account = ((LayoutInflater) parent.getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.shop_car_account, parent, false);
                holder = new AccountViewHolder(account);
                break;
        }
        return holder;
    }

    /**
     * Binds by item.type. The listeners created here capture item and position at bind time, so
     * whenever rows are added or removed the code runs refreshPositions and a notify call, which
     * rebinds the later rows with fresh positions and indexes.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ShopCarDTO item = cartItems.get(position);
        switch (item.type) {
            case 0: // 总价
                TotalViewHolder totalViewHolder = (TotalViewHolder) holder;
                // Sums every goods row at price times quantity, checked or not, plus each header's
                // shop_spread_price, which holds the goods total of a collapsed shop and 0 for an
                // expanded one. Example: a visible row at 12.50 x 2 and a collapsed shop holding
                // 30 give ￥55.00. A price or count that is not a number throws here.
                int total_size = cartItems.size();
                double total_price = 0;
                for (int i = 0; i < total_size; i++)
                {
                    ShopCarDTO shopCarDTO=cartItems.get(i);
                    if (shopCarDTO.getType()==3)
                    {
                        total_price+=Double.parseDouble(shopCarDTO.getGoodsprice())*Integer.parseInt(shopCarDTO.getGoodsnum());
                    }
                    if (shopCarDTO.getType()==2)
                    {
                        total_price+=shopCarDTO.getShop_spread_price();
                    }
                }
                Log.i("shopcar","总价格"+total_price);
                totalViewHolder.totalText.setText(
                        "￥" + formatPrice(total_price));
                break;
            case 1: // 特别提醒
                final TipsViewHolder tipsViewHolder = (TipsViewHolder) holder;

                // Deletes the tips row at the position captured at bind. The range rebind
                // refreshes the captured positions of the later rows, and refreshPositions is
                // needed because every shop header below has moved up by one.
                tipsViewHolder.tipsDelete.setOnClickListener
                        (
                                new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        if (item.getType()==1){
                                            // The type test keeps the delete to a tips row.
                                            cartItems.remove(position);
                                            notifyItemRemoved(position);
                                            if (position != cartItems.size()) {

                                                notifyItemRangeChanged(position, cartItems.size() - position);
                                            }
                                            refreshPositions();

                                        }
                                    }
                                }
                        );

                // The span covers characters 0 to 5, which is exactly the five-character prefix
                // 特别提醒：, so only the label turns green and the notification text keeps the default
                // colour.
                SpannableStringBuilder sb = new SpannableStringBuilder("特别提醒：" + item.getGoodscartnotifications());
                ForegroundColorSpan  sp = new ForegroundColorSpan(Color.parseColor("#39b025"));
                sb.setSpan(sp,0,5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipsViewHolder.tipsText.setText(sb);

                break;
            case 2: // 商家
                // Without a ShopViewHolder there is nothing to bind for this type, so the row is
                // skipped.
                if (!(holder instanceof ShopViewHolder)) {
                    break;
                }
                // boundShop is replaced on every bind so that the toggle listener finds the
                // header's current index with indexOf. The bind-time position goes stale once rows
                // above it are collapsed, expanded or removed.
                final ShopViewHolder shopViewHolder = (ShopViewHolder) holder;
                // store the specific shop to the holder
                shopViewHolder.boundShop = item;
                shopViewHolder.layoutShopItem.setOnClickListener
                        (
                                new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        // Tapping the header opens the single-shop screen with
                                        // this header's shop id.
                                        Intent i = new Intent(context, SingleShopActivity.class);
                                        i.putExtra("shopid", item.getShopid());
                                        context.startActivity(i);
                                    }
                                }
                        );

                shopViewHolder.shopName.setText(item.getShopname());
                // The privilege line starts hidden and appears as soon as any rule is present. A
                // rule is skipped when it is null, empty or "0-0", and each "A-B" value has its
                // dash turned into 减. Example: a first-order value of 100-10 and a reduce1 value
                // of 200-30 give 店铺活动：首单满100减10 followed by 满200减30.
                shopViewHolder.privilegeContent.setVisibility(View.GONE);
                StringBuilder sb_str=null;
                if (sb_str==null)
                    sb_str=new StringBuilder();

                if (item.getFirstorder()!=null&&!item.getFirstorder().equals("")&&!item.getFirstorder().equals("0-0"))
                {
                    sb_str.append("店铺活动：首单满");
                    sb_str.append(item.getFirstorder().replace("-","减"));
                    sb_str.append("  ");

                    shopViewHolder.privilegeContent.setVisibility(View.VISIBLE);
                }
                if (item.getSatisfyreduce1()!=null&&!item.getSatisfyreduce1().equals("")&&!item.getSatisfyreduce1().equals("0-0"))
                {
                    sb_str.append("满");
                    sb_str.append(item.getSatisfyreduce1().replace("-","减"));
                    sb_str.append("  ");
                    shopViewHolder.privilegeContent.setVisibility(View.VISIBLE);
                }
                if (item.getSatisfyreduce2()!=null&&!item.getSatisfyreduce2().equals("")&&!item.getSatisfyreduce2().equals("0-0"))
                {
                    sb_str.append("满");
                    String s2=item.getSatisfyreduce2().replace("-","减");
                    shopViewHolder.privilegeContent.setVisibility(View.VISIBLE);
                    sb_str.append(s2);
                }
                shopViewHolder.privilegeContent.setText(sb_str.toString());
                Log.i("devlog","sssssssssssb:"+sb_str);
                // Both branches set the height because holders are reused: 60dp leaves room for
                // the privilege line, 40dp fits the header alone, and each keeps a 3dp top margin.
                // The cast to RecyclerView.LayoutParams relies on the layout being a direct child
                // of this list.
                if ( !TextUtils.isEmpty(sb_str)&& sb_str.length()>= 1 ){

                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams)shopViewHolder.layoutShopItem.getLayoutParams();
                    lp.height= ShopCarUiUtils.dpToPx(context,60.0f);
                    lp.setMargins(0,ShopCarUiUtils.dpToPx(context,3.0f),0,0);

                    shopViewHolder.layoutShopItem.setLayoutParams(lp);

                }else
                {
                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams)shopViewHolder.layoutShopItem.getLayoutParams();
                    lp.height= ShopCarUiUtils.dpToPx(context,40.0f);
                    lp.setMargins(0,ShopCarUiUtils.dpToPx(context,3.0f),0,0);

                    shopViewHolder.layoutShopItem.setLayoutParams(lp);
                }
                Log.i("devlog","shopViewHolder.tv_shop_privilege_content.height:"+shopViewHolder.privilegeContent.getHeight());


                if (item.data_list == null)
                {
                    shopViewHolder.expandToggle.setImageResource(R.drawable.icon_upsanjiao);
                }else
                    {
                        shopViewHolder.expandToggle.setImageResource(R.drawable.icon_upsanjiao);
                    }

                // A null data_list means the shop's rows are in the list (expanded), and a
                // non-null one holds them while the shop is collapsed. The toggle moves the rows
                // one way or the other and then refreshes every stored index.
                shopViewHolder.expandToggle.setOnClickListener
                        (
                                new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        // isSpread is cleared first and set again only by the
                                        // expand branch, so it stays false after a collapse.
                                        item.isSpread = false;
                                        if (item.data_list == null)
                                        {
                                            // The first row after the header is found through
                                            // indexOf of boundShop. The loop moves the consecutive
                                            // goods rows out of the list into data_list and adds
                                            // price times count into shop_spread_price, so the
                                            // total row still counts them. Example: rows at 10 x 1
                                            // and 5.5 x 2 store 21.0.
                                            item.data_list = new ArrayList<ShopCarDTO>();
                                            Log.i("shopcar",">>>>>>>>>>>>>>>>删除商家更新缓存");
                                            // 收缩此商家的所有商品、关联位、结算位（保存到data里）
                                            int pos_tag = cartItems.indexOf(shopViewHolder.boundShop)+ 1;
                                            int count_goods = 0;
                                            float goods_price = 0;
                                            while (cartItems.size()>pos_tag&&cartItems.get(pos_tag).type == 3)
                                            {
                                                // Both values are parsed as float here, while the
                                                // total row parses the price as a double and the
                                                // count as an int.
                                                float h_goods_price=Float.parseFloat(cartItems.get(pos_tag).getGoodsprice());
                                                float h_goods_num=Float.parseFloat(cartItems.get(pos_tag).getGoodsnum());
                                                goods_price+=(h_goods_price*h_goods_num);
                                                item.data_list.add(cartItems.remove(pos_tag));
                                                count_goods++;
                                            }
                                            Log.i("shopcar","商家所有商品价格:"+goods_price);
                                            item.setShop_spread_price(goods_price);
                                            Log.i("shopcar","相关商品位置pos_tag:"+pos_tag+",收起data_list.size():"+cartItems.size());
                                            // After the goods, at most one strip row and then one
                                            // account row are taken. Each test looks at the same
                                            // index because every removal shifts the next row into
                                            // that slot, so data_list holds goods, strip and
                                            // account in list order.
                                            if (cartItems.size()>pos_tag&&cartItems.get(pos_tag).type == 4)
                                            {
                                                item.data_list.add(cartItems.remove(pos_tag));
                                            }
                                            Log.i("shopcar","商家相关位置data.size:"+item.data_list.size());
                                            Log.i("shopcar","商家结算位置pos_account:"+pos_tag+",收起data_list.size():"+cartItems.size());
                                            if (cartItems.size()>pos_tag&&cartItems.get(pos_tag).type == 5)
                                            {
                                                item.data_list.add(cartItems.remove(pos_tag));
                                            }
                                            Log.i("shopcar","收起pos_goods："+pos_tag+",收起count_goods:"+count_goods);

                                            // The removed count is the goods plus the account row,
                                            // plus one more when the header at its stored index
                                            // has a strip. Example: three goods with a strip
                                            // remove 5 rows from the first row after the header.
                                            if (cartItems.get(item.getShop_position()).hasSelfGoods)
                                            {
                                                notifyItemRangeRemoved(pos_tag,count_goods+2);

                                            }else
                                                {
                                                    notifyItemRangeRemoved(pos_tag,count_goods+1);
                                                }
                                            // The rows after the removed block are rebound so that
                                            // their captured positions match their new places.
                                            if (pos_tag != cartItems.size()) {
                                                notifyItemRangeChanged(pos_tag, cartItems.size() - pos_tag);
                                            }


                                            shopViewHolder.expandToggle.setImageResource(R.drawable.icon_upsanjiao);
                                        }
                                        else //展开
                                        {
                                            item.isSpread = true;
                                            Log.i("shopcar",">>>>>>>>>>>>>>>>插入商家更新缓存");
                                            //插入此商家的所有商品、关联位、结算位（从data里取出）
                                            int pos_shop = cartItems.indexOf(shopViewHolder.boundShop);
                                            // The listener gets the header's current index before
                                            // the saved rows come back.
                                            expandListener.onShopExpand(v, pos_shop);
                                            int pos_tag = pos_shop + 1;
                                            Log.i("shopcar","展开pos_shop:"+pos_tag+",展开data_list.size():"+cartItems.size());
                                            // shop_spread_price drops to 0 because the goods rows
                                            // are counted directly again once they are back in the
                                            // list.
                                            float shop_price=0;
                                            item.setShop_spread_price(shop_price);

                                            // Rows go back right after the header in their saved
                                            // order. pos_tag ends one past the last inserted row,
                                            // so pos_tag - pos_shop - 1 is the number inserted.
                                            // Example: a header at 4 with 5 saved rows ends at 10
                                            // and reports 5.
                                            for (final ShopCarDTO data : item.data_list)
                                            {
                                                cartItems.add(pos_tag, data);
                                                pos_tag++;
                                            }
                                            notifyItemRangeInserted(pos_shop + 1, pos_tag - pos_shop - 1);
                                            if (pos_tag != cartItems.size()) {
                                                notifyItemRangeChanged(pos_tag, cartItems.size() - pos_tag);
                                            }
                                            shopViewHolder.expandToggle.setImageResource(R.drawable.icon_upsanjiao);
                                            // Clearing data_list marks the shop as expanded for
                                            // the next tap.
                                            item.data_list = null;

                                        }
                                        // Both branches move rows, so every stored shop index and
                                        // count is recomputed, and the empty-cart check runs
                                        // again.
                                        refreshPositions();

                                    }
                                }
                        );

                break;
            case 3: // 商品
                // A recycled holder keeps the visibility and listeners of the item it showed last,
                // so everything is reset to the in-stock defaults before this item's state is
                // applied.
                final GoodsViewHolder goodsViewHolder = (GoodsViewHolder) holder;
                // 限制某些商品的选择操作（如无货商品）
                goodsViewHolder.goodsLogoNone.setVisibility(View.GONE);

                goodsViewHolder.goodsNumChanger.setVisibility(View.VISIBLE);
                goodsViewHolder.checkGoods.setVisibility(View.VISIBLE);

                goodsViewHolder.layoutPrivilege.setVisibility(View.VISIBLE);
                goodsViewHolder.layoutGift.setVisibility(View.VISIBLE);

                goodsViewHolder.normalPriceTag.setVisibility(View.VISIBLE);

                goodsViewHolder.normalPriceNum.setVisibility(View.VISIBLE);
                goodsViewHolder.seckillPriceView.setVisibility(View.VISIBLE);
                goodsViewHolder.seckillPriceTag.setVisibility(View.VISIBLE);
                goodsViewHolder.seckillPriceNum.setVisibility(View.VISIBLE);
                goodsViewHolder.layoutGoodsItem.setOnClickListener(null);
                goodsViewHolder.layoutGift.setOnClickListener(null);
                // A null or empty state leaves the row without click listeners. State -1 hides the
                // quantity changer, the checkbox, the privilege and gift lines and the prices, and
                // shows goodsLogoNone. Any other value makes both the row and its gift line open
                // the goods detail screen with the goods and shop ids.
                if (item.getGoodsstate()!=null&&!item.getGoodsstate().equals(""))
                {
                    if (item.getGoodsstate().equals("-1"))
                    {
                        goodsViewHolder.goodsLogoNone.setVisibility(View.VISIBLE);
                        goodsViewHolder.goodsNumChanger.setVisibility(View.GONE);
                        goodsViewHolder.checkGoods.setVisibility(View.GONE);
                        //商品无货时
                        goodsViewHolder.layoutPrivilege.setVisibility(View.GONE);
                        goodsViewHolder.layoutGift.setVisibility(View.GONE);
                        goodsViewHolder.normalPriceTag.setVisibility(View.GONE);

                        goodsViewHolder.normalPriceNum.setVisibility(View.GONE);
                        goodsViewHolder.seckillPriceView.setVisibility(View.GONE);
                        goodsViewHolder.seckillPriceTag.setVisibility(View.GONE);
                        goodsViewHolder.seckillPriceNum.setVisibility(View.GONE);
                        // set invalid clicking behavior
                        goodsViewHolder.layoutGoodsItem.setOnClickListener(null);
                        goodsViewHolder.layoutGift.setOnClickListener(null);
                    }
                    else {
                        goodsViewHolder.layoutGoodsItem.setOnClickListener
                                (
                                        new View.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(View v)
                                            {
                                                Intent i = new Intent(context, GoodsDetailActivity.class);
                                                i.putExtra("goodsid", item.getGoodsid());
                                                i.putExtra("shopid",item.getShopid());
                                                context.startActivity(i);
                                            }
                                        }
                                );
                        goodsViewHolder.layoutGift.setOnClickListener
                                (
                                        new View.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(View v)
                                            {
                                                Intent i = new Intent(context, GoodsDetailActivity.class);
                                                i.putExtra("goodsid", item.getGoodsid());
                                                i.putExtra("shopid",item.getShopid());
                                                context.startActivity(i);
                                            }
                                        }
                                );
                    }

                }

                // A long press offers deletion behind a confirm dialog. When the shop has one
                // goods row left, removeShopGroup also drops the header, strip and account row;
                // otherwise removeGoodsAt removes just this row. Both use the position captured at
                // bind.
                goodsViewHolder.layoutGoodsItem.setOnLongClickListener
                        (
                                new View.OnLongClickListener()
                                {
                                    @Override
                                    public boolean onLongClick(View v)
                                    {
                                        if (item.getType()==3)
                                        {
                                            new AlertDialogBuilder(context).build()
                                                    .setTitle("提示")
                                                    .setMessage("`亲，确定要删除该商品么？")
                                                    .setPositiveButton
                                                            (
                                                                    "确定",
                                                                    new View.OnClickListener()
                                                                    {
                                                                        @Override
                                                                        public void onClick(View v)
                                                                        {
                                                                            if(item.getShop_goods_sum()==1)
                                                                            {
                                                                                // 商品为该商家最后一件时，连同商家一起删除
                                                                                removeShopGroup(item,position);
                                                                            }
                                                                            else
                                                                            {
                                                                                removeGoodsAt(item,position);
                                                                            }
                                                                        }
                                                                    }
                                                            )
                                                    .setNegativeButton
                                                            (
                                                                    "取消",
                                                                    new View.OnClickListener()
                                                                    {
                                                                        @Override
                                                                        public void onClick(View v)
                                                                        {}
                                                                    }
                                                            )
                                                    .setCancelable(false)
                                                    .show();
                                        }
                                        return true;
                                    }
                                }
                        );

                // These views are hidden again after the state handling, overriding the defaults
                // set above. Only the tag branches below show them again, so an item without a tag
                // shows none of them.
                goodsViewHolder.couponMoneyView.setVisibility(View.GONE);

                goodsViewHolder.layoutGift.setVisibility(View.GONE);


                goodsViewHolder.normalPriceTag.setVisibility(View.GONE);

                goodsViewHolder.normalPriceNum.setVisibility(View.GONE);
                goodsViewHolder.seckillPriceView.setVisibility(View.GONE);
                goodsViewHolder.seckillPriceTag.setVisibility(View.GONE);
                goodsViewHolder.seckillPriceNum.setVisibility(View.GONE);

                if (item.getGoodsname()!=null)
                {
                    goodsViewHolder.goodsName.setText(item.getGoodsname());
                }
                // The main price starts as goodsprice; the seckill and bargain branches may
                // replace it with originalprice.
                goodsViewHolder.priceView.setText("￥" + formatPrice(Double.parseDouble(item.getGoodsprice())));
                // The image address is a fixed base path followed by the shop id and the picture
                // file name.
                VolleyHelper.displayImage("https://www.shop.example/SupportFiles/GoodsPicture/" + item.getShopid() + "/"
                        + item.getGoodspicture(), goodsViewHolder.goodsLogo);
                // The tag section runs only for a non-empty goodstag, and without a tag the
                // privilege layout is hidden here. isShowGoodsTag below decides its final
                // visibility either way.
                if (item.getGoodstag()!=null&&!item.getGoodstag().equals(""))
                {
                    goodsViewHolder.privilegeContent.setText(item.getGoodstag());


                    if (item.getGoodstagimg()!=null)
                    {
                        // Finds the price entry for this row's shop and, among its tag entries,
                        // those whose goodstag equals this row's. A coupon of "0" hides the coupon
                        // label and any other value shows it, for example 3.5 as 已优惠￥3.50. When
                        // several entries match, the last one wins.
                        if (priceList != null && priceList.size() > 0)
                        {
                            int check_list_size=priceList.size();
                            for (int j = 0; j <check_list_size ; j++) {

                                CheckGoodsMoneyDTO checkGoodsMoney=priceList.get(j);
                                if (item.getShopid().equals(checkGoodsMoney.getShopid())){
                                    if (checkGoodsMoney.getGoodstaglist()!=null){
                                        List<GoodsTagListDTO> h_goodstaglist=checkGoodsMoney.getGoodstaglist();


                                        for (int k = 0; k < h_goodstaglist.size(); k++) {

                                            if (h_goodstaglist.get(k).getCouponmoney()!=null){
                                                if (h_goodstaglist.get(k).getCouponmoney().equals("0")){
                                                    if  (item.getGoodstag().equals(h_goodstaglist.get(k).getGoodstag()))
                                                    {
                                                        goodsViewHolder.couponMoneyView.setVisibility
                                                                (View.GONE);
                                                    }
                                                }else
                                                {
                                                    if  (item.getGoodstag().equals(h_goodstaglist.get(k).getGoodstag()))
                                                    {
                                                        goodsViewHolder.couponMoneyView.setVisibility
                                                                (View.VISIBLE);
                                                        double couponmoney=Double.parseDouble(h_goodstaglist.get(k).getCouponmoney());
                                                        goodsViewHolder.couponMoneyView.setText
                                                                ("已优惠￥" + formatPrice(couponmoney));
                                                    }
                                                }

                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // With a count above 1, the seckill branch shows one unit at goodsprice
                        // with the 秒杀 tag and the remaining units as xN at originalprice. Example:
                        // count 3, price 9.90 and original 19.90 show ￥9.90 秒杀 and x2 beside
                        // ￥19.90. A count of 1 or less shows goodsprice alone.
                        goodsViewHolder.privilegeTitle.setText(item.getGoodstagimg());
                       //显示秒杀
                        if (item.getGoodstagimg().equals("秒杀"))
                        {
                            int num=Integer.parseInt(item.getGoodsnum());
                            if (num>1)
                            {
                                goodsViewHolder.normalPriceTag.setVisibility(View.VISIBLE);

                                goodsViewHolder.normalPriceNum.setVisibility(View.VISIBLE);
                                goodsViewHolder.seckillPriceView.setVisibility(View.VISIBLE);
                                goodsViewHolder.seckillPriceTag.setVisibility(View.VISIBLE);
                                goodsViewHolder.seckillPriceNum.setVisibility(View.VISIBLE);

                                double price=Double.parseDouble(item.getGoodsprice());
                                goodsViewHolder.seckillPriceView.setText
                                        ("￥" + formatPrice(price));
                                goodsViewHolder.seckillPriceTag.setText("秒杀");

                                int num_bat=Integer.parseInt(item.getGoodsnum());
                                num_bat=num_bat-1;
                                goodsViewHolder.normalPriceNum.setText("x"+num_bat);
                                double price2=Double.parseDouble(item.getOriginalprice());

                                goodsViewHolder.priceView.setText("￥" + formatPrice(price2));
                            }
                            else
                                {
                                    goodsViewHolder.normalPriceTag.setVisibility(View.GONE);

                                    goodsViewHolder.normalPriceNum.setVisibility(View.GONE);
                                    goodsViewHolder.seckillPriceView.setVisibility(View.GONE);
                                    goodsViewHolder.seckillPriceTag.setVisibility(View.GONE);
                                    goodsViewHolder.seckillPriceNum.setVisibility(View.GONE);
                                    double price=Double.parseDouble(item.getGoodsprice());

                                    goodsViewHolder.priceView.setText("￥" + formatPrice(price));
                                }

                        }
                        //显示砍价
                        if (item.getGoodstagimg().equals("砍价"))
                        {

                            // The bargain branch works the same way but splits the price only when
                            // goodsprice and originalprice differ. With equal prices and a count
                            // above 1, the comparison views stay hidden and the main price stays
                            // at goodsprice.
                            int num=Integer.parseInt(item.getGoodsnum());
                            if (num>1)
                            {

                                double price=Double.parseDouble(item.getGoodsprice());
                                double price_goods=Double.parseDouble(item.getOriginalprice());
                                if (price!=price_goods){

                                    goodsViewHolder.normalPriceTag.setVisibility(View.VISIBLE);


                                    goodsViewHolder.normalPriceNum.setVisibility(View.VISIBLE);
                                    goodsViewHolder.seckillPriceView.setVisibility(View.VISIBLE);
                                    goodsViewHolder.seckillPriceTag.setVisibility(View.VISIBLE);

                                    goodsViewHolder.seckillPriceNum.setVisibility(View.VISIBLE);
                                    goodsViewHolder.seckillPriceView.setText
                                            ("￥" + formatPrice(price));
                                    goodsViewHolder.seckillPriceTag.setText("砍价");
                                    int num_bat=Integer.parseInt(item.getGoodsnum());
                                    num_bat=num_bat-1;
                                    goodsViewHolder.normalPriceNum.setText("x"+num_bat);
                                    goodsViewHolder.priceView.setText("￥" + formatPrice(price_goods));
                                }

                            }
                            else
                                {
                                    goodsViewHolder.normalPriceTag.setVisibility(View.GONE);


                                    goodsViewHolder.normalPriceNum.setVisibility(View.GONE);
                                    goodsViewHolder.seckillPriceView.setVisibility(View.GONE);
                                    goodsViewHolder.seckillPriceTag.setVisibility(View.GONE);
                                    goodsViewHolder.seckillPriceNum.setVisibility(View.GONE);

                                    double price=Double.parseDouble(item.getGoodsprice());

                                    goodsViewHolder.priceView.setText("￥" + formatPrice(price));
                                }

                        }

                        // For a 满减 tag the first three characters are dropped and the dash becomes
                        // 减, so a remainder of 200-20 turns into 满200减20. The tag must be at least
                        // three characters long.
                        if (item.getGoodstagimg().equals("满减"))
                        {
                            String s=item.getGoodstag();
                            String s2=s.substring(3,s.length());
                            Log.i("devlog","s2:"+s2);

                            StringBuilder sb_reduce=null;
                            if (sb_reduce==null)
                                sb_reduce=new StringBuilder();
                            sb_reduce.append("满");
                            s2=s2.replace("-","减");
                            sb_reduce.append(s2);
                            goodsViewHolder.privilegeContent.setText(sb_reduce.toString());
                        }
                        // Only a 买赠 tag shows the gift line, with the goods name and the current
                        // count, for example x2; every other tag hides it.
                        if(item.getGoodstagimg().equals("买赠")) {
                            Log.i("shopcar", "进入买赠:" + item.getGoodstagimg());
                            int num = Integer.parseInt(item.getGoodsnum());
                            Log.i("shopcar", "num:" + num);
                            Log.i("shopcar", "name:" + item.getGoodsname());
                            if (num > 0) {
                                goodsViewHolder.giftName.setText(item.getGoodsname());
                                goodsViewHolder.giftNum.setText("x"+num);
                                goodsViewHolder.layoutGift.setVisibility(View.VISIBLE);
                            }

                        } else {
                            goodsViewHolder.layoutGift.setVisibility(View.GONE);
                        }
                    }


                }else
                    {
                        goodsViewHolder.layoutPrivilege.setVisibility(View.GONE);
                    }


                // isShowGoodsTag has the last word on the privilege layout and overrides the tag
                // handling above. removeGoodsAt sets it on the row that slides into a removed
                // row's place.
                if (item.isShowGoodsTag())
                {
                    goodsViewHolder.layoutPrivilege.setVisibility(View.VISIBLE);
                }else
                    {
                        goodsViewHolder.layoutPrivilege.setVisibility(View.GONE);
                    }




                // deal with the "check" property
                goodsViewHolder.checkGoods.setOnCheckedChangeListener(null); //为何无法解决item重用引起的checkbox变化问题
                // The listener was detached just before this call, so setChecked cannot fire the
                // listener captured for the item this holder showed previously. The drawable then
                // mirrors the new state.
                goodsViewHolder.checkGoods.setChecked(item.isChecked);

                if (goodsViewHolder.checkGoods.isChecked())
                {
                    goodsViewHolder.checkGoods.setButtonDrawable(R.drawable.icon_select);
                }else
                    {
                        goodsViewHolder.checkGoods.setButtonDrawable(R.drawable.icon_unselect);
                    }

                // On a toggle the row's flag is stored first. The header's all-checked flag is
                // then recomputed over the shop_goods_sum rows after the header, stopping at the
                // first unchecked one, and unchecking sets it false at once. Example: a header at
                // 2 with 3 goods scans rows 3 to 5. A price query and a full rebind follow.
                goodsViewHolder.checkGoods.setOnCheckedChangeListener
                        (
                                new CompoundButton.OnCheckedChangeListener()
                                {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                                    {
                                        item.setChecked(isChecked);

                                        // The header is read at the row's stored shop_position, so
                                        // that index must be current.
                                        ShopCarDTO shop_data=cartItems.get(item.getShop_position());

                                        int start = shop_data.getShop_position() + 1;
                                        Log.i("shopcar","shop.getShop_goods_sum():"+shop_data.getShop_goods_sum());
                                        if (item.isChecked())
                                        {
                                            for (int i = start; i < shop_data.getShop_goods_sum()+start; i++)
                                            {

                                                Log.i("shopcar", "data_list.get(i).getType:" + cartItems.get(i).getType());
                                                Log.i("shopcar","data_list.get(i).isChecked:"+cartItems.get(i).isChecked());
                                                if(!cartItems.get(i).isChecked())
                                                {
                                                    Log.i("shopcar", "当前为未选中type:" + cartItems.get(i).getType());
                                                    Log.i("shopcar", "当前为未选中:" + cartItems.get(i).isChecked());
                                                    shopAllChecked=false;
                                                    break;
                                                }else
                                                    {
                                                        Log.i("shopcar", "当前为选中type:" + cartItems.get(i).getType());
                                                        Log.i("shopcar", "当前为选中:" + cartItems.get(i).isChecked());
                                                        shopAllChecked=true;
                                                    }
                                            }
                                        }else
                                            {
                                                shopAllChecked=false;
                                                Log.i("shopcar", "当前为未选中------------:" + item.isChecked());
                                            }

                                        shop_data.setChecked(shopAllChecked);
                                        Log.i("shopcar", "当前------------type:" + shop_data.getType());
                                        Log.i("devlog_3364","data.isChecked:"+item.isChecked());
                                        // 更新priceList
                                        submitCheckedGoods(0,null);
                                        refreshPositions();
                                        notifyDataSetChanged();

                                    }
                                }
                        );


                //  deal with the change of the goods number
                goodsViewHolder.goodsNumChanger.setNumber(item.getGoodsnum());
                // Both buttons are re-enabled on every bind, and a count change disables them
                // until the row is bound again. The changer stores the list and this bind's
                // position and passes them back to the listeners below.
                goodsViewHolder.addButton.setEnabled(true);
                goodsViewHolder.reduceButton.setEnabled(true);
                goodsViewHolder.goodsNumChanger.setAddGoodsPosition(cartItems, position);
                goodsViewHolder.goodsNumChanger.setReduceGoodsPosition(cartItems, position);

                goodsViewHolder.goodsNumChanger.setOnAddGoodsListener
                        (
                                new ChangeNumView.OnAddGoodsListener()
                                {
                                    @Override
                                    public void onAddGoods(List<ShopCarDTO> data_list, int position)
                                    {
                                        Log.i("shopcar", ">>>>>>增加一个商品>>>>>position:" + position);
                                        //add goods number

                                        final ShopCarDTO data = data_list.get(position);
                                        // Adding acts only when the row belongs to a shop and its
                                        // count is above 0. The string count goes up by one, for
                                        // example "2" to "3", the row becomes checked, and the
                                        // header's all-checked flag is recomputed. The new count
                                        // is then sent to the activity, followed by a price query.
                                        if (data.getShop_position() != -1)
                                        {
                                            if(Integer.parseInt(data.getGoodsnum())>0)
                                            {
                                                data.setGoodsnum(""+(Integer.parseInt(data.getGoodsnum())+1));
                                                Log.i("shopcar","data.getGoodsnum:"+data.getGoodsnum());
                                                data.setChecked(true);
                                                // 同步checked的状态;
                                                updateShopChecked(data);
                                                // 保护addGoods按钮，防止连续点击；重新绑定时解锁
                                                goodsViewHolder.addButton.setEnabled(false);
                                                goodsViewHolder.reduceButton.setEnabled(false);

                                                // request
                                                cartActivity.setGoodsNum(SpUtils.getString
                                                        (context,"user", "userid", ""), data.getGoodsid(), data.getGoodsnum());
                                                submitCheckedGoods(0,null);
                                            }
                                        }
                                    }
                                }
                        );

                goodsViewHolder.goodsNumChanger.setOnReduceGoodsListener
                        (
                                new ChangeNumView.OnReduceGoodsListener()
                                {
                                    @Override
                                    public void onReduceGoods(List<ShopCarDTO> data_list, int position)
                                    {

                                        // Reducing applies to goods rows only. A count of 1 in a
                                        // shop's last goods row removes the whole shop group, and
                                        // a count of 1 in any other row removes just that row. A
                                        // larger count drops by one, for example "3" to "2", then
                                        // the row is checked, the header synced, and the new count
                                        // and a price query are sent.
                                        final ShopCarDTO data = data_list.get(position);
                                        // master list's item
                                        if (data.getType() == 3)
                                        {

                                            Log.i("shopcar", "data.getGoodsnum:" + data.getGoodsnum());
                                            Log.i("shopcar", "data.getShop_goods_sum:" + data.getShop_goods_sum());
                                            if (data.getShop_goods_sum() == 1 && Integer.parseInt(data.getGoodsnum())==1)
                                            {
                                                removeShopGroup(data,position);
                                            }else{
                                                if(Integer.parseInt(data.getGoodsnum())==1){
                                                    // 数量为1时直接删除该商品
                                                    removeGoodsAt(data,position);
                                                } else if(data.getShop_position() != -1&&Integer.parseInt(data.getGoodsnum())>1)
                                                {
                                                    Log.i("shopcar", "删除商品数量>>>>>>>data_list.getShop_goods_sum:" + data.getGoodsnum());
                                                    data.setGoodsnum(""+(Integer.parseInt(data.getGoodsnum())-1));
                                                    Log.i("shopcar", "data.getGoodsnum:" + data.getGoodsnum());
                                                    data.setChecked(true);
                                                    // 同步checked的状态
                                                    updateShopChecked(data);
                                                    // 保护addGoods按钮，防止连续点击
                                                    goodsViewHolder.addButton.setEnabled(false);
                                                    goodsViewHolder.reduceButton.setEnabled(false);

                                                    cartActivity.setGoodsNum(SpUtils.getString
                                                            (context,"user", "userid", ""), data.getGoodsid(), data.getGoodsnum());
                                                    submitCheckedGoods(0,null);
                                                }
                                            }
                                        }
                                    }
                                }
                        );

                break;
            case 4: // 商品级关联
                // The strip is rebuilt on every bind with a new nested adapter and a horizontal
                // layout manager; orientation 0 is LinearLayoutManager.HORIZONTAL. When the list
                // is absent or empty, the strip is left as the recycled holder had it.
                HorizontalTagViewHolder horizontalHolder = (HorizontalTagViewHolder)holder;
                if(item.getGoods_self_list() != null)
                {
                    if(item.getGoods_self_list().size() > 0)
                    {
                        // 使用嵌套适配器
                        goodsAdapter = new SelfGoodsAdapter
                                (context, this, item.getGoods_self_list());
                        final FullyLinearLayoutManager mLayoutManager = new FullyLinearLayoutManager(context);
                        mLayoutManager.setOrientation(0);
                        horizontalHolder.tagList.setLayoutManager(mLayoutManager);
                        horizontalHolder.tagList.setAdapter(goodsAdapter);

                        //添加完内容之后 需要滚动到之前的位置firstVisibleItemPosition
                        horizontalHolder.tagList.setVisibility(View.VISIBLE);

                        // Old scroll listeners are cleared first so that a recycled strip does not
                        // collect them. The new listener stores the visible range in the shared
                        // fields, and the strip is then scrolled back to the saved first position.
                        horizontalHolder.tagList.clearOnScrollListeners();
                        horizontalHolder.tagList.addOnScrollListener(new RecyclerView.OnScrollListener(){
                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);

                                FullyLinearLayoutManager layoutManager = (FullyLinearLayoutManager) recyclerView.getLayoutManager();
                                if (layoutManager instanceof LinearLayoutManager) {
                                    // 此处将lastVisibleItemPosition和firstVisiblePosition赋值给全局变量
                                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                                    if (lastVisiblePosition+1 == goodsAdapter.getItemCount()) {
                                        //这是到底部
                                    }
                                    if (firstVisiblePosition == 0) {
                                        //这是到顶部
                                    }
                                }
                            }
                        });

                        scrollToPosition(mLayoutManager,horizontalHolder.tagList,firstVisiblePosition);


                    }
                }
                else
                {
                    Log.i("shopcar","data.getData_horizontal_list==null");
                }
                break;
            case 5: // 账户
                // The account row starts from zeroed prices and a hidden discount tag, because a
                // recycled holder keeps the previous shop's values and the price data below may
                // not cover this shop.
                final AccountViewHolder accountViewHolder = (AccountViewHolder) holder;
                if (item.getAccount()!=null)
                {
                    accountViewHolder.accountButton.setText(item.getAccount());
                }
                accountViewHolder.privilegeTagView.setVisibility(View.GONE);

                // 设置优惠价
                accountViewHolder.finalPriceView.setText("￥0.00");
                accountViewHolder.privilegePriceView.setText("优惠:￥0.00");

                // Tapping the discount area sends a shop-only price query, but only while the
                // header at the stored shop_position has this row's shop id, that is, while the
                // stored index is current.
                accountViewHolder.privilegeLayout.setOnClickListener
                        (
                                new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        if (item.getShopid().equals(cartItems.get(item.getShop_position()).getShopid()))
                                        {
                                            submitCheckedGoods(1,item);
                                        }
                                    }
                                }
                        );
                accountViewHolder.allGoodsPriceView.setText("合计:￥0.00");

                // Edit mode shows 删除 in the remai colour. Otherwise the button shows 去结算 with the
                // number of checked goods rows in this shop, for example 去结算(2), or with no number
                // when none is checked.
                if (editMode)
                {
                    // 编辑模式下，显示删除按钮
                    accountViewHolder.accountButton.setText("删除");
                    accountViewHolder.accountButton.setBackgroundColor
                            (context.getResources().getColor(R.color.remai));
                }
                else
                {
                    // 显示结算按钮
                    accountViewHolder.accountButton.setText("去结算");
                    accountViewHolder.accountButton.setBackgroundColor
                            (context.getResources().getColor(R.color.detail));

                    // The count scans the shop_goods_sum rows right after the header and relies on
                    // the goods being contiguous.
                    int shop_goods_sun=cartItems.get(item.getShop_position()).getShop_goods_sum();
                    if (shop_goods_sun>0){
                        ShopCarDTO shopCarDTO=cartItems.get(item.getShop_position());
                        int start=shopCarDTO.getShop_position()+1;
                        int sum=0;
                        for (int i = start; i < shopCarDTO.getShop_goods_sum()+start; i++) {

                            if (cartItems.get(i).isChecked()){
                                sum++;
                            }
                        }
                        if (sum>0){
                            accountViewHolder.accountButton.setText("去结算("+sum+")");

                        }else
                            {
                                accountViewHolder.accountButton.setText("去结算");
                            }

                    }

                }
                accountViewHolder.accountButton.setOnClickListener
                        (
                                new android.view.View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(android.view.View view)
                                    {
                                        // 按编辑模式删除或结算
                                        settleShop(item);
                                    }
                                }
                        );
                // The shop's entry is reset before the scan, so a shop without a usable price
                // entry reads 0 in shopCouponTotals.
                shopCouponTotals.put(item.getShopid(), 0.0);
                Log.i("devlog_3364","goods_money_list:"+priceList);
                if (priceList != null && priceList.size() > 0)
                {
                    // 设置商品优惠价
                    int check_list_size=priceList.size();
                    Log.i("devlog_3364","(goods_money_list != null && goods_money_list.size() > 0:"+check_list_size);
                    for (int j = 0; j <check_list_size ; j++) {
                        CheckGoodsMoneyDTO checkGoodsMoney=priceList.get(j);

                        if (item.getShopid().equals(checkGoodsMoney.getShopid())){

                            // couponTotal is a field, so it holds the value computed for the
                            // account row bound most recently. Each shop's value is also kept in
                            // shopCouponTotals, which submitCheckedGoods(1, ...) reads.
                            couponTotal=0;
                            // An entry with any of its four amounts empty is skipped, and this row
                            // keeps its zero defaults.
                            if (TextUtils.isEmpty(checkGoodsMoney.getCheckgoodstotalmoney())||
                                    TextUtils.isEmpty(checkGoodsMoney.getCheckgoodscoupontotalmoney())||
                                    TextUtils.isEmpty(checkGoodsMoney.getSatisfyreduce())||
                                    TextUtils.isEmpty(checkGoodsMoney.getFirstorder())){
                                continue;
                            }
                            double check_goods_totalmoney=Double.parseDouble(checkGoodsMoney.
                                    getCheckgoodstotalmoney());
                            double checkgoodscoupontotalmoney=Double.parseDouble(checkGoodsMoney.
                                    getCheckgoodscoupontotalmoney());
                            double satisfyreduce=Double.parseDouble(checkGoodsMoney.getSatisfyreduce());
                            double firstorder=Double.parseDouble(checkGoodsMoney.getFirstorder());


                            // The discount is the goods coupon plus the first-order and reduce
                            // amounts, taken off the checked goods total. Example: total 100,
                            // coupon 5, first order 10 and reduce 0 give 优惠 15 and ￥85.00.
                            couponTotal=checkgoodscoupontotalmoney+firstorder+satisfyreduce;
                            double final_price=check_goods_totalmoney-couponTotal;

                            if (checkGoodsMoney.getGoodstaglist()!=null){

                                List<GoodsTagListDTO> h_goodstaglist=checkGoodsMoney.getGoodstaglist();


                                for (int k = 0; k < h_goodstaglist.size(); k++) {

                                    if (h_goodstaglist.get(k).getGoodstagimg()!=null){

                                        // A 买赠 entry adds its coupon to both the discount and the
                                        // total, while the final price stays the same. Example: a
                                        // gift coupon of 8 added to the case above shows 优惠 23,
                                        // ￥85.00 and 合计 108.00.
                                        if (h_goodstaglist.get(k).getGoodstagimg().equals("买赠"))
                                        {
                                            double coupon_buy=Double.parseDouble(h_goodstaglist.get(k).getCouponmoney());
                                            couponTotal=checkgoodscoupontotalmoney+firstorder+satisfyreduce
                                                    +coupon_buy;
                                            final_price=check_goods_totalmoney-couponTotal+coupon_buy;
                                            check_goods_totalmoney+=coupon_buy;
                                        }
                                    }
                                }
                            }
                            // The shop's discount is stored for submitCheckedGoods, and the
                            // discount tag appears only when the discount is above 0.
                            shopCouponTotals.put(item.getShopid(), couponTotal);
                            if (couponTotal>0){
                                accountViewHolder.privilegeTagView.setVisibility(View.VISIBLE);
                            }


                            accountViewHolder.finalPriceView.setText("￥" + formatPrice(final_price));
                            accountViewHolder.privilegePriceView.setText("优惠:￥" + formatPrice(couponTotal));
                            accountViewHolder.allGoodsPriceView.setText("合计:￥"+formatPrice
                                    (check_goods_totalmoney));
                        }
                    }
                } else
                    {
                        // With no price data at all, as after a query with nothing checked, every
                        // account row stays at zero.
                        Log.i("devlog_3364","重置各种价格");

                        accountViewHolder.privilegeTagView.setVisibility(View.GONE);
                        accountViewHolder.finalPriceView.setText("￥0.00");
                        accountViewHolder.privilegePriceView.setText("优惠:￥0.00");
                        accountViewHolder.allGoodsPriceView.setText("合计:￥0.00");
                    }

                // 设置商家check
                if (cartItems.get(item.getShop_position()).isChecked)
                {
                    // Only the drawable follows the header's flag. The listener below reads the
                    // header's flag, not the box's own checked state.
                    accountViewHolder.checkAllGoods.setButtonDrawable(R.drawable.icon_select);
                }else
                    {
                        accountViewHolder.checkAllGoods.setButtonDrawable(R.drawable.icon_unselect);
                    }
                accountViewHolder.checkAllGoods.setOnCheckedChangeListener
                        (
                                new CompoundButton.OnCheckedChangeListener()
                                {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                                    {
                                        // The toggle flips the header's stored flag and ignores
                                        // isChecked. Every row whose shop_position equals this
                                        // shop's gets the new value, including the header itself,
                                        // which refreshPositions stamps with its own index. A
                                        // price query and a full rebind follow.
                                        ShopCarDTO shopCarDTO=cartItems.get(item.getShop_position());
                                        int size = cartItems.size();

                                        if(shopCarDTO.isChecked)
                                        {
                                            for (int i = 0; i < size; i++)
                                            {
                                                if(cartItems.get(i).getShop_position() == item.getShop_position())
                                                {
                                                    cartItems.get(i).isChecked = false;
                                                    item.isChecked = false;
                                                    Log.i("devlog","data_list.get(i).isChecked："+cartItems.get(i).isChecked());
                                                }
                                            }
                                        }else
                                            {
                                                for (int i = 0; i < size; i++) {
                                                    if(cartItems.get(i).getShop_position() == item.getShop_position())
                                                    {
                                                        cartItems.get(i).isChecked = true;
                                                        item.isChecked= true;
                                                        Log.i("devlog","data_list.get(i).isChecked："+cartItems.get(i).isChecked());
                                                    }
                                                }
                                            }

                                        // 更新选中商品的金额数据
                                        submitCheckedGoods(0, null);
                                        notifyDataSetChanged();
                                    }
                                }
                        );


                break;
        }
    }

    /**
     * Removes one goods row from a shop that keeps other goods. The header's index does not change
     * because the removed row sits after it. The header's goods count drops by one, and
     * refreshPositions later copies that count to the remaining rows. The server call uses mode 0
     * with this goods id.
     */
    private void removeGoodsAt(ShopCarDTO data, int position) {
        int sum = 0;
        // A row that belongs to no shop (shop_position -1) is ignored.
        if(data.getShop_position() != -1)
        {
            Log.i("shopcar","删除一个item》》》》pos_shop:" + data.getShop_position()+",data_list.size():"+cartItems.size());
            cartItems.remove(cartItems.get(position));
            ShopCarDTO shop = cartItems.get(data.getShop_position());
            shop.setShop_goods_sum(shop.getShop_goods_sum() - 1);
            updateShopChecked(data);
            cartActivity.removeGoods(SpUtils.getString(context,"user", "userid", ""), data.getGoodsid(), 0);
            // update the goods price in account
            submitCheckedGoods(0,null);
            // Counts the goods rows that remain in the same shop and tag group. If any remain and
            // the removed row was showing the tag, the row now at position takes over showing it.
            int size = cartItems.size();
            for(int i = 0; i < size; i++)
            {
                if(cartItems.get(i).getType() == 3&&cartItems.get(i).getTagposition()!=-1)
                {

                    Log.i("shopcar","i"+i);

                    if(data.getShopid().equals(cartItems.get(i).getShopid())&&data.getTagposition()==cartItems.get(i).getTagposition())
                    {
                        sum++;
                    }

                }
            }
            Log.i("shopcar","sum:"+sum);
            Log.i("shopcar","position:"+position);

            Log.i("shopcar","data.getShop_goods_sum:"+data.getShop_goods_sum());
            Log.i("shopcar","data_list.size:"+cartItems.size());


            if(sum>0&&data.isShowGoodsTag())
            {
                cartItems.get(position).setShowGoodsTag(true);
            }
            // Indexes are refreshed before the notify calls so that the rows rebound next read
            // current shop positions. The rows after position are rebound to update their captured
            // positions.
            refreshPositions();
            notifyItemRemoved(position);
            if (position != cartItems.size()) {
                notifyItemRangeChanged(position, cartItems.size() - position);
            }
        }
    }

    /**
     * Removes a shop's only goods row together with its header. After the goods row goes, the
     * strip (when the header has one) and then the account row each slide into position, so the
     * same index is removed again. The header sits before them, so its stored index stays valid.
     * Example: header 2, goods 3, strip 4 and account 5 remove index 3 three times, then index 2.
     */
    private void removeShopGroup(ShopCarDTO data, int position) {

            if(data.getShop_position() != -1)
            {
                Log.i("shopcar","删除最后一个item和商家》》》》pos_shop:" + data.getShop_position()+",data_list.size():"+cartItems.size());
                Log.i("shopcar","position:"+position);
                cartItems.remove(position);

                if (cartItems.get(data.getShop_position()).hasSelfGoods)
                {
                    Log.i("shopcar","如果有商品推荐则删除 position:"+position);
                    cartItems.remove(position);
                }
                Log.i("shopcar","删除商家结算 position:"+position);
                //删除商家结算
                cartItems.remove(position);
                //删除商家
                Log.i("shopcar","删除商家 data.getShop_position():"+data.getShop_position());
                // The header comes out last, at the index stored before any removal.
                cartItems.remove(data.getShop_position());

                Log.i("shopcar","notifyItemRemoved>>>>>>>position:"+position);
                Log.i("shopcar","notifyItemRemoved>>>>>>>data.getShop_position:"+data.getShop_position());
                // Rows changed in several places, so all positions are recomputed, including the
                // empty-cart check, and every row is rebound before the server call and the price
                // query.
                refreshPositions();
                notifyDataSetChanged();

                // request
                cartActivity.removeGoods(SpUtils.getString
                        (context,"user", "userid", ""), data.getGoodsid(), 0);
                // update the goods price in account
                submitCheckedGoods(0,null);
            }

    }

    /**
     * Adds one unit of data's goods. If any row already has the same goods id, its count goes up
     * by one and the new count is sent with setGoodsNum, followed by a price query. Otherwise data
     * is inserted right after its shop header and addGoods is sent. data's shop_position must
     * point at its header, and its goods id must not be null.
     */
    public void addGoods(Context context, ShopCarDTO data) {
        Log.i("shopcar","------------------------添加商品------------------------");
        // 数据集中包含同id的商品，则改变其数量，不做addAt
        int pos = data.getShop_position() + 1;
        int goodsnum = 0;
        boolean newUpdate = false;
        boolean shopSumRaised = false;
        int size = cartItems.size();
        // While scanning, each goods row of the same shop found before a match gets shop_goods_sum
        // set to data's count plus one, and so does the header. Example: a shop with 2 goods gets
        // 3 on each. When a match is found, the header's count is set back to data's count below.
        for(int i = 0; i < size; i++)
        {
            final ShopCarDTO update_data = cartItems.get(i);
            Log.i("shopcar","---------->h_data.getGoodsid:"+data.getGoodsid());
            Log.i("shopcar","---------->update_data.getGoodsid:"+update_data.getGoodsid());
            if(data.getGoodsid().equals(update_data.getGoodsid()))
            {
                //相同的goods_id
                int count = Integer.parseInt(update_data.getGoodsnum()) + 1;
                goodsnum=count;
                cartItems.get(i).setGoodsnum(""+count);
                newUpdate = true;
                break;
            }
            // 包含相同商家的商品
            else if(update_data.getGoodsid()!=null)
            {
                Log.i("shopcar","---------->update_data.getGoodsid()!=null");
                if(update_data.getType() == 3)
                {
                    Log.i("shopcar","---------->update_data.getType() == Constant.SHOP_CAR_GOODS");
                    Log.i("shopcar","---------->h_data.getShopid:"+data.getShopid());
                    Log.i("shopcar","---------->update_data.getShopid:"+update_data.getShopid());
                    if(data.getShopid().equals(update_data.getShopid()))
                    {
                        cartItems.get(i).setShop_goods_sum(data.getShop_goods_sum() + 1);
                        cartItems.get(data.getShop_position()).setShop_goods_sum(data.getShop_goods_sum() + 1);
                        shopSumRaised = true;
                    }
                }
            }

        }
        if(!newUpdate)
        {
            Log.i("shopcar","h_data---------->getShop_goods_sum:"+data.getShop_goods_sum());
            // A new row goes directly after the header, ahead of the shop's existing goods.
            cartItems.add(pos,data);
            cartActivity.addGoods(SpUtils.getString(context,"user", "userid", ""), data.getGoodsid());
        }
        else {
            if (shopSumRaised) {
                cartItems.get(data.getShop_position()).setShop_goods_sum(data.getShop_goods_sum());
            }
            cartActivity.setGoodsNum(SpUtils.getString(context,"user", "userid", ""), data.getGoodsid(), goodsnum+"");
            submitCheckedGoods(0,null);
        }
        // refreshPositions copies the header's count onto every goods row of the shop, and
        // updateShopChecked then recomputes the header's all-checked flag with the new rows.
        refreshPositions();
        updateShopChecked(data);
        notifyDataSetChanged();
    }

    /**
     * Makes one pass from the top. Each header records its own index and its goods count, and the
     * goods rows, account rows and strip contents that follow copy both. Example: total, tips, a
     * header with count 2, goods, goods and account give the goods and account rows shop_position
     * 2 and count 2. Rows before the first header are not changed.
     */
    public void refreshPositions() {
        int size = cartItems.size();
        int shop_pos=-1;
        int shop_goods_sum=-1;
        for(int i = 0; i < size; i++) {
            final ShopCarDTO data = cartItems.get(i);
            switch(data.getType()) {
                case 2:
                    data.setShop_position(i);
                    shop_pos=i;
                    shop_goods_sum=data.getShop_goods_sum();
                    break;
                case 3:
                    data.setShop_position(shop_pos);
                    data.setShop_goods_sum(shop_goods_sum);

                    break;
                case 4:
                    // A strip row's nested goods receive the shop index and count, while the strip
                    // row itself keeps its own values; its nested list must not be null.
                    int h_horizontal_size=cartItems.get(i).getGoods_self_list().size();
                    for (int j = 0; j < h_horizontal_size; j++) {
                        cartItems.get(i).getGoods_self_list().get(j).setShop_position(shop_pos);
                        cartItems.get(i).getGoods_self_list().get(j).setShop_goods_sum(shop_goods_sum);
                    }

                    break;
                case 5:
                    data.setShop_position(shop_pos);
                    data.setShop_goods_sum(shop_goods_sum);
                    break;
            }
        }
        // 实际是判断是否列表cart为空
        checkCartEmpty();
    }

    /** 实际是判断是否列表cart为空 */
    public void checkCartEmpty() {
        // Only lists of two rows or fewer are tested. Each iteration overwrites the flag, so it
        // ends up saying whether the last row is a shop header, and clearCart is called when it is
        // not. Example: total plus tips calls clearCart, while an empty list leaves the flag true
        // and calls nothing.
        int size = cartItems.size();
        if (size<=2)
        {
            boolean shop_goods_group = true;
            for (int i = 0; i < size; i++) {
                if (cartItems.get(i).getType()==2){
                    shop_goods_group = true;
                }else
                {
                    shop_goods_group = false;
                }
            }
            if (!shop_goods_group)
            {
                cartActivity.clearCart();
            }
        }
    }

    /**
     * Builds comma-joined goods ids and numbers from the checked goods rows and asks the activity
     * for prices. For example, two checked rows give "12,15" and "1,3" once the trailing comma is
     * dropped. With requestType 1, only the goods of item's shop are scanned, and the query is
     * only sent when the discount last computed for that shop's account row is above 0. Otherwise
     * all goods rows are scanned.
     */
    public void submitCheckedGoods(int requestType, ShopCarDTO item) {
        StringBuilder sb_goodsid=new StringBuilder();
        StringBuilder sb_goodsnum=new StringBuilder();

        int shop_car_size=cartItems.size();
        // For a shop-only request, the shop is the header at item's shop_position, and goods rows
        // are matched by shop id across the whole list.
        if (requestType==1)
        {
            ShopCarDTO shop=cartItems.get(item.getShop_position());
            for (int j = 0; j < shop_car_size; j++)
            {
                ShopCarDTO h_cart_data=cartItems.get(j);
                if (cartItems.get(j).getType()==3&& shop.getShopid().equals(h_cart_data.getShopid()))
                {

                    // Out-of-stock rows (state -1) are unchecked before they are read, so they are
                    // never sent and stay unchecked for later checks.
                    if (cartItems.get(j).getGoodsstate()!=null&&!cartItems.get(j).getGoodsstate().equals("")){
                        if (cartItems.get(j).getGoodsstate().equals("-1")){
                            cartItems.get(j).setChecked(false);
                        }
                    }
                    if (cartItems.get(j).isChecked())
                    {
                        sb_goodsid.append(cartItems.get(j).getGoodsid()).append(",");
                        sb_goodsnum.append(cartItems.get(j).getGoodsnum()).append(",");
                    }
                }
            }

        }else
            {
                for (int i = 0; i < shop_car_size; i++) {
                    if (cartItems.get(i).getType()==3){
                        Log.i("devlog","是否选中 data_list.get(i).isChecked："+cartItems.get(i).isChecked());
                        if (cartItems.get(i).getGoodsstate()!=null&&!cartItems.get(i).getGoodsstate().equals("")){
                            if (cartItems.get(i).getGoodsstate().equals("-1")){
                                cartItems.get(i).setChecked(false);
                            }
                        }
                        if (cartItems.get(i).isChecked())
                        {
                            sb_goodsid.append(cartItems.get(i).getGoodsid()).append(",");
                            sb_goodsnum.append(cartItems.get(i).getGoodsnum()).append(",");
                            Log.i("shopcar","data_list.get(i).getGoodsid():"+cartItems.get(i).getGoodsid());
                            Log.i("shopcar","data_list.get(i).getGoodsnum():"+cartItems.get(i).getGoodsnum());
                        }
                    }
                }
            }
        // With nothing checked, priceList becomes null without a rebind here; the next rebind of
        // the account rows shows zeros.
        if (sb_goodsid.length()==0&&sb_goodsnum.length()==0){
            // 未选中数据,清空金额数据集以重置购物车ui
            priceList = null;
        }else {
            if (sb_goodsid.length()>0&&sb_goodsnum.length()>0) {
                String str_goodsid = sb_goodsid.substring(0, sb_goodsid.length() - 1).toString();
                String  str_goodsnum= sb_goodsnum.substring(0, sb_goodsnum.length() - 1).toString();
                // The last argument passed to the activity is 1 for a shop-only query and 0 for
                // the whole cart, matching requestType.
                if (requestType==1){
                    Log.i("devlog","最终优惠价："+couponTotal);
                    Double shopCoupon = shopCouponTotals.get(item.getShopid());
                    if (shopCoupon != null && shopCoupon>0){
                        cartActivity.queryCheckMoney(SpUtils.getString
                                (context,"user", "userid", ""), str_goodsid, str_goodsnum, 1);
                    }
                }else
                    {
                        cartActivity.queryCheckMoney(SpUtils.getString
                                (context,"user", "userid", ""), str_goodsid, str_goodsnum, 0);
                    }
            }

        }
    }

    /**
     * Rebuilds the static selection from scratch. checkedGoods gets a new list of the checked
     * goods rows in list order, after out-of-stock rows are unchecked. goodsIds and goodsNums
     * become comma-joined values such as "12,15" and "1,3". With nothing checked the list is empty
     * and the two strings keep their earlier values.
     */
    public void collectCheckedGoods() {

            checkedGoods=null;
            if (checkedGoods == null && 0 == 0 && 0 == 0) {
                checkedGoods=new ArrayList<>();
                StringBuilder sb_goodsid=new StringBuilder();
                StringBuilder sb_goodsnum=new StringBuilder();
                int size = cartItems.size();
                for (int i = 0; i < size; i++) {
                    if (cartItems.get(i).getType()==3){
                        if (cartItems.get(i).getGoodsstate()!=null&&!cartItems.get(i).getGoodsstate().equals("")){
                            if (cartItems.get(i).getGoodsstate().equals("-1")){
                                cartItems.get(i).setChecked(false);
                            }
                        }
                        if (cartItems.get(i).isChecked()){
                            Log.e("shopcar", "getCheckedGoods.getGoodsid:"+cartItems.get(i).getGoodsid());
                            Log.e("shopcar", "getCheckedGoods.getGoodsnum:"+cartItems.get(i).getGoodsnum());
                            checkedGoods.add(cartItems.get(i));
                            sb_goodsid.append(cartItems.get(i).getGoodsid()).append(",");
                            sb_goodsnum.append(cartItems.get(i).getGoodsnum()).append(",");
                        }
                    }
                }

                if (sb_goodsid.length()>0&&sb_goodsnum.length()>0){

                    goodsIds = sb_goodsid.substring(0, sb_goodsid.length() - 1).toString();
                    goodsNums= sb_goodsnum.substring(0, sb_goodsnum.length() - 1).toString();
                    Log.e("shopcar", "adapter-str_goodsid:" + goodsIds);
                    Log.e("shopcar", "adapter-str_goodsnum:" + goodsNums);
                }
            }

    }

    /**
     * Recomputes the header's all-checked flag from the shop_goods_sum rows after it, stopping at
     * the first unchecked row: checked, checked, unchecked gives false. The header is read through
     * data's shop_position, so that index must be current. With a goods count of 0 the loop is
     * skipped, and the header gets whatever value shopAllChecked last held.
     */
    public void updateShopChecked(ShopCarDTO data) {
        ShopCarDTO shop = cartItems.get(data.getShop_position());
        int goodsPosition = shop.getShop_position() + 1;
        Log.i("shopcar", "goodsPosition:" + goodsPosition);
        for(int i = goodsPosition; i < shop.getShop_goods_sum()+goodsPosition; i++)
        {
            if(!cartItems.get(i).isChecked()){

                Log.i("shopcar", "当前为未选中type:" + cartItems.get(i).getType());
                Log.i("shopcar", "当前为未选中:" +cartItems.get(i).isChecked());
                shopAllChecked=false;
                break;
            }else
                {
                    Log.i("shopcar", "当前为选中type:" + cartItems.get(i).getType());
                    Log.i("shopcar", "当前为选中:" +cartItems.get(i).isChecked());
                    shopAllChecked=true;
                }
        }

        Log.e("shopcar", "shopid:"+ shop.getShopid()+" ,商家是否被全选:"+shopAllChecked);
        shop.setChecked(shopAllChecked);

    }

    /**
     * Works on the checked goods rows of data's shop, found by shop id over the whole list. Each
     * row is copied into a GoodsListBean and its id is appended with a trailing comma. Outside
     * edit mode the beans go to the settlement screen, and in edit mode the ids are deleted after
     * confirmation. With nothing checked, only a toast is shown.
     */
    public void settleShop(ShopCarDTO data) {
        final String shopid = data.getShopid();
        final String shopname = data.getShopname();
            Log.i("shopcar", "!@#$%^shopid:" + shopid);
            Log.i("shopcar", "!@#$%^shopname:" + shopname);
            StringBuilder sb=null;
            if (sb==null)
               sb= new StringBuilder();
            List<GoodsListBean> goodsList = null;
            if (goodsList==null)
                goodsList = new ArrayList<>();
            int size = cartItems.size();
            ShopCarDTO shop = cartItems.get(data.getShop_position());
            for(int i = 0; i < size; i++)
            {
                ShopCarDTO h_data = cartItems.get(i);
                if(shop.getShopid().equals(h_data.getShopid()) && h_data.getType() == 3 && h_data.isChecked())
                {
                    GoodsListBean goodsBean = new GoodsListBean();
                    goodsBean.setGoodsid(h_data.getGoodsid());
                    goodsBean.setGoodsname(h_data.getGoodsname());
                    goodsBean.setGoodstag(h_data.getGoodstag());
                    goodsBean.setGoodsprice(h_data.getGoodsprice());
                    goodsBean.setOriginalprice(h_data.getOriginalprice());
                    goodsBean.setGoodspicture(h_data.getGoodspicture());
                    goodsBean.setGoodsstate(h_data.getGoodsstate());
                    goodsBean.setGoodsnum(h_data.getGoodsnum());
                    goodsBean.setShopid(h_data.getShopid());
                    goodsBean.setSelfshop(h_data.getSelfshop());
                    goodsBean.setShopname(h_data.getShopname());
                    goodsBean.setLogopicture(h_data.getLogopicture());

                    goodsList.add(goodsBean);
                    sb.append(h_data.getGoodsid());
                    sb.append(",");
                }
            }
            Log.i("shopcar", "!@#$%^sb:" + sb);
            // 根据编辑模式状态分别进行删除和结算的操作
            if(!editMode)
            {
                if(sb.length() > 0)
                {
                    // 执行结算
                    // select some goods to settle
                    String goodsInfo = null;
                    // goodsInfo is overwritten on each pass, so the stored goodsNumInfo holds the
                    // id:count of the last selected goods only: goods 12 x 1 then 15 x 3 store
                    // "15:3". The intent carries the beans, the shop name, the shop id and order
                    // type "0".
                    ArrayList<GoodsListBean> list = new ArrayList<GoodsListBean>();
                    int goods = goodsList.size();
                    for(int i = 0; i < goods; i++)
                    {
                        GoodsListBean more = goodsList.get(i);
                        Log.i("shopcar", "!@#$%^goodsBean.name:" + more.getGoodsname() + ",num:" + more.getGoodsnum());
                        goodsInfo = more.getGoodsid() + ":" + more.getGoodsnum();
                        list.add(more);
                    }
                    Log.e("settlelog", "goodsNumInfo: "+goodsInfo);
                    SpUtils.putString(context,"user", "goodsNumInfo", goodsInfo);
                    Intent intent = new Intent(context, SettlementActivity.class);
                    intent.putExtra("goodslist", list);
                    intent.putExtra("shopname", shopname);
                    intent.putExtra("shopid", shopid);
                    intent.putExtra("orderType","0");
                    context.startActivity(intent);
                }
                else
                {
                    Log.e("settlelog", "setOnClickItemSettleListener: 请选中商品后去结算");
                    ToastUtils.show(context,"请选中商品后去结算");
                }
            }
            else
            {
                // 删除商品
                if(sb.length() > 0)
                {
                    // The trailing comma is removed, so "12,15," becomes "12,15". After
                    // confirmation the server delete runs with mode 1 and that id list.
                    final String _goodsid = sb.substring(0, sb.length() - 1);
                    Log.i("shopcar", "!@#$%^_goodsid:" + _goodsid);

                    new AlertDialogBuilder(context).build()
                            .setTitle("提示")
                            .setMessage("`亲，确定要删除<" + shopname + ">所购商品么？")
                            .setPositiveButton
                                    (
                                            "确定",
                                            new View.OnClickListener()
                                            {
                                                @Override
                                                public void onClick(View v)
                                                {
                                                    // request
                                                    cartActivity.removeGoods(SpUtils.getString
                                                            (context,"user", "userid", ""), _goodsid, 1);
                                                    // local cart data set
                                                    int size = cartItems.size();
                                                    // Locally, every goods row in the whole cart is
                                                    // unchecked, not just this shop's rows.
                                                    for(int i = 0; i < size; i++)
                                                    {
                                                        // search for the every goods, if any
                                                        if(cartItems.get(i).getType() == 3)
                                                        {
                                                            cartItems.get(i).setChecked(false);
                                                        }
                                                    }
                                                    // The static selection is reset only when
                                                    // collectCheckedGoods has created it.
                                                    if(checkedGoods != null)
                                                    {
                                                        checkedGoods.clear();
                                                        goodsIds="0";
                                                        goodsNums="0";
                                                    }
                                                }

                                            }
                                    )
                            .setNegativeButton
                                    (
                                            "取消",
                                            new View.OnClickListener()
                                            {
                                                @Override
                                                public void onClick(View v)
                                                {}
                                            }
                                    )
                            .setCancelable(false)
                            .show();
                }
                else
                {
                    ToastUtils.show(context,"请选择要删除的商品");
                }
            }
    }

    /**
     * format the double to string of "0.00 value"
     * @param price original price
     * @return formated price string
     */
    public String formatPrice(double price)
    {
        // Gives two decimals with at least one integer digit and no grouping: 0.5 becomes "0.50"
        // and 1234.5 becomes "1234.50". DecimalFormat rounds half-even and uses the default
        // locale's decimal symbol.
        DecimalFormat format = new DecimalFormat("#0.00");
        return format.format(price);
    }
    /**
     * 滚动至指定位置
     *
     * @param manager 列表的布局管理器
     * @param mRecyclerView 要滚动的列表
     * @param n 目标位置
     */
    public static void scrollToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        // A target at or before the first visible item, or past the last, uses scrollToPosition. A
        // visible target is moved by its child's top offset, where the child index is n -
        // firstItem; with first 2, last 5 and n 4 that is child 2. scrollBy(0, top) moves along
        // the vertical axis.
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            mRecyclerView.scrollToPosition(n);
        }
    }


    /**
     * 几种类型的内部类ViewHolder
     */
    private static class TotalViewHolder extends RecyclerView.ViewHolder {
        public TextView totalText;

        public TotalViewHolder(View itemView) {
            super(itemView);
            totalText = (TextView) itemView.findViewById(R.id.tv_total);
        }
    }

    /**
     * The tips row: the notification text and the delete icon that removes the row.
     */
    private static class TipsViewHolder extends RecyclerView.ViewHolder {
        public TextView tipsText;
        public ImageView tipsDelete;

        public TipsViewHolder(View itemView) {
            super(itemView);
            tipsText = (TextView) itemView.findViewById(R.id.tv_tips);
            tipsDelete = (ImageView) itemView.findViewById(R.id.iv_tips_del);
        }
    }

    /**
     * Header views. boundShop is reassigned on each bind and read by the expand toggle to find the
     * header's current index.
     */
    private static class ShopViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout layoutShopItem;
        public ImageView shopLogo;
        public TextView shopName;
        public TextView privilegeContent;
        public ImageView expandToggle;

        //一根绳子拴根蚂蚱
        public ShopCarDTO boundShop;

        public ShopViewHolder(View itemView) {
            super(itemView);
            layoutShopItem = (RelativeLayout) itemView.findViewById(R.id.layout_shop_item);
            shopLogo = (ImageView) itemView.findViewById(R.id.iv_shop_logo);
            shopName = (TextView) itemView.findViewById(R.id.tv_shop_name);
            privilegeContent = (TextView) itemView.findViewById(R.id.tv_shop_privilege_content);
            expandToggle = (ImageView) itemView.findViewById(R.id.btn_expand_toggle);
        }
    }

    /**
     * Goods row views, including the price-comparison set (normal tag and count, seckill price,
     * tag and count) that the seckill and bargain branches show, and the ChangeNumView quantity
     * control with its add and reduce buttons.
     */
    private static class GoodsViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout layoutGoodsItem;
        public RelativeLayout layoutPrivilege;
        public RelativeLayout layoutGift;
        public TextView goodsName;
        public TextView privilegeTitle;
        public TextView privilegeContent;
        public TextView couponMoneyView;
        public TextView priceView;

        public TextView normalPriceTag;

        public TextView normalPriceNum;
        public TextView seckillPriceView;
        public TextView seckillPriceTag;
        public TextView seckillPriceNum;
        public TextView goodsNumView;

        public TextView giftName;
        public TextView giftNum;

        public CheckBox checkGoods;

        public ImageView goodsLogo;
        public ImageView goodsLogoNone;

        public ImageView addButton;
        public ImageView reduceButton;
        public ChangeNumView goodsNumChanger;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            layoutGoodsItem = (RelativeLayout) itemView.findViewById(R.id.layout_goods_item);
            layoutPrivilege = (RelativeLayout) itemView.findViewById(R.id.layout_privilege);
            layoutGift = (RelativeLayout) itemView.findViewById(R.id.rl_zeng);
            goodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
            privilegeTitle = (TextView) itemView.findViewById(R.id.tv_goods_privilege_title);
            privilegeContent = (TextView) itemView.findViewById(R.id.tv_goods_privilege_content);

            couponMoneyView = (TextView) itemView.findViewById(R.id.tv_goods_privilege_couponmoney);
            priceView = (TextView) itemView.findViewById(R.id.tv_goods_price);

            normalPriceTag = (TextView) itemView.findViewById(R.id.tv_goods_normal_price_tag);

            normalPriceNum = (TextView) itemView.findViewById(R.id.tv_goods_normal_price_num);
            seckillPriceView = (TextView) itemView.findViewById(R.id.tv_goods_seckill_price);
            seckillPriceTag = (TextView) itemView.findViewById(R.id.tv_goods_seckill_price_tag);
            seckillPriceNum = (TextView) itemView.findViewById(R.id.tv_goods_seckill_price_num);
            goodsNumView = (TextView) itemView.findViewById(R.id.tv_goods_num);

            giftName = (TextView) itemView.findViewById(R.id.tv_zengName);
            giftNum = (TextView) itemView.findViewById(R.id.tv_zengNum);

            checkGoods = (CheckBox) itemView.findViewById(R.id.check_goods);

            goodsLogo = (ImageView) itemView.findViewById(R.id.iv_goods_logo);
            goodsLogoNone = (ImageView) itemView.findViewById(R.id.iv_goods_logo_none);

            addButton = (ImageView) itemView.findViewById(R.id.iv_add);
            reduceButton = (ImageView) itemView.findViewById(R.id.iv_reduce);
            goodsNumChanger = (ChangeNumView) itemView.findViewById(R.id.view_goods_num);
        }
    }

    /**
     * Account row views: the settle or delete button, the final, discount and total labels, the
     * discount tag and tappable area, and the shop-wide checkbox.
     */
    private static class AccountViewHolder extends RecyclerView.ViewHolder {
        public TextView accountButton;

        public TextView finalPriceView;
        public TextView privilegePriceView;
        public TextView privilegeTagView;
        public TextView allGoodsPriceView;

        public CheckBox checkAllGoods;
        public RelativeLayout privilegeLayout;

        public AccountViewHolder(View itemView) {
            super(itemView);
            accountButton = (TextView) itemView.findViewById(R.id.tv_account);
            finalPriceView = (TextView) itemView.findViewById(R.id.tv_final_price);
            privilegePriceView = (TextView) itemView.findViewById(R.id.tv_privilege_price);
            privilegeTagView = (TextView) itemView.findViewById(R.id.tv_privilege_price_tag);
            allGoodsPriceView = (TextView) itemView.findViewById(R.id.tv_all_goods_price);

            checkAllGoods = (CheckBox) itemView.findViewById(R.id.check_all_goods);
            privilegeLayout = (RelativeLayout) itemView.findViewById(R.id.layout_privilege_price);
        }
    }

    /**
     * Holds the nested horizontal list that shows a shop's related goods.
     */
    private static class HorizontalTagViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView tagList;

        public HorizontalTagViewHolder(View itemView) {
            super(itemView);
            tagList = (RecyclerView)itemView.findViewById(R.id.rv_horizontal_tag);
        }
    }

    /** 子项展开收缩功能的Listener */
    public interface ShopExpandListener
    {
        /**
         * Called with the header's current index just before a collapsed shop's rows are put back
         * into the list.
         */
        public void onShopExpand(View view, int position);
    }
}
