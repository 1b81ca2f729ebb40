package com.sellerio.buyuser.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.view.AutoScrollViewPager;
import com.sellerio.buyuser.view.MyListView;
import com.sellerio.buyuser.view.NotifyingScrollView;
import com.sellerio.buyuser.view.RefreshLayoutLoadMore;
import com.sellerio.buyuser.view.ZdyGridView;
import com.sellerio.buyuser.view.qi.SwipeLeftView;
import com.sellerio.buyuser.view.qi.ScrollCompleteListener;
import com.sellerio.buyuser.zyf.util.ShopCarUiUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Home screen activity. It handles pull-to-refresh, clicks, touches, load-more and scroll-complete
 * callbacks itself. The lint suppression turns off the HandlerLeak check for the whole class, so
 * inner handlers get no warning.
 */
@SuppressLint("HandlerLeak")
public class Activity_shouGai extends Activity implements SwipeRefreshLayout.OnRefreshListener,
		View.OnClickListener, View.OnTouchListener, RefreshLayoutLoadMore.OnLoadListener, ScrollCompleteListener {

	private ImageView iv_message, iv_search, iv_ding
			, image_pd1, image_pd2, image_pd3, image_pd4, iv_hongbao
			, iv_kanjia_3, iv_ciri_bak;
	private ImageView iv_fourpicturetilehorizontal1, iv_fourpicturetilehorizontal2, iv_fourpicturetilehorizontal3, iv_fourpicturetilehorizontal4;

	private Button btn_refresh;
	private ZdyGridView gv_remai_list, gv_import_list, gv_type_one, gv_type_two, gv_type_three, gv_type_four, gv_type_five, gv_type_six, gv_type_seven
			,gv_type_eight, gv_type_nine;
	private LayoutInflater inflater;
	private TextView tv_import_more, tv_remai_more;
	private SwipeLeftView swipeLeftView;
	private RecyclerView hlv_miaosha;
	private RefreshLayoutLoadMore rl_content;
	private MyListView listView;
	private NetworkRequester httpUtilsText;
	private RelativeLayout rl_search, rl_title, rl_title_tou, rl_banner, rl_hongbao;
	private TextView shouye_image_sanjiao;
	private ImageView shouye_image_sanjiao_tou, iv_fresh_supermarket, iv_other_type, iv_import_pavilion
			, iv_import, iv_type_one, iv_type_two, iv_type_three, iv_type_four, iv_type_five, iv_type_six, iv_type_seven,iv_type_eight, iv_type_nine
			,iv_search_tou, iv_food_takeaway, iv_morningandevening;
	private LinearLayout lin_gonePdone, ll_fourhorizontalPic1, ll_fourhorizontalPic2;
	private ArrayList<ImageView> portImg, portImg2;
	private LinearLayout lin_network, lin_dizhi, shouye_Lin_dizhi_tou;
	private View line;
	private TextView text_dizhi, text_foot;
	int width;

	private LinearLayout ll_cuxiao, ll_remai, ll_import, ll_type_one, ll_type_two, ll_type_three, ll_type_four, ll_type_five, ll_type_six, ll_type_seven
			, ll_type_eight, ll_type_nine;
	private NotifyingScrollView scrollView;
	private ImageView image_pd5, image_pd6, image_pd7;

	private Map<String, Object> date_mapheadLine;

	private Map<String, Object> data_lunbo_top, data_typeOne, data_typeTwo, data_typeThree, data_typeFour
			, data_typeFive, data_typeSix, data_typeSeven, data_typeEight, data_typeNine;
	private Map<String, String> mapPageLayout, mapLunBoTop, mapShopType, mapTypeOne, mapTypeTwo, mapTypeThree, mapTypeFour
			, mapTypeFive, mapTypeSix, mapTypeSeven, mapheadLine, mapTypeEight, mapTypeNine;
	private Map<String, Object> data_newRecd, data_import, data_More, data_Seckill;
	private Map<String, String> mapNewRecd, mapImport, mapMore, mapSeckill;
	private GsonBuilder builder;
	private Gson gson;
	private AutoScrollViewPager cycleViewPager;
	private ImageView iv_message_tou;

	/**
	 * Binds every view, creates the request helper, Gson and the empty request and data maps, then
	 * sizes the banners from the screen width. Calling it again replaces all maps and lists with
	 * new empty ones.
	 */
	@SuppressLint("NewApi")
	private void initView() {
		builder = new GsonBuilder();
		gson = builder.create();
		httpUtilsText = new NetworkRequester();
		
		// Kept as a pixel count for later layout math.
		Display display = this.getWindow().getWindowManager()
				.getDefaultDisplay();
		width = display.getWidth();
		rl_title = (RelativeLayout) findViewById(R.id.ll_title);
		rl_content = (RefreshLayoutLoadMore) findViewById(R.id.rl_content);
		// 设置下拉刷新进度条的颜色
		rl_content.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		// Runs after rl_content is bound, so anything it wires to rl_content sees a non-null view.
		setListener();
		scrollView = (NotifyingScrollView) findViewById(R.id.scrollView_home);
		LinearLayout footView = (LinearLayout) findViewById(R.id.footview);
		scrollView.setFootview(footView);
		ImageView iv = (ImageView) findViewById(R.id.waiting_image);
		// The drawable on waiting_image must be an animation-list, or this cast throws
		// ClassCastException.
		AnimationDrawable drawable = (AnimationDrawable) iv.getDrawable();
		drawable.start(); // 开始动画
		changeBar();

		inflater = LayoutInflater.from(this);

		iv_message = (ImageView) findViewById(R.id.iv_message);
		rl_search = (RelativeLayout) findViewById(R.id.rl_search);
		iv_search = (ImageView) findViewById(R.id.iv_search);
		text_dizhi = (TextView) findViewById(R.id.shouye_text_dizhi);
		shouye_image_sanjiao = (TextView) findViewById(R.id.shouye_text_dizhi);
		iv_ding = (ImageView) findViewById(R.id.iv_ding);
		lin_dizhi = (LinearLayout) findViewById(R.id.shouye_Lin_dizhi);
		lin_network = (LinearLayout) findViewById(R.id.network);
		btn_refresh = (Button) findViewById(R.id.refresh);
		// A horizontal strip. Fixed size lets the RecyclerView skip re-measuring itself when
		// adapter contents change.
		hlv_miaosha = (RecyclerView) findViewById(R.id.hlv_miaosha);
		hlv_miaosha.setHasFixedSize(true);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		hlv_miaosha.setLayoutManager(linearLayoutManager);

		swipeLeftView = (SwipeLeftView) findViewById(R.id.refreshable_view);
		swipeLeftView.setOnSwipeListener(this);
		shouye_image_sanjiao_tou = (ImageView) findViewById(R.id.shouye_image_sanjiao_tou);
		shouye_image_sanjiao_tou.setOnClickListener(this);
		iv_hongbao = (ImageView) findViewById(R.id.iv_hongbao);
		rl_hongbao = (RelativeLayout) findViewById(R.id.rl_hongbao);
		line = findViewById(R.id.line);
		// Must run before the title alpha and banner sizing below. Those use views bound only in
		// initHeadView and would throw NullPointerException if it came later.
		initHeadView();

		listView = (MyListView) findViewById(R.id.shouye_grid_end);
		image_pd5 = (ImageView) findViewById(R.id.iv_cuxiao1);
		image_pd6 = (ImageView) findViewById(R.id.iv_cuxiao2);
		image_pd7 = (ImageView) findViewById(R.id.iv_cuxiao3);
		ll_cuxiao = (LinearLayout) findViewById(R.id.ll_cuxiao);

		// Must also run before the sizing block, which sets params on iv_import and iv_type_one
		// through iv_type_nine.
		initContentView();
		mapPageLayout = new HashMap<String, String>();
		mapLunBoTop = new HashMap<String, String>();
		mapShopType = new HashMap<String, String>();
		mapheadLine = new HashMap<String, String>();
		mapSeckill = new HashMap<String, String>();
		mapMore = new HashMap<String, String>();
		mapNewRecd = new HashMap<String, String>();
		mapImport = new HashMap<String, String>();
		mapTypeOne = new HashMap<String, String>();
		mapTypeTwo = new HashMap<String, String>();
		mapTypeThree = new HashMap<String, String>();
		mapTypeFour = new HashMap<String, String>();
		mapTypeFive = new HashMap<String, String>();
		mapTypeSix = new HashMap<String, String>();
		mapTypeSeven = new HashMap<String, String>();
		mapTypeEight = new HashMap<String, String>();
		mapTypeNine = new HashMap<String, String>();

		data_lunbo_top = new HashMap<String, Object>();
		date_mapheadLine = new HashMap<String, Object>();
		data_Seckill = new HashMap<String, Object>();
		data_More = new HashMap<String, Object>();
		data_newRecd = new HashMap<String, Object>();
		data_import = new HashMap<String, Object>();
		data_typeOne = new HashMap<String, Object>();
		data_typeTwo = new HashMap<String, Object>();
		data_typeThree = new HashMap<String, Object>();
		data_typeFour = new HashMap<String, Object>();
		data_typeFive = new HashMap<String, Object>();
		data_typeSix = new HashMap<String, Object>();
		data_typeSeven = new HashMap<String, Object>();
		data_typeEight = new HashMap<String, Object>();
		data_typeNine = new HashMap<String, Object>();

		// Start empty. Nothing is added to them here.
		portImg = new ArrayList<ImageView>();
		portImg2 = new ArrayList<ImageView>();
		// 控制title栏透明
		rl_title_tou.getBackground().setAlpha(0);
		iv_message_tou.getBackground().setAlpha(100);
		iv_search_tou.getBackground().setAlpha(100);
		shouye_Lin_dizhi_tou.getBackground().setAlpha(100);

		// Banner height is half the screen width, a 2:1 box. For example, 1080 px wide gives 540
		// px high. RelativeLayout.LayoutParams is used because the layout params type must match
		// the parent's; a mismatch fails at layout time.
		cycleViewPager.setLayoutParams(new RelativeLayout.LayoutParams(
				ShopCarUiUtils.getScreenWidth(), ShopCarUiUtils.getScreenWidth()/2));
		// The banner container gets the same 2:1 size, so the pager fills it exactly. Its params
		// are LinearLayout ones, matching a LinearLayout parent.
		rl_banner.setLayoutParams(new LinearLayout.LayoutParams(
				ShopCarUiUtils.getScreenWidth(), ShopCarUiUtils.getScreenWidth()/2));
		// The tile rows are one third of the width high. Integer division truncates, so 1080 gives
		// 360 and 1081 also gives 360.
		ll_fourhorizontalPic1.setLayoutParams(new LinearLayout.LayoutParams(
				ShopCarUiUtils.getScreenWidth(), ShopCarUiUtils.getScreenWidth()/3));
		ll_fourhorizontalPic2.setLayoutParams(new LinearLayout.LayoutParams(
				ShopCarUiUtils.getScreenWidth(), ShopCarUiUtils.getScreenWidth()/3));

		// New LayoutParams replace any margins, weight or gravity set in the layout XML for these
		// views.
		lin_gonePdone.setLayoutParams(new LinearLayout.LayoutParams(
				ShopCarUiUtils.getScreenWidth(), ShopCarUiUtils.getScreenWidth()/2));
		// Each category banner is full width at a 3:1 ratio. All of them must already be bound by
		// initContentView.
		iv_import.setLayoutParams(new LinearLayout.LayoutParams(
				ShopCarUiUtils.getScreenWidth(), ShopCarUiUtils.getScreenWidth()/3));
		iv_type_one.setLayoutParams(new LinearLayout.LayoutParams(
				ShopCarUiUtils.getScreenWidth(), ShopCarUiUtils.getScreenWidth()/3));
		iv_type_two.setLayoutParams(new LinearLayout.LayoutParams(
				ShopCarUiUtils.getScreenWidth(), ShopCarUiUtils.getScreenWidth()/3));
		iv_type_three.setLayoutParams(new LinearLayout.LayoutParams(
				ShopCarUiUtils.getScreenWidth(), ShopCarUiUtils.getScreenWidth()/3));
		iv_type_four.setLayoutParams(new LinearLayout.LayoutParams(
				ShopCarUiUtils.getScreenWidth(), ShopCarUiUtils.getScreenWidth()/3));
		iv_type_five.setLayoutParams(new LinearLayout.LayoutParams(
				ShopCarUiUtils.getScreenWidth(), ShopCarUiUtils.getScreenWidth()/3));
		iv_type_six.setLayoutParams(new LinearLayout.LayoutParams(
				ShopCarUiUtils.getScreenWidth(), ShopCarUiUtils.getScreenWidth()/3));
		iv_type_seven.setLayoutParams(new LinearLayout.LayoutParams(
				ShopCarUiUtils.getScreenWidth(), ShopCarUiUtils.getScreenWidth()/3));
		iv_type_eight.setLayoutParams(new LinearLayout.LayoutParams(
				ShopCarUiUtils.getScreenWidth(), ShopCarUiUtils.getScreenWidth()/3));
		iv_type_nine.setLayoutParams(new LinearLayout.LayoutParams(
				ShopCarUiUtils.getScreenWidth(), ShopCarUiUtils.getScreenWidth()/3));
		iv_morningandevening.setLayoutParams(new LinearLayout.LayoutParams(
				ShopCarUiUtils.getScreenWidth(), ShopCarUiUtils.getScreenWidth()/3));
	}

	/**
	 * Only binds views: the hot-sale and import sections, then nine category sections. Each
	 * category section has a container, a banner image and a grid.
	 */
	private void initContentView() {
		ll_remai = (LinearLayout) findViewById(R.id.ll_remai);
		tv_remai_more = (TextView) findViewById(R.id.tv_remai_more);
		gv_remai_list = (ZdyGridView) findViewById(R.id.gv_remai_list);

		tv_import_more = (TextView) findViewById(R.id.tv_import_more);
		iv_import = (ImageView) findViewById(R.id.iv_import);
		ll_import = (LinearLayout) findViewById(R.id.ll_import);
		gv_import_list = (ZdyGridView) findViewById(R.id.gv_import_list);

		ll_type_one = (LinearLayout) findViewById(R.id.ll_type_one);
		gv_type_one = (ZdyGridView) findViewById(R.id.gv_type_one);
		iv_type_one = (ImageView) findViewById(R.id.iv_type_one);

		// 第二种类型
		ll_type_two = (LinearLayout) findViewById(R.id.ll_type_two);
		iv_type_two = (ImageView) findViewById(R.id.iv_type_two);
		gv_type_two = (ZdyGridView) findViewById(R.id.gv_type_two);

		// 第三种类型
		ll_type_three = (LinearLayout) findViewById(R.id.ll_type_three);
		iv_type_three = (ImageView) findViewById(R.id.iv_type_three);
		gv_type_three = (ZdyGridView) findViewById(R.id.gv_type_three);

		// 第四中类型
		ll_type_four = (LinearLayout) findViewById(R.id.ll_type_four);
		iv_type_four = (ImageView) findViewById(R.id.iv_type_four);
		gv_type_four = (ZdyGridView) findViewById(R.id.gv_type_four);

		// 第五中类型
		ll_type_five = (LinearLayout) findViewById(R.id.ll_type_five);
		iv_type_five = (ImageView) findViewById(R.id.iv_type_five);
		gv_type_five = (ZdyGridView) findViewById(R.id.gv_type_five);
		// 第六中类型
		ll_type_six = (LinearLayout) findViewById(R.id.ll_type_six);
		iv_type_six = (ImageView) findViewById(R.id.iv_type_six);
		gv_type_six = (ZdyGridView) findViewById(R.id.gv_type_six);

		// 第七种类型
		ll_type_seven = (LinearLayout) findViewById(R.id.ll_type_seven);
		iv_type_seven = (ImageView) findViewById(R.id.iv_type_seven);
		gv_type_seven = (ZdyGridView) findViewById(R.id.gv_type_seven);
		// 第八种类型
		ll_type_eight = (LinearLayout) findViewById(R.id.ll_type_eight);
		iv_type_eight = (ImageView) findViewById(R.id.iv_type_eight);
		gv_type_eight = (ZdyGridView) findViewById(R.id.gv_type_eight);
		// 第九种类型
		ll_type_nine = (LinearLayout) findViewById(R.id.ll_type_nine);
		iv_type_nine = (ImageView) findViewById(R.id.iv_type_nine);
		gv_type_nine = (ZdyGridView) findViewById(R.id.gv_type_nine);

		text_foot = (TextView) findViewById(R.id.shouyefootview);
	}

	/**
	 * Binds header views: the overlay title bar, banner pager, entry tiles, seckill countdown,
	 * promo images and notice flipper. It also sets the flipper animations.
	 */
	private void initHeadView() {
		linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
		rl_title_tou = (RelativeLayout) findViewById(R.id.rl_title_tou);
		rl_banner = (RelativeLayout) findViewById(R.id.rl_banner);
		iv_message_tou = (ImageView) findViewById(R.id.iv_message_tou);
		iv_search_tou = (ImageView) findViewById(R.id.iv_search_tou);
		shouye_Lin_dizhi_tou = (LinearLayout) findViewById(R.id.shouye_Lin_dizhi_tou);
		shouye_text_dizhi_tou = (TextView) findViewById(R.id.shouye_text_dizhi_tou);
		ll_fresh_supermarket = (LinearLayout) findViewById(R.id.ll_fresh_supermarket);
		ll_food_takeaway = (LinearLayout) findViewById(R.id.ll_food_takeaway);
		ll_import_pavilion = (LinearLayout) findViewById(R.id.ll_import_pavilion);
		ll_other_type = (LinearLayout) findViewById(R.id.ll_other_type);
		
		iv_fresh_supermarket = (ImageView) findViewById(R.id.iv_fresh_supermarket);
		iv_food_takeaway = (ImageView) findViewById(R.id.iv_food_takeaway);
		iv_import_pavilion = (ImageView) findViewById(R.id.iv_import_pavilion);
		iv_other_type = (ImageView) findViewById(R.id.iv_other_type);
		
		cycleViewPager = (AutoScrollViewPager) findViewById(R.id.shouye_banner_one);

		ll_four_type = (LinearLayout) findViewById(R.id.ll_four_type);

		lin_seckill = (LinearLayout) findViewById(R.id.lin_seckill);
		shouye_lin_miaosha = (LinearLayout) findViewById(R.id.shouye_lin_miaosha);
		view_type = findViewById(R.id.shouye_view_type);
		view_gonemiaosha = findViewById(R.id.shouye_view_gonemiaosha);
		text_seckillPrice = (TextView) findViewById(R.id.shouye_text_pace);
		text_Hour = (TextView) findViewById(R.id.shouye_text_lasttimeHour);
		text_Minute = (TextView) findViewById(R.id.shouye_text_lasttimeMiute);
		text_Second = (TextView) findViewById(R.id.shouye_text_lasttimeSecond);
		lin_gonePdone = (LinearLayout) findViewById(R.id.shouye_lin_gonePdone);
		
		iv_kanjia_3 = (ImageView) findViewById(R.id.iv_kanjia_3);
		iv_xinyuan_3 = (ImageView) findViewById(R.id.iv_xinyuan_3);
		iv_youhui_3 = (ImageView) findViewById(R.id.iv_youhui_3);
		
		iv_kanjia_bak = (ImageView) findViewById(R.id.iv_kanjia_bak);
		iv_youhui_bak = (ImageView) findViewById(R.id.iv_youhui_bak);
		iv_ciri_bak = (ImageView) findViewById(R.id.iv_ciri_bak);
		iv_xinyuan_bak = (ImageView) findViewById(R.id.iv_xinyuan_bak);
		
		image_pd1 = (ImageView) findViewById(R.id.iv_left);
		image_pd2 = (ImageView) findViewById(R.id.iv_right_up);
		image_pd3 = (ImageView) findViewById(R.id.iv_right_down_one);
		image_pd4 = (ImageView) findViewById(R.id.iv_right_down_two);
		view_gonePdone = findViewById(R.id.shouye_view_gonePdone);
		ll_morningandevening = (LinearLayout) findViewById(R.id.ll_morningandevening);
		iv_morningandevening = (ImageView) findViewById(R.id.iv_morningandevening);
		ll_fourhorizontalPic1 = (LinearLayout) findViewById(R.id.ll_fourhorizontalPic1);
		ll_fourhorizontalPic2 = (LinearLayout) findViewById(R.id.ll_fourhorizontalPic2);
		iv_fourpicturetilehorizontal1 = (ImageView) findViewById(R.id.iv_fourpicturetilehorizontal1);
		iv_fourpicturetilehorizontal2 = (ImageView) findViewById(R.id.iv_fourpicturetilehorizontal2);
		iv_fourpicturetilehorizontal3 = (ImageView) findViewById(R.id.iv_fourpicturetilehorizontal3);
		iv_fourpicturetilehorizontal4 = (ImageView) findViewById(R.id.iv_fourpicturetilehorizontal4);
		
		relat_lunbo2 = (LinearLayout) findViewById(R.id.shouye_relat_lunbo2);
		relat_lunbo3 = (LinearLayout) findViewById(R.id.shouye_relat_lunbo3);
		view_lunbo3 = findViewById(R.id.view_lunbo3);

		ll_near_shop = (LinearLayout) findViewById(R.id.ll_near_shop);
		lin_group = (LinearLayout) findViewById(R.id.shouye_lin_group1);
		lin_group2 = (LinearLayout) findViewById(R.id.shouye_lin_group2);
		vf_homepage_notice = (ViewFlipper) findViewById(R.id.vf_homepage_notice);
		// Set once here, so every notice change enters and leaves with the same bottom-to-top
		// animation.
		vf_homepage_notice.setInAnimation(this, R.anim.in_bottomtop);
		vf_homepage_notice.setOutAnimation(this, R.anim.out_bottomtop);
		view_near_shop = findViewById(R.id.view_near_shop);
	}

	
}
