/*
 * Binds a list of coupon beans to inflated coupon rows for a list view, and styles each row by the
 * type passed at construction. getView reuses rows through a ViewHolder tag. It reformats the
 * start and end times, then chooses between shop naming and coupon-type naming. In type 1 it wires
 * the coupon image to an optional position callback set through setOnClickCouponItem; any other
 * type greys the row and swaps the image. The start and end fields are shared scratch state that
 * every getView call rewrites.
 */
package com.sellerio.buyuser.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.model.CouponBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SelectCouponAdapter extends BaseAdapter {
    /**
     * Holds the caller's list reference as given, and the positions passed to the click callback
     * index into it.
     */
    private List<CouponBean.CouponlistBean> couponlist = new ArrayList<>();
    /**
     * Decides every row's look: 1 gives selectable rows with a click callback, and any other value
     * gives greyed rows without one.
     */
    private int  type;
    private Context context;
    String start;
    String end;

    public SelectCouponAdapter(List<CouponBean.CouponlistBean> couponlist, Context context,int type) {
        this.couponlist = couponlist;
        this.context = context;
        this.type = type;

    }
    /**
     * Optional; while it is null, taps on the coupon image do nothing.
     */
    private OnClickSelectCouponItem onClickCouponItem;
    public void setOnClickCouponItem(OnClickSelectCouponItem onClickCouponItem){
        this.onClickCouponItem = onClickCouponItem;
    }

    @Override
    public int getCount() {
        return couponlist.size();
    }

    @Override
    public Object getItem(int position) {
        return couponlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids do not stay the same when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A null convertView means a new row, so it is inflated once and its child views are
        // cached in a ViewHolder tag; recycled rows reuse them without findViewById.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_coupon, null);
            holder = new ViewHolder();
            holder.iv_mycoupon = (ImageView) convertView.findViewById(R.id.iv_mycoupon);
            holder.tv_coupon_name = (TextView) convertView.findViewById(R.id.tv_coupon_name);
            holder.tv_category_name = (TextView) convertView.findViewById(R.id.tv_category_name);
            holder.tv_sign = (TextView) convertView.findViewById(R.id.tv_sign);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tv_line = (TextView) convertView.findViewById(R.id.tv_line);
            holder.tv_coupon_price = (TextView) convertView.findViewById(R.id.tv_coupon_price);
            holder.tv_use_min_price = (TextView) convertView.findViewById(R.id.tv_use_min_price);
            holder.tv_start_time = (TextView) convertView.findViewById(R.id.tv_start_time);
            holder.tv_end_time = (TextView) convertView.findViewById(R.id.tv_end_time);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        final CouponBean.CouponlistBean couponlistBean = couponlist.get(position);

        String endtime = couponlistBean.getEndtime();
        String starttime = couponlistBean.getStarttime();
        // Input times are expected as yyyy-MM-dd HH:mm:ss; reformatting to yyyy/MM/dd HH:mm:ss and
        // keeping the part before the space leaves only the date, written with slashes.
        SimpleDateFormat sim = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        SimpleDateFormat end_dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // start and end are fields, not locals, so they are reset to this row's raw times first;
        // a value that fails to parse is shown as it arrived.
        start = starttime;
        end = endtime;
        try {
            // If starttime parses but endtime does not, start already holds the slash date while
            // end stays raw, because the exception skips the second assignment.
            start = sim.format(end_dateFormat.parse(starttime)).split(" ")[0];
            end = sim.format(end_dateFormat.parse(endtime)).split(" ")[0];
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String coupontype = couponlistBean.getCoupontype();
        String categoryname = couponlistBean.getCategoryname();
        Log.i("shopcar","couponlistBean.shopuserid:"+couponlistBean.getShopuserid());
        Log.i("shopcar","couponlistBean.getCouponmoney:"+couponlistBean.getCouponmoney());
        Log.i("shopcar","couponlistBean.coupontype:"+coupontype);

        // A shop id that is null, empty or "0" counts as no shop, and the row then shows the
        // coupon type with a blank category.
        if(couponlistBean.getShopuserid() != null && !couponlistBean.getShopuserid().equals("") && !couponlistBean.getShopuserid().equals("0")){
            // A shop id with no shop name falls back to the same coupon-type display as a coupon
            // without a shop.
            if(couponlistBean.getShopname() != null && !couponlistBean.getShopname().equals("")){
                holder.tv_coupon_name.setText(couponlistBean.getShopname());
                holder.tv_category_name.setText(categoryname);
            }else{
                holder.tv_coupon_name.setText(coupontype);
                holder.tv_category_name.setText("");
            }
        }else{
            holder.tv_coupon_name.setText(coupontype);
            holder.tv_category_name.setText("");
        }


        holder.tv_coupon_price.setText(couponlistBean.getCouponmoney());
        // The minimum spend is placed between fixed label texts as the raw getMinmoney string,
        // with no number formatting.
        holder.tv_use_min_price.setText("满" + couponlistBean.getMinmoney()+"使用");


        // Concatenating with an empty string turns a null start or end into the text "null"
        // instead of passing null to setText.
        holder.tv_start_time.setText(""+start);
        holder.tv_end_time.setText(""+end);

        // Only type 1 attaches a listener; position is captured as final, so a click reports the
        // row index this view was bound for.
        if(1 == type){
            //未使用
            holder.iv_mycoupon.setImageResource(R.drawable.icon_youhuiquan_weishiyong);
            holder.iv_mycoupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onClickCouponItem != null)
                        onClickCouponItem.setOnClickSelectCouponItem(position);
                }
            });
        }else{
            //已过期
            holder.tv_coupon_name.setTextColor(context.getResources().getColor(R.color.ver_time));
            // In the non-1 branch every text view in the row, including sign, date and line, gets
            // the ver_time color, and the image gets the expired drawable.
            holder.tv_category_name.setTextColor(context.getResources().getColor(R.color.ver_time));
            holder.tv_coupon_price.setTextColor(context.getResources().getColor(R.color.ver_time));
            holder.tv_use_min_price.setTextColor(context.getResources().getColor(R.color.ver_time));
            holder.tv_start_time.setTextColor(context.getResources().getColor(R.color.ver_time));
            holder.tv_end_time.setTextColor(context.getResources().getColor(R.color.ver_time));

            holder.tv_sign.setTextColor(context.getResources().getColor(R.color.ver_time));
            holder.tv_date.setTextColor(context.getResources().getColor(R.color.ver_time));
            holder.tv_line.setTextColor(context.getResources().getColor(R.color.ver_time));
            holder.iv_mycoupon.setImageResource(R.drawable.img_youhuiquan_yiguoqi);
        }
        return convertView;
    }

    /**
     * Caches a row's child views so getView looks them up only when it inflates a new row.
     */
    class ViewHolder {
        ImageView iv_mycoupon;
        TextView tv_coupon_name;
        TextView tv_category_name;
        TextView tv_sign;
        TextView tv_coupon_price;
        TextView tv_line;
        TextView tv_date;
        TextView tv_use_min_price;
        TextView tv_start_time;
        TextView tv_end_time;
    }
    /**
     * The host implements this to receive the list position of a tapped coupon image in type 1
     * rows.
     */
    public interface OnClickSelectCouponItem{
        public void setOnClickSelectCouponItem(int position);
    }
}
