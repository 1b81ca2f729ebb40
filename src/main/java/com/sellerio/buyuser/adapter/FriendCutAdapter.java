/*
 * Shows the list of friends' cuts on a bargain, one row per cut record. Each row shows the
 * cutter's avatar, the cut's index as a "第N刀" label, a masked phone number, the cut time and the
 * amount cut. Rows reuse a cached holder, and the data list passed to the constructor is used
 * directly.
 */
package com.sellerio.buyuser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.model.CutDetailBean;
import com.sellerio.buyuser.view.XCRoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友代砍
 */
public class FriendCutAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;
    /**
     * The constructor replaces this empty list with the caller's list, so changes the caller makes
     * are seen on the next refresh.
     */
    private List<CutDetailBean.ResultlistBean> resultlist = new ArrayList<>();

    public FriendCutAdapter(Context context, List<CutDetailBean.ResultlistBean> resultlist) {
        this.context = context;
        this.resultlist = resultlist;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return resultlist.size();
    }

    @Override
    public Object getItem(int position) {
        return resultlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row keeps its holder in the tag; only new rows are inflated and looked up.
        if (view == null) {
            view = inflater.inflate(R.layout.item_friend_cut_detail, null);
            holder = new ViewHolder();


            holder.ll_cut_detail = (RelativeLayout) view.findViewById(R.id.ll_cut_detail);
            holder.xiv_head = (XCRoundImageView) view.findViewById(R.id.xiv_head);
            holder.tv_knives_num = (TextView) view.findViewById(R.id.tv_knives_num);
            holder.tv_phone = (TextView) view.findViewById(R.id.tv_phone);
            holder.tv_date = (TextView) view.findViewById(R.id.tv_date);
            holder.tv_cut_price = (TextView) view.findViewById(R.id.tv_cut_price);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final CutDetailBean.ResultlistBean resultlistBean = resultlist.get(position);
        String userphonenumber;
        String headPortrait = resultlistBean.getUserpicture();
        // Skips the memory cache, so each bind reads the avatar from disk or the network, while
        // the source is still cached on disk.
        Glide.with(context)
                .load("https://www.shop.example/SupportFiles/UserLogoPicture/" + headPortrait)
                .placeholder(R.drawable.icon_unlogin)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .error(R.drawable.icon_unlogin)
                .into(holder.xiv_head);
        String index = resultlistBean.getIndex();
        holder.tv_knives_num.setText("第"+index+"刀");


        userphonenumber = resultlistBean.getUserphonenumber();
        // Keeps the first three and the eighth to eleventh characters, for example 12345678901
        // becomes 123****8901; the number must have at least 11 characters or substring throws.
        String substring = userphonenumber.substring(0, 3);
        String substring2 = userphonenumber.substring(7, 11);
        userphonenumber = substring+"****"+substring2;
        holder.tv_phone.setText(userphonenumber);
        holder.tv_date.setText(resultlistBean.getCuttime());
        holder.tv_cut_price.setText(resultlistBean.getCutofprice());
        return view;
    }

    class ViewHolder {
        RelativeLayout ll_cut_detail;
        XCRoundImageView xiv_head;
        TextView tv_knives_num;
        TextView tv_phone;
        TextView tv_date;
        TextView tv_cut_price;
    }
}
