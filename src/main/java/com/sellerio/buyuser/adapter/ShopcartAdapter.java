/*
 * Binds the shopping cart list with one row per shop. Each row embeds a ShopcartItemAdapter for
 * that shop's goods, a horizontal strip of recommended self-run goods, a per-shop select-all icon
 * with a subtotal, and a bottom button that settles or deletes, depending on editStats. Cart
 * changes are posted as JSON with an "action" field to one endpoint, and the shared GoodsListBean
 * objects are edited in place. Rows are then redrawn through notifyDataSetChanged on this adapter
 * and on the static shopcartAdapter. getMoney writes a page total over every goods item into the
 * label passed in at construction.
 */
package com.sellerio.buyuser.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.activity.Activity_shopCar;
import com.sellerio.buyuser.activity.GoodsDetailActivity;
import com.sellerio.buyuser.activity.HomeActivity;
import com.sellerio.buyuser.activity.SettlementActivity;
import com.sellerio.buyuser.activity.SingleShopActivity;
import com.sellerio.buyuser.model.GoodsListBean;
import com.sellerio.buyuser.model.MyShopCarBean;
import com.sellerio.buyuser.model.ShopGoodsBean;
import com.sellerio.buyuser.listener.OnAscNumListener;
import com.sellerio.buyuser.listener.OnDescNumListener;
import com.sellerio.buyuser.listener.OnSelectItemListener;
import com.sellerio.buyuser.utils.BigDecimalUtils;
import com.sellerio.buyuser.utils.AlertDialogBuilder;
import com.sellerio.buyuser.utils.HorizontalListView;
import com.sellerio.buyuser.utils.HttpUtilsText;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.view.MyListView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车界面适配器
 */
public class ShopcartAdapter extends BaseAdapter {
    private Context context;

    /**
     * Fixed for the life of the adapter. False means settle mode: the button reads "去结算",
     * recommendations can show, and off-shelf goods cannot be checked. True means edit mode: the
     * button deletes, recommendations are hidden, and any item can be checked.
     */
    private boolean editStats;

    private LayoutInflater inflater;

    /* 店铺下的总商品数据 */
    private List<ShopGoodsBean> totalShopGoodsList = new ArrayList<>();

    /**
     * Page-wide total label that getMoney writes to. The same view is also handed to every inner
     * ShopcartItemAdapter.
     */
    private TextView tv_monery_count;

    /**
     * Read once in the constructor. When it is empty, the quantity and add-to-cart callbacks skip
     * HomeActivity.initShopCarNum, while the request bodies re-read the user id from SpUtils at
     * send time.
     */
    private final String userId;/*用户ID*/

    /*推荐商品的数据*/
    private List<MyShopCarBean.SelfshopgoodslistBean> selfshopgoodslist = new ArrayList<>();
    /**
     * Shared by all rows because it is an instance field. The collapse/expand click sets it to
     * true on collapse and false on expand.
     */
    private boolean isScaled = false;

    /**
     * Holds the most recently constructed adapter. Callbacks notify both this and it, so a second
     * instance would cause the older one's callbacks to refresh the newer list.
     */
    public static ShopcartAdapter shopcartAdapter;

    /**
     * Keeps the caller's list references as given, so removals, check toggles and quantity edits
     * made here appear in the caller's data. The user id is taken from the "user" preferences
     * under "userid", with "" as the default.
     */
    public ShopcartAdapter(Context context, List<ShopGoodsBean> totalGoods, List<MyShopCarBean.SelfshopgoodslistBean> selfshopgoodslist, boolean editStats, TextView tv_monery_count) {
        this.context = context;
        totalShopGoodsList = totalGoods;
        this.selfshopgoodslist = selfshopgoodslist;
        this.editStats = editStats;
        inflater = LayoutInflater.from(context);
        this.tv_monery_count = tv_monery_count;
        shopcartAdapter = this;
        userId = SpUtils.getString(context, "user", "userid", "");
    }

    @Override
    public int getCount() {
        return totalShopGoodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return totalShopGoodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id changes whenever an earlier shop is removed.
        return position;
    }

