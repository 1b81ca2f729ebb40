/*
 * Loads the goods of one order from the server, lists them, and appends a footer with two
 * five-star rows that rate delivery service and delivery speed before the whole evaluation is
 * submitted. onCreate reads the order and shop ids, then calls initView, setData and sendAssess in
 * that order. The fetched goods are added to the list shared with the adapter and also saved as
 * JSON under the "user"/"pingjia" preference. When the submit view is tapped, the per-goods values
 * are read back from that stored string, not from the in-memory list. They are posted together
 * with the two star values, and the screen closes only when the server answers with code "0".
 */
package com.sellerio.buyuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.adapter.MyPingjiaAdapter;
import com.sellerio.buyuser.amap.LocationAmapApplication;
import com.sellerio.buyuser.utils.JsonResponseParser;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.view.MyListView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderAssessActivity extends Activity implements View.OnClickListener {
    private Intent intent;
    private TextView tv_assess;
    private MyListView mlv_assess;
    /**
     * Same list instance that is handed to the adapter, so appending to it and calling
     * notifyDataSetChanged is enough to refresh the rows; onDestroy sets it to null.
     */
    private List<Map<String, Object>> list;
    /**
     * Holds the most recent parsed goods response; onDestroy sets it to null, and the fetch
     * callback checks for null so a reply that arrives late changes nothing.
     */
    private Map<String, Object> dataMap;

    private MyPingjiaAdapter adapter;

    private LayoutInflater inflater;
    private LinearLayout head_image;

    private ImageView dist_pingjia_image_one;
    private ImageView dist_pingjia_image_two;
    private ImageView dist_pingjia_image_three;
    private ImageView dist_pingjia_image_four;
    private ImageView dist_pingjia_image_five;

    private ImageView dist_speed_pingjia_image_one;
    private ImageView dist_speed_pingjia_image_two;
    private ImageView dist_speed_pingjia_image_three;
    private ImageView dist_speed_pingjia_image_four;
    private ImageView dist_speed_pingjia_image_five;

    private final int REQUEST_ASSESS = 1000;
    JsonResponseParser jsonResponseParser = new JsonResponseParser();
    /**
     * Both start as empty strings, so a missing intent extra is sent as "" instead of null.
     */
    private String orderid = "", shopid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉Activity的标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content view is set only after the no-title request, because Android requires window
        // features to be requested before setContentView.
        setContentView(R.layout.activity_order_assess);
        intent = getIntent();
        // Each extra is copied only when present, so the field keeps its "" default otherwise.
        if (intent.getStringExtra("orderid") != null) {
            orderid = intent.getStringExtra("orderid");
        }
        if ( intent.getStringExtra("shopid") != null) {
            shopid = intent.getStringExtra("shopid");
        }
        // initView must run first because setData uses the views it finds, and sendAssess must run
        // after setData because its callback refreshes the adapter that setData creates.
        initView();
        setData();
        sendAssess();

    }

    /**
     * Looks up the list and submit views in the activity layout. It inflates the rating block
     * separately and finds all ten star views inside that block.
     */
    private void initView() {
        dataMap = new HashMap<String, Object>();
        list = new ArrayList<Map<String, Object>>();
        tv_assess = (TextView) findViewById(R.id.tv_assess);
        mlv_assess = (MyListView) findViewById(R.id.mlv_assess);
        inflater = LayoutInflater.from(OrderAssessActivity.this);
        // Inflated with no parent because setData attaches it to the list as a footer; its stars
        // are therefore looked up on head_image and not on the activity.
        head_image = (LinearLayout) inflater.inflate(R.layout.include_assess, null);
        dist_pingjia_image_one = (ImageView) head_image.findViewById(R.id.dist_pingjia_image_one);
        dist_pingjia_image_two = (ImageView) head_image.findViewById(R.id.dist_pingjia_image_two);
        dist_pingjia_image_three = (ImageView) head_image.findViewById(R.id.dist_pingjia_image_three);
        dist_pingjia_image_four = (ImageView) head_image.findViewById(R.id.dist_pingjia_image_four);
        dist_pingjia_image_five = (ImageView) head_image.findViewById(R.id.dist_pingjia_image_five);
        dist_speed_pingjia_image_one = (ImageView) head_image.findViewById(R.id.dist_speed_pingjia_image_one);
        dist_speed_pingjia_image_two = (ImageView) head_image.findViewById(R.id.dist_speed_pingjia_image_two);
        dist_speed_pingjia_image_three = (ImageView) head_image.findViewById(R.id.dist_speed_pingjia_image_three);
        dist_speed_pingjia_image_four = (ImageView) head_image.findViewById(R.id.dist_speed_pingjia_image_four);
        dist_speed_pingjia_image_five = (ImageView) head_image.findViewById(R.id.dist_speed_pingjia_image_five);
    }

    /**
     * One listener, this activity, serves all ten stars and the submit view, and onClick tells
     * them apart by view id. The adapter is given the shared list and the shop id, and the rating
     * block is added as the list footer before the adapter is set.
     */
    private void setData() {
        dist_pingjia_image_one.setOnClickListener(this);
        dist_pingjia_image_two.setOnClickListener(this);
        dist_pingjia_image_three.setOnClickListener(this);
        dist_pingjia_image_four.setOnClickListener(this);
        dist_pingjia_image_five.setOnClickListener(this);

        dist_speed_pingjia_image_one.setOnClickListener(this);
        dist_speed_pingjia_image_two.setOnClickListener(this);
        dist_speed_pingjia_image_three.setOnClickListener(this);
        dist_speed_pingjia_image_four.setOnClickListener(this);
        dist_speed_pingjia_image_five.setOnClickListener(this);

        tv_assess.setOnClickListener(this);
        adapter = new MyPingjiaAdapter(list, OrderAssessActivity.this,shopid);
        mlv_assess.addFooterView(head_image);
        mlv_assess.setAdapter(adapter);
    }

    /**
     * Requests the order's goods and appends them to the shared list. The stored "pingjia" value
     * is cleared first, so if this fetch fails or returns no goods, submit finds an empty string
     * and sends nothing. A previous order's data therefore cannot be submitted.
     */
    private void sendAssess() {
        SpUtils.putString(OrderAssessActivity.this,"user","pingjia","");
        NetworkRequester request = new NetworkRequester();
        final Gson gsonPost = new GsonBuilder().create();
        Map<String, String> dataMapPost = new HashMap<>();
        // The request body is the JSON object {"action":"ordergoodslist","orderid":<orderid>}.
        dataMapPost.put("action", "ordergoodslist");
        dataMapPost.put("orderid", orderid);
        String ortherdataPost = gsonPost.toJson(dataMapPost, new TypeToken<Map<String, String>>() {
        }.getType());
        request.request(OrderAssessActivity.this, "https://www.shop.example/UploadFile.aspx", ortherdataPost, new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String response /*网络返回 结果的类型*/) {
                // An empty reply does nothing. So does a reply that arrives after onDestroy has
                // cleared dataMap.
                if (response.length() > 0 && dataMap != null) {
                    dataMap.clear();
                    // clear before putAll replaces any earlier parse instead of merging keys from
                    // two responses.
                    dataMap.putAll(jsonResponseParser.parseShopGoodsForEvaluation(response));
                    // If the parsed map has no "goodslist" entry, the result is null and neither
                    // the list nor the stored JSON changes.
                    List<Map<String,Object>> list_Evaluation = (List<Map<String, Object>>) dataMap.get("goodslist");
                    if (list_Evaluation != null) {
                        // addAll appends rather than replaces; this is correct only because
                        // sendAssess runs once, from onCreate.
                        list.addAll(list_Evaluation);
                        adapter.notifyDataSetChanged();
                        // The whole shared list is written as a JSON array of objects. The submit
                        // branch of onClick parses it back from preferences.
                        String jsonContent = gsonPost.toJson(OrderAssessActivity.this.list, new TypeToken<ArrayList>() {
                        }.getType());
                        SpUtils.putString(OrderAssessActivity.this,"user","pingjia",jsonContent);
                    }
                }
            }

            @Override
            public void onFailure() {
                // Network failure only shows a toast; the stored value stays "" so a later submit
                // tap is ignored.
                ToastUtils.show(OrderAssessActivity.this, "`\u4eb2\uff0c\u7f51\u7edc\u51fa\u73b0\u95ee\u9898\u5566\uff0c\u8bf7\u68c0\u67e5\u4e00\u4e0b\u7f51\u7edc\u3002");
            }
        });
    }

    /**
     * Closes the screen and then calls System.gc, which only asks the runtime to collect garbage.
     */
    public void goBack(View view) {
        finish();
        System.gc();
    }

    /**
     * Both ratings start at 5, so submitting without touching any star sends "5" for service and
     * for speed.
     */
    int sendserivicevalue = 5;
    int sendspeedserivicevalue = 5;

    @Override
    public void onClick(View v) {
        // Submit is the first case; each of the ten star cases sets its row's value to the star's
        // position and redraws that row.
        switch (v.getId()) {
            case R.id.tv_assess:
                String jsonContent = SpUtils.getString(OrderAssessActivity.this,"user", "pingjia", "");
                // The length > 3 check skips both an empty string and an empty array: "" has
                // length 0 and "[]" has length 2, while one object, "[{...}]", is longer than 3.
                if (jsonContent.length() > 3) {
                    // Each parsed goods entry is expected to hold goodsid, evaluatevalue and
                    // evaluatecontent, which are flattened to strings with toString.
                    List<Map<String, Object>> goodslist = jsonResponseParser.parseEvaluatedGoodsArray(jsonContent);
                    List<Map<String, String>> goodslist2 = new ArrayList<>();
                    for (int i = 0; i < goodslist.size(); i++) {
                        Map<String, Object> goodsmap = goodslist.get(i);
                        Map<String, String> goodsmap2 = new HashMap<>();
                        goodsmap2.put("goodsid", goodsmap.get("goodsid").toString());
                        goodsmap2.put("evaluatevalue", goodsmap.get("evaluatevalue").toString());
                        goodsmap2.put("evaluatecontent", goodsmap.get("evaluatecontent").toString());
                        goodslist2.add(goodsmap2);
                    }

                    NetworkRequester request = new NetworkRequester();
                    Gson gsonPost = new GsonBuilder().create();
                    Map<String, Object> dataMapPost = new HashMap<>();
                    dataMapPost.put("action", "orderevaluate");
                    dataMapPost.put("orderid", orderid);

                    // The int ratings are sent as strings, so a rating of 3 goes out as "3".
                    dataMapPost.put("evaluatesendservicevalue", sendserivicevalue + "");
                    dataMapPost.put("evaluatesendspeedvalue", sendspeedserivicevalue + "");

                    // The goods evaluations go in as a nested list of string maps next to the
                    // order-level fields.
                    dataMapPost.put("goodsevaluate",goodslist2);
                    String ortherdataPost = gsonPost.toJson(dataMapPost, new TypeToken<Map<String, String>>() {
                    }.getType());
                    request.request(OrderAssessActivity.this, "https://www.shop.example/UploadFile.aspx", ortherdataPost, new NetworkRequester.ResultCallback() {
                        @Override
                        public void onSuccess(String response /*网络返回 结果的类型*/) {
                            // Any non-empty reply is parsed as JSON with "code" and "message"; a
                            // parse error is only printed and the screen stays open.
                            if (response.length() > 0) {
                                try {
                                    JSONObject result = new JSONObject(response);
                                    String code = result.get("code").toString();
                                    String message = result.get("message").toString();
                                    // Only code "0" counts as success; any other code leaves the
                                    // user on this screen with no message.
                                    if (code.equals("0")) {
                                        if (message.length() > 0) {
                                            ToastUtils.show(OrderAssessActivity.this,message);
                                        }
                                        // Sets the shared static flag on LocationAmapApplication
                                        // to "true" before finishing.
                                        LocationAmapApplication.locationFlag = "true";
                                        finish();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure() {
                            ToastUtils.show(OrderAssessActivity.this, "`\u4eb2\uff0c\u7f51\u7edc\u51fa\u73b0\u95ee\u9898\u5566\uff0c\u8bf7\u68c0\u67e5\u4e00\u4e0b\u7f51\u7edc\u3002");
                        }
                    });
                }
                break;
            // Tapping star n of the service row sets the value to n, shows icon_star on stars 1 to
            // n and icon_star_change on the rest; for example, star three fills stars one to three
            // and clears four and five.
            case R.id.dist_pingjia_image_one:
                sendserivicevalue = 1;
                dist_pingjia_image_one.setImageResource(R.drawable.icon_star);
                dist_pingjia_image_two.setImageResource(R.drawable.icon_star_change);
                dist_pingjia_image_three.setImageResource(R.drawable.icon_star_change);
                dist_pingjia_image_four.setImageResource(R.drawable.icon_star_change);
                dist_pingjia_image_five.setImageResource(R.drawable.icon_star_change);
                break;
            case R.id.dist_pingjia_image_two:
                sendserivicevalue = 2;
                dist_pingjia_image_one.setImageResource(R.drawable.icon_star);
                dist_pingjia_image_two.setImageResource(R.drawable.icon_star);
                dist_pingjia_image_three.setImageResource(R.drawable.icon_star_change);
                dist_pingjia_image_four.setImageResource(R.drawable.icon_star_change);
                dist_pingjia_image_five.setImageResource(R.drawable.icon_star_change);
                break;
            case R.id.dist_pingjia_image_three:
                sendserivicevalue = 3;
                dist_pingjia_image_one.setImageResource(R.drawable.icon_star);
                dist_pingjia_image_two.setImageResource(R.drawable.icon_star);
                dist_pingjia_image_three.setImageResource(R.drawable.icon_star);
                dist_pingjia_image_four.setImageResource(R.drawable.icon_star_change);
                dist_pingjia_image_five.setImageResource(R.drawable.icon_star_change);
                break;
            case R.id.dist_pingjia_image_four:
                sendserivicevalue = 4;
                dist_pingjia_image_one.setImageResource(R.drawable.icon_star);
                dist_pingjia_image_two.setImageResource(R.drawable.icon_star);
                dist_pingjia_image_three.setImageResource(R.drawable.icon_star);
                dist_pingjia_image_four.setImageResource(R.drawable.icon_star);
                dist_pingjia_image_five.setImageResource(R.drawable.icon_star_change);
                break;
            case R.id.dist_pingjia_image_five:
                sendserivicevalue = 5;
                dist_pingjia_image_one.setImageResource(R.drawable.icon_star);
                dist_pingjia_image_two.setImageResource(R.drawable.icon_star);
                dist_pingjia_image_three.setImageResource(R.drawable.icon_star);
                dist_pingjia_image_four.setImageResource(R.drawable.icon_star);
                dist_pingjia_image_five.setImageResource(R.drawable.icon_star);
                break;
            // The speed row works like the service row but writes sendspeedserivicevalue.
            case R.id.dist_speed_pingjia_image_one:
                sendspeedserivicevalue = 1;
                dist_speed_pingjia_image_one.setImageResource(R.drawable.icon_star);
                dist_speed_pingjia_image_two.setImageResource(R.drawable.icon_star_change);
                dist_speed_pingjia_image_three.setImageResource(R.drawable.icon_star_change);
                dist_speed_pingjia_image_four.setImageResource(R.drawable.icon_star_change);
                dist_speed_pingjia_image_five.setImageResource(R.drawable.icon_star_change);
                break;
            case R.id.dist_speed_pingjia_image_two:
                sendspeedserivicevalue = 2;
                dist_speed_pingjia_image_one.setImageResource(R.drawable.icon_star);
                dist_speed_pingjia_image_two.setImageResource(R.drawable.icon_star);
                dist_speed_pingjia_image_three.setImageResource(R.drawable.icon_star_change);
                dist_speed_pingjia_image_four.setImageResource(R.drawable.icon_star_change);
                dist_speed_pingjia_image_five.setImageResource(R.drawable.icon_star_change);
                break;
            case R.id.dist_speed_pingjia_image_three:
                sendspeedserivicevalue = 3;
                dist_speed_pingjia_image_one.setImageResource(R.drawable.icon_star);
                dist_speed_pingjia_image_two.setImageResource(R.drawable.icon_star);
                dist_speed_pingjia_image_three.setImageResource(R.drawable.icon_star);
                dist_speed_pingjia_image_four.setImageResource(R.drawable.icon_star_change);
                dist_speed_pingjia_image_five.setImageResource(R.drawable.icon_star_change);
                break;
            case R.id.dist_speed_pingjia_image_four:
                sendspeedserivicevalue = 4;
                dist_speed_pingjia_image_one.setImageResource(R.drawable.icon_star);
                dist_speed_pingjia_image_two.setImageResource(R.drawable.icon_star);
                dist_speed_pingjia_image_three.setImageResource(R.drawable.icon_star);
                dist_speed_pingjia_image_four.setImageResource(R.drawable.icon_star);
                dist_speed_pingjia_image_five.setImageResource(R.drawable.icon_star_change);
                break;
            case R.id.dist_speed_pingjia_image_five:
                sendspeedserivicevalue = 5;
                dist_speed_pingjia_image_one.setImageResource(R.drawable.icon_star);
                dist_speed_pingjia_image_two.setImageResource(R.drawable.icon_star);
                dist_speed_pingjia_image_three.setImageResource(R.drawable.icon_star);
                dist_speed_pingjia_image_four.setImageResource(R.drawable.icon_star);
                dist_speed_pingjia_image_five.setImageResource(R.drawable.icon_star);
                break;
        }
    }

    /**
     * Drops references to the parsed data, the list and the adapter; the dataMap null check in the
     * fetch callback keeps a late reply from touching them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dataMap = null;
        list = null;
        adapter = null;
    }
}
