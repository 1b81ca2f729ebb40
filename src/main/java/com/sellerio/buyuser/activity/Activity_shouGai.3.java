package com.sellerio.buyuser.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.amap.AmapLocationUtils;
import com.sellerio.buyuser.model.GetCouponBean;
import com.sellerio.buyuser.utils.NetworkUtils;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.view.AutoScrollViewPager;
import com.sellerio.buyuser.view.NotifyingScrollView;
import com.sellerio.buyuser.view.RefreshLayoutLoadMore;
import com.sellerio.buyuser.view.ZdyGridView;
import com.sellerio.buyuser.view.listener.ScrollCompleteListener;
import com.sellerio.buyuser.zyf.util.ShopCarUiUtils;
import java.io.Serializable;
import java.util.List;

/**
 * Scrolling page with a banner, a fading title bar and many image tiles. Every tile's click goes
 * through the single onClick switch, so a new tile needs both a listener in setData and a case
 * there.
 */
@SuppressLint("HandlerLeak")
public class Activity_shouGai extends Activity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        View.OnTouchListener, RefreshLayoutLoadMore.OnLoadListener, ScrollCompleteListener {

    private TextView shouye_text_dizhi_tou;
    private ImageView shouye_image_sanjiao_tou;


    private ImageView iv_search_tou;
    private ImageView iv_message_tou;
    private RelativeLayout rl_title_tou;
    private LinearLayout shouye_Lin_dizhi_tou;


    private ImageView iv_hongbao;
    private ImageView iv_message;

    // 顶部的搜索部分
    private RelativeLayout rl_search;
    // 轮播控件
    private AutoScrollViewPager cycleViewPager;
    private ImageView iv_fourpicturetilehorizontal1;
    private ImageView iv_fourpicturetilehorizontal2;
    private ImageView iv_fourpicturetilehorizontal3;
    private ImageView iv_fourpicturetilehorizontal4;


    private LinearLayout ll_import_pavilion;
    /**
     * Sent as the fourth argument to the seckill screen; 60 * 60 = 3600.
     */
    private int time = 60 * 60;
    private LinearLayout shouye_lin_miaosha;

    private LinearLayout ll_other_type;
    private LinearLayout ll_food_takeaway;
    private LinearLayout ll_fresh_supermarket;
    private LinearLayout lin_dizhi, lin_network, lin_gonePdone;
    private Button btn_refresh;
    private TextView text_dizhi;
    private NotifyingScrollView scrollView;
    private RefreshLayoutLoadMore rl_content;

    private ImageView iv_xinyuan_3;
    private ImageView iv_youhui_3;
    private ImageView iv_kanjia_3;
    private ImageView iv_kanjia_bak;
    private ImageView iv_xinyuan_bak;
    private ImageView iv_ciri_bak;
    private ImageView iv_morningandevening;

    private ImageView image_pd3;
    private ImageView image_pd4;


    private ImageView image_pd5;
    private ImageView image_pd6;
    private ImageView image_pd7;



    private ImageView image_pd1;
    private ImageView image_pd2;

    private ImageView iv_ding;


    /**
     * True while the back-to-top button is slid off-screen. It starts false, so the first scroll
     * event within the first screen animates it away.
     */
    boolean hide = false;

    private TextView shouye_image_sanjiao;
    private ZdyGridView gv_remai_list;

    private TextView tv_remai_more;
    private View line;

    private List<GetCouponBean.CouponlistBean> couponList;

    private String longitude;//经度

    private ImageView iv_import;
    private ImageView iv_type_one;
    private ImageView iv_type_two;
    private ImageView iv_type_three;
    private ImageView iv_type_four;
    private ImageView iv_type_five;
    private ImageView iv_type_six;
    private ImageView iv_type_seven;
    private ImageView iv_type_eight;
    private ImageView iv_type_nine;
    private TextView tv_import_more;

