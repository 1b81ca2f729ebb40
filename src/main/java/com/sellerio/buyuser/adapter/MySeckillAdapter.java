/*
 * Binds a list of flash-sale goods to RecyclerView rows showing image, name and price, and passes
 * row taps and buy taps to listeners set from outside. A buy tap reads the stored user id through
 * SpUtils. If it is empty, LoginActivity opens; otherwise the add-to-cart listener is told and a
 * scaled copy of the goods image flies toward the cart icon given to the constructor. The flight
 * runs on a transparent layer added to the activity's decor view. When it ends, that layer is
 * removed on a later pass and a network request refreshes the cart-count TextView, so the Context
 * must be an Activity.
 */
package com.sellerio.buyuser.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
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

public class MySeckillAdapter extends RecyclerView.Adapter<MySeckillAdapter.MyViewHolder>{

    private Context context;
    private LayoutInflater inflater;
    /**
     * Rows are read straight from this list. setGoodslist stores the caller's reference as given,
     * and nothing here asks the RecyclerView to redraw after it changes.
     */
    List<HomeTopBean.GoodslistBean> goodslist = new ArrayList<>();
    private OnItemClickListener onClickItemListener;//点击监听
    private OnAddShopCarListener onClickAddShopCarListener;//添加购物车的点击事件
    private ImageView tv_go_regist;
    private XCRoundImageView animImageView;
    private ViewGroup anim_mask_layout;//动画层
    /**
     * Passed to setId on every animation layer, so each layer created by createAnimLayout carries
     * this same id.
     */
    private int num=Integer.MAX_VALUE;
    private int width;
    private PathMeasure mPathMeasure;
    private Path path=new Path();
    private float[] mCurrentPosition = new float[2];
    private TextView tv_goodsnum;
    /**
     * Starts as the count text passed to the constructor and is overwritten by every cart-count
     * response in initShopCarNum, even when the response code is not "0".
     */
    private String goodsNum = "";

    /**
     * tv_go_regist is the cart icon whose window position ends each flight; tv_goodsnum is the
     * badge that initShopCarNum shows, hides and fills.
     */
    public MySeckillAdapter(Context context,ImageView tv_go_regist,TextView tv_goodsnum,String goodsNum) {
        this.context = context;
        inflater= LayoutInflater.from(context);
        this.tv_go_regist = tv_go_regist;
        this.tv_goodsnum = tv_goodsnum;
        this.goodsNum = goodsNum;

        //获取手机屏幕的宽度
        width = context.getResources().getDisplayMetrics().widthPixels;

    }

    public void setGoodslist(List<HomeTopBean.GoodslistBean> mGoodslist) {
        this.goodslist = mGoodslist;
    }

    public void setOnClickAddShopCarListener(OnAddShopCarListener onClickAddShopCarListener) {
        this.onClickAddShopCarListener = onClickAddShopCarListener;
    }

