/*
 * Backs a list of friend-bargain items, each a string-keyed map, with one row per item showing
 * goods details, a countdown to the item's end time and either a cut button or a details link.
 * getView fills each row, starts or restarts the row's countdown and rebinds the click handlers.
 * Tapping the cut button sends a request to the server. On success it shows a popup, plays a
 * sound, writes the new price and count back into the same map and refreshes the list. updateView
 * offers a lighter refresh of a single visible row through the holder stored in its tag.
 */
package com.sellerio.buyuser.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.activity.BargainDetailAvtivity;
import com.sellerio.buyuser.activity.FriendCutPriceActivity;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.view.MyListView;
import com.sellerio.buyuser.view.TextFriendDao;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好友砍价
 */
public class FriendBargainAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;
    private List<Map<String, Object>> list;
    /**
     * Volume state is read once in the constructor, so later changes to the system music volume do
     * not affect the playback level here.
     */
    private AudioManager am = null; // 声音管理器
    /**
     * Plays on the music stream with at most two sounds at once.
     */
    private SoundPool soundPool = new SoundPool(2,// 同时播放个数
            AudioManager.STREAM_MUSIC, // 声音类型
            0);// 质量
    /**
     * Maps a local key (0 or 1) to the sound ID returned by SoundPool.load; play() needs that ID.
     */
    private Map<Integer, Integer> mapAudio = new HashMap<Integer, Integer>(); // 音频对象
    float audioMaxVolumn; //最大音强
    float audioCurrentVolumn; //当前音强
    /**
     * Current volume divided by maximum, used as both the left and right gain, for example 6 of 15
     * gives 0.4; the fields are float so the division is not truncated.
     */
    float volumnRatio; //音量比
    /**
     * Day, hour, minute and second parts of the remaining time; getView overwrites them for every
     * row it binds.
     */
    private long mday;
    private long mmin;
    private long msecond;
    private long mhour;
    private Integer renCount;
    /**
     * Whole seconds until the row's end time, recomputed in each getView and left at 0 if parsing
     * fails.
     */
    long between;

    public FriendBargainAdapter(Context context, List<Map<String, Object>> listArr) {
        this.context = context;
        this.list = listArr;
        inflater = LayoutInflater.from(this.context);

        am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioMaxVolumn = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);//最大音强
        audioCurrentVolumn = am.getStreamVolume(AudioManager.STREAM_MUSIC);//当前音强
        volumnRatio = audioCurrentVolumn / audioMaxVolumn;//音量比

        // Loading is asynchronous, so a sound played immediately after construction may not be
        // ready yet.
        mapAudio.put(0, soundPool.load(context, R.raw.cut, 1)); //音频
        mapAudio.put(1, soundPool.load(context, R.raw.cutlater, 1)); //音频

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
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when none is recycled, and its holder is kept in the tag so
        // later binds skip findViewById.
        if (view == null) {
            view = inflater.inflate(R.layout.item_friend_bargain, null);
            holder = new ViewHolder();

            holder.cpv_dao = (TextFriendDao) view.findViewById(R.id.cpv_dao);
            holder.iv_cut = (ImageView) view.findViewById(R.id.iv_cut);
            holder.tv_goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
            holder.tv_yuan_price = (TextView) view.findViewById(R.id.tv_yuan_price);
            holder.tv_floor_price = (TextView) view.findViewById(R.id.tv_floor_price);
            holder.tv_cut_count = (TextView) view.findViewById(R.id.tv_cut_count);
            holder.tv_please_friend = (TextView) view.findViewById(R.id.tv_please_friend);
            holder.tv_price = (TextView) view.findViewById(R.id.tv_price);
            holder.iv_goods = (ImageView) view.findViewById(R.id.iv_goods);
            holder.tv_cutdetail = (TextView) view.findViewById(R.id.tv_cutdetail);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Every key read below (shopid, goodspicture, goodsname, prices, cutpricenumber, endtime,
        // userpicture, nickname, cancutprice, cutpriceid) must be present, because calling
        // toString on a missing value throws.
        final Map<String, Object> map = list.get(position);

        // The picture URL is built from the shop id and picture name, with the same placeholder
        // image shown while loading and on error.
        Glide.with(context)
                .load("https://www.shop.example/SupportFiles/GoodsPicture/" + map.get("shopid") + "/" + map.get("goodspicture").toString())
                .placeholder(R.drawable.icon_unlogin)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .error(R.drawable.icon_unlogin)
                .into(holder.iv_goods);
        holder.tv_goods_name.setText(map.get("goodsname").toString());
        holder.tv_yuan_price.setText("￥" + map.get("originalprice").toString());
        //给文字增加删除线：
        holder.tv_yuan_price.setPaintFlags(holder.tv_yuan_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tv_floor_price.setText("底价:￥" + map.get("floorprice").toString());
        holder.tv_price.setText("￥" + map.get("nowprice").toString());
        // Captured at bind time; the success callback adds one to this value, not to whatever the
        // map holds when the response arrives.
        final String renCount = map.get("cutpricenumber").toString();
        holder.tv_cut_count.setText(renCount);

        final String endtime = map.get("endtime").toString();
        //截止时间设置
        //格式化日期，这里定义的是什么格式，传进去的字符串就必须跟这个格式相同，否则报错
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        // The current time is formatted and re-parsed with the same pattern, so both instants lose
        // their milliseconds and the difference comes out in whole seconds.
        Date date = new Date();// 获取当前时间
        String str = null;
        Date curDate = null;//将字符串转为时间日期格式
        //将得到的dateString字符串转化为data格式
        between = 0;
        try {
            str = dateFormat.format(date);
            // endtime must match yyyy/MM/dd HH:mm:ss; on a ParseException, between stays 0 and the
            // row is shown as finished.
            Date endDate = dateFormat.parse(endtime);
            curDate = dateFormat.parse(str);
            //距离截止时间的秒数
            between = (endDate.getTime() - curDate.getTime()) / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Splits the seconds into parts; for example 183845 s gives 2 days, 10845 % 86400 / 3600 =
        // 3 h, 245 / 60 = 4 min and 5 s.
        mday = between / (24 * 3600);
        mhour = between % (24 * 3600) / 3600;
        mmin = between % 3600 / 60;
        msecond = between % 60;

        long[] times = {mday, mhour, mmin, msecond};
        // Rows are recycled, so a countdown that is still running belongs to an earlier item; it
        // is stopped and reset before the new times are set.
        if (between > 0) {
            if (!holder.cpv_dao.isRun()) {
                holder.cpv_dao.setTimes(times);
                holder.cpv_dao.run();
            } else {
                holder.cpv_dao.deleteRun();
                holder.cpv_dao.stateNoChange();
                holder.cpv_dao.setTimes(times);
                holder.cpv_dao.run();
            }
        } else {
            // An end time that is now, past or unparseable puts the row in its finished state
            // instead of counting down.
            holder.cpv_dao.cutFinish();
        }

        holder.cpv_dao.setImageName(map.get("userpicture").toString(), map.get("nickname").toString());


        Log.e("Bing", map.get("goodsname").toString() + "是否砍过价-->getView: " + map.get("cancutprice").toString());
        // When the value is the string "true", the cut button is hidden and the details link is
        // shown; any other value shows the button.
        if (map.get("cancutprice").toString().equals("true")) {
            holder.iv_cut.setVisibility(View.GONE);
            holder.tv_cutdetail.setVisibility(View.VISIBLE);
        } else {
            holder.iv_cut.setVisibility(View.VISIBLE);
            holder.tv_cutdetail.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind, so a recycled row always acts on the current
        // position and map.
        holder.iv_cut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing unless a non-empty user id is stored.
                if (SpUtils.getString(context, "user", "userid", "").length() > 0) {
                    final String url = "https://www.shop.example/UploadFile.aspx";
                    NetworkRequester request = new NetworkRequester();
                    Gson gsonCut = new GsonBuilder().create();
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("action", "cutpriceonce");
                    params.put("userphonenumber", SpUtils.getString(context, "user", "phone", ""));
                    params.put("cutpriceid", map.get("cutpriceid").toString());
                    // The three parameters are sent as one JSON object string.
                    request.request(context, url, gsonCut.toJson(params, new TypeToken<Map<String, String>>() {
                    }.getType()), new NetworkRequester.ResultCallback() {
                        @Override
                        public void onSuccess(String response) {
                            if (response.toString() == null || response.toString().trim().equals("")) {
                                return;
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String code = jsonObject.get("code").toString();
                                String message = jsonObject.get("message").toString();

                                // Only code "0" changes any state; other codes and JSON errors
                                // leave the row as it was.
                                if (code.equals("0")) {
                                    if (message.length() > 0) {
                                        ToastUtils.show(context, message);
                                    }
                                    String nowPrice = jsonObject.get("nowprice").toString();
                                    String cutDownPrice = jsonObject.get("cutdownprice").toString();
                                    // Calls the static activity reference directly, so that
                                    // activity must have set it before any cut succeeds.
                                    FriendCutPriceActivity.activity.initmPopupWindowView(cutDownPrice);
                                    // Plays the sound stored under key 1 once (loop 0), at normal
                                    // rate and the volume ratio captured at construction.
                                    soundPool.play(mapAudio.get(1), volumnRatio, volumnRatio, 1, 0, 1f);
                                    Integer count = Integer.parseInt(renCount);
                                    count = count + 1;
                                    // Marks the item as cut and stores the incremented count and
                                    // new price, so the next getView shows the details link and
                                    // the updated numbers.
                                    map.put("cancutprice", "true");
                                    map.put("cutpricenumber", count.toString());
                                    map.put("nowprice", nowPrice);
                                    list.set(position, map);
                                    // Re-runs getView on visible rows, which also restarts their
                                    // countdowns from the current time.
                                    FriendBargainAdapter.this.notifyDataSetChanged();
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
        });

        holder.tv_cutdetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BargainDetailAvtivity.class);
                intent.putExtra("cutpriceid", map.get("cutpriceid").toString());
                intent.putExtra("shopid", map.get("shopid").toString());
                intent.putExtra("type", "2");
                // Needed because the context may not be an Activity, and starting an activity from
                // a non-Activity context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Caches the row's child views; it is stored in the view's tag and read back by getView and
     * updateView.
     */
    class ViewHolder {
        TextFriendDao cpv_dao;
        TextView tv_please_friend;
        ImageView iv_goods;
        ImageView iv_cut;
        TextView tv_goods_name;
        TextView tv_yuan_price;
        TextView tv_floor_price;
        TextView tv_cut_count;
        TextView tv_price;
        TextView tv_cutdetail;

    }

    /**
     * 更新显示砍刀人数
     */
    public void updateView(int position, MyListView view) {
        // Only a row currently on screen is touched; for other positions nothing happens, and the
        // shown count is not written into the data.
        int visiblePosition = view.getFirstVisiblePosition();
        int lastVisiblePosition = view.getLastVisiblePosition();
        if (position >= visiblePosition && position <= lastVisiblePosition) {
            // Child views are indexed from the first visible row, so position 12 with first
            // visible 10 is child 2.
            View convertView = view.getChildAt(position - visiblePosition);
            ViewHolder holder = (ViewHolder) convertView.getTag();
            // Displays the stored count plus one, for example "4" becomes 5; the list item itself
            // is not changed by this.
            holder.tv_cut_count.setText(Integer.parseInt(list.get(position).get("cutpricenumber").toString()) + 1 + "");
            holder.iv_cut.setVisibility(View.GONE);
            holder.tv_cutdetail.setVisibility(View.VISIBLE);
            list.set(position, list.get(position));
        }
    }
}
