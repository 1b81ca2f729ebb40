/*
 * Binds a list of shop rows, each a string-keyed map, into search result rows showing a logo, a
 * name, up to three promotion labels and a nested goods list. getView reuses the row's ViewHolder
 * and fills the labels from the "firstorder", "satisfyreduce1" and "satisfyreduce2" strings. It
 * hands "goodslist" to a new SearchGoodsAdapter. Each row map also carries an "isopen" string that
 * the more/less toggle flips and that getView reads again on every rebind, so the expanded state
 * lives in the data rather than in the recycled view. Tapping the shop header opens
 * SingleShopActivity with the row's "shopid".
 */
package com.sellerio.buyuser.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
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
import com.sellerio.buyuser.activity.SingleShopActivity;
import com.sellerio.buyuser.view.MyListView;

import java.util.List;
import java.util.Map;

public class SearchShopAdapter extends BaseAdapter {
    /**
     * Holds the most recently constructed instance; each constructor call overwrites it.
     */
    public static SearchShopAdapter shopAdapter;
    private Context context;
    /**
     * The row maps are the caller's own objects, so the toggle's "isopen" writes land in the
     * caller's list; getCount and getItem read this list directly.
     */
    private List<Map<String, Object>> list;
    private LayoutInflater inflater;
    private static final int TYPE_SHOP = 0;
    private static final int TYPE_SHOP_GOODS = 1;
    private boolean isOpen = false;
    /**
     * Replaced on every bind that has goods and on every toggle tap, so it refers to whichever
     * goods adapter was created last, across all rows.
     */
    SearchGoodsAdapter adapter;

