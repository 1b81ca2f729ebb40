/*
 * Binds shop maps into compact search rows with a logo, a name and up to three promotion labels,
 * without the nested goods list of SearchShopAdapter. getView reuses the view holder stored in the
 * row's tag. It first forces the promotion strip VISIBLE and fills each label. It then hides the
 * strip again when none of the three promotion strings has a value. Tapping the header starts
 * SingleShopActivity with the row's "shopid".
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
import com.sellerio.buyuser.activity.SingleShopActivity;

import java.util.List;
import java.util.Map;

public class SearchShopFirstAdapter extends BaseAdapter {
    /**
     * Holds the most recently constructed instance; each constructor call overwrites it.
     */
    public static SearchShopFirstAdapter shopAdapter;
    private Context context;
    /**
     * The "logopicture", "shopname" and three promotion keys are dereferenced with toString on
     * every bind, so each map must hold them or getView throws.
     */
    private List<Map<String, Object>> list;
    private LayoutInflater inflater;
    SearchGoodsAdapter adapter;

    public SearchShopFirstAdapter(Context context, List<Map<String, Object>> list) {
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
        if (convertView == null) {
            // Inflated with a null parent, so the layout root's layout params are not applied; the
            // holder goes into the view's tag for reuse.
            convertView = inflater.inflate(R.layout.item_search_shop_first, null);
            holder = new ViewHolder();
            holder.iv_shop_img = (ImageView) convertView.findViewById(R.id.iv_shop_img);
            holder.tv_shop_name = (TextView) convertView.findViewById(R.id.tv_shop_name);
            holder.tv_first_jian = (TextView) convertView.findViewById(R.id.tv_first_jian);
            holder.tv_manjian_one = (TextView) convertView.findViewById(R.id.tv_manjian_one);
            holder.tv_manjian_two = (TextView) convertView.findViewById(R.id.tv_manjian_two);
            holder.ll_manjian = (LinearLayout) convertView.findViewById(R.id.ll_manjian);
            holder.ll_shop_info = (LinearLayout) convertView.findViewById(R.id.ll_shop_info);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Map<String, Object> map = list.get(position);
        // The logo URL is the logo base path plus shopid and the file name; icon_unlogin shows
        // while loading and on failure.
        Glide.with(context)
                .load("https://www.app.example/SupportFiles/ShopPicture/Logo/" + map.get("shopid") + "/" + map.get("logopicture").toString())
                .placeholder(R.drawable.icon_unlogin)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .error(R.drawable.icon_unlogin)
                .into(holder.iv_shop_img);
        holder.tv_shop_name.setText(map.get("shopname").toString());

        String firstOrder = map.get("firstorder").toString();
        String satisfyReduce1 = map.get("satisfyreduce1").toString();
        String satisfyReduce2 = map.get("satisfyreduce2").toString();

        // a recycled row may have been hidden before
        holder.ll_manjian.setVisibility(View.VISIBLE);
        // An empty or "0-0" value hides the label with GONE, otherwise every dash becomes 减, so
        // "50-10" shows "首单满50减10元 ". Both branches set visibility so recycled rows are reset.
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
        // Same rule without the 首单 prefix: "100-20" gives "满100减20元 ".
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
        // Second tier, same rule: "300-60" gives "满300减60元 ".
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
        // This check must run after the strip is made VISIBLE so it can override it. The strip is
        // hidden, keeping its space, when each of the three values is empty or "0-0".
        if ((firstOrder.equals("") || firstOrder.equals("0-0")) && (satisfyReduce1.equals("") || satisfyReduce1.equals("0-0"))
                && (satisfyReduce2.equals("") || satisfyReduce2.equals("0-0"))) {
            holder.ll_manjian.setVisibility(View.INVISIBLE);
        }

        // Reassigned on every bind so a recycled header opens the shop of the row now shown.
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
        TextView tv_shop_name;
        TextView tv_first_jian;
        TextView tv_manjian_one;
        TextView tv_manjian_two;
        LinearLayout ll_manjian;
        LinearLayout ll_shop_info;
    }
}
