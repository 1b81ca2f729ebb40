/*
 * Binds a buyer's bargaining list to a ListView: a header row showing the user's nickname, avatar
 * and a count, followed by one row per bargained goods item. Each item row is typed by parsing its
 * end time in getItemViewType; that call also stores the row's end time in the shared endTime
 * field, which getView then reads to build a day/hour/minute/second countdown. Row taps, long
 * presses, invite and buy buttons are reported to the registered listeners as an index into
 * goodslist. The cut button posts a single bargain request through initCutPrice; on a success code
 * it updates the bean in place, plays a sound and rebinds the list.
 */
package com.sellerio.buyuser.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.SoundPool;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.cutprice.CutPriceFragment;
import com.sellerio.buyuser.listener.OnAddShopCarListener;
import com.sellerio.buyuser.listener.OnItemClickListener;
import com.sellerio.buyuser.listener.OnLongItemClickListener;
import com.sellerio.buyuser.listener.OnSelectItemListener;
import com.sellerio.buyuser.model.CutPriceBean;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.view.CircleImageView;
import com.sellerio.buyuser.view.TextFriendDao;
import com.sellerio.buyuser.zyf.util.ShopCarUiUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 砍价列表适配器
 */
public class CutPriceDetailAdapter extends BaseAdapter{
    /**
     * Backing data for every row after the header; list position p shows goodslist.get(p - 1).
     */
    private List<CutPriceBean.GoodslistBean> goodslist = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * Row type ids double as ListView recycling keys, so each must stay within
     * 0..getViewTypeCount()-1.
     */
    final int TYPE_MY = 0;
    final int TYPE_OTHER = 1;
    final int TYPE_TOP = 2;
    /**
     * Set by getItemViewType for the row it has just typed, then read by getView for the same row,
     * so it holds the end time of whichever row was typed last.
     */
    String endTime;
    /**
     * Holds seconds after getItemViewType but milliseconds after getView recomputes it; the
     * day/hour/minute/second split below expects milliseconds.
     */
    long between;
    long mday;
    long mhour;
    long mmin;
    long msecond;
    /**
     * Header row data; getView looks up the keys "nickname" and "userpicture", and the header
     * stays unbound while this is null.
     */
    private Map<String, String> hashMap;
    /**
     * Number shown in the header, applied only while hashMap is non-null.
     */
    private int count;

    private AudioManager am = null;         // 音频控制
    /**
     * Pool allowing two sounds to play at once on the music stream; the ids it returns for the
     * loaded clips are kept in mapAudio.
     */
    private SoundPool soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
    /**
     * Maps a local key to a SoundPool sample id: 0 for the cut clip, 1 for the cutlater clip,
     * which initCutPrice plays after a successful cut.
     */
    private Map<Integer, Integer> mapAudio = new HashMap<>();

    /**
     * Replaces the list reference without notifying, so the caller has to call
     * notifyDataSetChanged afterwards for the rows to redraw.
     */
    public void setGoodslist(List<CutPriceBean.GoodslistBean> goodslist) {
        this.goodslist = goodslist;
    }

    // 长按条目的接口
    private OnLongItemClickListener mOnLongItemClickLinstener;
    public void setmOnLongItemClickLinstener(OnLongItemClickListener mOnLongItemClickLinstener){
        this.mOnLongItemClickLinstener = mOnLongItemClickLinstener;
    }

    // 选择某个条目进入详情的接口
    private OnSelectItemListener mOnSelectItemLinstener;
    public void setmOnSelectItemLinstener(OnSelectItemListener mOnSelectItemLinstener){
        this.mOnSelectItemLinstener = mOnSelectItemLinstener;
    }

    // 邀请好友帮忙砍价 的接口
    private OnItemClickListener mOnClickItemLinstener;
    public void setmOnClickItemLinstener(OnItemClickListener mOnClickItemLinstener){
        this.mOnClickItemLinstener = mOnClickItemLinstener;
    }