    public SearchShopAdapter(Context context, List<Map<String, Object>> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        shopAdapter = this;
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
        ViewHolder holder;
        // Inflating with a null parent means the layout root's layout params are not applied; the
        // holder is stored as the view's tag so recycled rows skip the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search_shop, null);
            holder = new ViewHolder();
            holder.iv_shop_img = (ImageView) convertView.findViewById(R.id.iv_shop_img);
            holder.iv_manjian_image = (ImageView) convertView.findViewById(R.id.iv_manjian_image);
            holder.tv_shop_name = (TextView) convertView.findViewById(R.id.tv_shop_name);
            holder.tv_first_jian = (TextView) convertView.findViewById(R.id.tv_first_jian);
            holder.tv_manjian_one = (TextView) convertView.findViewById(R.id.tv_manjian_one);
            holder.tv_manjian_two = (TextView) convertView.findViewById(R.id.tv_manjian_two);
            holder.ll_manjian = (LinearLayout) convertView.findViewById(R.id.ll_manjian);
            holder.mlv_goods = (MyListView) convertView.findViewById(R.id.mlv_goods);
            holder.ll_search_more = (LinearLayout) convertView.findViewById(R.id.ll_search_more);
            holder.ll_shop_info = (LinearLayout) convertView.findViewById(R.id.ll_shop_info);
            holder.tv_search_more = (TextView) convertView.findViewById(R.id.tv_search_more);
            holder.iv_more = (ImageView) convertView.findViewById(R.id.iv_more);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The "logopicture", "shopname", "goodslist" and three promotion keys are dereferenced on
        // every bind, so each must be present or this method throws a NullPointerException.
        final Map<String, Object> map = list.get(position);
        // The logo URL is the logo base path plus shopid and the file name.
        // DiskCacheStrategy.SOURCE caches the downloaded original, and icon_unlogin shows while
        // loading and on failure.
        Glide.with(context)
                .load("https://www.app.example/SupportFiles/ShopPicture/Logo/" + map.get("shopid") + "/" + map.get("logopicture").toString())
                .placeholder(R.drawable.icon_unlogin)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .error(R.drawable.icon_unlogin)
                .into(holder.iv_shop_img);
        Log.e("Dev", "搜索的商家-->getView: " + map.get("shopname").toString());
        holder.tv_shop_name.setText(map.get("shopname").toString());

        String firstOrder = map.get("firstorder").toString();
        String satisfyReduce1 = map.get("satisfyreduce1").toString();
        String satisfyReduce2 = map.get("satisfyreduce2").toString();

        // The promotion strip turns INVISIBLE, keeping its space, when each of the three values is
        // empty or "0-0".
        if ((firstOrder.equals("") || firstOrder.equals("0-0")) && (satisfyReduce1.equals("") || satisfyReduce1.equals("0-0"))
                && (satisfyReduce2.equals("") || satisfyReduce2.equals("0-0"))) {
            holder.ll_manjian.setVisibility(View.INVISIBLE);
        } else {
            holder.ll_manjian.setVisibility(View.VISIBLE);
            // Each label follows the same rule: empty or "0-0" hides it with GONE, otherwise every
            // dash becomes 减, so a firstorder of "50-10" shows "首单满50减10元 ". Every branch sets
            // visibility, which matters because the row view may be recycled from another shop.
            if (!firstOrder.equals("")) {
                if(!firstOrder.equals("0-0")) {
                    String str = firstOrder.replace("-", "减");
                    holder.tv_first_jian.setText("首单满" + str + "元 ");
                    holder.tv_first_jian.setVisibility(View.VISIBLE);
                }else {
                    holder.tv_first_jian.setVisibility(View.GONE);
                }
            } else {
                holder.tv_first_jian.setVisibility(View.GONE);
            }
            // Same rule as firstorder without the 首单 prefix: "100-20" gives "满100减20元 ".
            if (!satisfyReduce1.equals("")) {
                if(!satisfyReduce1.equals("0-0")) {
                    String str = satisfyReduce1.replace("-", "减");
                    holder.tv_manjian_one.setText("满" + str + "元 ");
                    holder.tv_manjian_one.setVisibility(View.VISIBLE);
                }else {
                    holder.tv_manjian_one.setVisibility(View.GONE);
                }
            } else {
                holder.tv_manjian_one.setVisibility(View.GONE);
            }
            // Second tier follows the same rule, e.g. "200-50" shows "满200减50元 ".
            if (!satisfyReduce2.equals("")) {
                if(!satisfyReduce2.equals("0-0")) {
                    String str = satisfyReduce2.replace("-", "减");
                    holder.tv_manjian_two.setText("满" + str + "元 ");
                    holder.tv_manjian_two.setVisibility(View.VISIBLE);
                }else {
                    holder.tv_manjian_two.setVisibility(View.GONE);
                }
            } else {
                holder.tv_manjian_two.setVisibility(View.GONE);
            }
        }


        // This must be a non-null List. With zero goods, the goods list is cleared and the
        // more/less toggle is hidden for this row.
        final List list_item = (List) map.get("goodslist");
        final int size = list_item.size();
        // With goods present, the toggle appears only when there are more than three, and its text
        // and icon depend on the row's "isopen" value.
        if (size > 0) {
            final MyListView listView = holder.mlv_goods;
            // Only the exact string "false" counts as collapsed; any other value, such as "true",
            // takes the expanded branch, and a missing key throws here.
            if (map.get("isopen").equals("false")) {
                if (size > 3) {
                    holder.ll_search_more.setVisibility(View.VISIBLE);
                    // The collapsed label shows size minus three, so 5 goods give 查看更多(2).
                    holder.tv_search_more.setText("查看更多(" + (size - 3) + ")");
                    holder.iv_more.setImageResource(R.drawable.icon_more_green);
                } else {
                    holder.ll_search_more.setVisibility(View.GONE);
                }
                // A fresh goods adapter is built on each bind, with false as the final argument
                // for a collapsed row.
                adapter = new SearchGoodsAdapter(context, list_item, map.get("shopid").toString()
                        , map.get("shopname").toString(), false);
                listView.setAdapter(adapter);
            } else {
                if (size > 3) {
                    holder.ll_search_more.setVisibility(View.VISIBLE);
                    // The expanded label shows the full count, e.g. 收起(5) for 5 goods.
                    holder.tv_search_more.setText("收起(" + size + ")");
                    holder.iv_more.setImageResource(R.drawable.icon_more_green_close);
                } else {
                    holder.ll_search_more.setVisibility(View.GONE);
                }
                adapter = new SearchGoodsAdapter(context, list_item, map.get("shopid").toString()
                        , map.get("shopname").toString(), true);
                listView.setAdapter(adapter);
            }
            // The listener needs a final reference to the holder. The listener is reassigned on
            // each bind that has goods, so it closes over this row's map, size and list_item.
            final ViewHolder finalHolder = holder;
            holder.ll_search_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // msize is the collapsed label count, size minus three; it only appears when
                    // the toggle is visible, which requires size above three.
                    int msize = size - 3;
                    // A tap flips "isopen" in the row map, updates the toggle text and icon in
                    // place, and installs a new goods adapter with the matching flag, without
                    // notifying this outer adapter.
                    if (map.get("isopen").equals("false")) {
                        isOpen = true;
                        map.put("isopen", "true");

                        finalHolder.tv_search_more.setText("收起(" + size + ")");
                        finalHolder.iv_more.setImageResource(R.drawable.icon_more_green_close);

                        adapter = new SearchGoodsAdapter(context, list_item, map.get("shopid").toString()
                                , map.get("shopname").toString(), true);
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    } else {
                        map.put("isopen", "false");
                        isOpen = false;
                        finalHolder.tv_search_more.setText("查看更多(" + msize + ")");
                        finalHolder.iv_more.setImageResource(R.drawable.icon_more_green);

                        adapter = new SearchGoodsAdapter(context, list_item, map.get("shopid").toString()
                                , map.get("shopname").toString(), false);
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        } else {
            // With no goods, the toggle is hidden and the nested list gets a null adapter, so a
            // recycled row does not keep the previous shop's goods.
            holder.ll_search_more.setVisibility(View.GONE);
            holder.mlv_goods.setAdapter(null);
        }
        // Set on every bind so a recycled header opens the shop of the row now shown.
        holder.ll_shop_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SingleShopActivity.class);
                intent.putExtra("shopid", map.get("shopid").toString());
                context.startActivity(intent);
            }
        });
        return convertView;
    }



    /**
     * Caches the row's child views; created once per inflated view and reused through the view's
     * tag.
     */
    class ViewHolder {
        ImageView iv_shop_img;
        ImageView iv_manjian_image;
        TextView tv_shop_name;
        TextView tv_first_jian;
        TextView tv_manjian_one;
        TextView tv_manjian_two;
        LinearLayout ll_manjian;
        MyListView mlv_goods;
        LinearLayout ll_search_more;
        LinearLayout ll_shop_info;
        TextView tv_search_more;
        ImageView iv_more;
    }
}