    /**
     * arg2 indexes adapterList_newRecommend, so that list must stay in the same order as the
     * grid's adapter. A missing "goodsid" or "shopid" key throws on toString.
     */
    private class remaiItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            Intent intent = new Intent(Activity_shouGai.this, GoodsDetailActivity.class);
            intent.putExtra("goodsid", adapterList_newRecommend.get(arg2).get("goodsid").toString());
            intent.putExtra("shopid", adapterList_newRecommend.get(arg2).get("shopid").toString());
            startActivity(intent);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_message:
                // A non-empty userid in the "user" prefs counts as logged in; otherwise open the
                // login screen.
                if (SpUtils.getString(Activity_shouGai.this, "user", "userid", "").length() > 0) {
                    message();
                } else {
                    startActivity(new Intent(Activity_shouGai.this, LoginActivity.class));
                }
                break;
            // Network is checked again on retry. With no network, the offline panel stays visible
            // and no location or reload is started.
            case R.id.refresh:
                if (NetworkUtils.isNetworkAvailable(Activity_shouGai.this)) {
                    new AmapLocationUtils().startLocation(this);

                    lin_network.setVisibility(View.GONE);
                    rl_content.setVisibility(View.VISIBLE);

                    // HomeActivity.homeActivity is a static instance and must be set before this
                    // runs.
                    HomeActivity.homeActivity.initHomeIcon();

                    String user_bianhua = SpUtils.getString(Activity_shouGai.this, "user", "bianhua", "false");
                    // A "true" bianhua flag means reload now and consume the flag. Otherwise
                    // message 100 is posted after 500 ms.
                    if (user_bianhua.equals("true")) {
                        setDataToView();
                        SpUtils.putString(Activity_shouGai.this, "user", "bianhua", "false");

                    } else {
                        handler.sendEmptyMessageDelayed(100, 500);
                    }
                } else {
                    lin_network.setVisibility(View.VISIBLE);
                    rl_content.setVisibility(View.GONE);
                }
                break;

            case R.id.shouye_Lin_dizhi:
                goAddress();
                break;
            case R.id.shouye_text_dizhi:
                goAddress();
                break;

            case R.id.rl_search:
                goSearch();

                break;
            case R.id.iv_message_tou:
                if (SpUtils.getString(Activity_shouGai.this, "user", "userid", "").length() > 0) {
                    message();
                } else {
                    startActivity(new Intent(Activity_shouGai.this, LoginActivity.class));
                }
                break;
            case R.id.shouye_text_dizhi_tou:
                goAddress();
                break;
            case R.id.shouye_image_sanjiao_tou:
                goAddress();
                break;

            case R.id.iv_search_tou:
                goSearch();
                break;
            case R.id.iv_hongbao:
                coupon();
                break;
            case R.id.tv_remai_more:
                // Each listing tile passes a goods-list key, a brand-list key and a type tag.
                // Category tiles one to nine map to keys numbered 1 to 9.
                initLunboActivity("hotsalegoodslist", "hotsalebrandnamelist", "KILL_IMP_RE", null,null);
                break;
            case R.id.tv_import_more:
                initLunboActivity("importgoodslist", "importbrandnamelist", "KILL_IMP_RE", null,null);
                break;
            case R.id.iv_import:
                initLunboActivity("importgoodslist", "importbrandnamelist", "KILL_IMP_RE", null,null);
                break;
            case R.id.iv_type_one:
                initLunboActivity("categorygoodslist1", "categorybrandnamelist1", "CATEGORY", null,null);
                break;
            case R.id.iv_type_two:
                initLunboActivity("categorygoodslist2", "categorybrandnamelist2", "CATEGORY", null,null);
                break;
            case R.id.iv_type_three:
                initLunboActivity("categorygoodslist3", "categorybrandnamelist3", "CATEGORY", null,null);
                break;
            case R.id.iv_type_four:
                initLunboActivity("categorygoodslist4", "categorybrandnamelist4", "CATEGORY", null,null);
                break;
            case R.id.iv_type_five:
                initLunboActivity("categorygoodslist5", "categorybrandnamelist5", "CATEGORY", null,null);
                break;
            case R.id.iv_type_six:
                initLunboActivity("categorygoodslist6", "categorybrandnamelist6", "CATEGORY", null,null);
                break;
            case R.id.iv_type_seven:
                initLunboActivity("categorygoodslist7", "categorybrandnamelist7", "CATEGORY", null,null);
                break;
            case R.id.iv_type_eight:
                initLunboActivity("categorygoodslist8", "categorybrandnamelist8", "CATEGORY", null,null);
                break;
            case R.id.iv_type_nine:
                initLunboActivity("categorygoodslist9", "categorybrandnamelist9", "CATEGORY", null,null);
                break;
            case R.id.ll_fresh_supermarket:
                Intent intent = new Intent(Activity_shouGai.this, IndustryActivity.class);
                intent.putExtra("shopType", "超市生鲜");
                startActivity(intent);
                break;
            case R.id.ll_import_pavilion:
                initLunboActivity("importgoodslist", "importbrandnamelist", "KILL_IMP_RE", null,null);
                break;
            case R.id.ll_other_type:
                Intent intent2 = new Intent(Activity_shouGai.this, IndustryActivity.class);
                intent2.putExtra("shopType", "上门服务");
                startActivity(intent2);
                break;