    // 购买（加入购物车）的接口
    OnAddShopCarListener mOnClickAddShopCarListener;
    public void setmOnClickAddShopCarListener(OnAddShopCarListener mOnClickAddShopCarListener) {
        this.mOnClickAddShopCarListener = mOnClickAddShopCarListener;
    }

    public CutPriceDetailAdapter(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);

        // The current music volume is read once here, so a volume change made later does not alter
        // the ratio that initCutPrice plays sounds at.
        am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioMaxVolumn = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audioCurrentVolumn = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Both operands are floats, so a current volume of 7 with a maximum of 15 gives about 0.47
        // rather than an integer quotient of 0.
        volumnRatio = audioCurrentVolumn / audioMaxVolumn;

        // SoundPool.load returns a sample id right away; these ids are the values that
        // soundPool.play needs later.
        mapAudio.put(0, soundPool.load(context, R.raw.cut, 1));
        mapAudio.put(1, soundPool.load(context, R.raw.cutlater, 1));
    }

    @Override
    public int getCount() {
        // One extra slot for the header row at position 0, so an empty goods list still yields one
        // row.
        return goodslist.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header; for every other position the result depends only on
        // whether the item's end time is still in the future.
        int type = 2;
        if (position == 0) {
            type = TYPE_TOP;
        } else {
            // Offset by one because the header takes position 0.
            CutPriceBean.GoodslistBean goodslistBean = goodslist.get(position - 1);
            endTime = goodslistBean.getEndtime();
            goodslistBean.getGoodsname();
            Date now = new Date();
            // The end time must match this pattern exactly, for example "2030/01/05 18:30:00";
            // other strings throw ParseException.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Date endData = null;
            long nowTime = now.getTime();
            // Reset before parsing so that a parse failure leaves 0, which types the row as
            // TYPE_OTHER.
            between = 0;
            try {
                endData = formatter.parse(endTime);
                long endTime = endData.getTime();
                // Difference in whole seconds, for example an end time 90 s ahead gives 90 and so
                // TYPE_MY.
                between = (endTime - nowTime) / 1000;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A positive remainder means the bargain is still open (TYPE_MY); zero or negative, or
            // an unparseable time, gives TYPE_OTHER.
            if (between > 0) {

                type = TYPE_MY;
            } else {

                type = TYPE_OTHER;
            }
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        //确定使用类别个数
        return 3;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        CutPriceViewHolder1 myViewHolder = null;
        CutPriceViewHolder2 myViewHolder2 = null;
        TopViewHolder topViewHolder = null;
        // Called first because it also sets endTime, which the countdown code further down depends
        // on.
        int type = getItemViewType(position);

        // ListView only hands back a convertView of the same type, so the cast on the reuse path
        // below matches the holder stored at inflation.
        if (convertView == null) {
            switch (type) {
                case TYPE_TOP:
                    convertView = inflater.inflate(R.layout.item_cut_list_top, null);
                    // Inflating with a null parent leaves the header without layout params, so
                    // they are set by hand: width equals the screen width and height is a third of
                    // it, for example 1080 gives 360.
                    convertView.setLayoutParams(new AbsListView.LayoutParams(ShopCarUiUtils.getScreenWidth(), ShopCarUiUtils.getScreenWidth() / 3));
                    topViewHolder = new TopViewHolder();

                    topViewHolder.iv_head = (CircleImageView) convertView.findViewById(R.id.iv_head);
                    topViewHolder.tv_userName = (TextView) convertView.findViewById(R.id.tv_userName);
                    topViewHolder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);

                    convertView.setTag(topViewHolder);
                    break;
                case TYPE_MY:
                    //转换View
                    convertView = inflater.inflate(R.layout.item_friend_bargain, null);

                    // TYPE_MY and TYPE_OTHER inflate the same layout, but each keeps its own
                    // holder class, so a recycled view is only ever reused with the holder type it
                    // was tagged with.
                    myViewHolder = new CutPriceViewHolder1();

                    myViewHolder.cpv_dao = (TextFriendDao) convertView.findViewById(R.id.cpv_dao);
                    myViewHolder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
                    myViewHolder.tv_yuan_price = (TextView) convertView.findViewById(R.id.tv_yuan_price);
                    myViewHolder.tv_floor_price = (TextView) convertView.findViewById(R.id.tv_floor_price);
                    myViewHolder.iv_buy = (ImageView) convertView.findViewById(R.id.iv_buy);
                    myViewHolder.tv_friend_count = (TextView) convertView.findViewById(R.id.tv_friend_count);
                    myViewHolder.tv_please_friend = (TextView) convertView.findViewById(R.id.tv_please_friend);
                    myViewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
                    myViewHolder.iv_goods = (ImageView) convertView.findViewById(R.id.iv_goods);
                    myViewHolder.iv_cut = (ImageView) convertView.findViewById(R.id.iv_cut);
                    myViewHolder.ll_cutprice = (LinearLayout) convertView.findViewById(R.id.ll_cutprice);
                    myViewHolder.ll_cutItem = (LinearLayout) convertView.findViewById(R.id.ll_cutItem);

                    //设置标签
                    convertView.setTag(myViewHolder);
                    break;
                case TYPE_OTHER:
                    //转换View
                    convertView = inflater.inflate(R.layout.item_friend_bargain, null);
                    // This holder binds tv_cut_count and tv_cutdetail instead of the buy and cut
                    // buttons that the TYPE_MY holder uses.
                    myViewHolder2 = new CutPriceViewHolder2();

                    myViewHolder2.cpv_dao = (TextFriendDao) convertView.findViewById(R.id.cpv_dao);
                    myViewHolder2.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
                    myViewHolder2.tv_yuan_price = (TextView) convertView.findViewById(R.id.tv_yuan_price);
                    myViewHolder2.tv_cut_count = (TextView) convertView.findViewById(R.id.tv_cut_count);
                    myViewHolder2.tv_floor_price = (TextView) convertView.findViewById(R.id.tv_floor_price);
                    myViewHolder2.tv_friend_count = (TextView) convertView.findViewById(R.id.tv_friend_count);
                    myViewHolder2.tv_please_friend = (TextView) convertView.findViewById(R.id.tv_please_friend);
                    myViewHolder2.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
                    myViewHolder2.iv_goods = (ImageView) convertView.findViewById(R.id.iv_goods);
                    myViewHolder2.tv_cutdetail = (TextView) convertView.findViewById(R.id.tv_cutdetail);
                    myViewHolder2.ll_cutprice = (LinearLayout) convertView.findViewById(R.id.ll_cutprice);
                    myViewHolder2.ll_cutItem = (LinearLayout) convertView.findViewById(R.id.ll_cutItem);

                    //设置标签
                    convertView.setTag(myViewHolder2);
                    break;
            }

        } else {
            //取出标签
            switch (type) {
                case TYPE_TOP:
                    // Reuse path: views were looked up once at inflation, and here only the stored
                    // holder is fetched.
                    topViewHolder = (TopViewHolder) convertView.getTag();
                    break;
                case TYPE_MY:
                    myViewHolder = (CutPriceViewHolder1) convertView.getTag();
                    break;
                case TYPE_OTHER:
                    myViewHolder2 = (CutPriceViewHolder2) convertView.getTag();
                    break;
            }

        }
        // Header binding is skipped entirely until setTopData supplies a map.
        if (TYPE_TOP == type) {
            if (hashMap != null) {
                topViewHolder.tv_userName.setText(hashMap.get("nickname"));
                CircleImageView iv = topViewHolder.iv_head;
                final TopViewHolder finalTopViewHolder = topViewHolder;
                // The avatar is loaded as a bitmap and wrapped in a circular
                // RoundedBitmapDrawable, not set directly, so that it appears round.
                Glide.with(context)
                        .load("https://www.store.example//SupportFiles/UserLogoPicture/" + hashMap.get("userpicture"))
                        .asBitmap()
                        .into(new BitmapImageViewTarget(iv) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                finalTopViewHolder.iv_head.setImageDrawable(circularBitmapDrawable);
                            }
                        });


                // Concatenating with an empty string turns the int count into text; passing the
                // int directly would make setText treat it as a resource id.
                topViewHolder.tv_count.setText("" + count);
            }

        } else {

            // Millisecond sizes of one second, minute, hour and day (1000, 60000, 3600000 and
            // 86400000), which all fit in an int.
            Integer ms = 1000;
            Integer ss = 1000 * 60;
            Integer mi = ss * 60;
            Integer dd = mi * 24;
            // Same position-to-index offset as in getItemViewType.
            final CutPriceBean.GoodslistBean goodslistBean = goodslist.get(position - 1);

            goodslistBean.getGoodsid();
            String goodspicture = goodslistBean.getGoodspicture();
            String shopid = goodslistBean.getShopid();
            // The goods image path is built from the shop id and the picture file name.
            String imagurl = "https://www.store.example/SupportFiles/GoodsPicture/" + shopid + "/" + goodspicture;
            String goodsName = goodslistBean.getGoodsname();
            String original_price = goodslistBean.getOriginalprice();
            String floor_price = goodslistBean.getFloorprice();
            String now_price = goodslistBean.getNowprice();
            String cut_count = goodslistBean.getCutpricenumber();
            String userpicture = goodslistBean.getUserpicture();
            String userName = goodslistBean.getNickname();
            goodslistBean.getCutpriceid();
            String cancutprice = goodslistBean.getCancutprice();

            switch (type) {
                case TYPE_MY:


                    // A placeholder and an error image are set so that a recycled row never keeps
                    // showing the previous item's picture while this one loads or if it fails.
                    Glide.with(context)
                            .load(imagurl)
                            .placeholder(R.drawable.icon_unlogin)
                            .error(R.drawable.icon_unlogin)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(myViewHolder.iv_goods);
                    myViewHolder.tv_goods_name.setText(goodsName);
                    myViewHolder.tv_yuan_price.setText("￥" + original_price);
                    // The flag is ORed in so any existing paint flags are kept; the original price
                    // is shown struck through next to the floor price.
                    myViewHolder.tv_yuan_price.setPaintFlags(myViewHolder.tv_yuan_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                    myViewHolder.tv_floor_price.setText("￥" + floor_price);
                    myViewHolder.tv_price.setText("现价:￥" + now_price);
                    myViewHolder.tv_friend_count.setText(cut_count);
                    // endTime here is the value getItemViewType stored for this same position a
                    // moment earlier.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                    Date now = new Date();
                    try {

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                        String nowTime = sdf.format(now);
                        Date endData = formatter.parse(endTime);
                        // Formatting and parsing the current time drops its milliseconds, so
                        // between works out to a whole number of seconds in milliseconds.
                        Date time = formatter.parse(nowTime);
                        //两个时间之间的毫秒数
                        between = (endData.getTime() - time.getTime());
                        //相差的天数
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Worked split: between = 90061000 ms gives mday 1 (86400000), leaving
                    // 3661000, which gives mhour 1, leaving 61000, which gives mmin 1 and msecond
                    // 1. On a parse failure the exception is only printed and between keeps its
                    // previous value.
                    mday = between / (dd);
                    //相差的小时数
                    mhour = (between - mday * (dd)) / (mi);
                    //相差的分钟数
                    mmin = (between - mday * (dd) - mhour * (mi)) / (ss);
                    //相差的秒数
                    msecond = (between - mday * (dd) - mhour * (mi) - mmin * (ss)) / (ms);
                    long[] times = {mday, mhour, mmin, msecond};


                    // A recycled row may still be counting down for another item, so when it
                    // reports running, deleteRun and stateNoChange are called before the new times
                    // are set and run is started again.
                    if (!myViewHolder.cpv_dao.isRun()) {
                        //第一次运行
                        myViewHolder.cpv_dao.setTimes(times);
                        myViewHolder.cpv_dao.run();
                    } else {
                        //需要重置状态
                        myViewHolder.cpv_dao.deleteRun();
                        myViewHolder.cpv_dao.stateNoChange();
                        myViewHolder.cpv_dao.setTimes(times);
                        myViewHolder.cpv_dao.run();
                    }

                    myViewHolder.cpv_dao.setImageName(userpicture, userName);
                    // Only TYPE_MY rows make the invite-friends text visible.
                    myViewHolder.tv_please_friend.setVisibility(View.VISIBLE);
                    //判断当前用户能否给自己砍价
                    if ("true".equals(cancutprice)) {
                        // The string comparison also handles a null cancutprice, which then falls
                        // through to the buy button; a row shows exactly one of the cut or buy
                        // buttons.
                        myViewHolder.iv_cut.setVisibility(View.VISIBLE);
                        myViewHolder.iv_buy.setVisibility(View.GONE);
                        // Listeners are set again on every bind, so a recycled view always
                        // captures the current goodslistBean and position.
                        myViewHolder.iv_cut.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initCutPrice(goodslistBean);
                            }
                        });
                    } else {
                        myViewHolder.iv_cut.setVisibility(View.GONE);
                        myViewHolder.iv_buy.setVisibility(View.VISIBLE);
                        myViewHolder.iv_buy.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mOnClickAddShopCarListener!= null) {
                                    // Listeners receive an index into goodslist, which is the list
                                    // position minus the header row.
                                    mOnClickAddShopCarListener.setOnClickAddShopCarLinstener(position-1);
                                }
                            }
                        });
                    }

                    myViewHolder.tv_please_friend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnClickItemLinstener != null) {
                                mOnClickItemLinstener.setOnClickItemListener(position - 1);
                            }
                        }
                    });

                    //点击详情
                    myViewHolder.ll_cutprice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnSelectItemLinstener != null) {
                                mOnSelectItemLinstener.onSelectItemListener(position - 1);
                            }
                        }
                    });

                    // 长按条目
                    myViewHolder.ll_cutprice.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (mOnLongItemClickLinstener != null){
                                mOnLongItemClickLinstener.setOnLongItemClickLinstener(position-1);
                            }
                            // Returning true consumes the long press, so the click listener on the
                            // same view does not also fire.
                            return true;
                        }
                    });

                    // 长按条目
                    myViewHolder.ll_cutItem.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (mOnLongItemClickLinstener != null){
                                mOnLongItemClickLinstener.setOnLongItemClickLinstener(position-1);
                            }
                            return true;
                        }
                    });
                    break;
                case TYPE_OTHER:

                    // TYPE_OTHER rows repeat the TYPE_MY image, price and countdown binding but
                    // add tv_cut_count and have no buy or cut buttons.
                    Glide.with(context)
                            .load(imagurl)
                            .placeholder(R.drawable.icon_unlogin)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .error(R.drawable.icon_unlogin)
                            .into(myViewHolder2.iv_goods);
                    myViewHolder2.tv_goods_name.setText(goodsName);
                    myViewHolder2.tv_yuan_price.setText("￥" + original_price);
                    myViewHolder2.tv_yuan_price.setPaintFlags(myViewHolder2.tv_yuan_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                    myViewHolder2.tv_floor_price.setText("￥" + floor_price);
                    myViewHolder2.tv_price.setText("现价:￥" + now_price);
                    myViewHolder2.tv_friend_count.setText(cut_count);
                    myViewHolder2.tv_cut_count.setText(cut_count);

                    SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                    Date now1 = new Date();
                    try {

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                        String nowTime = sdf.format(now1);
                        Date endData = formatter1.parse(endTime);
                        // Same whole-second truncation of the current time as in the TYPE_MY
                        // branch.
                        Date time = formatter1.parse(nowTime);
                        //两个时间之间的毫秒数
                        between = (endData.getTime() - time.getTime());
                        //相差的天数
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    mday = between / (dd);
                    //相差的小时数
                    mhour = (between - mday * (dd)) / (mi);
                    //相差的分钟数
                    mmin = (between - mday * (dd) - mhour * (mi)) / (ss);
                    //相差的秒数
                    msecond = (between - mday * (dd) - mhour * (mi) - mmin * (ss)) / (ms);
                    long[] times1 = {mday, mhour, mmin, msecond};

                    // Unlike TYPE_MY, a row with no time left is not counted down; its timer view
                    // is set to the finished state instead.
                    if (between > 0) {
                        //运行状态
                        if (!myViewHolder2.cpv_dao.isRun()) {
                            //第一次运行
                            myViewHolder2.cpv_dao.setTimes(times1);
                            myViewHolder2.cpv_dao.run();
                        } else {
                            //需要重置状态
                            myViewHolder2.cpv_dao.deleteRun();
                            myViewHolder2.cpv_dao.stateNoChange();
                            myViewHolder2.cpv_dao.setTimes(times1);
                            myViewHolder2.cpv_dao.run();
                        }

                    } else {
                        //停止运行，直接设置结束状态
                        myViewHolder2.cpv_dao.cutFinish();
                    }

                    // Both ll_cutItem and ll_cutprice open the detail view for TYPE_OTHER, while
                    // for TYPE_MY only ll_cutprice does.
                    myViewHolder2.cpv_dao.setImageName(userpicture, userName);
                    //选择条目进入详情
                    myViewHolder2.ll_cutItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnSelectItemLinstener != null) {
                                mOnSelectItemLinstener.onSelectItemListener(position - 1);
                            }

                        }
                    });
                    //点击详情
                    myViewHolder2.ll_cutprice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnSelectItemLinstener != null) {
                                mOnSelectItemLinstener.onSelectItemListener(position - 1);
                            }
                        }
                    });


                    // Long presses on either container report the same index, as in the TYPE_MY
                    // branch.
                    myViewHolder2.ll_cutprice.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (mOnLongItemClickLinstener != null){
                                mOnLongItemClickLinstener.setOnLongItemClickLinstener(position-1);
                            }
                            return true;
                        }
                    });

                    // 长按条目
                    myViewHolder2.ll_cutItem.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (mOnLongItemClickLinstener != null){
                                mOnLongItemClickLinstener.setOnLongItemClickLinstener(position-1);
                            }
                            return true;
                        }
                    });
                    break;
            }

        }

        return convertView;
    }

    /**
     * 帮好友砍价
     */
    private void initCutPrice(final CutPriceBean.GoodslistBean goodslistBean) {
        // cutpricenumber is captured before the request, so the count written back on success is
        // based on the value at the moment of the tap.
        String cutpriceid = goodslistBean.getCutpriceid();
        final String cutpricenumber = goodslistBean.getCutpricenumber();
        String userName = SpUtils.getString(context, "user", "userid", "");
        // Nothing is sent unless a user id is stored under the "user" preferences; with an empty
        // id the tap does nothing.
        if (userName.length() > 0) {
            NetworkRequester requester = new NetworkRequester();
            Gson gson = new GsonBuilder().create();
            Map<String, String> params = new HashMap<>();
            params.put("action", "cutpriceonce");
            params.put("userphonenumber", SpUtils.getString(context, "user", "phone", ""));
            params.put("cutpriceid", cutpriceid);
            // Gson serialises the map into a flat JSON object with the keys action,
            // userphonenumber and cutpriceid, which becomes the request body.
            String body = gson.toJson(params, new TypeToken<Map<String, String>>() {
            }.getType());
            // The request runs asynchronously, and the bean, sound and list are only touched later
            // inside the callback.
            requester.request(context, "https://www.store.example/UploadFile.aspx", body, new NetworkRequester.ResultCallback() {
                @Override
                public void onSuccess(String response) {

                    // An empty or whitespace-only response is ignored without any message to the
                    // user.
                    if (response.toString() == null || response.toString().trim().equals("")) {

                    } else {
                        Log.e("Bing", "onSuccess: " + response);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            String code = jsonObject.get("code").toString();
                            String message = jsonObject.get("message").toString();
                            // Only code "0" counts as success; any other code gets no toast and
                            // leaves the bean unchanged, and a JSON parse error is only printed.
                            if (code.equals("0")) {
                                if (message.length() > 0) {
                                    ToastUtils.show(context, message);

                                }
                                // JSONObject.get throws JSONException if nowprice or cutdownprice
                                // is absent, and that exception lands in the catch below.
                                String nowprice = jsonObject.get("nowprice").toString();
                                String cutdownprice = jsonObject.get("cutdownprice").toString();
                                // 砍价成功后弹出的popueWindow
                                CutPriceFragment.instance.showPricePopup(cutdownprice);
                                // 播放砍价音效
                                soundPool.play(mapAudio.get(1), volumnRatio, volumnRatio, 1, 0, 1f);
                                // 更新后的砍价详情
                                int count = Integer.parseInt(cutpricenumber);
                                // Setting cancutprice to "false" makes the next bind show the buy
                                // button instead of the cut button, and the cut count goes from,
                                // for example, "5" to "6".
                                goodslistBean.setCancutprice("false");
                                goodslistBean.setCutpricenumber(String.valueOf(count + 1));
                                goodslistBean.setNowprice(nowprice);
                                // Rebinds every row so that the updated bean's price, count and
                                // button appear straight away.
                                notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                }

                @Override
                public void onFailure() {
                    // Network failures only show a toast; the bean and the list stay unchanged.
                    ToastUtils.show(context, "`亲，网络出现问题啦，请检查一下网络。");
                }
            });
        }
    }


    /**
     * Holder for TYPE_MY rows, created once at inflation and stored as the view's tag.
     */
    class CutPriceViewHolder1 {
        TextFriendDao cpv_dao;
        TextView tv_goods_name;
        TextView tv_yuan_price;
        TextView tv_floor_price;
        TextView tv_friend_count;
        TextView tv_price;
        ImageView iv_goods;
        TextView tv_please_friend;
        ImageView iv_buy;
        ImageView iv_cut;
        LinearLayout ll_cutItem;
        LinearLayout ll_cutprice;

    }

    /**
     * Holder for TYPE_OTHER rows; it shares the layout with TYPE_MY but binds a different set of
     * views.
     */
    class CutPriceViewHolder2 {
        TextFriendDao cpv_dao;
        TextView tv_goods_name;
        TextView tv_yuan_price;
        TextView tv_floor_price;
        TextView tv_friend_count;
        TextView tv_cut_count;
        TextView tv_price;
        ImageView iv_goods;
        TextView tv_please_friend;
        ImageView iv_cut;
        TextView tv_cutdetail;
        LinearLayout ll_cutItem;
        LinearLayout ll_cutprice;
    }

    /**
     * Holder for the single header row at position 0.
     */
    class TopViewHolder {
        TextView tv_userName;
        TextView tv_count;
        CircleImageView iv_head;
    }

    /**
     * Stores the header map and rebinds, so the header shows at once; calling this with null
     * clears the header binding again.
     */
    public void setTopData(Map<String, String> hashMap) {
        this.hashMap = hashMap;
        notifyDataSetChanged();

    }

    /**
     * Does not notify the list, so the new count only appears on the next rebind, for example
     * after setTopData.
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Filled in by the constructor from AudioManager; kept as floats so the ratio below is
     * computed with floating-point division.
     */
    float audioMaxVolumn;// 音量最大值  float
    float audioCurrentVolumn;//  音量当前值
    /**
     * Passed to soundPool.play as both the left and right channel volume, within the range 0 to 1.
     */
    float volumnRatio;//   音量当前值/最大值

}
