/*
 * Binds a list of goods to RecyclerView rows and plays a fly-to-cart animation when an item is
 * bought. Each row shows the goods image, name, struck-through original price, current price and
 * an optional tag badge. Tapping the buy icon needs a stored user id: with one, it notifies the
 * add-to-cart listener and then animates a scaled copy of the item image on a transparent layer
 * laid over the Activity window toward the cart view. Without one, it opens LoginActivity. When
 * the flight ends, the cart count is fetched from the server, the count badge is updated, and the
 * layer is removed again.
 */
package com.sellerio.buyuser.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.activity.LoginActivity;
import com.sellerio.buyuser.listener.OnAddShopCarListener;
import com.sellerio.buyuser.listener.OnItemClickListener;
import com.sellerio.buyuser.model.HomeTopBean;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.utils.ViewUtils;
import com.sellerio.buyuser.view.CustomImage;
import com.sellerio.buyuser.view.XCRoundImageView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The context, cart view and badge view passed to the constructor are shared by binding, the
 * animation and the count request; one anim layer is created per buy tap.
 */
public class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.MyViewHolder> {
    /**
     * Compared against viewType in onCreateViewHolder.
     */
    public static final int TYPE_Foot = -1;
    /**
     * Starts empty, but setGoodslist may store null, so getItemCount checks for null.
     */
    List<HomeTopBean.GoodslistBean> goodslist = new ArrayList<>();
    private int width;
    private Context context;
    private LayoutInflater inflater;
    private OnItemClickListener onClickItemListener;
    private OnAddShopCarListener onClickAddShopCarListener;
    /**
     * Its position in the window is the end point of every flight animation.
     */
    private ImageView tv_go_regist;
    /**
     * Shown with the server's cart count when that count is positive, hidden otherwise.
     */
    private TextView tv_goodsnum;
    private XCRoundImageView animImageView;
    private ViewGroup anim_mask_layout;
    /**
     * Used as the view id of every anim layer, so all layers share one id.
     */
    private int num = Integer.MAX_VALUE;
    private PathMeasure mPathMeasure;
    private Path path = new Path();
    private float[] mCurrentPosition = new float[2];
    /**
     * Holds the last goodsnum string read from the server, starting from the value given to the
     * constructor.
     */
    private String goodsNum = "";
    private View headView = null;

    /**
     * context must be an Activity once a buy tap animates, because createAnimLayout casts it to
     * reach the window.
     */
    public MyRecyclerAdapter(Context context, ImageView tv_go_regist, TextView tv_goodsnum,String goodsNum) {
        this.context = context;
        this.tv_go_regist = tv_go_regist;
        inflater = LayoutInflater.from(context);
        this.tv_goodsnum = tv_goodsnum;
        this.goodsNum = goodsNum;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        width = dm.widthPixels;
    }


    /**
     * 添加头部方法
     * @param headView
     */
    public void addFootView(View headView){
        // Only stores the view; onCreateViewHolder reads it for the TYPE_Foot case.
        this.headView = headView;
    }

    /**
     * 设置数据源和刷新数据源方法
     *
     * @param goodslist
     */
    public void setGoodslist(List<HomeTopBean.GoodslistBean> goodslist) {
        // Only swaps the reference and notifies nothing, so the caller must refresh the
        // RecyclerView afterwards.
        this.goodslist = goodslist;
    }


    /**
     * 设置添加进购物车方法
     *
     * @param onClickAddShopCarListener
     */
    public void setOnClickAddShopCarListener(OnAddShopCarListener onClickAddShopCarListener) {
        this.onClickAddShopCarListener = onClickAddShopCarListener;
    }

