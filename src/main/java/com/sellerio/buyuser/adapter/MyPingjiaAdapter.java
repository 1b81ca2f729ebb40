/*
 * Binds a list of items to be reviewed. Each row shows a product image, a 0–5 star rating and an
 * editable review text, all read from that row's map. Tapping a star or typing writes straight
 * into the row's map, and then the whole list is serialized with Gson and stored under "pingjia"
 * in the "user" preferences. The EditText's tag holds the row's map, so the one TextWatcher added
 * when a view is inflated always writes to whichever row that view currently shows. The ischange
 * flag is true while getView fills the fields, which keeps the watcher from saving text set by
 * code, and false afterwards so that user typing is saved.
 */
package com.sellerio.buyuser.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.utils.SpUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyPingjiaAdapter extends BaseAdapter {
    private List<Map<String, Object>> list;
    private Context context;
    private LayoutInflater inflater;
    /**
     * A single shop id is used to build every row's image path.
     */
    private String shopid;
    /**
     * Starts true. getView sets it true before filling a row and false at the end, and it is
     * shared by all rows, not kept per view.
     */
    private boolean ischange;

    /**
     * Holds the last JSON form of the list. Each star tap stores it, but the value computed in
     * getView itself is not stored.
     */
    String pingjia;
    public MyPingjiaAdapter(List<Map<String, Object>> list,Context context,String shopid){
        this.list = list;
        this.context = context;
        this.shopid = shopid;
        inflater = LayoutInflater.from(context);
        ischange = true;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // The keys goodspicture, evaluatevalue and evaluatecontent must be present, because each
        // is read with toString.
        final Map<String,Object> map = list.get(i);
        final Gson gson = new GsonBuilder().create();
        final ViewHolder holder;
        if(view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_pingjia, null);
            holder.image_main = (ImageView) view.findViewById(R.id.pingjia_item_image_main);
            holder.image_one = (ImageView) view.findViewById(R.id.pingjia_item_image_worterone);
            holder.image_two = (ImageView) view.findViewById(R.id.pingjia_item_image_wortertwo);
            holder.image_three = (ImageView) view.findViewById(R.id.pingjia_item_image_worterthree);
            holder.image_four = (ImageView) view.findViewById(R.id.pingjia_item_image_worterfour);
            holder.image_five = (ImageView) view.findViewById(R.id.pingjia_item_image_worterfive);
            holder.edit_goods = (EditText) view.findViewById(R.id.pingjia_item_edit_main);

            // Added only when a view is inflated, so each EditText has exactly one watcher no
            // matter how often it is rebound.
            holder.edit_goods.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    //修改后的内容保存在集合中
                    if(!ischange){
                        ((Map<String, Object>) holder.edit_goods.getTag()).put("evaluatecontent",charSequence.toString());
                        // Every keystroke serializes the entire list and overwrites the stored
                        // copy.
                        String list_string = gson.toJson(list,new TypeToken<ArrayList>(){}.getType());
                        SpUtils.putString(context,"user","pingjia",list_string);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        // Set before setText below, so the text change that setText causes is skipped by the
        // watcher.
        ischange = true;

        // 商品图片
        String newUrl = "https://www.shop.example/SupportFiles/GoodsPicture/" + shopid + "/" + map.get("goodspicture").toString();
        Glide.with(context).load(newUrl)
                .placeholder(R.drawable.icon_unlogin)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.image_main);

        // The rating is compared as a string, and any value other than "0" to "5" matches no
        // branch and changes no star image.
        String image_xing = map.get("evaluatevalue").toString();
        String edit_content = map.get("evaluatecontent").toString();

        // Tells the watcher which row a recycled view now shows.
        holder.edit_goods.setTag(map);
        // This fires onTextChanged, which does nothing here because ischange is still true.
        holder.edit_goods.setText(edit_content);
        pingjia = gson.toJson(list,new TypeToken<ArrayList>(){}.getType());
        /**
         * 星级管理
         */
        if(image_xing.equals("0")){
            holder.image_one.setImageResource(R.drawable.icon_star_change);
            holder.image_two.setImageResource(R.drawable.icon_star_change);
            holder.image_three.setImageResource(R.drawable.icon_star_change);
            holder.image_four.setImageResource(R.drawable.icon_star_change);
            holder.image_five.setImageResource(R.drawable.icon_star_change);
        }else if(image_xing.equals("1")){
            holder.image_one.setImageResource(R.drawable.icon_star);
            holder.image_two.setImageResource(R.drawable.icon_star_change);
            holder.image_three.setImageResource(R.drawable.icon_star_change);
            holder.image_four.setImageResource(R.drawable.icon_star_change);
            holder.image_five.setImageResource(R.drawable.icon_star_change);

        }else if(image_xing.equals("2")){
            holder.image_one.setImageResource(R.drawable.icon_star);
            holder.image_two.setImageResource(R.drawable.icon_star);
            holder.image_three.setImageResource(R.drawable.icon_star_change);
            holder.image_four.setImageResource(R.drawable.icon_star_change);
            holder.image_five.setImageResource(R.drawable.icon_star_change);

        }else if(image_xing.equals("3")){
            holder.image_one.setImageResource(R.drawable.icon_star);
            holder.image_two.setImageResource(R.drawable.icon_star);
            holder.image_three.setImageResource(R.drawable.icon_star);
            holder.image_four.setImageResource(R.drawable.icon_star_change);
            holder.image_five.setImageResource(R.drawable.icon_star_change);

        }else if(image_xing.equals("4")){
            holder.image_one.setImageResource(R.drawable.icon_star);
            holder.image_two.setImageResource(R.drawable.icon_star);
            holder.image_three.setImageResource(R.drawable.icon_star);
            holder.image_four.setImageResource(R.drawable.icon_star);
            holder.image_five.setImageResource(R.drawable.icon_star_change);

        }else if(image_xing.equals("5")){
            holder.image_one.setImageResource(R.drawable.icon_star);
            holder.image_two.setImageResource(R.drawable.icon_star);
            holder.image_three.setImageResource(R.drawable.icon_star);
            holder.image_four.setImageResource(R.drawable.icon_star);
            holder.image_five.setImageResource(R.drawable.icon_star);

        }

        // Each star tap sets the rating to that star's number, redraws the list so the branch
        // above repaints the icons, and then saves the whole list. The listener is set again on
        // every bind, so it always captures the map of the current row.
        holder.image_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                map.put("evaluatevalue","1");
                MyPingjiaAdapter.this.notifyDataSetChanged();
                pingjia = gson.toJson(list,new TypeToken<ArrayList>(){}.getType());
                SpUtils.putString(context,"user","pingjia",pingjia);


            }
        });

        holder.image_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                map.put("evaluatevalue","2");
                MyPingjiaAdapter.this.notifyDataSetChanged();
                pingjia = gson.toJson(list,new TypeToken<ArrayList>(){}.getType());
                SpUtils.putString(context,"user","pingjia",pingjia);

            }
        });

        holder.image_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                map.put("evaluatevalue","3");
                MyPingjiaAdapter.this.notifyDataSetChanged();
                pingjia = gson.toJson(list,new TypeToken<ArrayList>(){}.getType());
                SpUtils.putString(context,"user","pingjia",pingjia);

            }
        });

        holder.image_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                map.put("evaluatevalue","4");
                MyPingjiaAdapter.this.notifyDataSetChanged();
                pingjia = gson.toJson(list,new TypeToken<ArrayList>(){}.getType());
                SpUtils.putString(context,"user","pingjia",pingjia);
            }
        });

        holder.image_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                map.put("evaluatevalue","5");
                MyPingjiaAdapter.this.notifyDataSetChanged();
                pingjia = gson.toJson(list,new TypeToken<ArrayList>(){}.getType());
                SpUtils.putString(context,"user","pingjia",pingjia);

            }
        });
        // From here on, text typed by the user is saved until the next bind.
        ischange = false;
        return view;
    }


    /**
     * Caches the five star images, the product image and the review field for each inflated row.
     */
    class ViewHolder{
        ImageView image_one;
        ImageView image_two;
        ImageView image_three;
        ImageView image_four;
        ImageView image_five;
        ImageView image_main;
        EditText edit_goods;
    }

}
