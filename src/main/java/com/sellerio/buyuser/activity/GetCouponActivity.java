/*
 * Shows coupons the user can claim and sends a claim request when a claimable row is tapped.
 * onCreate sends users with no stored user id to the login screen, then fills the list from a
 * serializable "list" extra of the starting intent. getCouponListView can instead fetch the list
 * from the server and rebuild the adapter through initData(GetCouponBean). Both paths call
 * initAdapter to attach the tap handler. initCouponSet posts the claim, and on success removes the
 * coupon from couponList and notifies the adapter.
 */
package com.sellerio.buyuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.adapter.GetCouponAdapter;
import com.sellerio.buyuser.model.GetCouponBean;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.ReboundScrollView;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.view.MyListView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCouponActivity extends Activity {

    @InjectView(R.id.ll_coupon)
    LinearLayout ll_coupon;
    @InjectView(R.id.scrollView)
    ReboundScrollView scrollView;
    @InjectView(R.id.iv_back)
    ImageView iv_back;
    @InjectView(R.id.couponListView)
    MyListView couponListView;

    private String userid;
    /**
     * Each request map is kept for the activity's lifetime; every call puts the same keys again,
     * so values from an earlier request are overwritten rather than added.
     */
    private Map<String, String> map_couponUp = new HashMap<String, String>();
    private Map<String, String> map_couponSetUp = new HashMap<String, String>();
    private GetCouponAdapter getCouponAdapter;
    /**
     * Holds the list handed to the current adapter; initCouponSet searches it to remove a claimed
     * coupon.
     */
    private List<GetCouponBean.CouponlistBean> couponList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_get_coupon);
        ButterKnife.inject(this);
        ll_coupon.setFocusable(true);
        ll_coupon.setFocusableInTouchMode(true);

        userid = SpUtils.getString(this, "user", "userid", "");
        // An empty string is the stored default, meaning no user is logged in; with no return
        // here, initData below still runs after finish().
        if ("".equals(userid)) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
            ToastUtils.show(this, "~亲，请登录哦");
        }
        initData();
    }

    private void initData() {
        // With no "list" extra this is null, and the list view is left without an adapter.
        couponList = (List<GetCouponBean.CouponlistBean>) this.getIntent().getSerializableExtra("list");
        if (couponList!=null){
            // A divider height of 0 draws the rows with no gap between them.
            couponListView.setDividerHeight(0);
            getCouponAdapter = new GetCouponAdapter(couponList, this);
            couponListView.setAdapter(getCouponAdapter);
            initAdapter(getCouponAdapter);
        }
    }

    @OnClick({R.id.iv_back})
    public void back(View view) {
        finish();
    }

    private void getCouponListView() {
        map_couponUp.put("action", "getcouponsetlist");
        map_couponUp.put("userid", userid);
        // Location comes from stored preferences and defaults to an empty string when none was
        // saved.
        map_couponUp.put("longitude", SpUtils.getString(this, "user", "longitude", ""));
        map_couponUp.put("latitude", SpUtils.getString(this, "user", "latitude", ""));

        final Gson gson = new GsonBuilder().create();
        NetworkRequester networkRequester = new NetworkRequester();
        // The map is serialized to a JSON string body and posted to the shared endpoint with
        // action getcouponsetlist.
        networkRequester.request(this, "https://www.shop.example/UploadFile.aspx", gson.toJson(map_couponUp, new TypeToken<Map<String, Object>>() {
        }.getType()), new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String data) {
                // Blank replies are skipped; only a reply whose code is "0" replaces the list.
                if (data.toString() != null && !data.toString().trim().equals("")) {

                    GetCouponBean getCouponBean = gson.fromJson(data, GetCouponBean.class);
                    String code = getCouponBean.getCode();
                    if ("0".equals(code)) {
                        Log.e("Bing", "******: ******" + data);
                        initData(getCouponBean);
                    }
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.show(GetCouponActivity.this, "`亲，网络出现问题啦，请检查一下网络。");

            }


        });
    }

    /**
     * Shows the server message when it is not empty, then rebuilds the adapter from the reply's
     * coupon list, or shows a toast when the reply has none.
     */
    private void initData(GetCouponBean getCouponBean) {
        String message = getCouponBean.getMessage();
        if (message.length() > 0) {
            ToastUtils.show(this, message);
        }
        couponList = getCouponBean.getCouponlist();
        if (couponList!=null){
            couponListView.setDividerHeight(0);
            getCouponAdapter = new GetCouponAdapter(couponList, this);
            couponListView.setAdapter(getCouponAdapter);
            initAdapter(getCouponAdapter);
        }else {
            ToastUtils.show(this,"~亲,没有可领取的优惠券");
        }


    }

    /**
     * The handler reads the tapped coupon from the adapter by position and claims it only when its
     * canclick value is the string "true"; any other value, including null, ignores the tap.
     */
    private void initAdapter(final GetCouponAdapter getCouponAdapter) {
        getCouponAdapter.setOnClickGetCouponItem(new GetCouponAdapter.OnClickGetCouponItem() {
            @Override
            public void setOnClickGetCouponItem(int position) {
                GetCouponBean.CouponlistBean couponlistBean = (GetCouponBean.CouponlistBean) getCouponAdapter.getItem(position);
                String couponid = couponlistBean.getCouponid();
                String canClick = couponlistBean.getCanclick();
                String shopUserid = couponlistBean.getShopuserid();
                if ("true".equals(canClick)) {
                    initCouponSet(couponid);
                }
                // The tapped row is removed from couponList only once its claim succeeds.

            }

        });
    }

    /**
     * Posts a getcouponset claim for one coupon id, using the stored user id.
     */
    private void initCouponSet(final String couponid) {
        map_couponSetUp.put("action", "getcouponset");
        map_couponSetUp.put("userid", userid);
        map_couponSetUp.put("couponid", couponid);

        final Gson gson = new GsonBuilder().create();
        NetworkRequester networkRequester = new NetworkRequester();
        networkRequester.request(this, "https://www.shop.example/UploadFile.aspx", gson.toJson(map_couponSetUp, new TypeToken<Map<String, String>>() {
        }.getType()), new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String data) {
                if (data.toString() != null && !data.toString().trim().equals("")) {
                    try {
                        // getString throws JSONException when "code" or "message" is missing; the
                        // catch below prints it and the list stays unchanged.
                        JSONObject jsonObject = new JSONObject(data);
                        String code = jsonObject.getString("code");
                        String message = jsonObject.getString("message");
                        if (code.equals("0")) {
                            if (message.length() > 0) {
                                ToastUtils.show(GetCouponActivity.this, message);
                            }
                            // Removes only the first row whose id matches and then stops. For ids
                            // [a, b, c] and a claim of b, index 1 is removed, leaving [a, c], and
                            // the adapter is notified once.
                            for (int i = 0; couponList != null && i < couponList.size(); i++) {
                                if (couponid != null && couponid.equals(couponList.get(i).getCouponid())) {
                                    couponList.remove(i);
                                    getCouponAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure() {
                // A failed request leaves the list unchanged and shows a network-error toast.
                ToastUtils.show(GetCouponActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }


}
