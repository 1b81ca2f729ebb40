/*
 * Shows the cart rows of a single-shop search screen as a RecyclerView list. Each row is a map
 * holding goodsname, goodsprice, goodsnum, goodsid, goodsstate and a "check" flag kept as the
 * string "true" or "false". Each ViewHolder keeps the map it was last bound to. Tapping the select
 * icon flips that flag locally, while the plus and minus icons send the new absolute quantity to
 * the server and change the map only after the reply's code is "0". After a change the row reaches
 * SingleShopSearchActivity.activity and ShopGoodsSearchAdapter.goodsSearchAdapter through their
 * static fields, so both must be set before any row is tapped.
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
import com.sellerio.buyuser.activity.SingleShopSearchActivity;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopSearchCartAdapter extends RecyclerView.Adapter<ShopSearchCartAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Backing rows, held by reference, so a row dropped in remove() also disappears from the
     * caller's list; a null list shows as empty.
     */
    private List<Map<String, Object>> list;

    public ShopSearchCartAdapter(Context context, List<Map<String, Object>> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_goods_cart, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Every key read in bindData must be present with a non-null value, since toString() is
        // called on each one.
        holder.bindData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * One holder is the click listener for all three icons and tells them apart by view id.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_goods_name;
        TextView tv_cost;
        TextView tv_number;
        ImageView iv_select;
        ImageView iv_add;
        ImageView iv_remove;

        /**
         * The row last bound. Clicks and network callbacks act on this map, and it changes
         * whenever the view is recycled for another position.
         */
        private Map<String, Object> map;


        public ViewHolder(View itemView) {
            super(itemView);
            iv_add = (ImageView) itemView.findViewById(R.id.iv_add);
            iv_select = (ImageView) itemView.findViewById(R.id.iv_select);
            iv_remove = (ImageView) itemView.findViewById(R.id.iv_remove);
            tv_goods_name = (TextView) itemView.findViewById(R.id.tv_goods_name);
            tv_cost = (TextView) itemView.findViewById(R.id.tv_cost);
            tv_number = (TextView) itemView.findViewById(R.id.tv_number);

            iv_add.setOnClickListener(this);
            iv_remove.setOnClickListener(this);
            iv_select.setOnClickListener(this);
        }

        public void bindData(Map<String, Object> map) {
            this.map = map;
            tv_goods_name.setText(map.get("goodsname").toString());
            tv_cost.setText("￥" + map.get("goodsprice").toString());
            tv_number.setText(map.get("goodsnum").toString());
            // "check" is compared through toString(), so either a Boolean true or the string
            // "true" shows the selected icon.
            if (map.get("check").toString().equals("true")){
                iv_select.setImageResource(R.drawable.icon_select);
            }else {
                iv_select.setImageResource(R.drawable.icon_unselect);
            }
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_remove:
                    remove();
                    break;
                case R.id.iv_add:
                    add();
                    break;
                case R.id.iv_select:
                    // Unchecking needs no server call. In every branch selectState lets the
                    // activity recompute its selection, then notifyDataSetChanged rebinds all
                    // visible rows so each icon follows its map.
                    if(map.get("check").toString().equals("true")){
                        map.put("check", "false");
                        SingleShopSearchActivity.activity.selectState();
                    }else{
                        // equals compares the stored object itself, so only the String "-1" blocks
                        // selection here. Such a row gets a toast and stays unchecked.
                        if (map.get("goodsstate").equals("-1")){
                            ToastUtils.show(context, "~亲，已下架的商品无法购买！");
                        }else{
                            map.put("check", "true");
                            if (map.get("check").toString().equals("true")) {
                                iv_select.setImageResource(R.drawable.icon_select);
                            } else {
                                iv_select.setImageResource(R.drawable.icon_unselect);
                            }
                        }
                        SingleShopSearchActivity.activity.selectState();
                    }
                    ShopSearchCartAdapter.this.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }


        /**
         * Sends a changeshopingcart request carrying the user id from preferences (empty if none
         * is stored), the goodsid and the current count plus one. For example, goodsnum "3" sends
         * "4". The row changes only when the reply succeeds.
         */
        private void add() {
            Gson gs2 = new GsonBuilder().create();
            NetworkRequester networkRequester2 = new NetworkRequester();
            Map<String, String> map2 = new HashMap<>();
            map2.put("action", "changeshopingcart");
            map2.put("userid", SpUtils.getString(context, "user", "userid", ""));
            map2.put("goodsid", this.map.get("goodsid").toString());
            // The row and the target count are captured now. A reply that arrives after this
            // holder has been rebound to another position still updates the row that was tapped.
            final Map<String, Object> row = this.map;
            // parseInt throws NumberFormatException if goodsnum is not an integer string.
            final String goodsnum = (Integer.parseInt(this.map.get("goodsnum").toString()) + 1) + "";
            map2.put("goodsnum", goodsnum); //加数量变为+1
            String json = gs2.toJson(map2, new TypeToken<Map<String, String>>() {
            }.getType());
            networkRequester2.request(context, "https://www.shop.example/UploadFile.aspx", json, new NetworkRequester.ResultCallback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject object = new JSONObject(result);
                        String code = object.get("code").toString();
                        String message = object.get("message").toString();
                        // Only code "0" counts as success, and its message is shown only when
                        // non-empty. Any other code shows the message and leaves the row
                        // unchanged.
                        if (code.equals("0")){
                            if (message.length() > 0){
                                ToastUtils.show(context, message);
                            }

                            // The count is set to the absolute quantity that was sent.
                            row.put("goodsnum", goodsnum);

                            // The activity recomputes its selection first. Then both lists redraw,
                            // so the new count appears in the search results and in the cart.
                            SingleShopSearchActivity.activity.selectState();
                            ShopGoodsSearchAdapter.goodsSearchAdapter.notifyDataSetChanged();
                            ShopSearchCartAdapter.this.notifyDataSetChanged();
                        }else{
                            ToastUtils.show(context, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure() {
                    ToastUtils.show(context, "`亲，网络出现问题啦，请检查一下网络。");
                }
            });
        }


        /**
         * Same request as add() but with the count minus one. For example, "1" sends "0", and on
         * success the row is removed.
         */
        private void remove() {
            Gson gs2 = new GsonBuilder().create();
            NetworkRequester networkRequester2 = new NetworkRequester();
            Map<String, String> map2 = new HashMap<>();
            map2.put("action", "changeshopingcart");
            map2.put("userid", SpUtils.getString(context, "user", "userid", ""));
            map2.put("goodsid", this.map.get("goodsid").toString());
            final Map<String, Object> row = this.map;
            final String goodsnum = (Integer.parseInt(this.map.get("goodsnum").toString()) - 1) + "";
            map2.put("goodsnum", goodsnum); //减数量变为-1
            String json = gs2.toJson(map2, new TypeToken<Map<String, String>>() {
            }.getType());
            networkRequester2.request(context, "https://www.shop.example/UploadFile.aspx", json, new NetworkRequester.ResultCallback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject object = new JSONObject(result);
                        String code = object.get("code").toString();
                        String message = object.get("message").toString();
                        if (code.equals("0")){
                            if (message.length() > 0){
                                ToastUtils.show(context, message);
                            }
                            //刷新当前页面
                            if (goodsnum.equals("0")){
                                // A row sent to 0 is dropped from the list rather than kept
                                // with a count of 0.
                                list.remove(row);
                                // adapterInit runs after the row has left the shared list, so the
                                // activity rebuilds from the shortened list.
                                SingleShopSearchActivity.activity.adapterInit();
                            }else{
                                // Any nonzero result is stored as the row's new absolute count.
                                row.put("goodsnum", goodsnum);
                            }

                            SingleShopSearchActivity.activity.selectState();
                            ShopSearchCartAdapter.this.notifyDataSetChanged();
                            // When the last row is gone, the activity's showBottomSheet and
                            // adapterInit run, so adapterInit is called twice in that case.
                            if (list.size() == 0){
                                SingleShopSearchActivity.activity.showBottomSheet();
                                SingleShopSearchActivity.activity.adapterInit();
                            }

                            //如果有搜素查询的话要同时更新搜索的内容
                            ShopGoodsSearchAdapter.goodsSearchAdapter.notifyDataSetChanged();

                        }else{
                            ToastUtils.show(context, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure() {
                    ToastUtils.show(context, "`亲，网络出现问题啦，请检查一下网络。");
                }
            });
        }
    }

}
