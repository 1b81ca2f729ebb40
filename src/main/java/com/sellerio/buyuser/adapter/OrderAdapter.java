/*
 * Binds a list of order records, each a map of values keyed by strings, to rows that show the
 * shop, time, item count, amount, a five-step progress strip and buttons that depend on the order
 * status. getView chooses each row's look from its orderstatus value and wires the row's clicks.
 * The shop name opens SingleShopActivity, and the bt_mai and review buttons hand the row position
 * to listeners that the host sets. The pay button starts a two-request chain: it first fetches the
 * order's goods and checks them for a goodsstate of -1, and only if none has it does
 * getBalanceVaule fetch the balance figures and open PayActivity. The goods-check results are kept
 * in adapter fields that every row's pay button shares, not in per-row state.
 */
package com.sellerio.buyuser.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.activity.PayActivity;
import com.sellerio.buyuser.activity.SingleShopActivity;
import com.sellerio.buyuser.amap.LocationAmapApplication;
import com.sellerio.buyuser.listener.OnItemClickListener;
import com.sellerio.buyuser.utils.JsonResponseParser;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.ImageDisplayer;
import com.sellerio.buyuser.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row views are recycled through ViewHolder, so every bound property has to be set again on each
 * getView call; anything a branch leaves unset keeps whatever the view showed for its previous
 * row.
 */
