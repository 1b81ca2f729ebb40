/*
 * Shows a next-day-delivery menu: a category ListView beside a pull-to-refresh goods list, plus a
 * shopping-cart count badge. Startup fetches the categories, and a successful category response at
 * once fetches the first category's goods from offset 0. Tapping a category stores its id in
 * cateid, sets tag, resets start and reloads. Pull-down and pull-up go through the Handler, which
 * either reloads from offset 0 or moves start forward by 8 and appends the next page. Each request
 * is a JSON map with an "action" key posted to the same URL through NetworkRequester, and its
 * callback fills the shared list fields and notifies the adapters.
 */
package com.sellerio.buyuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.adapter.NextDayClassAdapter;
import com.sellerio.buyuser.adapter.NextDayGoodsAdapter;
import com.sellerio.buyuser.pullableview.PullToRefreshLayout;
import com.sellerio.buyuser.utils.JsonResponseParser;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.zyf.activity.Activity_shopCar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** 次日达菜单展示 **/
public class NextDayDeliverActivity extends Activity implements PullToRefreshLayout.OnRefreshListener {

    /**
     * Goods list; its item click handler subtracts one from the clicked position to index
     * adapterList_goods.
     */
    private PullToRefreshListView ptrl_pinned_list;
    private ListView lv_class;
    private ImageView tv_go_regist;
    private TextView tv_noOrder, tv_goodsnum;

    /**
     * Parsed category response (code, message, secondcategorylist), cleared and refilled on every
     * category response.
     */
    private Map<String, Object> data_class = new HashMap<String, Object>();
    /**
     * Shared by requestGoods and requestFootGoods, so whichever goods response arrives last
     * overwrites it.
     */
    private Map<String, Object> data_goods = new HashMap<String, Object>();
    /**
     * These two lists are handed to the adapters by reference and are changed in place before
     * notifyDataSetChanged, so they must not be reassigned.
     */
    private List<Map<String, String>> adapterList_class = new ArrayList<Map<String, String>>();
    private List<Map<String, Object>> adapterList_goods = new ArrayList<Map<String, Object>>();

    private NextDayClassAdapter classAdapter;
    private NextDayGoodsAdapter goodsAdapter;
    /**
     * start is sent as the "start" parameter of goods requests: 0 for a fresh load, then 8, 16 and
     * so on as more pages are requested.
     */
    private int prePosition, start = 0;//start为每次加载的起点
    /**
     * Stays null until a category is tapped, so onRefresh, onLoadMore and Handler message 101 skip
     * their reloads until then.
     */
    private String cateid;
    /**
     * Set true on the first category tap and never reset; message 102 uses it to choose between
     * cateid and the first category.
     */
    private boolean tag = false;

    /**
     * Last cart count string read from the server, parsed to an int only when the response code is
     * "0".
     */
    private String goodsNum = "0";//商品数量
    JsonResponseParser jsonResponseParser = new JsonResponseParser();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView, because Android throws if a window
        // feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_next_day);

