/*
 * Shows the stored user's coupons, or sends the user to the login screen when no user id is saved.
 * getData posts a getcouponlist request, parses the reply with Gson and splits the coupons by end
 * time into the valid list and the expired list2. setOutCoupon then puts one of these lists on the
 * swipe list view: it builds a new adapter, a tap handler that opens the coupon's shop, and a
 * swipe "删除" menu that removes the coupon locally and posts a deletecoupon request. The footer
 * text doubles as the toggle state that changeAdapter reads to switch between the two lists.
 */
package com.sellerio.buyuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.adapter.SelectCouponAdapter;
import com.sellerio.buyuser.model.CouponBean;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.view.MySwipeMenuListView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import swipemenulistview.SwipeMenu;
import swipemenulistview.SwipeMenuCreator;
import swipemenulistview.SwipeMenuItem;
import swipemenulistview.SwipeMenuListView;

public class MyCouponActivity extends Activity {

    @InjectView(R.id.imageView_back)
    ImageView imageViewBack;
    @InjectView(R.id.lv_coupon)
    MySwipeMenuListView lvCoupon;
    @InjectView(R.id.tv_footText)
    TextView tv_footText;
    @InjectView(R.id.tv_noCoupon)
    TextView tv_noCoupon;

    /**
     * Holds the most recently parsed getcouponlist reply.
     */
    private CouponBean couponBean = null;
    /**
     * list2 holds coupons whose end time has passed (adapter flag 2) and list holds those still
     * valid (flag 1); getData's callback appends to them and swipe deletes remove from them.
     */
    List<CouponBean.CouponlistBean> list2 = new ArrayList<CouponBean.CouponlistBean>();
    List<CouponBean.CouponlistBean> list = new ArrayList<CouponBean.CouponlistBean>();
    private String latitude;
    private String longitude;
    private String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, and ButterKnife.inject after it,
        // because inject needs the inflated views to exist.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_coupon);
        ButterKnife.inject(this);
        userid = SpUtils.getString(this, "user", "userid", "");
        // An empty or missing stored user id counts as logged out: the login screen gets flag
        // "myCoupon" and this activity finishes, so Back does not return to an empty coupon page.
        if (TextUtils.isEmpty(userid)) {
            Intent intent = new Intent(MyCouponActivity.this, LoginActivity.class);
            intent.putExtra("flag", "myCoupon");
            startActivity(intent);
            finish();
            ToastUtils.show(this, "~亲，请登录哦");
        } else {
            getData();
        }
    }

    /**
     * 获取网络数据的方法
     */
    private void getData() {
        // The body is this map serialized to JSON, for example
        // {"action":"getcouponlist","userid":"42"}; HashMap does not fix the key order.
        Map<String, String> postParam = new HashMap<String, String>();
        postParam.put("action", "getcouponlist");
        postParam.put("userid",userid);
        final Gson gson = new GsonBuilder().create();
        NetworkRequester networkRequester = new NetworkRequester();
        networkRequester.request(this, "https://www.coupon-service.example/UploadFile.aspx", gson.toJson(postParam, new TypeToken<Map<String, String>>() {
        }.getType()), new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                // A blank reply is dropped silently, with no toast and no change to the list.
                if (result.toString() == null || result.toString().trim().equals("")) {
                    return;
                }
                try {
                    // Every parse or data error in this block falls into the catch below, so the
                    // screen keeps whatever it showed before.
                    couponBean = gson.fromJson(result, CouponBean.class);
                    List<CouponBean.CouponlistBean> couponlist = couponBean.getCouponlist();
                    String code = couponBean.getCode();
                    String message = couponBean.getMessage();
                    // Only code "0" is handled; any other code is ignored and its message is not
                    // shown.
                    if ("0".equals(code)) {
                        if (message.length() > 0) ToastUtils.show(MyCouponActivity.this, message);
                        if (couponlist == null || couponlist.size() <= 0)
                            ToastUtils.show(MyCouponActivity.this, "~亲,没有可用的优惠券");
                        for (int i = 0; i < couponlist.size(); i++) {
                            CouponBean.CouponlistBean couponlistBean = couponlist.get(i);
                            String endtime = couponlistBean.getEndtime();
                            // endtime must match yyyy-MM-dd HH:mm:ss, or parse throws and the
                            // catch below stops the loop at that coupon.
                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
                            Date date = df.parse(endtime);
                            long nowDate = new Date().getTime();
                            // The remaining time is in whole seconds, rounded toward zero. For
                            // example, 90000 ms left gives 90 and the coupon is valid, while 999
                            // ms left gives 0 and it counts as expired.
                            long shouxiao_time = (date.getTime() - nowDate) / 1000;//优惠券的有效时间
                            if (shouxiao_time > 0) {
                                list.add(couponlistBean);
                                Log.e("Bing", "******有效优惠券: ******" + list.size());
                            } else {
                                list2.add(couponlistBean);
                                Log.e("Bing", "******有效优惠券: ******" + list2.size());
                            }

                            // This choice runs again after each coupon, so the last pass decides
                            // the view. If only expired coupons exist, list2 is shown with no
                            // footer. If only valid ones exist, list is shown with no footer. If
                            // both exist, list is shown with a footer link to the expired coupons.
                            // Both lists can't be empty here, because one coupon was just added.
                            if (list.size() <= 0 && list2.size() > 0) {
                                setOutCoupon(list2, 2);
                                tv_noCoupon.setText("");
                                tv_footText.setText("");
                            } else if (list.size() > 0 && list2.size() <= 0) {
                                setOutCoupon(list, 1);
                                tv_noCoupon.setText("");
                                tv_footText.setText("");
                            } else {
                                setOutCoupon(list, 1);
                                tv_noCoupon.setText("没有更多优惠券了，");
                                tv_footText.setText("查看失效优惠券");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                // A network failure only shows a toast, and the lists stay unchanged.
                ToastUtils.show(MyCouponActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }

    /**
     * 监听带有点击显示有效优惠券或者失效优惠券
     *
     * @param view
     */
    public void changeAdapter(View view) {
        // The footer link only appears when both lists are non-empty. Otherwise this clears the
        // footer text and keeps the current adapter.
        if (list.size() == 0 || list2.size() == 0) {
            tv_noCoupon.setText("");
            tv_footText.setText("");
        } else {
            // The footer label tells which list is on screen. "查看失效优惠券" means the valid coupons
            // are shown, so this switches to expired and swaps the label so the next tap switches
            // back.
            if ("查看失效优惠券".equals(tv_footText.getText().toString())) {
                setOutCoupon(list2, 2);
                if (list2.size() == 0) {
                    tv_noCoupon.setText("");
                    tv_footText.setText("");
                } else {
                    tv_noCoupon.setText("没有更多优惠券了，");
                    tv_footText.setText("查看有效优惠券");
                }
            } else if ("查看有效优惠券".equals(tv_footText.getText().toString())) {
                setOutCoupon(list, 1);
                if (list.size() == 0) {
                    tv_noCoupon.setText("");
                    tv_footText.setText("");
                } else {
                    tv_noCoupon.setText("没有更多优惠券了，");
                    tv_footText.setText("查看失效优惠券");
                }
            }
        }
    }

    /**
     * 设置优惠券的适配器
     *
     * @param list
     * @param flag 1有效优惠券  2失效优惠券
     */
    private void setOutCoupon(List<CouponBean.CouponlistBean> list, final int flag) {
        // Each call replaces the adapter, and with it the tap handler and swipe menu below, so the
        // flag captured in those handlers always matches the list now shown.
        final SelectCouponAdapter adapter = new SelectCouponAdapter(list, this, flag);
        lvCoupon.setAdapter(adapter);
        initAdapter(adapter);
        delectCoupon(adapter, flag);
    }

    /**
     * 对优惠券进行删除操作
     *
     * @param adapter
     * @param flag    有效或者失效优惠券
     */
    private void delectCoupon(final SelectCouponAdapter adapter, final int flag) {
        // The creator builds one red "删除" item 180 wide for each row's swipe menu.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        MyCouponActivity.this);
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                deleteItem.setWidth(180);
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(14);
                deleteItem.setTitleColor(Color.parseColor("#ffffff"));
                menu.addMenuItem(deleteItem);
            }
        };

        lvCoupon.setMenuCreator(creator);
        lvCoupon.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // flag picks which field list the swiped position indexes into. The coupon is
                // removed locally before the delete request is sent, and that removal does not
                // wait on or depend on the server's reply.
                if (1 == flag) {
                    String couponid = list.get(position).getCouponid();
                    list.remove(position);
                    initData(couponid);
                    if (list.size() == 0) {
                        tv_noCoupon.setText("");
                        tv_footText.setText("");
                        // When the last valid coupon is deleted and expired ones exist, the view
                        // switches to list2 through a new adapter; the notifyDataSetChanged call
                        // that follows then goes to the old adapter.
                        if (list2.size() > 0) setOutCoupon(list2, 2);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    String couponid = list2.get(position).getCouponid();
                    list2.remove(position);
                    initData(couponid);
                    if (list2.size() == 0) {
                        tv_noCoupon.setText("");
                        tv_footText.setText("");
                    }
                    adapter.notifyDataSetChanged();
                }
                return true;
            }
        });
    }

    /**
     * 请求删除优惠券
     */
    private void initData(String couponid) {
        // Uses the same body format as getData, but with action deletecoupon and the coupon id in
        // place of the user id.
        Map<String, String> postParam = new HashMap<String, String>();
        postParam.put("action", "deletecoupon");
        postParam.put("couponid", couponid);
        final Gson gson = new GsonBuilder().create();
        NetworkRequester networkRequester = new NetworkRequester();
        networkRequester.request(this, "https://www.coupon-service.example/UploadFile.aspx", gson.toJson(postParam, new TypeToken<Map<String, String>>() {
        }.getType()), new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                if (result.toString() == null || result.toString().trim().equals("")) {
                    return;
                }
                try {
                    // getString throws JSONException when "code" or "message" is missing; that
                    // exception is only printed.
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if ("0".equals(code)) {
                        if (message.length() > 0) ToastUtils.show(MyCouponActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.show(MyCouponActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }

    /**
     * 适配器的点击方法
     *
     * @param adapter
     */
    private void initAdapter(final SelectCouponAdapter adapter) {
        adapter.setOnClickCouponItem(new SelectCouponAdapter.OnClickSelectCouponItem() {
            @Override
            public void setOnClickSelectCouponItem(int position) {
                // A shopuserid of "0" means the coupon is not tied to one shop. This closes the
                // page and asks HomeActivity's static instance to show tab 0, so that instance
                // must be non-null here. Any other value opens that shop's page, passing the id as
                // "shopid".
                CouponBean.CouponlistBean item = (CouponBean.CouponlistBean) adapter.getItem(position);
                String shopuserid = item.getShopuserid();
                if ("0".equals(shopuserid)) {
                    finish();
                    HomeActivity.homeActivity.show(0);
                } else {
                    Intent intent = new Intent(MyCouponActivity.this, SingleShopActivity.class);
                    intent.putExtra("shopid", shopuserid);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 屏幕像素适配
     *
     * @param dp
     * @return 像素值
     */
    private int dp2px(int dp) {
        // Converts dp to pixels using the display density and truncates the result, so 60 dp at
        // density 3.0 gives 180 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    /**
     * Bound through the view injector, so tapping the back image closes this page.
     */
    @OnClick(R.id.imageView_back)
    public void onClick() {
        finish();
    }
}
