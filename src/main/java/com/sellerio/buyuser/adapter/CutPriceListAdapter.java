/*
 * Shows one row per cut-price (bargain) record in a list. Each row has the user's avatar, name and
 * number, a badge from their growth value, a progress bar of how far the price has come down, a
 * live countdown to the end time, and one of three action buttons. The caller supplies records
 * through setCutpriceresultlist and the click callbacks through the two setters. getView reads
 * each record and redraws the row's views from scratch so recycled rows carry nothing over. The
 * countdown fields on the adapter are shared scratch state, rewritten on every getView call.
 */
package com.sellerio.buyuser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.listener.OnSelectItemListener;
import com.sellerio.buyuser.model.GoodInfo;
import com.sellerio.buyuser.view.CutTime;
import com.sellerio.buyuser.view.NumberSeekBar;
import com.sellerio.buyuser.view.XCRoundImageView;
import com.sellerio.buyuser.zyf.util.ShopCarUiUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CutPriceListAdapter extends BaseAdapter {
    /**
     * Receives the row position when the "my cut" or "already cut" button is tapped; both taps are
     * skipped while this is null.
     */
    private OnSelectItemListener mOnSelectItemListener;
    /**
     * Callback for the help-cut button, given the tapped view and the row position.
     */
    public interface OnHelpCutListener {
        void onHelpCut(View view, int position);
    }

    /**
     * Starts empty so getCount returns 0 before any data is set; setCutpriceresultlist replaces
     * the list, and a null list would make getCount throw.
     */
    private List<GoodInfo.CutpriceresultlistBean> cutpriceresultlist = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private String costprice;

    /**
     * Default bar maximum for a new row; getView replaces it with each record's own price range.
     */
    private final int max = 100;

    /**
     * Seconds left until the record's end time, split by getView into mday, mhour, mmin and
     * msecond.
     */
    private long between;
    private long mday;
    private long mhour;
    private long mmin;
    private long msecond;

    public OnHelpCutListener onHelpCutListener;

    public void setOnHelpCutListener(OnHelpCutListener onHelpCutListener) {
        this.onHelpCutListener = onHelpCutListener;
    }

    /**
     * Stores the caller's list as it is and does not notify observers, so the caller must refresh
     * the list view itself.
     */
    public void setCutpriceresultlist(List<GoodInfo.CutpriceresultlistBean> cutpriceresultlist) {
        this.cutpriceresultlist = cutpriceresultlist;
    }

    public void setmOnSelectItemListener(OnSelectItemListener onSelectItemListener) {
        this.mOnSelectItemListener = onSelectItemListener;
    }

    public CutPriceListAdapter(Context context, String costprice){
        this.context=context;
        this.costprice=costprice;
        this.inflater=LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return cutpriceresultlist.size();
    }

    @Override
    public Object getItem(int position) {
        return cutpriceresultlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        MyCutViewHolder holder = null;
        if (view == null){
            // Inflating with a null parent means the row's root layout params from the XML are not
            // applied.
            view = inflater.inflate(R.layout.item_cutpricelist, null);
            holder = new MyCutViewHolder();
            holder.riv_head = (XCRoundImageView) view.findViewById(R.id.riv_head);
            holder.tv_cutNnmber = (TextView) view.findViewById(R.id.tv_cutNnmber);
            holder.tv_cutpriceName = (TextView) view.findViewById(R.id.tv_cutpriceName);
            holder.pb_cut = (NumberSeekBar) view.findViewById(R.id.pb_cut);
            holder.tv_helpCut = (TextView) view.findViewById(R.id.tv_helpCut);
            holder.tv_myCut = (TextView) view.findViewById(R.id.tv_myCut);
            holder.tv_cutted = (TextView) view.findViewById(R.id.tv_cutted);
            holder.tv_groupValue = (TextView) view.findViewById(R.id.tv_groupValue);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            holder.cutTime = (CutTime) view.findViewById(R.id.cutTime);

            // Style settings are done only when a row is first inflated, because recycled rows
            // already carry them.
            holder.pb_cut.setMax(max);
            holder.pb_cut.setTextSize(ShopCarUiUtils.dpToPxFromApp(10.0F));
            holder.pb_cut.setTextColor(Color.parseColor("#fe5e5b"));
            holder.pb_cut.setTextPadding(ShopCarUiUtils.dpToPxFromApp(-8.0F), 0);
            holder.pb_cut.setImagePadding(0, 1);
            holder.pb_cut.setMyPadding(ShopCarUiUtils.dpToPxFromApp(35.0F), ShopCarUiUtils.dpToPxFromApp(32.0F), ShopCarUiUtils.dpToPxFromApp(35.0F), ShopCarUiUtils.dpToPxFromApp(3.0F));
            // The holder is stored as the tag so later calls can reuse the found views instead of
            // searching the row again.
            view.setTag(holder);
        }else{
            holder = (MyCutViewHolder) view.getTag();
        }

        GoodInfo.CutpriceresultlistBean cutpriceresultlistBean = cutpriceresultlist.get(position);
        cutpriceresultlistBean.getCutpriceid();
        String nickname = cutpriceresultlistBean.getNickname();
        String userpicture = cutpriceresultlistBean.getUserpicture();
        String cutpricenumber = cutpriceresultlistBean.getCutpricenumber();
        String growupvalue = cutpriceresultlistBean.getGrowupvalue();
        String endtime = cutpriceresultlistBean.getEndtime();
        String originalprice = cutpriceresultlistBean.getOriginalprice();
        String nowprice = cutpriceresultlistBean.getNowprice();
        String floorprice = cutpriceresultlistBean.getFloorprice();
        String ismycut = cutpriceresultlistBean.getIsmycut();
        String cancutprice = cutpriceresultlistBean.getCancutprice();

        // The avatar URL is a fixed base path with the user's picture file name appended; a failed
        // load shows the logged-out icon.
        String path_headTag = "https://www.shop.example//SupportFiles/UserLogoPicture/" + userpicture;
        Glide.with(context).load(path_headTag).placeholder(R.drawable.icon_unlogin).diskCacheStrategy(DiskCacheStrategy.RESULT).error(R.drawable.icon_unlogin).into(holder.riv_head);
        holder.tv_cutpriceName.setText(nickname);
        holder.tv_cutNnmber.setText(cutpricenumber);

        // Bar range is the original price minus the floor price, with both truncated to int first.
        // For example, originalprice "99.9" and floorprice "50" give 99 − 50 = 49. Any price
        // string that is not a number throws NumberFormatException.
        int i = (int)Float.parseFloat(originalprice) - (int)Float.parseFloat(floorprice);
        int n = 0;
        if (!(TextUtils.isEmpty(nowprice))){
            // Progress is how much has been cut so far. Continuing the example, nowprice "80.5"
            // gives 99 − 80 = 19 of 49.
            n = (int)Float.parseFloat(originalprice) -  (int)Float.parseFloat(nowprice);
            holder.pb_cut.setText("现价:￥" + nowprice);
        }else{
            // With no current price, progress is original minus itself, so always 0, and the label
            // shows the original price.
            n = (int)Float.parseFloat(originalprice) - (int)Float.parseFloat(originalprice);
            holder.pb_cut.setText("现价:￥" + originalprice);
        }
        holder.pb_cut.setMax(i);
        holder.pb_cut.setProgress(n);
        // The growth value maps to four badge tiers: 0–1999, 2000–9999, 10000–29999, and 30000 and
        // up. An empty or negative value leaves the badge empty. A non-numeric value throws
        // NumberFormatException.
        holder.tv_groupValue.setText("");
        if (!TextUtils.isEmpty(growupvalue)){
            int g = Integer.parseInt(growupvalue);
            if (g >= 0){
                if (g >= 0 && g <=1999){
                    holder.tv_groupValue.setText("铜牌");
                }else if (g >= 2000 && g <= 9999){
                    holder.tv_groupValue.setText("银牌");
                }else if (g >= 10000 && g <= 29999){
                    holder.tv_groupValue.setText("金牌");
                }else if (g >= 30000){
                    holder.tv_groupValue.setText("钻石");
                }
            }
        }
        // The end time must match this pattern exactly, or parsing fails.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

        Date date3 = new Date();//现在的时间
        //计算时间差
        between = 0;
        try {
            SimpleDateFormat df=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");//设置日期格式
            // The current time is formatted and parsed again, so it drops milliseconds the same
            // way the end time does, and the difference comes out in whole seconds.
            String nowTime = df.format(date3);
            Date nows = sdf.parse(endtime);//结束时间
            Date date=sdf.parse(nowTime);//现在时间
            between =(nows.getTime()-date.getTime())/1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Splits the seconds into days, hours, minutes and seconds. For example, 90061 gives 1
        // day, 1 hour, 1 minute and 1 second.
        mday = between / (24 * 60 * 60);//算出天数
        mhour = (between - mday * (24 * 60 * 60)) / (60 * 60);//算出小时
        mmin = (between - mday * (24 * 60 * 60) - mhour * (60 * 60)) / (60);//算出分钟
        msecond = (between - mday * (24 * 60 * 60) - mhour * (60 * 60) - mmin * 60);//算出秒

        long[] a = {mday,mhour,mmin,msecond};

        if (between > 0){
            // A recycled row may still have its old timer running, so that timer is stopped and
            // reset first, and only then given the new times.
            if (!holder.cutTime.isRun()){//判断是否已在运行
                holder.cutTime.setTimes(a);
                holder.cutTime.run();
            }else{
                holder.cutTime.deleteRun();
                holder.cutTime.stateNoChange();
                holder.cutTime.setTimes(a);
                holder.cutTime.run();
            }
        }else{
            holder.cutTime.cutFinish();
        }

        // Exactly one of the three buttons is shown. The string "true" in ismycut takes priority
        // over cancutprice, and any other value, including null, counts as false.
        if ("true".equals(ismycut)){
            holder.tv_myCut.setVisibility(View.VISIBLE);
            holder.tv_helpCut.setVisibility(View.GONE);
            holder.tv_cutted.setVisibility(View.GONE);
            holder.tv_myCut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSelectItemListener != null){
                        mOnSelectItemListener.onSelectItemListener(position);
                    }

                }
            });
        }else{
            if ("true".equals(cancutprice)){
                holder.tv_myCut.setVisibility(View.GONE);
                holder.tv_helpCut.setVisibility(View.VISIBLE);
                holder.tv_cutted.setVisibility(View.GONE);
                holder.tv_helpCut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onHelpCutListener.onHelpCut(v,position);

                    }
                });
            }else{
                holder.tv_myCut.setVisibility(View.GONE);
                holder.tv_helpCut.setVisibility(View.GONE);
                holder.tv_cutted.setVisibility(View.VISIBLE);
                holder.tv_cutted.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnSelectItemListener != null) {
                            mOnSelectItemListener.onSelectItemListener(position);
                        }

                    }
                });
            }
        }

        return view;
    }

    /**
     * Caches one inflated row's child views; it is stored as the row's tag.
     */
    class MyCutViewHolder{
        XCRoundImageView riv_head;
        TextView tv_cutpriceName;
        TextView tv_cutNnmber;
        private NumberSeekBar pb_cut;
        TextView tv_helpCut;
        TextView tv_myCut;
        TextView tv_time;
        TextView tv_cutted;
        TextView tv_groupValue;
        CutTime cutTime;
    }

}