    //点击事件
    public void setOnClickItemListener(OnItemClickListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public static final int TYPE_Foot = -1  ;

    private View headView = null;

    public void addFootView(View mheadView) {
        headView  = mheadView;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_Foot:
                break;
        }

        // Every view type inflates the same row layout.
        View view= inflater.inflate(R.layout.item_seckill,null);
        MyViewHolder holder=new MyViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder,final int position) {

        // The click listeners below capture this bind-time position. A null entry leaves the
        // recycled row's views and listeners as they were last bound.
        final HomeTopBean.GoodslistBean goods = goodslist.get(position);
        if(goods != null) {
            String shopId = goods.getShopid();
            String goodspicture = goods.getGoodspicture();
            String goodsname = goods.getGoodsname();
            goods.getOriginalprice();
            String goodsprice = goods.getGoodsprice();
            goods.getGoodstag();


            //设置商品图片
            String path = "https://www.shop.example/SupportFiles/GoodsPicture/" + shopId+ "/" + goodspicture;
            // The image address joins the shop id and picture name into a path. Glide shows
            // icon_unlogin while loading and on error, and caches the transformed result on disk.
            Glide.with(context).load(path)
                    .placeholder(R.drawable.icon_unlogin)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .error(R.drawable.icon_unlogin)
                    .into(holder.iv_seckillGoods);



            holder.tv_seckName.setText(goodsname);

            // The price string is shown as the bean gives it, with the currency sign prepended, so
            // "12.50" becomes "￥12.50".
            holder.tv_seckillMoney.setText("￥"+goodsprice);



            /*
            * list item中的TextView点击监听事件
            * */
            holder.tv_buy_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no add-to-cart listener set, a buy tap does nothing at all, not even
                    // the login redirect.
                    if(onClickAddShopCarListener != null) {
                        //判断用户是否登录
                        String userId = SpUtils.getString(context, "user", "userid", "");
                        // The lookup defaults to "", so a missing user id has length 0 and is
                        // treated as not logged in.
                        if(userId.length()>0) {
                            // The listener hears about the tap before the flight starts; the badge
                            // only refreshes when the 700 ms animation ends.
                            onClickAddShopCarListener.setOnClickAddShopCarLinstener(position);
                            startAnim(holder.iv_seckillGoods, holder);
                        }else{
                            //跳转登录界面
                            Intent intent = new Intent(context, LoginActivity.class);
                            // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the
                            // context is not an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }
                }
            });

            /*
            * list item中控件的点击事件
            *
            * */
            holder.iv_seckillGoods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The image and the whole row both report the same position, so either tap
                    // opens the same item.
                    if(onClickItemListener != null) {
                        onClickItemListener.setOnClickItemListener(position);
                    }
                }
            });

            holder.rl_seckillGoods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onClickItemListener != null) {
                        onClickItemListener.setOnClickItemListener(position);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView shows nothing instead of throwing.
        return goodslist==null?0:goodslist.size();
    }

    /**
     * Looks up the row's child views once, so each rebind only sets their text, image and
     * listeners.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{


        TextView tv_seckName;
        TextView tv_seckillMoney;
        TextView tv_buy_goods;
        ImageView iv_seckillGoods;
        RelativeLayout rl_seckillGoods;

        public MyViewHolder(View view){
            super(view);

            tv_seckName = (TextView) view.findViewById(R.id.tv_seckName);
            tv_buy_goods = (TextView) view.findViewById(R.id.tv_buy_goods);
            tv_seckillMoney = (TextView) view.findViewById(R.id.tv_seckillMoney);
            iv_seckillGoods = (ImageView) view.findViewById(R.id.iv_seckillGoods);
            rl_seckillGoods = (RelativeLayout) view.findViewById(R.id.rl_seckillGoods);

        }
    }

    //   加入购物车的动画
    public void startAnim(ImageView mImgButton, RecyclerView.ViewHolder viewHolder) {

        int[] start_location = new int[2];// 一个整型数组，用来存储商品图片在窗口中的X、Y坐标
        mImgButton.getLocationInWindow(start_location);// 获取商品图片在窗口中的X、Y坐标（这也是动画开始的坐标）


        // Each tap builds its own ball view, so several flights can run at once. The field only
        // keeps the latest one.
        animImageView = new XCRoundImageView(context);
        Drawable mDrawable  = mImgButton.getDrawable();
        // Makes a 200dp square copy of the image, for example 600x600 px at density 3.0.
        Drawable zoomDrawable = zoomDrawable(mDrawable, dip2Px(context, 200), dip2Px(context, 200));

        animImageView.setBackgroundDrawable(zoomDrawable);


        setAnim(animImageView, start_location,mImgButton);

    }
    /**
     * @param v 开始动画的这件商品的图片视图
     * @param start_location 开始位置的坐标
     * */
    private void setAnim(final XCRoundImageView v, int[] start_location,View view) {

        // The ball was just created and has not been laid out, so its width and height are 0 here.
        // Both start offsets are therefore 0.
        int mStartX = v.getWidth();
        int mStartY = v.getHeight()/8;

        // Each tap gets a new layer on the decor view; the ball is added to it and then placed by
        // margins at the image's window position.
        anim_mask_layout = createAnimLayout();
        anim_mask_layout.addView(v);//把动画小球添加到动画层
        final View view1 = addViewToAnimLayout(anim_mask_layout, v,
                start_location);

        int[] end_location = new int[2];// 这是用来存储动画结束位置的X、Y坐标
        tv_go_regist.getLocationInWindow(end_location);

        // For example, with the image at x 500 and the cart at x 100, mEndX is 400, so the X
        // animation moves 400 px left. With the image at y 800 and the cart at y 1700, the ball
        // drops 930 px, which includes the extra 30 px.
        int mEndX = start_location[0] - end_location[0];
        int mEndY = end_location[1] - start_location[1]+30;

        //抛物线，性质为向下开口
        TranslateAnimation translateAnimationX = new TranslateAnimation(mStartX,-mEndX,0,0);
        translateAnimationX.setInterpolator(new AccelerateInterpolator());
        translateAnimationX.setRepeatCount(0);//动画重复执行的次数
        translateAnimationX.setFillAfter(true);
        TranslateAnimation translateAnimationY = new TranslateAnimation(0,0,mStartY,mEndY);
        translateAnimationY.setInterpolator(new LinearInterpolator());
        translateAnimationY.setRepeatCount(0);//动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        // Shrinks from 90% to 10% around the view's top-left corner, the default pivot for this
        // constructor.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f,0.1f,0.9f,0.1f);
        scaleAnimation.setInterpolator(new AccelerateInterpolator());
        scaleAnimation.setRepeatCount(0);//动画重复执行的次数
        scaleAnimation.setFillAfter(true);
        //动画集合
        AnimationSet set = new AnimationSet(false);
        // The set does not hold its end state, so the ball would jump back; onAnimationEnd hides
        // it before that can show.
        set.setFillAfter(false);//不保持动画结束状态
        set.addAnimation(scaleAnimation); //缩放动画
        set.addAnimation(translateAnimationY);//y轴位移动画
        set.addAnimation(translateAnimationX);//x轴位移动画
        set.setDuration(700);//动画时长
        view1.startAnimation(set);
        //动画监听事件
        set.setAnimationListener(new Animation.AnimationListener() {
            // 动画的开始
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            // 动画的结束 "小球" 执行动画结束时间
            @Override
            public void onAnimationEnd(Animation animation) {
                //更新记录有多少个商品

                initShopCarNum();

                // The ball's parent is the layer created for this tap. Removing it is posted so it
                // runs after this animation callback returns, not during the current draw.
                v.setVisibility(View.GONE);
                // The layer that this tap added leaves the window once the ball has landed.
                final View layer = (View) v.getParent();
                layer.post(new Runnable() {
                    @Override
                    public void run() {
                        ViewUtils.removeFromParent(layer);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }



    /**
     * Sends a JSON body with action "myshoppingcartgoodsnum" and the stored user id, then updates
     * the badge from the "goodsnum" field of the reply.
     */
    private void initShopCarNum(){
        //数据的交互
        NetworkRequester networkRequester=new NetworkRequester();
        Gson gson = new GsonBuilder().create();
        Map<String,String> params = new HashMap<>();
        params.put("action","myshoppingcartgoodsnum");
        params.put("userid",SpUtils.getString(context,"user","userid",""));
        String jsonString = gson.toJson(params, new TypeToken<Map<String, String>>() {}.getType());
        networkRequester.request(context, "https://www.shop.example/UploadFile.aspx", jsonString, new NetworkRequester.ResultCallback()
        {
            @Override
            public void onSuccess(String response) {
                // Blank replies are skipped. If "code", "message" or "goodsnum" is missing,
                // getString throws JSONException, which is printed, and the badge is left as it
                // was.
                if (response.toString() != null && !response.toString().trim().equals("")) {
                    try {
                        final JSONObject json = new JSONObject(response);
                        String code = json.getString("code");
                        String message = json.getString("message");
                        goodsNum = json.getString("goodsnum");

                        if ("0".equals(code)) {
                            if(message.length() > 0) {
                            }

                            //更新数量
                            int s = Integer.parseInt(goodsNum);
                            // For example, "3" shows the badge with text "3", while "0" hides it.
                            if(s > 0){
                                tv_goodsnum.setVisibility(View.VISIBLE);
                                tv_goodsnum.setText(s+"");
                            }else{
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
                // On failure only a toast appears; the badge and goodsNum stay unchanged.
                ToastUtils.show(context,"`亲，网络出现问题啦，请检查一下网络。");
            }
        });

    }

    /**
     * 创建抛物线动画的动画层
     */
    private ViewGroup createAnimLayout() {
        // The layer goes on the decor view, so its origin is the window's origin, matching the
        // coordinates from getLocationInWindow.
        ViewGroup rootView = (ViewGroup) ((Activity)context).getWindow()
                .getDecorView();
        LinearLayout animLayout = new LinearLayout(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(num);
        // A transparent background lets the screen under the full-window layer stay visible during
        // the flight.
        animLayout.setBackgroundResource(android.R.color.transparent);// 设置动画层背景透明
        rootView.addView(animLayout);
        return animLayout;
    }

    // 动画层 addView
    private View addViewToAnimLayout(final ViewGroup parent, final XCRoundImageView view,int[] location) {
        // In a match_parent LinearLayout at the window origin, left and top margins equal to the
        // image's window coordinates put the ball exactly over the image. The method returns the
        // same view it was given.
        int x = location[0];
        int y = location[1];

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x ;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }



    /*
    * 功能:按指定宽高缩放 Drawable
    * */

    public android.graphics.drawable.Drawable zoomDrawable(android.graphics.drawable.Drawable drawable, int w, int h){
        // Draws the drawable into a bitmap at its intrinsic size, then copies it through a scaling
        // matrix. For example, a 300x150 source scaled to 600x600 gets factors 2.0 and 4.0. Both
        // intrinsic sizes must be positive.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        android.graphics.Bitmap oldbmp = drawableToBitmap(drawable);// drawable 转换成 bitmap
        android.graphics.Matrix matrix = new android.graphics.Matrix();   // 创建操作图片用的 Matrix 对象
        float scaleWidth = ((float)w / width);   // 计算缩放比例
        float scaleHeight = ((float)h / height);
        matrix.postScale(scaleWidth, scaleHeight);         // 设置缩放比例
        android.graphics.Bitmap newbmp = android.graphics.Bitmap.createBitmap(oldbmp, 0, 0, width, height, matrix, true);  // 建立新的 bitmap ，其内容是对原 bitmap 的缩放后的图
        return new android.graphics.drawable.BitmapDrawable(newbmp);
    }





    // drawable 转换成 bitmap
    public Bitmap drawableToBitmap(android.graphics.drawable.Drawable drawable){
        int width = drawable.getIntrinsicWidth();   // 取 drawable 的长宽
        int height = drawable.getIntrinsicHeight();
        // Drawables that are not fully opaque get ARGB_8888 so transparency is kept. Opaque ones
        // use RGB_565, which takes half the bytes per pixel.
        android.graphics.Bitmap.Config config = drawable.getOpacity() != android.graphics.PixelFormat.OPAQUE ? android.graphics.Bitmap.Config.ARGB_8888: android.graphics.Bitmap.Config.RGB_565;  // 取 drawable 的颜色格式
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(width, height, config);     // 建立对应 bitmap
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);         // 建立对应 bitmap 的画布
        // Without these bounds the drawable would not know where to draw, and the bitmap could
        // stay blank.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);      // 把 drawable 内容画到画布中
        return bitmap;
    }



    /** 根据手机分辨率从dp转成px */
    public static int dip2Px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating. For
        // example, 10dp at density 1.75 is 17.5, which becomes 18 instead of 17.
        return (int) (dpValue * scale + 0.5f);
    }








}
