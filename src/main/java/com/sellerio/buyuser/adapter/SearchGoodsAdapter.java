/*
 * Shows goods found in a single shop as rows with a picture, name and price, and tapping a row
 * opens GoodsDetailActivity for that row's goodsid together with the shop id and name given to the
 * constructor. When flag is false, getCount caps the rows at the first three entries; when it is
 * true, every entry is shown. The picture URL is built from the shop id and the row's goodspicture
 * and loaded with Glide, which shows an icon while loading and on error. The constructor stores
 * the new instance in the static goodsAdapter field, so that field points to the most recently
 * built adapter.
 */
package com.sellerio.buyuser.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.activity.GoodsDetailActivity;

import java.util.List;
import java.util.Map;

public class SearchGoodsAdapter extends BaseAdapter {

    private Context context;
    private List<Map<String, Object>> list;
    private LayoutInflater inflater;
    /**
     * When true, every entry is shown; when false, at most three are.
     */
    private boolean flag = false;

    private String shopId;
    private String shopName;
    public static SearchGoodsAdapter goodsAdapter;

    public SearchGoodsAdapter(Context context, List<Map<String, Object>> list, String shopId,
                              String shopName, boolean flag) {
        this.context = context;
        this.list = list;
        this.shopId = shopId;
        this.shopName = shopName;
        this.flag = flag;
        this.inflater = inflater;
        // The inflater comes from the context here, and getView depends on it.
        inflater = LayoutInflater.from(context);
        goodsAdapter = this;
    }

    @Override
    public int getCount() {
        // For example, with five entries, flag true gives 5 and flag false gives 3; with two
        // entries, either setting gives 2.
        if (flag){
            return list.size();
        }else {
            if (list.size()<3){
                return list.size();
            }else {
                return 3;
            }
        }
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search_goods, null);
            mHolder = new ViewHolder();
            mHolder.iv_good_img = (ImageView) convertView.findViewById(R.id.iv_good_img);
            mHolder.tv_good_name = (TextView) convertView.findViewById(R.id.tv_good_name);
            mHolder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            mHolder.ll_goods_info = (LinearLayout) convertView.findViewById(R.id.ll_goods_info);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // Each entry needs goodspicture, goodsname, goodsprice and goodsid, because toString is
        // called on them; goodsid is read only when the row is tapped.
        final Map<String, Object> map = list.get(position);
        // DiskCacheStrategy.SOURCE keeps the downloaded source data in Glide's disk cache, and the
        // same icon is used as the placeholder and the error image.
        Glide.with(context)
                .load("https://www.mall.example/SupportFiles/GoodsPicture/" + shopId+"/"
                        + map.get("goodspicture").toString())
                .placeholder(R.drawable.icon_unlogin)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .error(R.drawable.icon_unlogin)
                .into(mHolder.iv_good_img);
        mHolder.tv_good_name.setText(map.get("goodsname").toString());
        mHolder.tv_money.setText("￥"+map.get("goodsprice").toString());

        // Set on every bind so that a recycled row opens its current entry, not the one it showed
        // before.
        mHolder.ll_goods_info.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("goodsid",map.get("goodsid").toString());
                intent.putExtra("shopid", shopId);
                intent.putExtra("shopname",shopName);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Child views looked up once per inflated row and kept as that row's tag.
     */
    class ViewHolder{
        ImageView iv_good_img;
        TextView tv_good_name;
        TextView tv_money;
        LinearLayout ll_goods_info;

    }
}