    /**
     * 每个店铺一项，内嵌该店铺商品的列表
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // View holder pattern: views are looked up once at inflation and kept as the tag. A
        // recycled row therefore keeps whatever visibility states the previous shop left on it.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.shopcart_item, null);
            holder = new ViewHolder();
            holder.text_shopname = (TextView) convertView.findViewById(R.id.shopcart_item_text_shopname);
            holder.text_money = (TextView) convertView.findViewById(R.id.shopcart_item_text_money);
            holder.listView = (MyListView) convertView.findViewById(R.id.shopcart_item_list_main);
            holder.image_alltrue = (ImageView) convertView.findViewById(R.id.shopcart_item_image_alltrue);
            holder.text_settle = (TextView) convertView.findViewById(R.id.shopcart_item_text_settle);
            holder.lin_gotoshop = (LinearLayout) convertView.findViewById(R.id.shopcart_item_lin_gotoshop);
            holder.lin_alltrue = (LinearLayout) convertView.findViewById(R.id.shopcart_item_lin_alltrue);

            holder.hlv_self_list = (HorizontalListView) convertView.findViewById(R.id.hlv_self_list);
            holder.ll_self_good = (LinearLayout) convertView.findViewById(R.id.ll_self_good);
            holder.ll_mian_hint = (LinearLayout) convertView.findViewById(R.id.ll_mian_hint);
            holder.ll_operate = (LinearLayout) convertView.findViewById(R.id.ll_operate);

            holder.ll_up_down = (LinearLayout) convertView.findViewById(R.id.ll_up_down);
            holder.iv_up_down = (ImageView) convertView.findViewById(R.id.iv_up_down);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //此处是获取到店铺的商品存储
        final ShopGoodsBean shopGoodsBean = (ShopGoodsBean) totalShopGoodsList.get(position);
        final String shopName = shopGoodsBean.getShopName();
        final String shopid = shopGoodsBean.getShopId();
        shopGoodsBean.getSelfshop();

        //以下是店铺商品
        final List<GoodsListBean> singleShopGoodsList = shopGoodsBean.getSingleShopGoodsList();
        // isopen comes from the last goods item. The bindings below run once for the whole shop
        // row, even when the shop has no goods.
        boolean isopen = false;
        // Example: goods with isopen true, then false, give isopen false. An empty shop leaves it
        // false.
        for (int i=0; i<singleShopGoodsList.size(); i++) {
            GoodsListBean singleShopGoodsBean = singleShopGoodsList.get(i);
            singleShopGoodsBean.getGoodsstate();
            isopen = singleShopGoodsBean.isopen();
        }

        holder.text_shopname.setText(shopName);
        //设置内层的Adapter
        final ShopcartItemAdapter adapter = new ShopcartItemAdapter(context, singleShopGoodsList, position, editStats, tv_monery_count);
        holder.listView.setAdapter(adapter);
        //初始化Adapter中的Item的相关数据
        initItemAdapter(singleShopGoodsList, adapter);

        //初始化店铺中自营商品数据
        initSelfShop(holder,shopGoodsBean,isopen,position,singleShopGoodsList);
        //点击店铺时的跳转监听
        initClickSingleShop(holder,shopid);
        //初始化购物车内部的展开和关闭
        initScale(holder, shopGoodsBean);
        //初始化判断是是否选中店铺来改变样式
        initSelectItem(holder, shopid, shopName, singleShopGoodsList);
        return convertView;
    }

    /**
     * 删除购物车内的商品数据
     */
    private void initDeleteGood(final ShopcartItemAdapter adapter, final String goodsid, final List<GoodsListBean> singleShopGoodsList, final int position) {
        final AlertDialogBuilder dialog= new AlertDialogBuilder(context);
        dialog.build().setTitle("提示")
                .setMessage("`亲，确定要删除该商品么？")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        singleShopGoodsList.remove(position);
                        adapter.notifyDataSetChanged();

                        Map<String,String> map_good=new HashMap<>();
                        map_good.put("action","deleteshopingcartgoods");
                        map_good.put("userid",SpUtils.getString(context,"user","userid",""));
                        map_good.put("goodsidlist", goodsid);
                        //进行相关的网络请求
                        HttpUtilsText http_good=new HttpUtilsText();
                        String json = new GsonBuilder().create().toJson(map_good,new TypeToken<Map<String,String>>(){}.getType());
                        http_good.post(context, "https://www.shopcart-api.example/UploadFile.aspx", json, new HttpUtilsText.CallBackData() {
                            @Override
                            public void onSuccess(String t) {
                                // An empty response is ignored. Otherwise the JSON "code" must be
                                // "0" for the follow-up to run, other codes do nothing, and a
                                // parse failure is only printed.
                                if (t.length() > 0) {
                                    try {
                                        JSONObject object=new JSONObject(t);
                                        String state=object.get("code").toString();
                                        if (state.equals("0")){
                                            int listsize = singleShopGoodsList.size();
                                            // When the shop has no goods left, the shop row is
                                            // removed through the cart fragment, and then both
                                            // adapters redraw.
                                            if (listsize == 0){
                                                Activity_shopCar.fragment_shopCar.remove(position);
                                            }
                                            notifyDataSetChanged();
                                            shopcartAdapter.notifyDataSetChanged();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            @Override
                            public void onFailure() {
                                ToastUtils.show(context,"网络信号极差或网络已断开");
                            }
                        });
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).setCancelable(false).show();
    }

    /**
     * 删除或是去结算
     */
    private void initSelectItem(final ViewHolder holder, final String shopid, final String shopName, final List<GoodsListBean> singleShopGoodsList) {
        // Filled at bind time. Every check change calls notifyDataSetChanged, which rebinds the
        // row and rebuilds this list, so the bottom button always sees the current selection.
        final List<GoodsListBean> list_check = new ArrayList<>();
        final int list_itemsize = singleShopGoodsList.size();
        for (int i = 0; i < list_itemsize; i++) {
            boolean check = singleShopGoodsList.get(i).isCheck();
            if (check) {
                list_check.add(singleShopGoodsList.get(i));
            }
        }
        //下架的商品不参与多选
        if (list_check.size() == list_itemsize) {
            holder.image_alltrue.setImageResource(R.drawable.icon_select);
        } else {
            int num = 0;
            for (int i = 0; i < list_itemsize; i++) {
                if (!singleShopGoodsList.get(i).getGoodsstate().equals("-1")){
                    num++;
                }
            }
            if (list_check.size() == num) {
                holder.image_alltrue.setImageResource(R.drawable.icon_select);
            } else {
                holder.image_alltrue.setImageResource(R.drawable.icon_unselect);
            }
        }
        //设置店铺的总的价格
        float allmoney = 0;
        int list_checksize = list_check.size();
        for (int i = 0; i < list_checksize; i++) {
            GoodsListBean goodslistBean = list_check.get(i);
            String goodstag = goodslistBean.getGoodstag();
            String goodsnum = goodslistBean.getGoodsnum();
            if (!"".equals(goodstag) && goodstag.contains("秒杀") && !"1".equals(goodsnum)) {
                allmoney += BigDecimalUtils.getFloat(Float.parseFloat(goodslistBean.getGoodsprice()));
                allmoney += BigDecimalUtils.getFloat(Float.parseFloat(goodslistBean.getOriginalprice()) * (Integer.parseInt(goodslistBean.getGoodsnum()) - 1));
            } else {
                allmoney += BigDecimalUtils.getFloat(Float.parseFloat(goodslistBean.getGoodsprice()) * Integer.parseInt(goodslistBean.getGoodsnum()));
            }
        }
        holder.text_money.setText(BigDecimalUtils.getFloat(allmoney) + "");
        //设置购物车店铺的全选
        holder.image_alltrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list_check.clear();
                for (int i = 0; i < list_itemsize; i++) {
                    boolean check = singleShopGoodsList.get(i).isCheck();
                    if (check) {
                        list_check.add(singleShopGoodsList.get(i));
                    }
                }
                int num = 0;
                for (int i = 0; i < list_itemsize; i++) {
                    if (!singleShopGoodsList.get(i).getGoodsstate().equals("-1")){
                        num++;
                    }
                }
                if (list_check.size() == list_itemsize || list_check.size() == num) {
                    for (int i = 0; i < list_itemsize; i++) {
                        singleShopGoodsList.get(i).setCheck(false);
                    }
                    notifyDataSetChanged();
                } else {
                    for (int i = 0; i < list_itemsize; i++) {
                        if (!singleShopGoodsList.get(i).getGoodsstate().equals("-1")){
                            singleShopGoodsList.get(i).setCheck(true);
                        }
                    }
                    notifyDataSetChanged();
                }
            }
        });
        /**
         * editStats 区分购物车是否处于编辑状态,
         * false:非编辑状态，底部按钮为去结算
         * true:编辑状态，底部按钮为删除
         */
        if (!editStats) {
            holder.text_settle.setText("去结算");
            holder.text_settle.setBackgroundColor(context.getResources().getColor(R.color.jiesuan));
        } else {
            holder.text_settle.setText("删除");
            holder.text_settle.setBackgroundColor(context.getResources().getColor(R.color.remai));
        }

        //最底部的按钮，点击时要干的事情
        holder.text_settle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GsonBuilder builder = new GsonBuilder();
                final Gson gson = builder.create();
                final HttpUtilsText text_shopstate = new HttpUtilsText();
                if (!editStats) {
                    if (list_check.size() > 0) {
                        // The checked goods are copied into a new list and serialized under
                        // "goodslist", with "shopname", "shopid" and orderType "0" added as
                        // extras.
                        List<GoodsListBean> mapList = new ArrayList<GoodsListBean>();
                        for (int i = 0; i < list_check.size(); i++) {
                            GoodsListBean goodsBean = list_check.get(i);
                            mapList.add(goodsBean);
                        }
                        Intent intent = new Intent(context, SettlementActivity.class);
                        intent.putExtra("goodslist", gson.toJson(mapList, new TypeToken<ArrayList>() {
                        }.getType()));
                        intent.putExtra("shopname", shopName);
                        intent.putExtra("shopid", shopid);
                        intent.putExtra("orderType", "0");
                        context.startActivity(intent);
                    } else {
                        ToastUtils.show(context,"请选中商品后去结算");
                    }
                } else {
                    if (list_check.size() > 0) {
                        final AlertDialogBuilder dialog= new AlertDialogBuilder(context);
                        dialog.build().setTitle("提示")
                                .setMessage("`亲，确定要删除" + shopName +"所购商品么？")
                                .setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Map<String,String> map_shopstate=new HashMap<>();
                                        String id = "";
                                        for (int i = 0; i < list_check.size(); i++) {
                                            GoodsListBean goodsBean = list_check.get(i);
                                            String goodsid = goodsBean.getGoodsid();
                                            id += goodsid + ",";
                                        }
                                        // Ids are joined with a trailing comma, which is then cut
                                        // off. Example: ids 11 and 25 → "11,25," → "11,25".
                                        // list_check is non-empty here, so the string is never
                                        // empty when trimmed.
                                        id = id.substring(0, id.length() - 1);
                                        map_shopstate.put("action","deleteshopingcartgoods");
                                        map_shopstate.put("userid",SpUtils.getString(context,"user","userid",""));
                                        map_shopstate.put("goodsidlist",id);
                                        //进行相关的网络请求
                                        String json = gson.toJson(map_shopstate,new TypeToken<Map<String,String>>(){}.getType());
                                        text_shopstate.post(context, "https://www.shopcart-api.example/UploadFile.aspx", json, new HttpUtilsText.CallBackData() {
                                            @Override
                                            public void onSuccess(String t) {
                                                if (t.length() > 0) {
                                                    try {
                                                        JSONObject object=new JSONObject(t);
                                                        String state=object.get("code").toString();
                                                        if (state.equals("0")){
                                                            // On code "0", the cart fragment reloads its data.
                                                            // The home cart count is refreshed only when the
                                                            // user id read at construction is non-empty.
                                                            Activity_shopCar.fragment_shopCar.refresh();
                                                            if (!TextUtils.isEmpty(userId)) {
                                                                HomeActivity.homeActivity.initShopCarNum();
                                                            }
                                                            notifyDataSetChanged();
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                            @Override
                                            public void onFailure() {
                                                ToastUtils.show(context,"网络信号极差或网络已断开");
                                            }
                                        });
                                        // Runs as soon as the request is dispatched, before any
                                        // response arrives.
                                        notifyDataSetChanged();
                                    }
                                }).setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).setCancelable(false).show();
                    } else {
                        ToastUtils.show(context,"请选择要删除的商品");
                    }
                }
            }
        });
    }

    /**
     * 进入店铺按钮的展开和收起，包括自营店铺里面商品的展示和隐藏
     */
    private void initScale(final ViewHolder holder, final ShopGoodsBean shopGoodsBean) {
        holder.ll_up_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.listView.getVisibility() != View.GONE) {
                    isScaled = true;
                    holder.lin_gotoshop.setVisibility(View.VISIBLE);
                    holder.listView.setVisibility(View.GONE);
                    holder.ll_mian_hint.setVisibility(View.GONE);
                    holder.ll_self_good.setVisibility(View.GONE);
                    holder.ll_operate.setVisibility(View.GONE);

                } else {
                    isScaled = false;
                    String selfshop2 = shopGoodsBean.getSelfshop();
                    if (selfshop2.equals("true")) {
                        holder.lin_gotoshop.setVisibility(View.VISIBLE);
                        holder.listView.setVisibility(View.VISIBLE);
                        holder.ll_mian_hint.setVisibility(View.VISIBLE);
                        holder.ll_self_good.setVisibility(View.VISIBLE);
                        holder.ll_operate.setVisibility(View.VISIBLE);
                    } else {
                        holder.lin_gotoshop.setVisibility(View.VISIBLE);
                        holder.listView.setVisibility(View.VISIBLE);
                        holder.ll_mian_hint.setVisibility(View.GONE);
                        holder.ll_self_good.setVisibility(View.GONE);
                        holder.ll_operate.setVisibility(View.VISIBLE);
                    }

                }

            }
        });
    }

    /**
     * Tapping the shop name opens SingleShopActivity for this row's shop id.
     */
    private void initClickSingleShop(ViewHolder holder, final String shopid) {
        //店铺名点击跳转到各个相关的店铺
        holder.text_shopname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, SingleShopActivity.class);
                intent.putExtra("shopid",shopid);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Recommendation and hint visibility: a self-run shop in settle mode with isopen false shows
     * them. A self-run shop in edit mode hides them, and a non-self-run shop always hides them. A
     * self-run shop in settle mode with isopen true leaves them as the recycled row had them.
     */
    private void initSelfShop(ViewHolder holder, final ShopGoodsBean shopGoodsBean, final boolean isopen, final int position, final List<GoodsListBean> singleShopGoodsList) {
        String selfshop = shopGoodsBean.getSelfshop();
        if (selfshop.equals("true")) {
            if (!editStats) {
                if (!isopen) {
                    holder.ll_self_good.setVisibility(View.VISIBLE);
                    holder.ll_mian_hint.setVisibility(View.VISIBLE);
                }
            } else {
                if (editStats) {
                    holder.ll_self_good.setVisibility(View.GONE);
                    holder.ll_mian_hint.setVisibility(View.GONE);
                }
            }
        } else {
            holder.ll_self_good.setVisibility(View.GONE);
            holder.ll_mian_hint.setVisibility(View.GONE);
        }

        // The inner adapter receives the whole recommendation list plus its first entry's shop id.
        if (selfshopgoodslist != null && selfshopgoodslist.size() > 0) {
            final MyShopCarBean.SelfshopgoodslistBean selfshopgoodslistBean = selfshopgoodslist.get(0);
            final String shopid = selfshopgoodslistBean.getShopid();
            //处理数据
            final ShopcartSelfAdapter adapter1 = new ShopcartSelfAdapter(context, selfshopgoodslist, shopid);
            holder.hlv_self_list.setAdapter(adapter1);
            // Tapping a recommendation opens its detail page using that recommendation's own shop
            // id and goods id, not the first entry's.
            adapter1.setOnGoodsDetailClick(new ShopcartSelfAdapter.OnGoodsDetailClick() {
                @Override
                public void setOnGoodsDetailClick(int position) {
                    MyShopCarBean.SelfshopgoodslistBean selfshopgoodsBean = selfshopgoodslist.get(position);
                    String shopid = selfshopgoodsBean.getShopid();
                    String goodsid = selfshopgoodsBean.getGoodsid();
                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                    intent.putExtra("goodsid", goodsid);
                    intent.putExtra("shopid", shopid);
                    context.startActivity(intent);
                }
            });
            adapter1.setOnGoodsItemClick(new ShopcartSelfAdapter.OnGoodsItemClick() {
                @Override
                public void setOnGoodsItemClick(int position, final List<GoodsListBean> list) {
                    final MyShopCarBean.SelfshopgoodslistBean selfshopgoodsBean = selfshopgoodslist.get(position);
                    String goodsid = selfshopgoodsBean.getGoodsid();
                    final GoodsListBean goodsBean = list.get(0);
                    String userid = SpUtils.getString(context, "user", "userid", "");
                    if (userid.length() > 0) {
                        String goodsstate = goodsBean.getGoodsstate();
                        if (goodsstate.equals("-1")) {
                            ToastUtils.show(context,"~亲，此商品已下架");
                        } else {
                            Map<String, Object> map_shopstate = new HashMap<String, Object>();
                            map_shopstate.put("action", "addshopingcart");
                            map_shopstate.put("userid", SpUtils.getString(context, "user", "userid", ""));
                            map_shopstate.put("goodsidlist", goodsid);
                            GsonBuilder builder = new GsonBuilder();
                            Gson gson = builder.create();
                            HttpUtilsText text_shopstate = new HttpUtilsText();
                            text_shopstate.post(context, "https://www.shopcart-api.example/UploadFile.aspx", gson.toJson(map_shopstate,
                                    new TypeToken<Map<String, String>>() {
                                    }.getType()), new HttpUtilsText.CallBackData() {
                                @Override
                                public void onSuccess(String t) {
                                    try {
                                        JSONObject object = new JSONObject(t);
                                        String code = object.get("code").toString();
                                        String message = object.get("message").toString();
                                        // On code "0", the row's list is searched for the same
                                        // goods id. A match has its quantity raised by one,
                                        // written into goodsBean, and goodsBean replaces that
                                        // entry. Example: goods "7" at quantity 2 becomes 3. Any
                                        // other code shows the server message.
                                        if (code.equals("0")) {
                                            final String goodsid = goodsBean.getGoodsid();
                                            int size = singleShopGoodsList.size();
                                            String goodsId = null;
                                            for (int i = 0; i < size; i++) {
                                                goodsId = singleShopGoodsList.get(i).getGoodsid();
                                                String pre_goodsnum = singleShopGoodsList.get(i).getGoodsnum();
                                                int goodsnum;
                                                if (goodsId.equals(goodsid)) {
                                                    goodsnum = Integer.parseInt(pre_goodsnum) + 1;
                                                    goodsBean.setGoodsnum(goodsnum + "");
                                                    singleShopGoodsList.set(i, goodsBean);
                                                    break;
                                                }
                                            }
                                            //列表中没有该商品时追加
                                            if (goodsId == null || !goodsId.equals(goodsid)) {
                                                singleShopGoodsList.add(goodsBean);
                                            }
                                            notifyDataSetChanged();
                                            // Also redraws the inner adapter instance held
                                            // statically by ShopcartItemAdapter, then refreshes
                                            // the home cart count when logged in.
                                            ShopcartItemAdapter.shopcartItemAdapter.notifyDataSetChanged();
                                            if (!TextUtils.isEmpty(userId)) {
                                                HomeActivity.homeActivity.initShopCarNum();
                                            }
                                        } else {
                                            ToastUtils.show(context,message);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure() {
                                    ToastUtils.show(context,"网络信号极差或网络已断开");
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * Wires the inner adapter's callbacks to this row's goods list. Positions they receive index
     * that same list.
     */
    private void initItemAdapter(final List<GoodsListBean> singleShopGoodsList, final ShopcartItemAdapter adapter) {
        adapter.setOnShopCarItemClick(new ShopcartItemAdapter.OnShopCarItemClick() {
            @Override
            public void setOnShopCarItemClick(int position) {
                Log.e("Bing", "******点击了第: ******" + position + "个Item");
                GoodsListBean goodsBean = singleShopGoodsList.get(position);
                String goodsstate = goodsBean.getGoodsstate();
                String goodsid = goodsBean.getGoodsid();
                String shopId = goodsBean.getShopid();
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                // Goods in state "-1" open nothing. The intent is built but never started for
                // them.
                if (!goodsstate.equals("-1")) {
                    intent.putExtra("goodsid", goodsid);
                    intent.putExtra("shopid", shopId);
                    context.startActivity(intent);
                }
            }
        });
        //点击增加商品数量
        adapter.setOnAscNumListener(new OnAscNumListener() {
            @Override
            public void onAscNumListener(int pos) {
                // The quantity is raised locally first, then the page total is recomputed and the
                // new absolute quantity is sent. Example: "2" becomes 3 and the request carries
                // goodsnum "3". A failed request only shows a toast and does not undo the local
                // change.
                int goodsnum = Integer.parseInt(adapter.getItem(pos).getGoodsnum());
                goodsnum++;
                adapter.getItem(pos).setGoodsnum(goodsnum + "");
                getMoney();
                initAscGoodsNum(pos, goodsnum,singleShopGoodsList);
                if (!TextUtils.isEmpty(userId)) {
                    HomeActivity.homeActivity.initShopCarNum();
                }
                adapter.notifyDataSetChanged();
            }
        });


        //点击减少商品数量
        adapter.setOnDescNumListener(new OnDescNumListener() {
            @Override
            public void onDescNumListener(int pos) {
                // Fetched before any removal, so the same bean is removed even though
                // initDescGoodsNum also reads position pos.
                GoodsListBean goodsListBean = singleShopGoodsList.get(pos);
                int goodsnum = Integer.parseInt(adapter.getItem(pos).getGoodsnum());
                goodsnum--;
                if (goodsnum >= 0) {
                    // When the quantity reaches 0, "0" is sent first and the item is then removed.
                    // initDescGoodsNum has to read the item at pos before the removal, or it would
                    // pick the next item or go out of range. A starting quantity of 0 gives -1,
                    // which changes nothing but still redraws.
                    if (goodsnum == 0) {
                        adapter.getItem(pos).setGoodsnum(goodsnum + "");
                        initDescGoodsNum(pos, goodsnum,singleShopGoodsList);
                        singleShopGoodsList.remove(goodsListBean);
                    } else {
                        adapter.getItem(pos).setGoodsnum(goodsnum + "");
                        initDescGoodsNum(pos, goodsnum,singleShopGoodsList);
                    }
                }
                if (!TextUtils.isEmpty(userId)) {
                    HomeActivity.homeActivity.initShopCarNum();
                }
                getMoney();
                adapter.notifyDataSetChanged();
            }
        });


// 选择商品
        adapter.setmOnSelectItemListener(new OnSelectItemListener() {
            @Override
            public void onSelectItemListener(int pos) {
                GoodsListBean goodslistBean = singleShopGoodsList.get(pos);
                String goodsstate = goodslistBean.getGoodsstate();
                boolean check = goodslistBean.isCheck();
                if (!editStats) {
                    if (check) {
                        goodslistBean.setCheck(false);
                        notifyDataSetChanged();
                        shopcartAdapter.notifyDataSetChanged();
                    } else {
                        if ("-1".equals(goodsstate)) {
                            ToastUtils.show(context,"~亲，已下架的商品无法购买！");
                        } else {
                            goodslistBean.setCheck(true);
                        }
                        notifyDataSetChanged();
                        shopcartAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (check) {
                        goodslistBean.setCheck(false);
                        notifyDataSetChanged();
                        shopcartAdapter.notifyDataSetChanged();
                    } else {
                        goodslistBean.setCheck(true);
                        notifyDataSetChanged();
                        shopcartAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /*减少商品数量*/
    private void initDescGoodsNum(final int pos, final int goodsnum, final List<GoodsListBean> singleShopGoodsList) {
        final GoodsListBean goodsListBean = singleShopGoodsList.get(pos);
        Log.e("Bing", "initDescGoodsNum: 减少商品的位置" + pos);
        Log.e("Bing", "initDescGoodsNum: 减少商品的名称" + goodsListBean.getGoodsname());
        Log.e("Bing", "initDescGoodsNum: 减少商品的数量" + goodsListBean.getGoodsnum());
        String goodsid = goodsListBean.getGoodsid();

        GsonBuilder builder = new GsonBuilder();
        final Gson gson = builder.create();
        HttpUtilsText text = new HttpUtilsText();
        Map<String, Object> submitMap = new HashMap<>();
        submitMap.put("action", "changeshopingcart");
        submitMap.put("userid", SpUtils.getString(context,"user","userid",""));
        submitMap.put("goodsid", goodsid);
        submitMap.put("goodsnum", goodsnum + "");
        String json = gson.toJson(submitMap, new TypeToken<Map<String, String>>() {
        }.getType());
        text.post(context, "https://www.shopcart-api.example/UploadFile.aspx", json, new HttpUtilsText.CallBackData() {
            @Override
            public void onSuccess(String t) {
                try {
                    JSONObject object = new JSONObject(t);
                    String code = object.get("code").toString();
                    String message = object.get("message").toString();
                    if (code.equals("0")) {
                        if (message.length() > 0) {
                            ToastUtils.show(context,message);
                        }
                        int listsize = singleShopGoodsList.size();
                        int shopPos = -1;
                        // The shop index is found by reference identity (==) with each shop's
                        // goods list, so it matches only if getSingleShopGoodsList returns the
                        // same object this row edited. With no match, shopPos stays -1 and nothing
                        // is removed.
                        for (int j = 0; j < totalShopGoodsList.size(); j++) {
                            if (totalShopGoodsList.get(j).getSingleShopGoodsList() == singleShopGoodsList) {
                                shopPos = j;
                            }
                        }
                        if (listsize == 0 && shopPos >= 0){
                            Activity_shopCar.fragment_shopCar.remove(shopPos);
                        }
                        notifyDataSetChanged();
                        shopcartAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.show(context,message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.show(context,"网络信号极差或网络已断开");

            }
        });
    }
/*增加 商品数量*/
private void initAscGoodsNum(final int position, final int goodsnum, final List<GoodsListBean> singleShopGoodsList) {
    final GoodsListBean goodsListBean = singleShopGoodsList.get(position);
    Log.e("Bing", "initDescGoodsNum: 增加商品的位置" + position);
    Log.e("Bing", "initDescGoodsNum: 增加商品的名称" + goodsListBean.getGoodsname());
    Log.e("Bing", "initDescGoodsNum: 增加商品的数量" + goodsListBean.getGoodsnum());
    String goodsid = goodsListBean.getGoodsid();

    GsonBuilder builder = new GsonBuilder();
    final Gson gson = builder.create();
    HttpUtilsText text = new HttpUtilsText();
    Map<String, Object> submitMap = new HashMap<>();
    submitMap.put("action", "changeshopingcart");
    submitMap.put("userid", SpUtils.getString(context,"user","userid",""));
    submitMap.put("goodsid", goodsid);
    submitMap.put("goodsnum", goodsnum + "");
    String json = gson.toJson(submitMap, new TypeToken<Map<String, String>>() {
    }.getType());
    text.post(context, "https://www.shopcart-api.example/UploadFile.aspx", json, new HttpUtilsText.CallBackData() {
        @Override
        public void onSuccess(String t) {
            try {
                JSONObject object = new JSONObject(t);
                String code = object.get("code").toString();
                String message = object.get("message").toString();
                if (code.equals("0")) {
                    if (message.length() > 0) {
                        ToastUtils.show(context,message);
                    }
                    notifyDataSetChanged();
                    shopcartAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(context,message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure() {
            ToastUtils.show(context,"网络信号极差或网络已断开");

        }
    });
}

    /**
     * 设置页面的总计
     */
    public void getMoney() {
        float moneyCount = 0;
        if (totalShopGoodsList != null) {
            for (int j = 0; j < totalShopGoodsList.size(); j++) {
                ShopGoodsBean shopGoodsBean = totalShopGoodsList.get(j);
                List<GoodsListBean> singleShopGoodsList = shopGoodsBean.getSingleShopGoodsList();
                for (int i = 0; i < singleShopGoodsList.size(); i++) {
                    GoodsListBean goodslistBean = singleShopGoodsList.get(i);
                    String goodstag = goodslistBean.getGoodstag();
                    String goodsnum = goodslistBean.getGoodsnum();
                    if (!"".equals(goodstag) && goodstag.contains("秒杀") && !"1".equals(goodsnum)) {
                        moneyCount += BigDecimalUtils.getFloat(Float.parseFloat(goodslistBean.getGoodsprice()));
                        moneyCount += BigDecimalUtils.getFloat(Float.parseFloat(goodslistBean.getOriginalprice()) * (Integer.parseInt(goodslistBean.getGoodsnum()) - 1));
                    } else {
                        moneyCount += BigDecimalUtils.getFloat(Float.parseFloat(goodslistBean.getGoodsprice()) * Integer.parseInt(goodslistBean.getGoodsnum()));
                    }
                }
            }
            moneyCount = BigDecimalUtils.getFloat(moneyCount);
            float moneyCountpull = moneyCount;
            tv_monery_count.setText("￥" + moneyCountpull);
        } else {
            tv_monery_count.setText("￥" + 0.0);
        }
    }

    private int dp2px(int dp) {
        // Converts dp to pixels with the display density, and the int cast drops any fraction.
        // Example: 8 dp at density 2.0 gives 16 px.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        return px;
    }


    /**
     * Row views found once per inflated row and reused through the view tag on every later bind.
     */
    class ViewHolder {
        TextView text_shopname;//店铺名称
        TextView text_money;//总金额
        MyListView listView;//内嵌listview
        ImageView image_alltrue;//全选按钮
        TextView text_settle;//结算
        LinearLayout lin_gotoshop;//进入店铺
        LinearLayout lin_alltrue;

        HorizontalListView hlv_self_list;/*自营商品的横向列表*/
        LinearLayout ll_self_good;/*自营商品*/
        LinearLayout ll_mian_hint;/*自营商品提示框*/
        LinearLayout ll_operate;/*店铺操作*/
        LinearLayout ll_up_down;/*展开和收齐*/
        ImageView iv_up_down;/*展开和收起的图标*/
    }

}
