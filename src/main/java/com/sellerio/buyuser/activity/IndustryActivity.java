/*
 * Shows the shops of one industry category, chosen by the "shopType" extra, in a list under a
 * pull-to-refresh scroll view with a top banner image. setData checks connectivity and either
 * shows the offline panel or installs the refresh listener and loads the first page. Pull-down and
 * pull-up gestures post delayed messages to the handler, which calls setIndustory to reload from
 * offset zero or setFootIndustory to append from the current list size. Both requests post a JSON
 * action map and parse the reply into the shared data_industry map before updating
 * adapterList_industry, which the adapter reads directly. Tapping a row opens that shop by its
 * "shopid".
 */
package com.sellerio.buyuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.adapter.NearShopAdapter;
import com.sellerio.buyuser.pullableview.PullToRefreshLayout;
import com.sellerio.buyuser.utils.JsonResponseParser;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.NetworkUtils;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.view.MyListView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 行业店铺列表
 */
public class IndustryActivity extends Activity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {

    /**
     * The root layout is made focusable in touch mode in onCreate, so it can hold focus itself.
     */
    private LinearLayout layout;
    private LinearLayout ll_search, ll_detial, ll_detial_image, ll_detial_bg;
    private TextView tv_title, tv_nogoods;
    private MyListView plv_list_main;
    private LinearLayout lin_network;
    private Button btn_refresh;

    /**
     * Reads adapterList_industry by reference, so that list is changed in place and never
     * replaced.
     */
    private NearShopAdapter nearShopAdapter;
    private LayoutInflater inflater;
    private LinearLayout head_image;
    private TextView tv_cuxiao;
    private ImageView iv_detial;
    private PullToRefreshScrollView ptrl_pullto_refresh;

    /**
     * Label from the launching intent, used both as the title and to pick the industryid sent to
     * the server; it must be present, since the requests call equals on it.
     */
    private String shopType;
    private Intent intent;
    // 解析工具类
    JsonResponseParser jsonResponseParser = new JsonResponseParser();
    /**
     * Rows shown by nearShopAdapter, each a map that must hold a "shopid" for the click handler.
     */
    private List<Map<String, Object>> adapterList_industry;// 适配器数据

    /**
     * Reused by every first-page request, so keys from an earlier call stay in the map unless
     * overwritten.
     */
    private Map<String, String> map_industry = new HashMap<String, String>();
    /**
     * Parsed form of the latest reply, shared by both request callbacks and cleared before each
     * parse.
     */
    private Map<String, Object> data_industry = new HashMap<String, Object>();

    /**
     * Row offset sent as "start"; 0 asks for the first page.
     */
    private int start = 0;
    /**
     * Set to true once a load-more reply carries no shop list, which makes onLoadMore stop
     * requesting.
     */
    private boolean isload = false;//是否已无更多数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_industry);

        layout = (LinearLayout) findViewById(R.id.layout);
        layout.setFocusable(true);
        layout.setFocusableInTouchMode(true);
        intent = getIntent();
        shopType = intent.getStringExtra("shopType");

        // 图片参数
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        // 全局初始化此配置
        ImageLoader.getInstance().init(config);

