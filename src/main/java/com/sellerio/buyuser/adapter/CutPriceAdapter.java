/*
 * Feeds a list widget with price-cut records, each row showing an avatar, a masked phone number, a
 * time, a strength label and the amount. The records repeat three times: getCount triples the
 * size, and every position maps back to entry i % size for the item, the id and the row.
 * setResultlist swaps in the caller's list, and getView reuses rows through a holder kept in each
 * view's tag.
 */
package com.sellerio.buyuser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.model.ResultBean;
import com.sellerio.buyuser.view.XCRoundImageView;

import java.util.ArrayList;
import java.util.List;

public class CutPriceAdapter extends BaseAdapter{
    private Context context;
    private LayoutInflater inflater;
    private List<ResultBean.ResultlistBean> resultlist = new ArrayList<>();

    public CutPriceAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
    /**
     * Keeps the caller's list reference as is; nothing here refreshes the view, so the caller must
     * do that itself.
     */
    public void setResultlist(List<ResultBean.ResultlistBean> resultlist){
        this.resultlist=resultlist;
    }
    @Override
    public int getCount() {
        // With 4 records the count is 12, so positions 0 to 11 cycle through the records three
        // times; a null list gives 0 rows.
        return resultlist!=null?resultlist.size()*3:0;
    }

    @Override
    public Object getItem(int i) {
        // Position 5 with 4 records returns record 1, the same record as positions 1 and 9.
        return resultlist.get(i%resultlist.size());
    }

    @Override
    public long getItemId(int i) {
        // The id is the record index, so the three rows for one record share an id.
        return i%resultlist.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CutViewHolder holder;
        // A new row is inflated only when no recycled view is passed in; otherwise the cached
        // holder skips the findViewById lookups.
        if (view == null) {
            view = inflater.inflate(R.layout.item_notice, viewGroup, false);
            holder = new CutViewHolder();
            holder.iv_userLogo = (XCRoundImageView) view.findViewById(R.id.iv_userLogo);
            holder.tv_userPhone = (TextView) view.findViewById(R.id.tv_userPhone);
            holder.tv_cutTime = (TextView) view.findViewById(R.id.tv_cutTime);
            holder.tv_cutPower = (TextView) view.findViewById(R.id.tv_cutPower);
            holder.tv_cutPrice = (TextView) view.findViewById(R.id.tv_cutPrice);
            view.setTag(holder);
        } else {
            holder = (CutViewHolder) view.getTag();
        }

        ResultBean.ResultlistBean bean=resultlist.get(i%resultlist.size());
        if (bean!=null){
            String userpicture =bean.getUserpicture();
           String userphonenumber=bean.getUserphonenumber();
           String cutofprice=bean.getCutofprice();
           String cuttime= bean.getCuttime();
            //用户头像
            String path = "https://www.shop.example/SupportFiles/UserLogoPicture/";
            String url= path+userpicture;
            Glide.with(context.getApplicationContext())
                    .load(url)
                    .placeholder(R.drawable.icon_unlogin)
                    .error(R.drawable.icon_unlogin)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(holder.iv_userLogo);
            // Keeps the first three characters and characters 7 to 10, so "12345678901" is shown
            // as "123****8901".
            String  start=userphonenumber.substring(0,3);
            String  last=userphonenumber.substring(7,11);
            String s=start+"****"+last;
            holder.tv_userPhone.setText(s);
            holder.tv_cutTime.setText(cuttime);
            Float price=Float.parseFloat(cutofprice);
            // Below 5 gets the first label, 5 up to but not including 10 gets the second, and 10
            // or more gets the third; "7.5" gets the second.
            if (price<5.0f) {
                holder.tv_cutPower.setText("小砍");
            }else if (price<10.0f) {
                holder.tv_cutPower.setText("狂砍");
            }else{
                holder.tv_cutPower.setText("疯砍");
            }
            // The raw string is shown rather than the parsed float, so its original formatting is
            // kept.
            holder.tv_cutPrice.setText(cutofprice);

        }
        return view;
    }

    class CutViewHolder {
        XCRoundImageView iv_userLogo;
        TextView tv_userPhone;
        TextView tv_cutTime;
        TextView tv_cutPower;
        TextView tv_cutPrice;

    }
}