            case R.id.ll_food_takeaway:
                Intent intent3 = new Intent(Activity_shouGai.this, IndustryActivity.class);
                intent3.putExtra("shopType", "美食外卖");
                startActivity(intent3);
                break;

            case R.id.iv_kanjia_3:
            case R.id.iv_kanjia_bak:
                bargain();
                break;

            case R.id.iv_xinyuan_3:
            case R.id.iv_xinyuan_bak:
                wish();
                break;

            case R.id.iv_youhui_3:
                coupon();
                break;


            case R.id.iv_ciri_bak:
                nextDay();
                break;

            case R.id.shouye_lin_miaosha:
                // time (3600) is passed as a string in the fourth argument; other listing calls
                // pass null there.
                initSeckillActivity("seckillgoodslist", "seckillbrandnamelist", "KILL_IMP_RE", time + "",null);
                break;

            case R.id.iv_morningandevening:
                initLunboActivity("morningandeveninggoodslist", "morningandeveningbrandnamelist", "HOME_SEVEN", null,null);
                break;
            case R.id.iv_fourpicturetilehorizontal1:
                initLunboActivity("fourpicturetilehorizontalgoodslist1", "fourpicturetilehorizontalbrandnamelist1", "HOME_SEVEN", null,null);
                break;
            case R.id.iv_fourpicturetilehorizontal2:
                initLunboActivity("fourpicturetilehorizontalgoodslist2", "fourpicturetilehorizontalbrandnamelist2", "HOME_SEVEN", null,null);
                break;
            case R.id.iv_fourpicturetilehorizontal3:
                initLunboActivity("fourpicturetilehorizontalgoodslist3", "fourpicturetilehorizontalbrandnamelist3", "HOME_SEVEN", null,null);
                break;
            case R.id.iv_fourpicturetilehorizontal4:
                initLunboActivity("fourpicturetilehorizontalgoodslist4", "fourpicturetilehorizontalbrandnamelist4", "HOME_SEVEN", null,null);
                break;
            case R.id.iv_left:
                initLunboActivity("fourpicture1goodslist", "fourpicture1brandnamelist", "HOME_SEVEN", null,null);
                break;
            case R.id.iv_right_up:
                initLunboActivity("fourpicture2goodslist", "fourpicture2brandnamelist", "HOME_SEVEN", null,null);
                break;
            case R.id.iv_right_down_one:
                initLunboActivity("fourpicture3goodslist", "fourpicture3brandnamelist", "HOME_SEVEN", null,null);
                break;
            case R.id.iv_right_down_two:
                initLunboActivity("fourpicture4goodslist", "fourpicture4brandnamelist", "HOME_SEVEN", null,null);
                break;
            case R.id.iv_cuxiao1:
                initLunboActivity("threepicture1goodslist", "threepicture1brandnamelist", "HOME_SEVEN", null,null);
                break;
            case R.id.iv_cuxiao2:
                initLunboActivity("threepicture2goodslist", "threepicture2brandnamelist", "HOME_SEVEN", null,null);
                break;
            case R.id.iv_cuxiao3:
                initLunboActivity("threepicture3goodslist", "threepicture3brandnamelist", "HOME_SEVEN", null,null);
                break;
            default:
                break;
        }
    }

    private void coupon() {
        Intent intent = new Intent(Activity_shouGai.this, GetCouponActivity.class);
        // The cast needs the runtime list to be Serializable, or it throws ClassCastException.
        intent.putExtra("list", (Serializable) couponList);
        startActivity(intent);
    }

    private void wish() {
        startActivity(new Intent(Activity_shouGai.this, WishListctivity.class));
    }

    private void message() {
        startActivity(new Intent(Activity_shouGai.this, MessageActivity.class));
    }

    private void goSearch() {
        startActivity(new Intent(Activity_shouGai.this, SearchResultActivity.class));
    }

    /**
     * Same reload path as the retry button when no bianhua change is pending.
     */
    private void pullToRefreshData() {
        HomeActivity.homeActivity.initHomeIcon();
        handler.sendEmptyMessageDelayed(100, 500);
    }

    private void setListener() {
        rl_content.setOnRefreshListener(this);
        rl_content.setOnLoadListener(this);
    }

    /**
     * Content loads only when online. The bianhua flag is reset to "false" in either case, so a
     * pending change is dropped if the first load happens offline.
     */
    private void setData() {
        if (NetworkUtils.isNetworkAvailable(Activity_shouGai.this)) {
            lin_network.setVisibility(View.GONE);
            rl_content.setVisibility(View.VISIBLE);
            setDataToView();
        } else {
            lin_network.setVisibility(View.VISIBLE);
            rl_content.setVisibility(View.GONE);
        }
        Log.e("Lumo", "获取地理位置-->setData: " + longitude);

        String user_bianhua = SpUtils.getString(Activity_shouGai.this, "user", "bianhua", "false");
        if (user_bianhua.equals("true")) {
            SpUtils.putString(Activity_shouGai.this, "user", "bianhua", "false");
        }

        // A view keeps one click listener, so initRefreshListener below replaces this one with
        // scroll-to-top. Keep that call after this line.
        iv_ding.setOnClickListener(this);
        rl_search.setOnClickListener(this);
        iv_search_tou.setOnClickListener(this);
        iv_message.setOnClickListener(this);
        iv_message_tou.setOnClickListener(this);
        shouye_image_sanjiao.setOnClickListener(this);
        initRefreshListener();
        // iv_hongbao also gets a click listener below; onClick sees it only if onTouch does not
        // consume the event.
        iv_hongbao.setOnTouchListener(this);
        lin_dizhi.setOnClickListener(this);
        btn_refresh.setOnClickListener(this);
        text_dizhi.setOnClickListener(this);
        shouye_text_dizhi_tou.setOnClickListener(this);
        lin_gonePdone.setOnClickListener(this);
        ll_fresh_supermarket.setOnClickListener(this);
        ll_food_takeaway.setOnClickListener(this);
        ll_import_pavilion.setOnClickListener(this);
        ll_other_type.setOnClickListener(this);
        shouye_lin_miaosha.setOnClickListener(this);
        tv_remai_more.setOnClickListener(this);
        iv_kanjia_3.setOnClickListener(this);
        iv_xinyuan_3.setOnClickListener(this);
        iv_youhui_3.setOnClickListener(this);
        iv_kanjia_bak.setOnClickListener(this);
        iv_hongbao.setOnClickListener(this);
        iv_ciri_bak.setOnClickListener(this);
        iv_xinyuan_bak.setOnClickListener(this);
        image_pd1.setOnClickListener(this);
        image_pd2.setOnClickListener(this);
        image_pd3.setOnClickListener(this);
        image_pd4.setOnClickListener(this);
        image_pd5.setOnClickListener(this);
        image_pd6.setOnClickListener(this);
        image_pd7.setOnClickListener(this);
        iv_morningandevening.setOnClickListener(this);
        iv_fourpicturetilehorizontal1.setOnClickListener(this);
        iv_fourpicturetilehorizontal2.setOnClickListener(this);
        iv_fourpicturetilehorizontal3.setOnClickListener(this);
        iv_fourpicturetilehorizontal4.setOnClickListener(this);
        tv_import_more.setOnClickListener(this);
        iv_import.setOnClickListener(this);
        iv_type_one.setOnClickListener(this);
        iv_type_two.setOnClickListener(this);
        iv_type_three.setOnClickListener(this);
        iv_type_four.setOnClickListener(this);
        iv_type_five.setOnClickListener(this);
        iv_type_six.setOnClickListener(this);
        iv_type_seven.setOnClickListener(this);
        iv_type_eight.setOnClickListener(this);
        iv_type_nine.setOnClickListener(this);
        gv_remai_list.setOnItemClickListener(new remaiItemClickListener());
    }

    private void initRefreshListener() {

        iv_ding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0, 0);
            }
        });
    }

    // 随滚动渐变标题栏，并在滚过一屏后显示回到顶部按钮
    private void changeBar() {
        scrollView.setOnScrollChangedListener(new NotifyingScrollView.OnScrollChangedListener() {
            @SuppressLint("UseValueOf")
            @Override
            public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
                //banner高度
                int height = cycleViewPager.getHeight();
                //标题栏高度
                int status_bar = ShopCarUiUtils.dpToPxFromApp(40.0F);
                // Fade range is the banner height minus the 40dp title bar. Example: banner 600px
                // and title 120px give a range of 480; at t = 240, alpha = 240 / 480 * 255 = 127
                // and iv_alpha = 100 - 50 = 50. If the banner is not laid out yet, the range is
                // zero or negative, so any t > 0 falls to the fully opaque branch.
                if (t > 0 && t < height - status_bar) {
                    // Float operands force floating division; integer division would give 0 for
                    // every t inside the range.
                    int alpha = (int) ((new Float(t)) / (new Float(height - status_bar)) * 255);
                    int iv_alpha = (int) (100 - (new Float(t)) / (new Float(height - status_bar)) * 100);
                    rl_title_tou.getBackground().setAlpha(alpha);
                    rl_title_tou.invalidate();

                    iv_message_tou.getBackground().setAlpha(iv_alpha);
                    iv_search_tou.getBackground().setAlpha(iv_alpha);
                    shouye_Lin_dizhi_tou.getBackground().setAlpha(iv_alpha);
                    // First half of the range: the light icons fade out. 255 - alpha * 2 runs from
                    // 255 at t = 0 down to about 1 at the midpoint (alpha ≈ 127).
                    if (t > 0 && t < (height - status_bar) / 2) {
                        iv_message_tou.setImageDrawable(ShopCarUiUtils.getDrawableById(R.drawable.icon_info));
                        iv_search_tou.setImageDrawable(ShopCarUiUtils.getDrawableById(R.drawable.icon_search));

                        shouye_text_dizhi_tou.setTextColor(ShopCarUiUtils.getColorById(R.color.white2));
                        shouye_image_sanjiao_tou.setImageDrawable(ShopCarUiUtils.getDrawableById(R.drawable.icon_uploadfile_2));

                        // The white2 base color must be set first, because withAlpha is applied to
                        // the color just set.
                        shouye_text_dizhi_tou.setTextColor(shouye_text_dizhi_tou.getTextColors().withAlpha(255 - alpha * 2));
                        iv_message_tou.getDrawable().setAlpha(255 - alpha * 2);
                        iv_search_tou.getDrawable().setAlpha(255 - alpha * 2);
                        shouye_image_sanjiao_tou.getDrawable().setAlpha(255 - alpha * 2);
                    } else {
                        // Second half: dark icons fade in from 0 to 255. With a range of 480, t =
                        // 360 gives (360 - 240) * 2 / 480 * 255 = 127. The midpoint (height -
                        // status_bar) / 2 is integer division.
                        int the_alpha = (int) ((new Float(t) - (height - status_bar) / 2) * 2 / (new Float(height - status_bar)) * 255);

                        iv_message_tou.setImageDrawable(ShopCarUiUtils.getDrawableById(R.drawable.icon_info_change));
                        iv_search_tou.setImageDrawable(ShopCarUiUtils.getDrawableById(R.drawable.icon_search_change));

                        // Same order as the first half: black is set first, then it receives the
                        // alpha.
                        shouye_text_dizhi_tou.setTextColor(ShopCarUiUtils.getColorById(R.color.black));
                        shouye_image_sanjiao_tou.setImageDrawable(ShopCarUiUtils.getDrawableById(R.drawable.icon_uploadfile));


                        shouye_text_dizhi_tou.setTextColor(shouye_text_dizhi_tou.getTextColors().withAlpha(the_alpha));
                        iv_message_tou.getDrawable().setAlpha(the_alpha);
                        iv_search_tou.getDrawable().setAlpha(the_alpha);
                        shouye_image_sanjiao_tou.getDrawable().setAlpha(the_alpha);
                    }


                    iv_message_tou.invalidate();
                    iv_search_tou.invalidate();
                    shouye_Lin_dizhi_tou.invalidate();
                    line.setVisibility(View.GONE);
                } else if (t <= 0) {
                    rl_title_tou.getBackground().setAlpha(0);
                    iv_message_tou.getBackground().setAlpha(100);
                    iv_search_tou.getBackground().setAlpha(100);
                    shouye_Lin_dizhi_tou.getBackground().setAlpha(100);
                    shouye_text_dizhi_tou.setTextColor(ShopCarUiUtils.getColorById(R.color.white2));
                    line.setVisibility(View.GONE);

                    iv_message_tou.getDrawable().setAlpha(255);
                    iv_search_tou.getDrawable().setAlpha(255);
                    shouye_image_sanjiao_tou.getDrawable().setAlpha(255);


                } else {
                    rl_title_tou.getBackground().setAlpha(255);
                    shouye_Lin_dizhi_tou.getBackground().setAlpha(0);
                    iv_message_tou.getBackground().setAlpha(0);
                    iv_search_tou.getBackground().setAlpha(0);

                    shouye_text_dizhi_tou.setTextColor(ShopCarUiUtils.getColorById(R.color.black));
                    line.setVisibility(View.VISIBLE);

                    iv_message_tou.getDrawable().setAlpha(255);
                    iv_search_tou.getDrawable().setAlpha(255);
                    shouye_image_sanjiao_tou.getDrawable().setAlpha(255);
                }

                // The back-to-top button appears only after scrolling more than one screen height.
                // The hide flag makes each slide animation start once per crossing, not on every
                // scroll event.
                int screen_height = getResources().getDisplayMetrics().heightPixels;
                if (t > screen_height) {
                    if (hide) {
                        iv_ding.setVisibility(View.VISIBLE);
                        // Slides up from its own height plus 20dp below, so it starts fully out of
                        // view.
                        ObjectAnimator animator1 = ObjectAnimator.ofFloat(iv_ding, "translationY", iv_ding.getHeight() + ShopCarUiUtils.dpToPxFromApp(20.0F), 0);
                        animator1.setInterpolator(new AccelerateDecelerateInterpolator());
                        animator1.setDuration(400);
                        animator1.start();
                        hide = false;
                    }
                } else {
                    if (!hide) {
                        ObjectAnimator animator1 = ObjectAnimator.ofFloat(iv_ding, "translationY", 0, iv_ding.getHeight() + ShopCarUiUtils.dpToPxFromApp(20.0F));
                        animator1.setInterpolator(new AccelerateDecelerateInterpolator());
                        animator1.setDuration(400);
                        animator1.start();
                        hide = true;
                    }
                }
            }
        });
    }

}