        initView();
        setData();
    }

    private void initView() {
        adapterList_industry = new ArrayList<Map<String, Object>>();
        ll_detial_image = (LinearLayout) findViewById(R.id.ll_detial_image);
        ll_detial = (LinearLayout) findViewById(R.id.ll_detial);
        ll_detial_bg = (LinearLayout) findViewById(R.id.ll_detial_bg);
        iv_detial = (ImageView) findViewById(R.id.iv_detial);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        tv_nogoods = (TextView) findViewById(R.id.tv_nogoods);
        ptrl_pullto_refresh = (PullToRefreshScrollView) findViewById(R.id.ptrl_pullto_refresh);
        plv_list_main = (MyListView) findViewById(R.id.plv_list_main);

        nearShopAdapter = new NearShopAdapter(this, adapterList_industry);
        plv_list_main.setAdapter(nearShopAdapter);
        plv_list_main.setOnItemClickListener(new mOnItemClickListener());
        lin_network = (LinearLayout) findViewById(R.id.network);
        btn_refresh = (Button) findViewById(R.id.refresh);
        btn_refresh.setOnClickListener(this);
        ll_search.setOnClickListener(this);
        tv_title.setText(shopType);
    }


    // 绑定数据
    private void setData() {
        // With no network only the offline panel is shown; the refresh listener is not installed
        // and nothing is requested until the refresh button calls this again.
        if (NetworkUtils.isNetworkAvailable(this)) {
            lin_network.setVisibility(View.GONE);
            initRefresh();
            setIndustory();

        } else {
            lin_network.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Runs the delayed refresh work on the main thread: 101 reloads the first page and 102 loads
     * the page after the rows already shown. onRefreshComplete runs right after the request is
     * sent, not after its reply.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 101) {
                start = 0;
                setIndustory();
                ptrl_pullto_refresh.onRefreshComplete();
            } else if (msg.what == 102) {
                // The next page starts at the count already shown, e.g. 12 rows on screen give
                // start=12.
                start = adapterList_industry.size();
                setFootIndustory();
                ptrl_pullto_refresh.onRefreshComplete();
            }
        }
    };

    private void initRefresh() {
        // BOTH enables pull-down (reload) and pull-up (load more) on the scroll view.
        ptrl_pullto_refresh.setMode(PullToRefreshBase.Mode.BOTH);
        ptrl_pullto_refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down waits 1000 ms and pull-up 500 ms before the handler sends the request.
                handler.sendEmptyMessageDelayed(101, 1000);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                handler.sendEmptyMessageDelayed(102, 500);
            }

        });


    }

    // 行业店铺列表
    private void setIndustory() {
        NetworkRequester loader = new NetworkRequester();
        Gson gson = new GsonBuilder().create();
        map_industry.put("action", "homeindustryshoplist");
        // Each of the three recognized labels maps to a comma-separated industryid list; any other
        // label sends no new industryid.
        if (shopType.equals("超市生鲜")) {
            map_industry.put("industryid","1,2");
        } else if (shopType.equals("美食外卖")) {
            map_industry.put("industryid", "3");
        } else if (shopType.equals("上门服务")) {
            map_industry.put("industryid", "4,5,6,7,8");
        }
        map_industry.put("longitude", SpUtils.getString(IndustryActivity.this, "user", "longitude", ""));
        map_industry.put("latitude", SpUtils.getString(IndustryActivity.this, "user", "latitude", ""));
        map_industry.put("start", String.valueOf(start));
        String url = "https://www.shop-backend.example/UploadFile.aspx";
        String jsonString = gson.toJson(map_industry, new TypeToken<Map<String, String>>() {
        }.getType());
        loader.request(IndustryActivity.this, url, jsonString, new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String s) {
                // An empty or blank reply is ignored and the current rows stay on screen.
                if (s.toString() != null && !s.toString().trim().equals("")) {
                    data_industry.clear();
                    data_industry.putAll(jsonResponseParser.parseShopListWithTop(s.toString()));
                    if (data_industry.size() > 0) {
                        // A non-empty parsed map is expected to hold "code" and "message", and on
                        // success "toppicture", since toString is called on each.
                        String code = data_industry.get("code").toString();
                        if (code.equals("0")) {
                            // 成功
                            if (data_industry.get("message").toString().length() > 0) {
                                // 先 弹窗提示 一下
                                ToastUtils.show(IndustryActivity.this, data_industry.get("message").toString());
                            }
                            // 详情页顶部图片
                            String remark = "https://www.shop-backend.example/SupportFiles/IndustryPicture/" + data_industry.get("toppicture").toString();
                            // Glide is bound to the application context, so the load is not tied
                            // to this activity's lifecycle; the placeholder image also stands in
                            // on error.
                            Glide.with(IndustryActivity.this.getApplicationContext()).load(remark)
                                    .placeholder(R.drawable.icon_unlogin)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .error(R.drawable.icon_unlogin)
                                    .into(iv_detial);
                            List<Map<String, Object>> list = (List<Map<String, Object>>) data_industry.get("shoplist");
                            if (list != null) {
                                // A null or empty first page leaves the existing rows and the
                                // no-goods label unchanged.
                                if (!list.isEmpty()) {
                                    // Clears and refills the same list instance the adapter holds,
                                    // replacing the old page with the new one.
                                    adapterList_industry.clear();
                                    nearShopAdapter.notifyDataSetChanged();
                                    adapterList_industry.addAll(list);
                                    nearShopAdapter.notifyDataSetChanged();
                                    isload = false;
                                    tv_nogoods.setVisibility(View.GONE);
                                }
                            }

                        } else {
                            // 失败
                            ToastUtils.show(IndustryActivity.this, data_industry.get("message").toString());
                        }
                    }
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.show(IndustryActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }

    // 加载更多行业店铺
    private void setFootIndustory() {
        NetworkRequester loader = new NetworkRequester();
        Gson gson = new GsonBuilder().create();
        // A local map of the same name is built here, so load-more requests do not touch the field
        // used by setIndustory.
        Map<String, String> map_industry = new HashMap<String, String>();
        map_industry.put("action", "homeindustryshoplist");
        if (shopType.equals("超市生鲜")) {
            map_industry.put("industryid","1,2");
        } else if (shopType.equals("美食外卖")) {
            map_industry.put("industryid", "3");
        } else if (shopType.equals("上门服务")) {
            map_industry.put("industryid", "4,5,6,7,8");
        }
        map_industry.put("longitude", SpUtils.getString(IndustryActivity.this, "user", "longitude", ""));
        map_industry.put("latitude", SpUtils.getString(IndustryActivity.this, "user", "latitude", ""));
        map_industry.put("start", String.valueOf(start));

        String url = "https://www.shop-backend.example/UploadFile.aspx";
        String jsonString = gson.toJson(map_industry, new TypeToken<Map<String, String>>() {
        }.getType());
        loader.request(IndustryActivity.this, url, jsonString, new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String s) {
                if (s.toString() != null && !s.toString().trim().equals("")) {
                    data_industry.clear();
                    data_industry.putAll(jsonResponseParser.parseShopListWithTop(s.toString()));
                    if (data_industry.size() > 0) {
                        String code = data_industry.get("code").toString();
                        if (code.equals("0")) {
                            // 成功
                            if (data_industry.get("message").toString().length() > 0) {
                                // 先 弹窗提示 一下
                                ToastUtils.show(IndustryActivity.this, data_industry.get("message").toString());
                            }
                            List<Map<String, Object>> list = (List<Map<String, Object>>) data_industry.get("shoplist");
                            if (list != null) {
                                // Appends after the rows already shown; an empty list changes
                                // nothing, including isload.
                                if (!list.isEmpty()) {
                                    adapterList_industry.addAll(list);
                                    nearShopAdapter.notifyDataSetChanged();
                                    isload = false;
                                    tv_nogoods.setVisibility(View.GONE);
                                }
                            } else {
                                // A missing shop list is taken as the end of the data: the
                                // no-goods label appears and isload blocks later onLoadMore calls.
                                tv_nogoods.setVisibility(View.VISIBLE);
                                isload = true;
                            }

                        } else {
                            // 失败
                            ToastUtils.show(IndustryActivity.this, data_industry.get("message").toString());
                        }
                    }
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.show(IndustryActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }


    private class mOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes adapterList_industry directly, so the list rows must line up
            // one-to-one with the adapter rows.
            if (position >= 0) {
                Intent intent = new Intent(IndustryActivity.this, SingleShopActivity.class);
                intent.putExtra("shopid", adapterList_industry.get(position).get("shopid").toString());
                startActivity(intent);
            }
        }
    }

    public void goBack(View view) {
        finish();
        // Finishes the screen and only requests a garbage collection; the VM may ignore the
        // request.
        System.gc();
    }

    @Override
    protected void onDestroy() {
        // Drops pending 101/102 messages so no request or onRefreshComplete runs after the screen
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                startActivity(new Intent(this, SearchResultActivity.class));
                break;
            case R.id.refresh:
                // Rechecks connectivity; when online it reinstalls the refresh listener and
                // reloads using the current start value.
                setData();
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        //刷新
        start = 0;
        setIndustory();
        // The first page is requested here at once, and message 101 requests it again after 1000
        // ms.
        handler.sendEmptyMessageDelayed(101, 1000);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        //加载
        if (!isload) {
            // Advances start by 4 before requesting, and message 102 later sets start to the list
            // size and requests again.
            start += 4;
            setFootIndustory();
            handler.sendEmptyMessageDelayed(102, 1000);
        } else {
            handler.sendEmptyMessageDelayed(103, 1000);
        }
    }
}