    /**
     * 设置Item条目方法
     *
     * @param onClickItemListener
     */
    public void setOnClickItemListener(OnItemClickListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType){
            case TYPE_Foot:
                view = headView;
                break;
        }
            // With a null parent, the layout_* attributes on the item root are not resolved
            // against the RecyclerView.
            view = inflater.inflate(R.layout.item_shou_detial, null);
            MyViewHolder holder = new MyViewHolder(view);
            return holder;
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A null entry skips all binding for that position.
        HomeTopBean.GoodslistBean goodslistBean = goodslist.get(position);
            if (goodslistBean!=null){
                String shopid = goodslistBean.getShopid();
                String goodspicture = goodslistBean.getGoodspicture();
                String goodsname = goodslistBean.getGoodsname();
                String originalprice = goodslistBean.getOriginalprice();
                String goodsprice = goodslistBean.getGoodsprice();
                String goodstag = goodslistBean.getGoodstag();
                // The image path is the fixed base folder, then the shop id, then the picture file
                // name, joined by slashes.
                String imgUrl = "https://www.shop.example/SupportFiles/GoodsPicture/" + shopid + "/" + goodspicture;
                // icon_unlogin shows while loading and on failure; DiskCacheStrategy.ALL keeps
                // both the source and the resized image on disk, and the image fades in over 500
                // ms.
                Glide.with(context).load(imgUrl).placeholder(R.drawable.icon_unlogin).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.icon_unlogin).crossFade(500).into(holder.iv_item_image);
                holder.tv_item_name.setText(goodsname);
                holder.tv_yuan_price.setText("￥" + originalprice);
                // Strike-through is added to the existing paint flags, so anti-aliasing is kept.
                holder.tv_yuan_price.setPaintFlags(holder.tv_yuan_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.tv_price.setText("￥" + goodsprice);
                // The badge is set to GONE for an empty tag so that a recycled row does not keep
                // the previous item's tag.
                if (!TextUtils.isEmpty(goodstag)){
                    holder.tv_image_marker.setText(goodstag);
                    holder.tv_image_marker.setTextColor(Color.parseColor("#ffffff"));
                    holder.rl_image_marker.setVisibility(View.VISIBLE);
                }else {
                    holder.rl_image_marker.setVisibility(View.GONE);
                }
                // position is captured at bind time and is the index passed to the listeners.
                holder.iv_buy_good.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With no add-to-cart listener set, the tap does nothing at all, not even
                        // the login redirect.
                        if (onClickAddShopCarListener != null) {
                        // Reads key "userid" from the "user" preferences with "" as the default,
                        // so a non-empty value counts as logged in.
                        String userid = SpUtils.getString(context, "user", "userid", "");
                            if (userid.length() > 0) {
                                // The listener is told first and the animation then starts from
                                // the row's current image.
                                onClickAddShopCarListener.setOnClickAddShopCarLinstener(position);
                                startAnim(holder.iv_item_image, holder);
                            } else {
                                Intent intent = new Intent(context, LoginActivity.class);
                                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the
                                // context is not an Activity.
                                intent.addFlags(intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        }
                    }
                });


