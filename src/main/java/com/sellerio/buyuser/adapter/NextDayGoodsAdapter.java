/*
 * Lists next-day goods and lets a logged-in user add one to the shopping cart from its row. Each
 * row binds picture, name, prices and an optional tag from a goods map. Tapping the cart icon
 * opens LoginActivity if no user id is stored; otherwise addShopCar posts an addshopingcart
 * request. On success startAnim flies a copy of the row's picture to the cart icon passed to the
 * constructor, and when the flight ends initShopCarNum fetches the cart count and writes it into
 * the badge view. Both views passed in belong to the host screen and are changed by this adapter.
 */
package com.sellerio.buyuser.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.activity.LoginActivity;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 次日达商品 适配器：点购物车图标加入购物车，图片飞向购物车后刷新角标
 */
public class NextDayGoodsAdapter extends BaseAdapter {
    /**
     * Both cart requests go to this one endpoint, and the action field in the JSON body chooses
     * the operation.
     */
    private static final String URL = "https://www.api.example/UploadFile.aspx";
    private Activity activity;
    private List<Map<String, Object>> list;
    private LayoutInflater inflater;
    /**
     * Badge that shows the cart count; only initShopCarNum writes to it.
     */
    private TextView tv_goodsnum;
    /**
     * Serves only as the flight target: startAnim reads its window position as the end point.
     */
    private ImageView tv_go_regist;

