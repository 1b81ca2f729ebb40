/*
 * Binds a list of product maps to grid cells. Each cell shows a picture fetched by Glide, the
 * name, a struck-through original price, the current price, up to two tag labels and a buy button.
 * Cells are reused through a ViewHolder stored as the cell's tag, so every bind must reset all
 * text and visibility. Tapping the button posts an add-to-cart request with the stored user id
 * through NetworkRequester and reports the reply in a toast, or opens LoginActivity when no user
 * id is stored.
 */
package com.sellerio.buyuser.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.activity.LoginActivity;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.view.CustomImage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TypeOneAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Rows are read by key: each map must hold non-null goodspicture, goodsname, originalprice,
     * goodsprice, goodstag and goodsid, because toString is called on each of them.
     */
    private List<Map<String, Object>> list;

    public TypeOneAdapter(Context context, List<Map<String, Object>> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids only stay stable while the list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled cell is available, so a fresh layout is inflated
        // and its child views are looked up once and cached in the holder.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_new_grid, null);

            viewHolder = new ViewHolder();
            viewHolder.iv_item_image = (CustomImage) convertView.findViewById(R.id.iv_item_image);
            viewHolder.tv_item_name = (TextView) convertView.findViewById(R.id.tv_item_name);
            viewHolder.tv_manjian = (TextView) convertView.findViewById(R.id.tv_manjian);
            viewHolder.tv_manjian_two = (TextView) convertView.findViewById(R.id.tv_manjian_two);
            viewHolder.tv_yuan_price = (TextView) convertView.findViewById(R.id.tv_yuan_price);
            viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.iv_buy_good = (ImageView) convertView.findViewById(R.id.iv_buy_good);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The map is final so that the click listener below reads this row's goodsid.
        final Map<String, Object> map = list.get(position);
        // The image URL joins a fixed base, the shop id and the picture file name with slashes.
        String url = "https://www.shop.example/SupportFiles/GoodsPicture/" + map.get("shopid") + "/" + map.get("goodspicture").toString();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // Decoding is capped to a square with the screen width in pixels as its side, and the same
        // drawable shows while loading and on failure.
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.icon_unlogin)

                .error(R.drawable.icon_unlogin)

                .diskCacheStrategy(DiskCacheStrategy.SOURCE) //缓存原始数据
                .override(width, width)
                .into(viewHolder.iv_item_image);
        viewHolder.tv_item_name.setText(map.get("goodsname").toString());
        viewHolder.tv_yuan_price.setText("￥" + map.get("originalprice").toString());
        // This adds strike-through to the whole flag set, so any other paint flags on this view
        // are kept.
        viewHolder.tv_yuan_price.setPaintFlags(viewHolder.tv_yuan_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中横线
        viewHolder.tv_price.setText("￥" + map.get("goodsprice").toString());
        // The tag text chooses the label layout, and the hiding branches make sure a recycled cell
        // never keeps tags from another item.
        String tag = map.get("goodstag").toString();
        if (!tag.equals("")) {
            // Only a bar after the first character splits the tag: "A|B" fills both labels, while
            // "|B" has indexOf 0 and is shown whole in the first label.
            if (tag.indexOf("|") > 0) {
                // The -1 limit keeps trailing empty parts, so "A|" still yields two elements and
                // stags[1] is the empty string. Any parts after the second are not shown.
                String[] stags = tag.split("\\|", -1);
                viewHolder.tv_manjian.setText(stags[0]);
                viewHolder.tv_manjian_two.setText(stags[1]);
                viewHolder.tv_manjian.setVisibility(View.VISIBLE);
                viewHolder.tv_manjian_two.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_manjian.setText(tag);
                viewHolder.tv_manjian.setVisibility(View.VISIBLE);
                viewHolder.tv_manjian_two.setVisibility(View.INVISIBLE);
            }
        } else {
            viewHolder.tv_manjian.setVisibility(View.INVISIBLE);
            viewHolder.tv_manjian_two.setVisibility(View.INVISIBLE);
        }
        // A new listener is set on every bind and replaces the one left over from the recycled
        // cell's previous item.
        viewHolder.iv_buy_good.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A non-empty stored user id counts as logged in.
                if (SpUtils.getString(context, "user", "userid", "").length() > 0) {
                    Map<String, String> data = new HashMap<String, String>();
                    data.put("action", "addshopingcart");
                    data.put("userid", SpUtils.getString(context, "user", "userid", ""));
                    // Only this row's single goodsid is sent in goodsidlist.
                    data.put("goodsidlist", map.get("goodsid").toString());
                    Gson gson = new GsonBuilder().create();
                    //使用gson的toJson()这个方法转成我们需要的JSON字符串
                    String gsonData = gson.toJson(data, new TypeToken<Map<String, String>>() {
                    }.getType());

                    NetworkRequester requester = new NetworkRequester();
                    requester.request(context, "https://www.shop.example/UploadFile.aspx"
                            , gsonData, new NetworkRequester.ResultCallback() {
                        @Override
                        public void onSuccess(String rootJson) {
                            try {
                                JSONObject jsonObject = new JSONObject(rootJson);
                                String code = jsonObject.get("code").toString();
                                String message = jsonObject.get("message").toString();
                                // A code of "0" gets a fixed success toast, and any other code
                                // shows the server's message. A reply without code or message
                                // throws JSONException, which is only printed, so no toast
                                // appears.
                                if (code.equals("0")) {
                                    ToastUtils.show(context, "~亲，加入购物车成功");
                                } else {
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
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    // NEW_TASK is required when the context is not an Activity, because starting
                    // an activity from any other context needs this flag.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                }
            }
        });
        return convertView;
    }

    /**
     * Holds the child views of one cell so that findViewById only runs when the cell is first
     * inflated.
     */
    class ViewHolder {
        CustomImage iv_item_image;
        TextView tv_item_name;
        TextView tv_manjian, tv_manjian_two;

        TextView tv_yuan_price, tv_price;
        ImageView iv_buy_good;
    }
}