public class OrderAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    /**
     * Stored by reference in the constructor and in updateList, so changes the caller makes to the
     * same list appear after the next refresh.
     */
    List<Map<String, Object>> list;
    /**
     * Loads the shop logos; it is always given the options field, which nothing in this adapter
     * assigns.
     */
    ImageDisplayer imageDisplayer;
    DisplayImageOptions options;
    JsonResponseParser jsonResponseParser;
    private OnItemClickListener mOnClickItemListener;
    /**
     * isevaluated and orderstatus hold the values of whichever row was bound last, and getView
     * reads them only within that same call.
     */
    private String isevaluated;
    /**
     * Parsed result of the most recent ordergoodslist response; it is cleared and refilled on each
     * non-blank response and shared by every row's pay button.
     */
    private Map<String, Object> data_goods;
    /**
     * Goods entries taken from data_goods under "goodslist" and scanned for a goodsstate of -1.
     */
    private List<Map<String, Object>> list_goodsState;
    /**
     * Set by the pay flow to true when the latest goods check found an entry with state -1, which
     * stops the flow before the balance query.
     */
    private boolean isShelves;
    private String orderstatus;
    private String goodsid="";

    /**
     * Only sets up helpers and empty holders; no request is made until a pay button is tapped.
     */
    public OrderAdapter(Context context, List<Map<String, Object>> list) {
        this.context = context;
        this.list = list;
        this.jsonResponseParser = new JsonResponseParser();
        this.imageDisplayer = new ImageDisplayer();
        inflater = LayoutInflater.from(context);
        this.data_goods = new HashMap<String, Object>();
        this.list_goodsState = new ArrayList<Map<String, Object>>();
        this.isShelves = false;

    }

    /**
     * Swaps only the list reference; the ListView shows the new rows after notifyDataSetChanged is
     * called on this adapter.
     */
    public void updateList(List<Map<String, Object>> list) {
        this.list = list;
    }
    /**
     * Optional: while no listener is set, taps on a row's bt_mai button do nothing.
     */
    public void setmOnClickItemListener(OnItemClickListener mOnClickItemListener){
        this.mOnClickItemListener = mOnClickItemListener;
    }

    /**
     * Must be set before any review button is tapped, because that click handler calls it
     * directly.
     */
    public OnClickAssessListener onClickAssessListener;

    public void setOnClickAssessListener(OnClickAssessListener onClickAssessListener) {
        this.onClickAssessListener = onClickAssessListener;
    }

    @Override
    public int getCount() {
        Log.i("shopcar", "list.size():" + list.size());
        // The list must not be null here, since both the log line and the return call size on it.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so a given order's id changes when rows before it are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A row is inflated only when there is no view to recycle, and its child views are looked
        // up once and cached in the holder tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_shop = (TextView) convertView.findViewById(R.id.tv_shop);
            viewHolder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            // Keeps the layout's own state text colors so that each bind can restore them after a
            // cancelled-order row has greyed the text.
            viewHolder.tv_state_colors = viewHolder.tv_state.getTextColors();
            viewHolder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            viewHolder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
            viewHolder.tv_tijiao = (TextView) convertView.findViewById(R.id.tv_tijiao);
            viewHolder.tv_fukuan = (TextView) convertView.findViewById(R.id.tv_fukuan);
            viewHolder.tv_peisong = (TextView) convertView.findViewById(R.id.tv_peisong);
            viewHolder.tv_received = (TextView) convertView.findViewById(R.id.tv_received);
            viewHolder.tv_over = (TextView) convertView.findViewById(R.id.tv_over);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.iv_shop = (RoundedImageView) convertView.findViewById(R.id.iv_shop);
            viewHolder.order_item_image_one = (ImageView) convertView.findViewById(R.id.order_item_image_one);
            viewHolder.order_item_image_two = (ImageView) convertView.findViewById(R.id.order_item_image_two);
            viewHolder.order_item_image_three = (ImageView) convertView.findViewById(R.id.order_item_image_three);
            viewHolder.order_item_image_four = (ImageView) convertView.findViewById(R.id.order_item_image_four);
            viewHolder.order_item_image_five = (ImageView) convertView.findViewById(R.id.order_item_image_five);
            viewHolder.iv_dot1 = (ImageView) convertView.findViewById(R.id.iv_dot1);
            viewHolder.iv_dot2 = (ImageView) convertView.findViewById(R.id.iv_dot2);
            viewHolder.iv_dot3 = (ImageView) convertView.findViewById(R.id.iv_dot3);
            viewHolder.iv_dot4 = (ImageView) convertView.findViewById(R.id.iv_dot4);
            viewHolder.bt_pay = (Button) convertView.findViewById(R.id.bt_pay);
            viewHolder.bt_assess = (Button) convertView.findViewById(R.id.bt_assess);
            viewHolder.bt_mai = (Button) convertView.findViewById(R.id.bt_mai);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each order map must hold orderid, shopname, logopicture, goodsnum, shopid, isevaluated,
        // ordercreatetime, paymoney and orderstatus, because toString is called on each value and
        // a missing key throws.
        Map<String, Object> map = list.get(position);

        final String orderid = map.get("orderid").toString();
        final String shopname = map.get("shopname").toString();
        String logopicture = map.get("logopicture").toString();
        String goodsnum = map.get("goodsnum").toString();
        final String shopid = map.get("shopid").toString();
        isevaluated = map.get("isevaluated").toString();
        String ordercreatetime = map.get("ordercreatetime").toString();
        final String paymoney = map.get("paymoney").toString();
        orderstatus = map.get("orderstatus").toString();
        Log.i("devtag", "isevaluated:" + isevaluated);
        Log.i("devtag", "orderstatus:" + orderstatus);

        //加载商家图片
        String image = "https://www.mall.example/SupportFiles/ShopPicture/Logo/" + shopid + "/" + logopicture;
        // The logo URL joins the shop id and picture name; for example, shopid 12 and logopicture
        // a.png give a path ending in Logo/12/a.png.
        imageDisplayer.displayImage(viewHolder.iv_shop, image, options);

        viewHolder.tv_shop.setText(shopname);
        viewHolder.tv_time.setText(ordercreatetime);
        viewHolder.tv_count.setText("共" + goodsnum + "件商品");
        viewHolder.tv_money.setText("￥" + paymoney);

        // Reset before the status branches, because statuses 7 and 8 grey this text and a recycled
        // view would otherwise keep that grey for other statuses.
        viewHolder.tv_state.setTextColor(viewHolder.tv_state_colors);
        // Statuses light the five step icons and labels in order: 1 lights one, 2 and 3 light two,
        // 4 lights three, 5 lights four, 6 lights all five, and 7 and 8 light none. Any other
        // value matches no branch, so the icons, colors and buttons stay as the recycled view had
        // them.
        if (orderstatus.equals("1")) {
            viewHolder.order_item_image_one.setImageResource(R.drawable.icon_select);
            viewHolder.order_item_image_two.setImageResource(R.drawable.icon_select_unchange);
            viewHolder.order_item_image_three.setImageResource(R.drawable.icon_select_unchange);
            viewHolder.order_item_image_four.setImageResource(R.drawable.icon_select_unchange);
            viewHolder.order_item_image_five.setImageResource(R.drawable.icon_select_unchange);
            viewHolder.tv_tijiao.setTextColor(context.getResources().getColor(R.color.detail));
            viewHolder.tv_fukuan.setTextColor(context.getResources().getColor(R.color.ver_time));
            viewHolder.tv_received.setTextColor(context.getResources().getColor(R.color.ver_time));
            viewHolder.tv_peisong.setTextColor(context.getResources().getColor(R.color.ver_time));
            viewHolder.tv_over.setTextColor(context.getResources().getColor(R.color.ver_time));
            viewHolder.tv_state.setText("已提交");
            // Status 1 is the only one that shows the pay button; every other handled status hides
            // it and shows bt_mai instead.
            viewHolder.bt_pay.setVisibility(View.VISIBLE);
            viewHolder.bt_assess.setVisibility(View.GONE);
            viewHolder.bt_mai.setVisibility(View.GONE);
        } else if (orderstatus.equals("2") || orderstatus.equals("3")) {
            viewHolder.order_item_image_one.setImageResource(R.drawable.icon_select);
            viewHolder.order_item_image_two.setImageResource(R.drawable.icon_select);
            viewHolder.order_item_image_three.setImageResource(R.drawable.icon_select_unchange);
            viewHolder.order_item_image_four.setImageResource(R.drawable.icon_select_unchange);
            viewHolder.order_item_image_five.setImageResource(R.drawable.icon_select_unchange);
            viewHolder.tv_tijiao.setTextColor(context.getResources().getColor(R.color.detail));
            viewHolder.tv_fukuan.setTextColor(context.getResources().getColor(R.color.detail));
            viewHolder.tv_received.setTextColor(context.getResources().getColor(R.color.ver_time));
            viewHolder.tv_peisong.setTextColor(context.getResources().getColor(R.color.ver_time));
            viewHolder.tv_over.setTextColor(context.getResources().getColor(R.color.ver_time));
            viewHolder.tv_state.setText("已支付");
            viewHolder.bt_mai.setVisibility(View.VISIBLE);
            viewHolder.bt_pay.setVisibility(View.GONE);
            viewHolder.bt_assess.setVisibility(View.GONE);
        } else if (orderstatus.equals("4")) {
            viewHolder.order_item_image_one.setImageResource(R.drawable.icon_select);
            viewHolder.order_item_image_two.setImageResource(R.drawable.icon_select);
            viewHolder.order_item_image_three.setImageResource(R.drawable.icon_select);
            viewHolder.order_item_image_four.setImageResource(R.drawable.icon_select_unchange);
            viewHolder.order_item_image_five.setImageResource(R.drawable.icon_select_unchange);
            viewHolder.tv_tijiao.setTextColor(context.getResources().getColor(R.color.detail));
            viewHolder.tv_fukuan.setTextColor(context.getResources().getColor(R.color.detail));
            viewHolder.tv_received.setTextColor(context.getResources().getColor(R.color.detail));
            viewHolder.tv_peisong.setTextColor(context.getResources().getColor(R.color.ver_time));
            viewHolder.tv_over.setTextColor(context.getResources().getColor(R.color.ver_time));
            viewHolder.tv_state.setText("商家已接单");
            viewHolder.bt_mai.setVisibility(View.VISIBLE);
            viewHolder.bt_pay.setVisibility(View.GONE);
            viewHolder.bt_assess.setVisibility(View.GONE);
        } else if (orderstatus.equals("5")) {
            viewHolder.order_item_image_one.setImageResource(R.drawable.icon_select);
            viewHolder.order_item_image_two.setImageResource(R.drawable.icon_select);
            viewHolder.order_item_image_three.setImageResource(R.drawable.icon_select);
            viewHolder.order_item_image_four.setImageResource(R.drawable.icon_select);
            viewHolder.order_item_image_five.setImageResource(R.drawable.icon_select_unchange);
            viewHolder.tv_tijiao.setTextColor(context.getResources().getColor(R.color.detail));
            viewHolder.tv_fukuan.setTextColor(context.getResources().getColor(R.color.detail));
            viewHolder.tv_received.setTextColor(context.getResources().getColor(R.color.detail));
            viewHolder.tv_peisong.setTextColor(context.getResources().getColor(R.color.detail));
            viewHolder.tv_over.setTextColor(context.getResources().getColor(R.color.ver_time));
            viewHolder.tv_state.setText("配送中");
            viewHolder.bt_mai.setVisibility(View.VISIBLE);
            viewHolder.bt_pay.setVisibility(View.GONE);
            viewHolder.bt_assess.setVisibility(View.GONE);
        } else if (orderstatus.equals("6")) {
            viewHolder.order_item_image_one.setImageResource(R.drawable.icon_select);
            viewHolder.order_item_image_two.setImageResource(R.drawable.icon_select);
            viewHolder.order_item_image_three.setImageResource(R.drawable.icon_select);
            viewHolder.order_item_image_four.setImageResource(R.drawable.icon_select);
            viewHolder.order_item_image_five.setImageResource(R.drawable.icon_select);
            viewHolder.tv_tijiao.setTextColor(context.getResources().getColor(R.color.detail));
            viewHolder.tv_fukuan.setTextColor(context.getResources().getColor(R.color.detail));
            viewHolder.tv_received.setTextColor(context.getResources().getColor(R.color.detail));
            viewHolder.tv_peisong.setTextColor(context.getResources().getColor(R.color.detail));
            viewHolder.tv_over.setTextColor(context.getResources().getColor(R.color.detail));
            viewHolder.tv_state.setText("已完成");
            viewHolder.bt_mai.setVisibility(View.VISIBLE);
            viewHolder.bt_pay.setVisibility(View.GONE);
            // The review button appears only for completed orders whose isevaluated text is
            // exactly "false"; any other text hides it.
            if (isevaluated.equals("false")) {
                viewHolder.bt_assess.setVisibility(View.VISIBLE);
            } else {
                viewHolder.bt_assess.setVisibility(View.GONE);
            }

        }else if (orderstatus.equals("7")) {
            viewHolder.order_item_image_one.setImageResource(R.drawable.icon_select_unchange);
            viewHolder.order_item_image_two.setImageResource(R.drawable.icon_select_unchange);
            viewHolder.order_item_image_three.setImageResource(R.drawable.icon_select_unchange);
            viewHolder.order_item_image_four.setImageResource(R.drawable.icon_select_unchange);
            viewHolder.order_item_image_five.setImageResource(R.drawable.icon_select_unchange);
            viewHolder.tv_tijiao.setTextColor(context.getResources().getColor(R.color.ver_time));
            viewHolder.tv_fukuan.setTextColor(context.getResources().getColor(R.color.ver_time));
            viewHolder.tv_received.setTextColor(context.getResources().getColor(R.color.ver_time));
            viewHolder.tv_peisong.setTextColor(context.getResources().getColor(R.color.ver_time));
            viewHolder.tv_over.setTextColor(context.getResources().getColor(R.color.ver_time));
            viewHolder.tv_state.setText("已取消");
            viewHolder.tv_state.setTextColor(context.getResources().getColor(R.color.ver_time));
            viewHolder.bt_mai.setVisibility(View.VISIBLE);
            viewHolder.bt_pay.setVisibility(View.GONE);
            viewHolder.bt_assess.setVisibility(View.GONE);

        } else if (orderstatus.equals("8")) {
            viewHolder.order_item_image_one.setImageResource(R.drawable.icon_select_unchange);
            viewHolder.order_item_image_two.setImageResource(R.drawable.icon_select_unchange);
            viewHolder.order_item_image_three.setImageResource(R.drawable.icon_select_unchange);
            viewHolder.order_item_image_four.setImageResource(R.drawable.icon_select_unchange);
            viewHolder.order_item_image_five.setImageResource(R.drawable.icon_select_unchange);
            viewHolder.tv_tijiao.setTextColor(context.getResources().getColor(R.color.ver_time));
            viewHolder.tv_fukuan.setTextColor(context.getResources().getColor(R.color.ver_time));
            viewHolder.tv_received.setTextColor(context.getResources().getColor(R.color.ver_time));
            viewHolder.tv_peisong.setTextColor(context.getResources().getColor(R.color.ver_time));
            viewHolder.tv_over.setTextColor(context.getResources().getColor(R.color.ver_time));
            viewHolder.tv_state.setText("已取消");
            viewHolder.tv_state.setTextColor(context.getResources().getColor(R.color.ver_time));
            viewHolder.bt_mai.setVisibility(View.VISIBLE);
            viewHolder.bt_pay.setVisibility(View.GONE);
            viewHolder.bt_assess.setVisibility(View.GONE);

        }
        // Listeners are set again on every bind so that a recycled view's controls act on this
        // row's captured ids and position, not on those of the row it showed before.
        viewHolder.tv_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SingleShopActivity.class);
                intent.putExtra("shopid", shopid);
                context.startActivity(intent);
            }
        });
        //付款点击事件
        viewHolder.bt_pay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // First request of the pay flow: it fetches the order's goods to check for entries
                // with state -1 before any payment screen opens.
                NetworkRequester requester = new NetworkRequester();
                Gson gson = new GsonBuilder().create();
                Map<String, Object> request_param = new HashMap<String, Object>();
                request_param.put("action", "ordergoodslist");
                request_param.put("orderid", orderid);
                // The TypeToken makes Gson write the map as a flat JSON object with two string
                // fields, action and orderid.
                String json = gson.toJson(request_param, new TypeToken<Map<String, String>>() {
                }.getType());
                requester.request(context, "https://www.mall.example/UploadFile.aspx", json, new NetworkRequester.ResultCallback() {
                    @Override
                    public void onSuccess(String response_json) {
                        // Reset for each response so an earlier order's result cannot carry over;
                        // after a blank response it stays false, and the flow goes on to the
                        // balance query.
                        isShelves = false;
                        // A blank response leaves data_goods and list_goodsState as they were.
                        if (response_json.toString() != null && !response_json.toString().trim().equals("")) {
                            data_goods.clear();
                            // Whatever the parser returns replaces the previous contents of the
                            // shared map in place.
                            data_goods.putAll(jsonResponseParser.parseShopGoodsForEvaluation(response_json.toString()));

                            if (data_goods != null) {
                                if (list_goodsState != null) {
                                    // Empties the list kept from the previous response before the
                                    // reference is replaced with the new goodslist.
                                    list_goodsState.clear();
                                }
                                list_goodsState = (List<Map<String, Object>>) data_goods.get("goodslist");
                                if (list_goodsState != null) {
                                    // Each goods entry must hold goodsstate. For example, states
                                    // 1, -1, 1 set the flag at index 1 and stop there, while
                                    // states 1, 1 leave it false.
                                    for (int i = 0; i < list_goodsState.size(); i++) {
                                        if (list_goodsState.get(i).get("goodsstate").toString().equals("-1")) {
                                            isShelves = true;
                                            // one removed item is enough
                                            break;
                                        } else {
                                            isShelves = false;
                                        }
                                    }
                                }
                            }
                        }
                        // The second request runs only when no goods entry was flagged; otherwise
                        // a toast is shown and nothing else happens.
                        if (isShelves) {
                            ToastUtils.show(context, "~亲，订单中存在已下架商品，请取消订单重新下单");
                        } else {
                            getBalanceVaule(paymoney, orderid, shopname,shopid);
                        }
                    }

                    @Override
                    public void onFailure() {
                        // A failed goods request stops the flow here, and the balance query is not
                        // attempted.
                        ToastUtils.show(context, "`亲，网络出现问题啦，请检查一下网络。");
                    }
                });
            }
        });

        viewHolder.bt_mai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the row position is passed on, so the host has to look the order up in its
                // own copy of the list.
                if (mOnClickItemListener !=null){
                    mOnClickItemListener.setOnClickItemListener(position);
                }

            }
        });

        // 评价点击事件
        viewHolder.bt_assess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Receives the tapped button and the row position, captured when the row was
                // bound.
                onClickAssessListener.assessClick(v, position);
            }
        });
        return convertView;
    }

    // 余额查询
    public void getBalanceVaule(final String paymoney, final String orderid, final String shopname, final String shopid) {
        // Second step of the pay flow; it is public, so it can also be called on its own. It asks
        // for the order's balance figures and sends them, together with the order details it was
        // given, to PayActivity.
        final NetworkRequester requester = new NetworkRequester();
        Gson gson = new GsonBuilder().create();
        Map<String, Object> request_param = new HashMap<String, Object>();
        request_param.put("action", "userorderinfo");
        request_param.put("orderid", orderid);
        String json = gson.toJson(request_param, new TypeToken<Map<String, String>>() {
        }.getType());
        requester.request(context, "https://www.mall.example/UploadFile.aspx", json, new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String response_json) {
                // A null or empty response ends the flow with no toast and no screen.
                if (!TextUtils.isEmpty(response_json)) {
                    try {
                        JSONObject response = new JSONObject(response_json);
                        // Both keys are required: if either is missing, getString throws, the
                        // exception is only printed, and PayActivity is not opened.
                        String strBalance = response.getString("paybalancemoney");
                        String strEasyBuy = response.getString("payeasybuymoney");
                        // PayActivity receives the amount, order id, shop name and shop id from
                        // the tapped row, plus the two balance strings from this response.
                        Intent intent = new Intent(context, PayActivity.class);
                        intent.putExtra("paymoney", paymoney);
                        intent.putExtra("orderid", orderid);
                        intent.putExtra("shopname", shopname);
                        intent.putExtra("shopid", shopid);
                        intent.putExtra("paybalance", strBalance);
                        intent.putExtra("payeasybuymoney", strEasyBuy);
                        // The static flag on LocationAmapApplication is set to true only on this
                        // path, just before PayActivity starts.
                        LocationAmapApplication.deliveryLoaded = true;
                        context.startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure() {
                // A failed balance request shows the same network toast as a failed goods request.
                ToastUtils.show(context, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });

    }

    /* 辅助类 */
    class ViewHolder {
        RoundedImageView iv_shop;
        TextView tv_shop, tv_state, tv_money, tv_count, tv_time, tv_tijiao, tv_fukuan, tv_peisong, tv_received, tv_over;
        /**
         * Captured once when the row is inflated and reused on every bind to undo the grey applied
         * for cancelled statuses.
         */
        ColorStateList tv_state_colors;
        ImageView iv_dot1, iv_dot2, iv_dot3, iv_dot4;
        ImageView order_item_image_one, order_item_image_two, order_item_image_three,
                order_item_image_four, order_item_image_five;
        /**
         * bt_pay, bt_mai and bt_assess are shown or hidden per status, and each gets a fresh
         * listener on every bind.
         */
        Button bt_pay, bt_assess, bt_mai;
    }

    /* 定义评论按钮点击的接口 */
    public interface OnClickAssessListener {
        /**
         * Called with the tapped review button and the row position.
         */
        void assessClick(View view, int position);
    }
}