        // initView must run before sendData, because the request callbacks use classAdapter,
        // goodsAdapter and the views it looks up.
        initView();
        sendData();
    }


    /**
     * 控件与适配器初始化
     */
    private void initView() {
        tv_go_regist = (ImageView) findViewById(R.id.tv_go_regist);
        tv_goodsnum = (TextView) findViewById(R.id.tv_goodsnum);
        lv_class = (ListView) findViewById(R.id.lv_class);
        tv_noOrder = (TextView) findViewById(R.id.tv_noOrder);
        ptrl_pinned_list = (PullToRefreshListView) findViewById(R.id.ptrl_pinned_list);


        classAdapter = new NextDayClassAdapter(NextDayDeliverActivity.this, adapterList_class);
        lv_class.setAdapter(classAdapter);
        // Installs the category click listener, which shares the adapter and adapterList_class
        // with this method.
        initAdapter(classAdapter);

        /** 初始化购物车商品数量 */
        initShopCarNum();

        // The goods adapter also gets the cart badge and the cart icon along with the shared goods
        // list.
        goodsAdapter = new NextDayGoodsAdapter(NextDayDeliverActivity.this, adapterList_goods,tv_goodsnum,tv_go_regist);
        ptrl_pinned_list.setAdapter(goodsAdapter);

        initRefresh();

        ptrl_pinned_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {//商品详情
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(NextDayDeliverActivity.this, GoodsDetailActivity.class);
                // Only an empty list is guarded; position 1, the first goods row, reads index 0.
                if (adapterList_goods.size() > 0){
                    intent.putExtra("goodsid",adapterList_goods.get(position-1).get("goodsid").toString());
                    intent.putExtra("shopid",adapterList_goods.get(position-1).get("shopid").toString());

                    startActivity(intent);
                }
            }
        });


        /** 购物跳转 */
        tv_go_regist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NextDayDeliverActivity.this, Activity_shopCar.class);
                intent.putExtra("flag","1");
                startActivity(intent);
            }
        });

    }

    /** 初始化购物车商品数量 */
    private void initShopCarNum() {
        /* 查询购物车商品数量 */
        NetworkRequester request = new NetworkRequester();
        Gson gson = new GsonBuilder().create();
        Map<String, String> map1 = new HashMap<String, String>();

        map1.put("action", "myshoppingcartgoodsnum");
        map1.put("userid", SpUtils.getString(NextDayDeliverActivity.this, "user", "userid", ""));

        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        String url = "https://www.api.example/UploadFile.aspx";
        // The JSON text of map1, typed by the TypeToken, is the body passed to request.request.
        String encryptResult = gson.toJson(map1, type);

        request.request(this, url, encryptResult, new NetworkRequester.ResultCallback() {

            @Override
            public void onSuccess(String result) {
                // Empty or whitespace-only responses are ignored and change nothing.
                if ((result.toString() != null) && !((result.toString().trim()).equals(""))) {
                    try {
                        JSONObject object = new JSONObject(result);
                        String code = object.getString("code");
                        String message = object.getString("message");
                        // goodsnum is read before the code check, so a response without it throws
                        // JSONException, which is caught below, and the badge stays as it was.
                        goodsNum = object.getString("goodsnum");

                        if ("0".equals(code)) {//成功
                            if (message.length() > 0) {
                                ToastUtils.show(NextDayDeliverActivity.this, message);
                            }

                            int goodsNumber = Integer.parseInt(goodsNum);
                            // A count above zero shows the badge with that number, e.g. "3" shows
                            // 3; zero or less hides it.
                            if (goodsNumber > 0) {
                                tv_goodsnum.setVisibility(View.VISIBLE);
                                tv_goodsnum.setText(goodsNumber + "");
                            } else {
                                tv_goodsnum.setVisibility(View.GONE);
                            }
                            Log.e("Bing", "onSuccess: 购物车商品数量" + goodsNum);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.show(NextDayDeliverActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }


        });
    }

    private void initRefresh() {
        // BOTH turns on pull-down refresh and pull-up loading at the same time.
        ptrl_pinned_list.setMode(PullToRefreshBase.Mode.BOTH);
        //加载监听器
        ptrl_pinned_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The listeners only post delayed messages: 101 after 1000 ms, 102 after 500 ms.
                // The request and onRefreshComplete happen in the Handler.
                handler.sendEmptyMessageDelayed(101, 1000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                handler.sendEmptyMessageDelayed(102, 500);
            }
        });
    }

    private void initAdapter(final NextDayClassAdapter adapter) {
        lv_class.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Setting tag makes later pull-up loads use this category's id instead of the
                // first category's.
                tag = true;
                adapter.changeSelected(position);
                cateid = adapterList_class.get(position).get("secondcategoryid").toString();
                //切换分类时切换新的cateid，进行刷新
                start = 0;
                requestGoods(cateid);
            }
        });
    }


    /** 1.发送请求数据**/
    private void sendData(){
        requestClass();//类别
    }


    /** 2.在开始时请求购物车数据**/
    @Override
    protected void onResume() {
        super.onResume();
        initShopCarNum();
    }


    /** 3.将获取到的数据进行处理**/
    //类别
    private void requestClass(){
        final Gson gson = new GsonBuilder().create();
        NetworkRequester request = new NetworkRequester();
        Map<String, String> map1 = new HashMap<String, String>();

        map1.put("action", "nextdaydeliverygoodslist");
        map1.put("longitude", SpUtils.getString(NextDayDeliverActivity.this, "user", "longitude", ""));
        map1.put("latitude", SpUtils.getString(NextDayDeliverActivity.this, "user", "latitude", ""));

        Type type = new TypeToken<Map<String, String>>() {}.getType();
        String url = "https://www.api.example/UploadFile.aspx";
        String encryptResult = gson.toJson(map1, type);

        request.request(this, url, encryptResult, new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                if ((result.toString() != null) && !((result.toString().trim()).equals(""))) {
                    // If the parser returns an empty map, the size check below fails and the
                    // screen keeps its current categories.
                    data_class.clear();
                    data_class.putAll(jsonResponseParser.parseSecondCategories(result.toString()));
                    if (data_class.size() >0){
                        // Code "0" means success; any other code only shows the server message as
                        // a toast.
                        if (data_class.get("code").toString().equals("0")){//成功
                            if (data_class.get("message").toString().length() > 0){
                                ToastUtils.show(NextDayDeliverActivity.this,data_class.get("message").toString());
                            }
                            List<HashMap<String, String>> list = (List<HashMap<String, String>>) data_class.get("secondcategorylist");
                            if ((list != null) && !(list.isEmpty())) {//不为null的情况
                                // The list is cleared and the adapter notified, then it is
                                // refilled and notified again, so the ListView never renders the
                                // old rows against the new list.
                                adapterList_class.clear();
                                classAdapter.notifyDataSetChanged();
                                adapterList_class.addAll(list);
                                classAdapter.notifyDataSetChanged();

                                //请求该种类下的商品
                                requestGoods(list.get(0).get("secondcategoryid"));
                            }

                        }else{
                            ToastUtils.show(NextDayDeliverActivity.this,data_class.get("message").toString());
                        }

                    }
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.show(NextDayDeliverActivity.this,"`亲，网络出现问题啦，请检查一下网络。");
            }

        });
    }


    //某种类下的商品详情列表
    private void requestGoods(String category_id){
        final Gson gson = new GsonBuilder().create();
        NetworkRequester request = new NetworkRequester();
        Map<String, String> map1 = new HashMap<String, String>();

        map1.put("action", "nextdaydeliverysecondcategorygoodslist");
        map1.put("categoryid", category_id);
        map1.put("longitude", SpUtils.getString(NextDayDeliverActivity.this, "user", "longitude", ""));
        map1.put("latitude", SpUtils.getString(NextDayDeliverActivity.this, "user", "latitude", ""));
        // start goes out as a decimal string, e.g. "0" for a first page or "8" for the second.
        map1.put("start", String.valueOf(start));

        Type type = new TypeToken<Map<String, String>>() {}.getType();
        String url = "https://www.api.example/UploadFile.aspx";
        String encryptResult = gson.toJson(map1, type);

        request.request(this, url, encryptResult, new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                if ((result.toString() != null) && !((result.toString().trim()).equals(""))) {
                    data_goods.clear();
                    data_goods.putAll(jsonResponseParser.parseGoodsListFull(result.toString()));
                    if (data_goods.size() >0){
                        if (data_goods.get("code").toString().equals("0")){//成功
                            if (data_goods.get("message").toString().length() > 0){
                                ToastUtils.show(NextDayDeliverActivity.this,data_goods.get("message").toString());
                            }
                            List<HashMap<String, Object>> list = (List<HashMap<String, Object>>) data_goods.get("goodslist");
                            // The list is replaced, and an empty or missing list shows the no-data
                            // hint.
                            adapterList_goods.clear();
                            goodsAdapter.notifyDataSetChanged();
                            if ((list != null) && !(list.isEmpty())) {//不为null的情况
                                adapterList_goods.addAll(list);
                                goodsAdapter.notifyDataSetChanged();
                            }
                            // The no-data hint shows only when the goods list is still empty after
                            // being replaced.
                            tv_noOrder.setVisibility(adapterList_goods.isEmpty() ? View.VISIBLE : View.GONE);
                        }else{
                            ToastUtils.show(NextDayDeliverActivity.this,data_goods.get("message").toString());
                        }

                    }
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.show(NextDayDeliverActivity.this,"`亲，网络出现问题啦，请检查一下网络。");
            }

        });
    }

    //上拉更多
    private void requestFootGoods(String category_id){
        final Gson gson = new GsonBuilder().create();
        NetworkRequester request = new NetworkRequester();
        Map<String, String> map1 = new HashMap<String, String>();

        map1.put("action", "nextdaydeliverysecondcategorygoodslist");
        map1.put("categoryid", category_id);
        map1.put("longitude", SpUtils.getString(NextDayDeliverActivity.this, "user", "longitude", ""));
        map1.put("latitude", SpUtils.getString(NextDayDeliverActivity.this, "user", "latitude", ""));
        map1.put("start", String.valueOf(start));

        Type type = new TypeToken<Map<String, String>>() {}.getType();
        String url = "https://www.api.example/UploadFile.aspx";
        String encryptResult = gson.toJson(map1, type);

        request.request(this, url, encryptResult, new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                if ((result.toString() != null) && !((result.toString().trim()).equals(""))) {
                    data_goods.clear();
                    data_goods.putAll(jsonResponseParser.parseGoodsListFull(result.toString()));
                    if (data_goods.size() >0){
                        if (data_goods.get("code").toString().equals("0")){//成功
                            if (data_goods.get("message").toString().length() > 0){
                                ToastUtils.show(NextDayDeliverActivity.this,data_goods.get("message").toString());
                            }
                            List<HashMap<String, Object>> list = (List<HashMap<String, Object>>) data_goods.get("goodslist");

                            // requestFootGoods appends rather than replaces: an empty page leaves
                            // the items and the hint as they are, and a missing list shows the
                            // hint while keeping the items already shown.
                            if (list != null){//不为null的情况
                                if (!(list.isEmpty())){
                                    adapterList_goods.addAll(list);
                                    goodsAdapter.notifyDataSetChanged();
                                    tv_noOrder.setVisibility(View.GONE);
                                }

                            }else {
                                tv_noOrder.setVisibility(View.VISIBLE);
                            }
                        }else{
                            ToastUtils.show(NextDayDeliverActivity.this,data_goods.get("message").toString());
                        }

                    }
                }
            }

            @Override
            public void onFailure() {
                // Takes back one 8-step advance of start after a failed load-more, so a later
                // pull-up asks again for an earlier offset.
                start -= 8;
                ToastUtils.show(NextDayDeliverActivity.this,"`亲，网络出现问题啦，请检查一下网络。");
            }

        });
    }

    /** 返回 */
    public void goBack(View view) {//返回
        finish();
        // The activity finishes first, then the runtime is asked to run garbage collection.
        System.gc();
    }


    @Override
    public void onRefresh(PullToRefreshLayout refreshLayout) {
        // If a category was tapped, this reloads from offset 0 and also posts 101, which after one
        // second resets start, requests the same page again and ends the list's refresh state.
        start = 0;
        if (cateid != null) {
            //刷新时，以cateid进行刷新
            requestGoods(cateid);
            handler.sendEmptyMessageDelayed(101, 1000);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout refreshLayout) {
        // With a tapped category and start 0, this requests offset 8 now; one second later message
        // 102 adds 8 more and requests offset 16.
        start += 8;
        if (cateid != null) {
            //加载更多时，以cateid进行加载
            requestFootGoods(cateid);
            handler.sendEmptyMessageDelayed(102, 1000);
        }
    }
    /**
     * Created while the activity is being constructed on the main thread, so this Handler runs its
     * messages there and may touch views. 101 reloads from the start and 102 loads more.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    // Message 101 always ends the refresh state, even when cateid is null and no
                    // request is made.
                    start = 0;
                    if (cateid != null)
                        requestGoods(cateid);

                    ptrl_pinned_list.onRefreshComplete();
                    break;
                case 102:
                    // start grows before the request, so the first pull-up after a fresh load asks
                    // for offset 8.
                    start += 8;
                    // tag stays false until a category is tapped. Until then more goods come from
                    // the first category, once the class list has loaded.
                    if (tag)
                        requestFootGoods(cateid);
                    else if (!adapterList_class.isEmpty())
                        requestFootGoods(adapterList_class.get(0).get("secondcategoryid").toString());

                    ptrl_pinned_list.onRefreshComplete();
                    break;
            }
        }
    };
}
