/*
 * Shows a shop's goods in a RecyclerView as rows followed by one loading footer, and animates a
 * copy of a goods picture flying toward the cart when its add button is tapped. Callers hand in
 * the goods list and the cart entries through the setters. On each bind, a row's quantity is
 * copied from the cart entry with the same goods id, and add, remove and row taps go to listeners
 * registered the same way. Add and remove first check for a stored user id and open the login
 * screen when it is empty. The fly animation adds a temporary full-window layer to the activity's
 * decor view and moves a scaled copy of the image across it for 500 ms. It then refreshes the home
 * screen's cart count and removes the layer.
 */
package com.sellerio.buyuser.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.activity.HomeActivity;
import com.sellerio.buyuser.activity.LoginActivity;
import com.sellerio.buyuser.model.GoodsBean;
import com.sellerio.buyuser.model.GoodsListBean;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ViewUtils;
import com.sellerio.buyuser.view.XCRoundImageView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class SortAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;

    private static final int TYPE_FOOTER = 1;

    /**
     * Read by the footer bind: true shows the spinning image and the loading text, false hides the
     * image and shows the end-of-list text. It starts true, so the first footer shows loading.
     */
    private boolean hasMore = true;
    /**
     * Started as soon as the footer view is created; the footer layout's waiting image must hold
     * an AnimationDrawable or the cast in onCreateViewHolder fails.
     */
    protected AnimationDrawable mFooterImag;

    private LayoutInflater inflater;
    private NumberFormat nf;

    private Context context;

    private OnItemClickListener listener;


    /**
     * Rows to show, replaced wholesale by setGoodslist; each row's count field is rewritten on
     * every bind from singleShopCarList.
     */
    private List<GoodsBean.GoodslistBean> goodslist = new ArrayList<>();
    /**
     * Cart entries matched to rows by goods id; it may be set to null, which bind treats like an
     * empty cart.
     */
    private List<GoodsListBean> singleShopCarList = new ArrayList<>();
    private com.sellerio.buyuser.listener.OnItemClickListener mOnClickItemListener;
    /**
     * When non-null, every row's picture path uses this id and the fly animation takes its
     * two-stage path; when null, each row uses its own shop id.
     */
    private  String shopId;
    onAddNumListener mOnAddNumListener;
    onSubNumListener mOnSubNumListener;
    /**
     * View the flying image aims at; when null, a fixed point near the bottom right of the screen
     * is used.
     */
    private TextView tv_cart;
    private ArrayList<String> mText;
    private XCRoundImageView animImageView;
    private ViewGroup anim_mask_layout;
    /**
     * Given as the view id of each animation layer.
     */
    private int num = Integer.MAX_VALUE;
    private Activity mContext;

    /**
     * The context must be an Activity, because createAnimLayout casts it to reach the window's
     * decor view.
     */
    public SortAdapter(Context context,TextView tv_cart,String shopId) {
        this.context = context;
        this.tv_cart=tv_cart;
        this.shopId=shopId;
        inflater = LayoutInflater.from(context);
        nf = NumberFormat.getCurrencyInstance();
        nf.setMaximumFractionDigits(2);
        // Publishes this instance through the static field below, so the last adapter constructed
        // replaces any earlier one there.
        goodsAdapter = this;
    }
    public static SortAdapter goodsAdapter;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_FOOTER) {
            View foot_view = inflater.inflate(R.layout.footerview_loading, null);
            foot_view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            viewHolder = new FooterViewHolder(foot_view);

            ImageView waiting_image = (ImageView) foot_view
                    .findViewById(R.id.waiting_image);

            mFooterImag = (AnimationDrawable) waiting_image.getDrawable();
            mFooterImag.start();

        } else if (viewType == TYPE_ITEM) {
            View view = inflater.inflate(R.layout.item_shop_goods, null);
            viewHolder = new ItemViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder finalHolder = (ItemViewHolder) holder;
            // Only positions below goodslist.size() reach here, because the last position is
            // always the footer.
            final GoodsBean.GoodslistBean goodslistBean = goodslist.get(position);
            if (goodslistBean != null) {
                String shopid = goodslistBean.getShopid();
                String goodspicture = goodslistBean.getGoodspicture();
                String goodstag = goodslistBean.getGoodstag();
                String imgUrl;
                // The picture path is a shop id folder plus the picture file name; the adapter's
                // shop id wins when set, otherwise the goods' own shop id is used.
                if (this.shopId == null) {
                    imgUrl = "https://images.example/SupportFiles/GoodsPicture/" + shopid + "/" + goodspicture;
                }else {
                    imgUrl = "https://images.example/SupportFiles/GoodsPicture/" + shopId + "/" + goodspicture;

                }
                final String goodsid = goodslistBean.getGoodsid();
                // Glide shows the fallback icon while loading and on failure, and caches both
                // source and resized images on disk.
                Glide.with(context)
                        .load(imgUrl)
                        .placeholder(R.drawable.icon_unlogin)
                        .error(R.drawable.icon_unlogin)
                        .crossFade(500)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(finalHolder.iv_goods);
                finalHolder.tv_name.setText(goodslistBean.getGoodsname());
                // The price string must parse as a float; it is shown with a yuan sign and two
                // decimals, e.g. "12.5" becomes ￥12.50.
                finalHolder.tv_price.setText("￥" + floatTostr(Float.parseFloat(goodslistBean.getGoodsprice())));
                finalHolder.tv_tagM.setText(goodstag);
                // A cart entry with the same goods id sets the row's count and stops the search,
                // while each non-matching entry resets it to "0", so a goods absent from the cart
                // ends at "0". Example: cart [A:2, B:1] and row B gives "0" after A, then "1" and
                // break.
                if (singleShopCarList != null && singleShopCarList.size() > 0) {
                    for (int j = 0; j < singleShopCarList.size(); j++) {
                        GoodsListBean goodsListBean = singleShopCarList.get(j);
                        String goodsid1 = goodsListBean.getGoodsid();
                        String goodsnum = goodsListBean.getGoodsnum();
                        if (goodsid.equals(goodsid1)) {
                            if ("0".equals(goodsnum)) {
                                goodslistBean.setCount("0");
                                break;
                            } else {
                                goodslistBean.setCount(goodsnum);
                                break;
                            }
                        } else {
                            goodslistBean.setCount("0");
                        }

                    }


                } else {
                    goodslistBean.setCount("0");
                }
                String count1 = goodslistBean.getCount();
                // The count must be an integer string. At zero or below, the minus button and
                // number are hidden with INVISIBLE rather than GONE, so they keep their space in
                // the row.
                if (Integer.parseInt(count1) <= 0) {
                    finalHolder.iv_remove.setVisibility(View.INVISIBLE);
                    finalHolder.tv_number.setVisibility(View.INVISIBLE);
                } else {
                    finalHolder.iv_remove.setVisibility(View.VISIBLE);
                    finalHolder.tv_number.setVisibility(View.VISIBLE);
                    finalHolder.tv_number.setText(count1);
                }
                if (!TextUtils.isEmpty(goodstag)) {
                    finalHolder.tv_tagM.setVisibility(View.VISIBLE);
                } else {
                    finalHolder.tv_tagM.setVisibility(View.GONE);
                }
                // Handlers capture the bound position. Nothing happens unless the matching
                // listener is set, and with no stored user id the tap opens the login screen
                // instead.
                finalHolder.iv_add.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mOnAddNumListener != null) {
                            String userid = SpUtils.getString(context, "user", "userid", "");
                            if (userid.length() > 0) {
                                // The fly animation starts before the listener is told; the
                                // listener gets this row's minus button and number text to update.
                                startAnim(finalHolder.iv_goods, finalHolder);
                                mOnAddNumListener.onAddNumListener(position, finalHolder.iv_remove, finalHolder.tv_number);
                            } else {
                                Intent intent = new Intent(context, LoginActivity.class);
                                context.startActivity(intent);
                            }

                        }

                    }
                });
                finalHolder.iv_remove.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mOnSubNumListener != null) {
                            String userid = SpUtils.getString(context, "user", "userid", "");
                            if (userid.length() > 0) {
                                mOnSubNumListener.onSubNumListener(position, finalHolder.iv_remove, finalHolder.tv_number);
                            } else {
                                Intent intent = new Intent(context, LoginActivity.class);
                                context.startActivity(intent);
                            }

                        }
                    }
                });
                // Row taps report only the bound position to the listener set with
                // setmOnClickItemListener.
                finalHolder.rl_singleShopContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnClickItemListener != null) {
                            mOnClickItemListener.setOnClickItemListener(position);
                        }

                    }
                });
            }


        } else if (holder instanceof FooterViewHolder) {
            {
                ((FooterViewHolder) holder).linearLayout.setVisibility((getItemCount() == 1) ? View.GONE : View.VISIBLE);
                ((FooterViewHolder) holder).waiting_image.setVisibility(hasMore ? View.VISIBLE : View.GONE);
                ((FooterViewHolder) holder).footview_text.setText((!hasMore) ? "~我是有底线的~" : "加载中");
            }
        }
    }

    /**
     * Starts the fly from the row image's window position. The image copy is built from whatever
     * drawable the row shows at the moment of the tap.
     */
    public void startAnim(final ImageView mCartImg, final ItemViewHolder holder) {
        int[] start_location = new int[2];
        holder.iv_goods.getLocationInWindow(start_location);
        // The first stage ends half the screen width across and a quarter of its height down, in
        // window pixels.
        int scr_height = context.getResources().getDisplayMetrics().heightPixels;
        int scr_width = context.getResources().getDisplayMetrics().widthPixels / 2;
        int[] end_location = new int[]{scr_width, scr_height / 4};
        animImageView = new XCRoundImageView(context);
        // The copy is scaled to 200 dp square; at density 2 that is 400 by 400 pixels.
        Drawable drawable = zoomDrawable(holder.iv_goods.getDrawable(), dip2Px(context, 200), dip2Px(context, 200));
        animImageView.setBackgroundDrawable(drawable);
        setAnim(animImageView, start_location, end_location, mCartImg);
    }


    /**
     * Builds the layer, places the image at its start point, picks the target point, then plays
     * one 500 ms set whose shape depends on whether shopId is set.
     */
    private void setAnim(final XCRoundImageView v, int[] start, int[] end, View shopCartImage) {
        anim_mask_layout = createAnimLayout();
        anim_mask_layout.addView(v);
        final View view = addViewToAnimLayout(anim_mask_layout, v, start);
        int[] endLocation = new int[2];
        // The target is the cart view's window position when there is one.
        if (tv_cart!=null){
            tv_cart.getLocationInWindow(endLocation);
        }else {
            // The fallback target is three quarters of the screen width less 30 px, at the bottom
            // edge; on a 1080 by 1920 screen that is (780, 1920).
            endLocation[0] = (context.getResources().getDisplayMetrics().widthPixels/2)+(context.getResources().getDisplayMetrics().widthPixels/4)-30;
            endLocation[1] = context.getResources().getDisplayMetrics().heightPixels;
        }

        // AnimationSet(false) lets each child keep its own interpolator: linear for horizontal
        // moves, accelerating for vertical moves and the shrink, which bends the path into a
        // falling arc.
        AnimationSet set = new AnimationSet(false);
        // With a shop id, the path goes first to the mid-screen point and then on to the cart
        // target.
        if (shopId!=null){
            int deltaX = end[0] - start[0];
            int deltaY = end[1] - start[1];
            TranslateAnimation translateAnimationX = new TranslateAnimation(0, deltaX, 0, 0);
            translateAnimationX.setInterpolator(new LinearInterpolator());
            translateAnimationX.setRepeatCount(0);
            translateAnimationX.setFillAfter(true);
            TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, deltaY);
            translateAnimationY.setInterpolator(new AccelerateInterpolator());
            translateAnimationY.setRepeatCount(0);
            translateAnimationY.setFillAfter(true);

            // Second-stage offsets run from the first-stage end point to the cart target, plus 50
            // px on each axis.
            int deltaX1 = -(end[0] - endLocation[0]) + 50;
            int deltaY1 = (endLocation[1] - end[1] + 50);
            TranslateAnimation translateAnimationX1 = new TranslateAnimation(deltaX, deltaX1, 0, 0);
            translateAnimationX1.setInterpolator(new LinearInterpolator());
            translateAnimationX1.setRepeatCount(0);
            translateAnimationX1.setFillAfter(true);
            TranslateAnimation translateAnimationY1 = new TranslateAnimation(0, 0, 0, deltaY1);
            translateAnimationY1.setInterpolator(new AccelerateInterpolator());
            translateAnimationY1.setRepeatCount(0);
            translateAnimationY1.setFillAfter(true);

            // Shrinks from 90% to 10% of full size around the view's top-left corner, since no
            // pivot is given.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 0.1f, 0.9f, 0.1f);
            scaleAnimation.setInterpolator(new AccelerateInterpolator());
            scaleAnimation.setRepeatCount(0);
            scaleAnimation.setFillAfter(true);

            // With fillAfter false on the set, the final transform is not kept once the set ends;
            // onAnimationEnd hides the view in any case.
            set.setFillAfter(false);
            set.addAnimation(scaleAnimation);
            set.addAnimation(translateAnimationX);
            set.addAnimation(translateAnimationY);
            set.addAnimation(translateAnimationX1);
            set.addAnimation(translateAnimationY1);
        }else {
        // Without a shop id, the image goes straight from the row to the target plus 50 px on each
        // axis; e.g. start (100, 600) and target (780, 1920) give offsets 730 and 1370.
        int deltaX1 = -(start[0] - endLocation[0]) + 50;
        int deltaY1 = endLocation[1] - start[1] + 50;
        TranslateAnimation translateAnimationX1 = new TranslateAnimation(0, deltaX1, 0, 0);
        translateAnimationX1.setInterpolator(new LinearInterpolator());
        translateAnimationX1.setRepeatCount(0);
        translateAnimationX1.setFillAfter(true);
        TranslateAnimation translateAnimationY1 = new TranslateAnimation(0, 0, 0, deltaY1);
        translateAnimationY1.setInterpolator(new AccelerateInterpolator());
        translateAnimationY1.setRepeatCount(0);
        translateAnimationY1.setFillAfter(true);

        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 0.1f, 0.9f, 0.1f);
        scaleAnimation.setInterpolator(new AccelerateInterpolator());
        scaleAnimation.setRepeatCount(0);
        scaleAnimation.setFillAfter(true);

        set.setFillAfter(false);
        set.addAnimation(scaleAnimation);
        set.addAnimation(translateAnimationX1);
        set.addAnimation(translateAnimationY1);
    }

        // Setting the duration on the set gives all its children 500 ms. With no start offsets
        // they all play together, so their translations add up.
        set.setDuration(500);
        view.startAnimation(set);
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
                // Asks the home activity's static instance to recompute the cart count, so
                // HomeActivity.homeActivity must be set by the time the animation ends.
                HomeActivity.homeActivity.initShopCarNum();
                v.setVisibility(View.GONE);
                // The layer that this tap added leaves the window once the ball has landed.
                final View layer = (View) v.getParent();
                // Removal is posted so the view tree is not changed while the animation callback
                // runs inside a draw pass.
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
     * Each call adds a new full-window transparent LinearLayout to the decor view, so overlapping
     * taps each get their own layer.
     */
    private ViewGroup createAnimLayout() {
        ViewGroup rootView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(num);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * Places the image by margins equal to its start window coordinates, which lines up because
     * the layer fills the decor view from its top-left corner. It returns the same view it was
     * given, already added to the layer by the caller.
     */
    private View addViewToAnimLayout(final ViewGroup parent, final XCRoundImageView view, int[] start) {
        int x = start[0];
        int y = start[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);

        return view;
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel; e.g. 25 dp at density 1.5 is 37.5,
     * which becomes 38.
     */
    public static int dip2Px(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    /**
     * Renders the drawable at its intrinsic size, then scales by w/width and h/height, so the
     * result is w by h even if the aspect ratio changes; e.g. 100 by 50 to 400 by 400 scales x by
     * 4 and y by 8. The drawable needs a positive intrinsic size, since Bitmap.createBitmap
     * rejects zero or negative sizes.
     */
    public Drawable zoomDrawable(Drawable drawable, int w, int h) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap oldbmp = drawableToBitmap(drawable);
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) w / width);
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, width, height, matrix, true);
        return new BitmapDrawable(newbmp);
    }

    /**
     * Opaque drawables go to RGB_565, two bytes a pixel with no alpha; anything else uses
     * ARGB_8888 so transparency is kept.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(
                width,
                height,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bitmap);

        // Bounds must match the bitmap, or the drawable would draw at whatever bounds it had
        // before.
        drawable.setBounds(0, 0, width, height);

        drawable.draw(canvas);
        return bitmap;
    }



    /**
     * Enter effect: two full turns around the view's centre while sliding in from two widths to
     * the right and fading in, over 500 ms with one shared interpolator.
     */
    public Animation getShowAnimation() {
        AnimationSet set = new AnimationSet(true);

        RotateAnimation rotate = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        set.addAnimation(rotate);

        TranslateAnimation translate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 2, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                0);
        set.addAnimation(translate);

        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        set.addAnimation(alpha);

        set.setDuration(500);
        return set;
    }


    /**
     * Reverse of the show effect: two turns while sliding out to two widths right and fading to
     * transparent, over 500 ms.
     */
    public Animation getHiddenAnimation() {
        AnimationSet set = new AnimationSet(true);

        RotateAnimation rotate = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        set.addAnimation(rotate);

        TranslateAnimation translate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                2, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                0);
        set.addAnimation(translate);

        AlphaAnimation alpha = new AlphaAnimation(1, 0);
        set.addAnimation(alpha);

        set.setDuration(500);
        return set;
    }

    class WidghtOnClickListener implements View.OnClickListener {
        int position;

        public WidghtOnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Looks up the row's views once at creation, so bind only sets values and listeners.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iv_goods;
        private TextView tv_name, tv_price;
        private ImageView iv_add;
        private TextView tv_number, tv_tagM;
        private ImageView iv_remove;
        private RelativeLayout rl_singleShopContent;

        private WidghtOnClickListener clickListener;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iv_add = (ImageView) itemView.findViewById(R.id.iv_add);
            iv_goods = (ImageView) itemView.findViewById(R.id.iv_goods);
            iv_remove = (ImageView) itemView.findViewById(R.id.iv_remove);
            tv_tagM = (TextView) itemView.findViewById(R.id.tv_tagM);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_number = (TextView) itemView.findViewById(R.id.tv_number);
            rl_singleShopContent = (RelativeLayout) itemView.findViewById(R.id.rl_singleShopContent);


        }

        /**
         * Forwards to the listener set through setOnItemClickListener, with the holder's current
         * position.
         */
        @Override
        public void onClick(View v) {
            listener.onItemClick(v, getPosition());

        }

    }


    /**
     * Holds the footer's container, text and spinner image, which bind shows or hides by item
     * count and hasMore.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public TextView footview_text;
        public ImageView waiting_image;

        public LinearLayout linearLayout;

        public FooterViewHolder(View view) {
            super(view);
            linearLayout = (LinearLayout) view.findViewById(R.id.loadMoreLayout);
            footview_text = (TextView) view.findViewById(R.id.footview_text);
            waiting_image = (ImageView) view.findViewById(R.id.waiting_image);
        }
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }


    /**
     * One more than the goods count for the footer; an empty list still gives 1, and the footer
     * then hides its layout.
     */
    @Override
    public int getItemCount() {
        return goodslist.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer; e.g. with 3 goods the count is 4 and position 3 is
        // the footer.
        return position + 1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
    }

    /**
     * Only stores the flag; the footer shows it at its next bind.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Always two decimals and at least one integer digit: 3 gives "3.00" and 0.5 gives "0.50".
     */
    public String floatTostr(float f) {
        DecimalFormat fnum = new DecimalFormat("#0.00");
        String str = fnum.format(f);
        return str;
    }

    /**
     * Keeps the given list itself without refreshing; rows reflect it only after the caller
     * updates the adapter.
     */
    public void setSingleShopCarList(List<GoodsListBean> singleShopCarList) {
        this.singleShopCarList = singleShopCarList;
    }

    /**
     * Replaces the row list without notifying the RecyclerView; the caller must refresh the
     * adapter afterwards.
     */
    public void setGoodslist(List<GoodsBean.GoodslistBean> goodslist) {
        this.goodslist = goodslist;
    }

    public void setmOnClickItemListener(com.sellerio.buyuser.listener.OnItemClickListener mOnClickItemListener) {
        this.mOnClickItemListener = mOnClickItemListener;
    }

    public void setmOnAddNumListener(onAddNumListener mOnAddNumListener) {
        this.mOnAddNumListener = mOnAddNumListener;
    }

    /**
     * The ImageView passed in is the row's minus button, so the listener can show it along with
     * the number text.
     */
    public interface onAddNumListener {

        void onAddNumListener(int position, ImageView mCartImg, TextView tv_number);
    }

    public void setmOnSubNumListener(onSubNumListener mOnSubNumListener) {
        this.mOnSubNumListener = mOnSubNumListener;
    }

    /**
     * Called with the row position, its minus button and its number text, for the listener to
     * update.
     */
    public interface onSubNumListener {

        void onSubNumListener(int position, ImageView mCartImg, TextView tv_number);
    }
}
