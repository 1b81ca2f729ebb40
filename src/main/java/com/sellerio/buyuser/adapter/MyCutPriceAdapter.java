/*
 * Builds each row of a bargain list from one map per item: product image, name, struck-through
 * original price, floor price, current price, helper count and a countdown to the item's end time.
 * Rows are recycled through a ViewHolder, so every bind overwrites all text, restarts or stops the
 * countdown view, and re-attaches both click listeners. The seconds left are split into days,
 * hours, minutes and seconds and handed to the countdown view as one array. The invite button
 * passes the row position to a listener set through the setter. The buy button posts an
 * add-to-cart request when a user id is stored and opens the login screen when it is not.
 */
package com.sellerio.buyuser.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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
import com.sellerio.buyuser.listener.OnItemClickListener;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.view.CutPriceView;
import com.sellerio.buyuser.zyf.activity.Activity_shopCar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的砍价列表    适配器
 */
public class MyCutPriceAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Map<String, Object>> list;
    private Context context;
    // 日期数值
    private long mday;
    private long mhour;
    private long mmin;
    private long msecond;
    long between;
    public static MyCutPriceAdapter adapter;

    /**
     * Stays null until the setter is called; invite taps are ignored until then.
     */
    OnItemClickListener mOnClickItemLinstener;

    public void setmOnClickItemLinstener(OnItemClickListener mOnClickItemLinstener) {
        this.mOnClickItemLinstener = mOnClickItemLinstener;
    }

    public MyCutPriceAdapter(Context context, List<Map<String, Object>> list) {
        this.context = context;
        // The list is kept by reference, so changes made to it elsewhere appear after
        // notifyDataSetChanged.
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position also serves as the item id.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // A null view means nothing can be recycled, so a row is inflated and its views are looked
        // up once and cached in the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.item_my_cutprice, null);
            holder = new ViewHolder();
            holder.cpv_dao = (CutPriceView) view.findViewById(R.id.cpv_dao);
            holder.tv_goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
            holder.tv_yuan_price = (TextView) view.findViewById(R.id.tv_yuan_price);
            holder.tv_floor_price = (TextView) view.findViewById(R.id.tv_floor_price);
            holder.tv_buy = (TextView) view.findViewById(R.id.tv_buy);
            holder.tv_friend_count = (TextView) view.findViewById(R.id.tv_friend_count);
            holder.tv_please_friend = (TextView) view.findViewById(R.id.tv_please_friend);
            holder.tv_price = (TextView) view.findViewById(R.id.tv_price);
            holder.iv_goods = (ImageView) view.findViewById(R.id.iv_goods);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Each key read below is turned into text with toString, so a row missing any of them
        // throws NullPointerException.
        final Map<String, Object> map = list.get(position);
        // 商品图片
        String newUrl = "https://www.shop.example/SupportFiles/GoodsPicture/" + map.get("shopid") + "/" + map.get("goodspicture").toString();

        Glide.with(context).load(newUrl)
                .placeholder(R.drawable.icon_unlogin)
                .error(R.drawable.icon_unlogin)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.iv_goods);
        holder.tv_goods_name.setText(map.get("goodsname").toString());
        holder.tv_yuan_price.setText("￥" + map.get("originalprice").toString());
        // The strike-through flag is ORed into the existing flags so that other paint flags on the
        // view are kept.
        holder.tv_yuan_price.setPaintFlags(holder.tv_yuan_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tv_floor_price.setText("底价:" + "￥" + map.get("floorprice").toString());
        holder.tv_price.setText("￥" + map.get("nowprice").toString());
        holder.tv_friend_count.setText(map.get("cutpricenumber").toString());
        // 活动结束时间
        String endTime = map.get("endtime").toString();
        // 当前时间
        String nowTime;

        // The current time is formatted and then parsed with the same pattern as the end time.
        // Both dates therefore lose their milliseconds and are read in the same time zone, which
        // gives a difference in whole seconds.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        // Reset before parsing, so if endtime cannot be parsed the row stays at 0 and is shown as
        // ended.
        between = 0;
        try {
            nowTime = formatter.format(date);
            Date endDate = simpleDateFormat.parse(endTime);
            Date nowDate = simpleDateFormat.parse(nowTime);
            between = (endDate.getTime() - nowDate.getTime()) / 1000;// 传进来的是毫秒，我们/1000把单位变成秒
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 开始计算时间差值
        mday = between / (24 * 60 * 60);// 天数
        mhour = (between % (24 * 60 * 60)) / (60 * 60);// 小时数
        mmin = (between % (60 * 60)) / 60;// 分钟数
        msecond = between % 60;// 秒数
        // The order day, hour, minute, second is the order in which setTimes receives the values.
        long aa[] = {mday, mhour, mmin, msecond};
        if (between > 0) {  // 没有结束

            // A recycled view may still be counting for the row it showed before, so a running
            // countdown gets deleteRun and stateNoChange before it is given this row's times.
            if (!holder.cpv_dao.isRun()) {
                holder.cpv_dao.setTimes(aa);
                holder.cpv_dao.run();
            } else {
                holder.cpv_dao.deleteRun();
                holder.cpv_dao.stateNoChange();
                holder.cpv_dao.setTimes(aa);
                holder.cpv_dao.run();
            }
            holder.tv_please_friend.setVisibility(View.VISIBLE);

        } else {    // 结束

            // This branch covers times already past, a zero difference and a failed parse, and it
            // also hides the invite button.
            holder.cpv_dao.deleteRun();
            holder.cpv_dao.daoFinish();
            holder.tv_please_friend.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind so that a recycled view reports its current
        // position, not the one it was created for.
        holder.tv_please_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnClickItemLinstener != null) {
                    mOnClickItemLinstener.setOnClickItemListener(position);
                }
            }
        });

        holder.tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty stored user id is treated as logged out.
                if (SpUtils.getString(context, "user", "userid", "").length() > 0) {
                    // 请求服务器
                    Map<String, String> val = new HashMap<>();
                    val.put("action", "addshopingcart");
                    val.put("userid", SpUtils.getString(context, "user", "userid", ""));
                    // Only this row's goodsid is sent, as a single entry in goodsidlist.
                    val.put("goodsidlist", map.get("goodsid").toString());

                    Gson gson = new GsonBuilder().create();
                    NetworkRequester request = new NetworkRequester();
                    Type type = new TypeToken<Map<String, String>>() {
                    }.getType();
                    String url = "https://www.shop.example/UploadFile.aspx";
                    // The request body is the map serialized to a JSON object.
                    request.request(context, url, gson.toJson(val, type), new NetworkRequester.ResultCallback() {
                        @Override
                        public void onSuccess(String s) {
                            try {
                                JSONObject rootJson = new JSONObject(s);
                                String code = rootJson.get("code").toString();
                                String msg = rootJson.get("message").toString();
                                // Only code "0" opens the cart, after showing message if it is not
                                // empty. Any other code shows nothing.
                                if(code.equals("0")){
                                    if(msg.length() > 0){
                                        ToastUtils.show(context,msg);
                                    }
                                    // 跳转到购物车
                                    Intent intent = new Intent(context,Activity_shopCar.class);
                                    intent.putExtra("flag","1");
                                    context.startActivity(intent);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure() {
                            ToastUtils.show(context,"`亲，网络出现问题啦，请检查一下网络。");

                        }
                    });
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    // NEW_TASK allows the start to work when the adapter's context is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });
        return view;
    }


    class ViewHolder {
        CutPriceView cpv_dao;
        TextView tv_goods_name;
        TextView tv_yuan_price;
        TextView tv_floor_price;
        TextView tv_price;
        TextView tv_buy;
        TextView tv_friend_count;
        TextView tv_please_friend;
        ImageView iv_goods;
    }

}