                holder.iv_item_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(onClickItemListener!=null){
                            onClickItemListener.setOnClickItemListener(position);
                        }
                    }
                });
            }

        }

    @Override
    public int getItemCount() {
        return goodslist == null ? 0 : goodslist.size();
    }
    /**
     * Caches the row's child views once per inflated layout, so binding avoids repeated
     * findViewById calls.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        CustomImage iv_item_image;
        TextView tv_item_name;
        TextView tv_image_marker,tv_yuan_price;
        TextView tv_price;
        ImageView iv_buy_good;
        RelativeLayout rl_image_marker;
        public MyViewHolder(View itemView) {
            super(itemView);
            iv_item_image = (CustomImage) itemView.findViewById(R.id.iv_item_image);
            tv_item_name = (TextView) itemView.findViewById(R.id.tv_item_name);
            tv_image_marker = (TextView) itemView.findViewById(R.id.tv_image_marker);
            tv_yuan_price = (TextView) itemView.findViewById(R.id.tv_yuan_price);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            iv_buy_good = (ImageView) itemView.findViewById(R.id.iv_buy_good);
            rl_image_marker = (RelativeLayout) itemView.findViewById(R.id.rl_image_marker);
        }

    }
    /**
     * For example, at density 2.0, dip2Px(200) gives 400, so the row image is redrawn as a 400×400
     * copy that becomes the flying view's background.
     */
    public void startAnim(CustomImage iv_image, RecyclerView.ViewHolder holder) {

        int[] startLocation = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
        iv_image.getLocationInWindow(startLocation);// 这是获取购买按钮的在屏幕的X、Y坐标（这也是动画开始的坐标）
        animImageView = new XCRoundImageView(context);
        Drawable drawable = iv_image.getDrawable(); // 获取商品该tag位置上商品图片的drawable
        int dp2 = dip2Px(context, 200);
        // iv_image must already hold a drawable with positive intrinsic width and height, since
        // both zoomDrawable and drawableToBitmap build bitmaps from those sizes.
        Drawable d = zoomDrawable(drawable, dp2, dp2); // 放大缩小图片 ，按照实际需要
        animImageView.setBackgroundDrawable(d); // 设置buyImg的图片
        setAnim(animImageView, startLocation, iv_image);

    }
    /**
     * @param v
     * @Description: 动画实现方法
     */
    private void setAnim(final XCRoundImageView v, int[] startLocation, View iv) {
        // v was created in startAnim and has not been laid out yet, so these sizes are 0 here and
        // both start offsets come out as 0.
        int width = v.getWidth(); // 获取传入图片的宽高
        int height = v.getHeight();
        int fromXValue=width;//  X轴开始点
        //fromXValue 为动画执行的开始X坐标点，设置为负值表示开始位置在原位置的X坐标点左边，正值表示在原位置右边。
        float fromYValue = (height / 8);//Y轴开始点
        //fromYValue参数为动画执行的开始Y坐标点，设置为负值表示开始位置在原位置的Y坐标点上边，正值表示在原位置下边。
        anim_mask_layout = createAnimLayout();//创建动画布局
        // v is added before its margins are set; addViewToAnimLayout sets them, and they take
        // effect at the layer's next layout pass.
        anim_mask_layout.addView(v);// 把动画小球添加到动画层
        final View view = addViewToAnimLayout(anim_mask_layout, v, startLocation);// 下一步在这个方法里面初始小球的位置
        int[] endLocation = new int[2];// 存储购物车位置的X、Y坐标
        tv_go_regist.getLocationInWindow(endLocation);// 购物车的坐标（也就是动画结束的坐标点）
        // 小球的偏移量
        int endX = -(startLocation[0] - endLocation[0]);// 横向偏移量
        int endY = endLocation[1] - startLocation[1]+30;// 竖向偏移量
        // X accelerates while Y stays linear, so early in the flight the ball mostly drops and
        // late in it mostly sweeps sideways, tracing a curve.
        TranslateAnimation toX = new TranslateAnimation(fromXValue, endX, 0, 0);// 移动（位移）
        toX.setInterpolator(new AccelerateInterpolator());
        toX.setRepeatCount(0);// 动画重复执行的次数
        toX.setFillAfter(true);// 当设置为true ，该动画转化在动画结束后被应用
        // 设置Y方向的位移 不需要初始化没有跳跃点
        TranslateAnimation toY = new TranslateAnimation(0, 0, fromYValue, endY);//TranslateAnimation对象表示位移为一个点，相对表示从（xDelta,yDelta）到（xDelta+toXDelta,yDelta+toYDelta）。
        toY.setInterpolator(new LinearInterpolator());//设置一个插入器，参数是一个interpolator（插值）
        toY.setRepeatCount(0);// 动画重复执行的次数
        toX.setFillAfter(true);// 当设置为true ，该动画转化在动画结束后被应用
        // ScaleAnimation表示收缩或伸展的动画，参数为（初始的X缩放值，结束的X缩放值，初始的Y缩放值，结束的Y缩放值）
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 0.1f, 0.9f, 0.1f);
        scaleAnimation.setInterpolator(new AccelerateInterpolator());//设置一个插入器，参数是一个interpolator（插值）
        scaleAnimation.setRepeatCount(0);// 动画重复执行的次数
        scaleAnimation.setFillAfter(true);// 当设置为true ，该动画转化在动画结束后被应用
        // false lets each child keep its own interpolator instead of sharing the set's.
        AnimationSet set = new AnimationSet(false);//用来设置一组动画的效果

        set.setFillAfter(false);//当设置为true ，该动画转化在动画结束后被应用
        set.addAnimation(scaleAnimation);// 添加动画
        set.addAnimation(toY);
        set.addAnimation(toX);
        // A duration set on the AnimationSet is pushed to every child, so all three parts run 700
        // ms together.
        set.setDuration(700);// 动画的执行时间
        view.startAnimation(set);// 开始动画
        // The listener is attached after startAnimation, but the animation only begins on the next
        // drawn frame, so onAnimationStart is still delivered.
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // The count is refreshed only after the ball lands, not when the add-to-cart
                // listener is called.
                initShopCarNum(); // 重新获取购物车商品数量
                v.setVisibility(View.GONE);// 把这个ImageView设置为GONE
                // The layer that this tap added leaves the window once the ball has landed.
                final View layer = (View) v.getParent();
                // Posting defers removal until after the draw pass that is dispatching this
                // callback.
                layer.post(new Runnable() {
                    @Override
                    public void run() {
                        ViewUtils.removeFromParent(layer);
                    }
                });
            }
        });
    }
    /**
     * Sends {"action":"myshoppingcartgoodsnum","userid":<stored id>} as a JSON body and shows the
     * returned count on tv_goodsnum.
     */
    private void initShopCarNum() {
        NetworkRequester networkRequester = new NetworkRequester();
        Gson gson = new GsonBuilder().create();
        String url = "https://www.shop.example/UploadFile.aspx";
        Map<String, String> comintParms = new HashMap<>();
        comintParms.put("action", "myshoppingcartgoodsnum");
        comintParms.put("userid", SpUtils.getString(context, "user", "userid", ""));
        // The TypeToken gives Gson the full Map<String, String> type to serialize with.
        String request = gson.toJson(comintParms, new TypeToken<Map<String, String>>() {
        }.getType());
        networkRequester.request(context, url, request, new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String json) {
                // Empty or blank replies are ignored without touching the badge.
                if (json.toString() != null && !json.toString().trim().equals("")) {
                    try {
                        JSONObject object = new JSONObject(json);
                        String code = object.getString("code");
                        String message = object.getString("message");
                        // goodsnum is read before code is checked, so the field changes even on a
                        // non-"0" reply; a missing key throws JSONException, which the catch below
                        // handles.
                        goodsNum = object.getString("goodsnum"); // 获取商品数量
                        // Only code "0" updates the badge.
                        if ("0".equals(code)) {
                            if (message.length() > 0) {
                            }
                            int parseInt = Integer.parseInt(goodsNum);
                            // For example, "3" shows the badge with text 3, while "0" hides it.
                            if (parseInt > 0) {
                                tv_goodsnum.setVisibility(View.VISIBLE);
                                tv_goodsnum.setText(parseInt + "");
                            } else {
                                tv_goodsnum.setVisibility(View.GONE);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
            @Override
            public void onFailure() {
                // Any request failure gives only this toast, and the badge keeps its last state.
                ToastUtils.show(context, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }

    /**
     * @return
     * @Description: 创建动画层
     */
    private ViewGroup createAnimLayout() {
        // The decor view is the window's root, so the layer spans the whole window, and window
        // coordinates from getLocationInWindow line up with it.
        ViewGroup rootView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(num);
        // The layer is transparent so the list stays visible under the flying image.
        animLayout.setBackgroundResource(android.R.color.transparent);// 颜色透明
        // A new layer is added on every buy tap; onAnimationEnd removes it again.
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * @param root
     * @param view
     * @param location
     * @return
     * @Description: 将要执行动画的view 添加到动画层
     */
    private View addViewToAnimLayout(final ViewGroup root
            , final XCRoundImageView view
            , int[] location) {
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Window coordinates become margins inside the full-window layer, which puts v over the
        // row image's top-left corner.
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * drawable 转化方法
     * @param drawable
     * @param w
     * @param h
     * @return
     */
    public Drawable zoomDrawable(Drawable drawable, int w, int h) {
        // Example: a 100×80 drawable zoomed to 400×400 gives scaleWidth 4.0 and scaleHeight 5.0.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap oldbmp = drawableToBitmap(drawable); // drawable转换成bitmap
        Matrix matrix = new Matrix(); // 创建操作图片用的Matrix对象
        float scaleWidth = ((float) w / width); // 计算缩放比例
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidth, scaleHeight); // 设置缩放比例
        // Passing the matrix over the full source size with filtering on yields a smoothed bitmap
        // of exactly w×h, here 400×400.
        Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, width, height, matrix, true); // 建立新的bitmap，其内容是对原bitmap的缩放后的图
        return new BitmapDrawable(newbmp); // 把bitmap转换成drawable并返回
    }

    /**
     * drawable转化bitmap方法
     * @param drawable
     * @return
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();   // 取drawable的长宽
        int height = drawable.getIntrinsicHeight();
        // ARGB_8888 keeps transparency for anything not fully opaque, while opaque drawables use
        // RGB_565 at half the memory per pixel.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888: Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);     // 建立对应bitmap
        Canvas canvas = new Canvas(bitmap);         // 建立对应bitmap的画布
        // Bounds must cover the bitmap, or draw would paint at the drawable's previous bounds;
        // this also changes the bounds of the drawable passed in.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);      // 把drawable内容画到画布中
        return bitmap;
    }
    /**
     * @param context  Context
     * @param dipValue 传入的dp值,返回的是一个px大约数
     * @return int
     * @desction:dp转换px
     */
    public static int dip2Px(Context context, float dipValue) {
        // Example: at density 3.0, 200 dp gives 200 × 3.0 + 0.5 = 600.5, which the int cast
        // truncates to 600.
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the truncating cast rounds non-negative results to the nearest pixel.
        return (int) (dipValue * scale + 0.5f);
    }
}
