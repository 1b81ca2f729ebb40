/*
 * Fills a grid of home-page goods from maps. Each cell shows the name, the sales count, a picture
 * loaded from a URL built from shopid and goodspicture, and one price chosen from three price
 * fields. The caller supplies the image display options.
 */
package com.sellerio.buyuser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.utils.ImageDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;
import java.util.Map;

/**
 * 首页商品 适配器
 */
public class ShouYeRecommendAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Each map needs goodsname, seckillprice, straightprice, salescount, shopid and goodspicture,
     * plus goodsprice when both promotional prices are 0. Every value is read through toString(),
     * and the two promotional prices are parsed with Float.parseFloat.
     */
    private List<Map<String,Object>> list;
    DisplayImageOptions options;
    ImageDisplayer imageDisplayer;

    public ShouYeRecommendAdapter(Context context, List<Map<String, Object>> list, DisplayImageOptions options) {
        this.context = context;
        this.list = list;
        this.inflater = inflater;
        inflater = LayoutInflater.from(context);
        this.options = options;
        imageDisplayer = new ImageDisplayer();
    }

    @Override
    public int getCount() {
        // The list must not be null here.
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
        // A cell is inflated only when there is no recycled view; its holder then travels in the
        // view tag.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.shouye_end_grid_item, null);
            holder = new ViewHolder();
            holder.text_name = (TextView) convertView.findViewById(R.id.shouye_grid_item_text_name);
            holder.text_price = (TextView) convertView.findViewById(R.id.shouye_grid_item_text_price);
            holder.text_number = (TextView) convertView.findViewById(R.id.shouye_grid_item_text_number);
            holder.image_main = (ImageView) convertView.findViewById(R.id.shouye_grid_item_image_main);
            holder.image_marker = (ImageView) convertView.findViewById(R.id.shouye_grid_item_image_marker);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        Map<String, Object> map = list.get(position);
        holder.text_name.setText(map.get("goodsname").toString());
        // With both promotional prices at 0 the marker is hidden and goodsprice is shown.
        // Otherwise a positive seckillprice wins over straightprice, and each has its own marker.
        // For example, seckillprice "9.9" with straightprice "12" shows ￥9.9 with the
        // miaoshabiaozhi marker.
        if( Float.parseFloat( map.get("seckillprice").toString()) == 0 && Float.parseFloat( map.get("straightprice").toString()) == 0){
            holder.image_marker.setVisibility(View.GONE);
            holder.text_price.setText("￥" + map.get("goodsprice").toString());
        }else if( Float.parseFloat( map.get("seckillprice").toString()) > 0){
            holder.image_marker.setVisibility(View.VISIBLE);
            holder.image_marker.setImageResource(R.drawable.miaoshabiaozhi);
            holder.text_price.setText("￥" + map.get("seckillprice").toString());
        }else if( Float.parseFloat( map.get("straightprice").toString()) > 0){
            holder.image_marker.setVisibility(View.VISIBLE);
            holder.image_marker.setImageResource(R.drawable.sssssss);
            holder.text_price.setText("￥" + map.get("straightprice").toString());
        }
        // The sales count is shown as stored, behind a fixed label.
        holder.text_number.setText("销量：" + map.get("salescount").toString());
        // The picture URL combines this map's shopid and goodspicture, and the options passed to
        // the constructor are used.
        imageDisplayer.displayImage(holder.image_main,
                "https://www.shop.example/GoodsPicture/" + map.get("shopid").toString() + "/" + map.get("goodspicture").toString() +"", options);

        return convertView;
    }

    class ViewHolder{
        ImageView image_main;
        ImageView image_marker;
        TextView text_name;
        TextView text_price;
        TextView text_number;
    }
}