    public NextDayGoodsAdapter(Activity activity, List<Map<String, Object>> list, TextView tv_goodsnum, ImageView tv_go_regist) {
        this.activity = activity;
        this.list = list;
        this.tv_goodsnum = tv_goodsnum;
        this.tv_go_regist = tv_go_regist;
        inflater = LayoutInflater.from(activity);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Final so the click listener can hand this row's image view to addShopCar.
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_shou_detial, null);
            holder = new ViewHolder();
            holder.iv_item_image = (ImageView) convertView.findViewById(R.id.iv_item_image);
            holder.tv_item_name = (TextView) convertView.findViewById(R.id.tv_item_name);
            holder.tv_image_marker = (TextView) convertView.findViewById(R.id.tv_image_marker);
            holder.tv_yuan_price = (TextView) convertView.findViewById(R.id.tv_yuan_price);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.iv_buy_good = (ImageView) convertView.findViewById(R.id.iv_buy_good);
            holder.rl_image_marker = (RelativeLayout) convertView.findViewById(R.id.rl_image_marker);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Map<String, Object> map = list.get(position);
        // ALL caches both the original download and the resized result on disk.
        Glide.with(activity)
                .load("https://www.shop.example/SupportFiles/GoodsPicture/" + map.get("shopid") + "/" + map.get("goodspicture"))
                .placeholder(R.drawable.icon_unlogin)
                .error(R.drawable.icon_unlogin)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.iv_item_image);
        holder.tv_item_name.setText(map.get("goodsname").toString());
        holder.tv_yuan_price.setText("￥" + map.get("originalprice").toString());
        holder.tv_yuan_price.setPaintFlags(holder.tv_yuan_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tv_price.setText("￥" + map.get("goodsprice").toString());
        // The whole goodstag value goes into one marker, and its container is hidden when the text
        // is empty, so the key must be present even for untagged goods.
        String goodstag = map.get("goodstag").toString();
        holder.tv_image_marker.setText(goodstag);
        holder.rl_image_marker.setVisibility(TextUtils.isEmpty(goodstag) ? View.GONE : View.VISIBLE);
        holder.iv_buy_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty user id read through SpUtils counts as logged in; the empty default
                // sends the user to LoginActivity without calling the server.
                if (SpUtils.getString(activity, "user", "userid", "").length() > 0) {
                    // The image view belongs to a row that may be recycled before the reply
                    // arrives, and the animation uses whatever drawable and position it has at
                    // that time.
                    addShopCar(map.get("goodsid").toString(), holder.iv_item_image);
                } else {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                }
            }
        });
        return convertView;
    }

    /**
     * 加入购物车，成功后图片飞向购物车
     */
    private void addShopCar(String goodsid, final ImageView iv_image) {
        // Gson turns this map into the JSON body; goodsidlist holds a single goods id here.
        Map<String, String> data = new HashMap<String, String>();
        data.put("action", "addshopingcart");
        data.put("userid", SpUtils.getString(activity, "user", "userid", ""));
        data.put("goodsidlist", goodsid);
        new NetworkRequester().request(activity, URL, new Gson().toJson(data), new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // A code of "0" means success and starts the flight, and any other code shows
                    // the server's message. A JSON parse error is only printed, so the user sees
                    // nothing.
                    if (object.get("code").toString().equals("0")) {
                        startAnim(iv_image);
                    } else {
                        ToastUtils.show(activity, object.get("message").toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                // On a network failure a fixed toast is shown and the badge stays unchanged.
                ToastUtils.show(activity, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }

    /**
     * Moves a temporary copy of the picture from the row's image to the cart icon, with both
     * positions measured in window coordinates. Example: a start of (40, 600) and an end of (300,
     * 1200) give an X move of 260 and a Y move of 600 over 700 ms.
     */
    private void startAnim(ImageView iv_image) {
        int[] start = new int[2];
        int[] end = new int[2];
        iv_image.getLocationInWindow(start);
        tv_go_regist.getLocationInWindow(end);
        // The copy is added to the window's decor view so it can fly over every other view; the
        // decor view is a FrameLayout, so FrameLayout margins place the copy at the start point.
        final ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        final ImageView animImageView = new ImageView(activity);
        animImageView.setImageDrawable(iv_image.getDrawable());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(iv_image.getWidth(), iv_image.getHeight());
        lp.leftMargin = start[0];
        lp.topMargin = start[1];
        rootView.addView(animImageView, lp);
        // X accelerates while Y moves at constant speed, so the path bends instead of running in a
        // straight line.
        TranslateAnimation toX = new TranslateAnimation(0, end[0] - start[0], 0, 0);
        toX.setInterpolator(new AccelerateInterpolator());
        TranslateAnimation toY = new TranslateAnimation(0, 0, 0, end[1] - start[1]);
        toY.setInterpolator(new LinearInterpolator());
        // false lets each child keep its own interpolator instead of sharing the set's.
        AnimationSet set = new AnimationSet(false);
        // Shrinks from 0.9 to 0.1 of its size around its top-left corner, since no pivot is given.
        set.addAnimation(new ScaleAnimation(0.9f, 0.1f, 0.9f, 0.1f));
        set.addAnimation(toX);
        set.addAnimation(toY);
        set.setDuration(700);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal is posted so the view leaves the hierarchy after this animation callback
                // returns, not during it.
                rootView.post(new Runnable() {
                    @Override
                    public void run() {
                        rootView.removeView(animImageView);
                    }
                });
                // The count is refreshed only after the flight ends, not as soon as the add
                // succeeds.
                initShopCarNum();
            }
        });
        animImageView.startAnimation(set);
    }

    /**
     * 重新获取购物车商品数量，显示在角标上
     */
    private void initShopCarNum() {
        // Asks the server how many goods are in the user's cart, using the same endpoint and
        // userid.
        Map<String, String> data = new HashMap<String, String>();
        data.put("action", "myshoppingcartgoodsnum");
        data.put("userid", SpUtils.getString(activity, "user", "userid", ""));
        new NetworkRequester().request(activity, URL, new Gson().toJson(data), new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Any non-zero code leaves the badge as it was.
                    if ("0".equals(object.getString("code"))) {
                        // Example: a goodsnum of "3" shows the badge reading 3; "0" hides it but
                        // still sets its text to 0.
                        int goodsNumber = Integer.parseInt(object.getString("goodsnum"));
                        tv_goodsnum.setVisibility(goodsNumber > 0 ? View.VISIBLE : View.GONE);
                        tv_goodsnum.setText(goodsNumber + "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.show(activity, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }

    class ViewHolder {
        ImageView iv_item_image, iv_buy_good;
        TextView tv_item_name, tv_image_marker, tv_yuan_price, tv_price;
        RelativeLayout rl_image_marker;
    }
}
