/*
 * Fetches the coupons usable for the current order and lets the user pick one, which is returned
 * to the caller with result code 1005. onCreate injects the views and then calls getData, which
 * posts the goods ids, quantities, shop id and stored user id. A code 0 reply is parsed into
 * CouponBean and handed to initData, which fills lv_coupon through SelectCouponAdapter. The pick
 * is written onto the intent that launched this screen, so the returned intent also carries the
 * original extras.
 */
package com.sellerio.buyuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.adapter.SelectCouponAdapter;
import com.sellerio.buyuser.model.CouponBean;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectCouponActivity extends Activity {

    /**
     * Request fields for getData; it is a field, but only getData fills it.
     */
    private Map<String, String> couponMap = new HashMap<>();
    @InjectView(R.id.imageView_back)
    ImageView imageView_back;
    @InjectView(R.id.lv_coupon)
    ListView lv_coupon;

    private List<CouponBean.CouponlistBean> couponlist = new ArrayList<CouponBean.CouponlistBean>();
    /**
     * The launching intent; getData reads its extras, and the coupon pick writes the result extras
     * onto this same object.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_coupon);
        // Views must be injected before getData, because initData sets the adapter on lv_coupon.
        ButterKnife.inject(this);
        intent = getIntent();
        getData();// 请求网络数据
    }

    private void getData() {
        String goodsidlist = intent.getStringExtra("goodsidlist");
        String goodsnumlist = intent.getStringExtra("goodsnumlist");
        final String shopid = intent.getStringExtra("shopid");

        couponMap.put("action", "getcouponlistfororderpay");
        couponMap.put("goodsidlist",goodsidlist);
        couponMap.put("goodsnumlist",goodsnumlist);
        couponMap.put("userid", SpUtils.getString(this, "user", "userid", ""));
        couponMap.put("shopid",shopid);
        final Gson gson = new GsonBuilder().create();
        NetworkRequester requester = new NetworkRequester();
        String data = gson.toJson(couponMap, new TypeToken<Map<String, String>>(){}.getType());

        requester.request(this, "https://www.shop.example/UploadFile.aspx", data, new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                // An empty reply, or a code other than 0, leaves the list empty and shows no
                // message.
                if (response.toString() != null && !response.toString().trim().equals("")){
                    final CouponBean bean = gson.fromJson(response, CouponBean.class);
                    if("0".equals(bean.getCode())){
                        initData(bean,shopid);
                    }
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.show(SelectCouponActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }

    /**
     *
     * @param bean
     *            从网络请求返回的优惠券信息，
     */
    private void initData(final CouponBean bean, final String shopid) {

        String message = bean.getMessage();
        // A non-empty server message is shown even when coupons follow.
        if(message.length() > 0){
            ToastUtils.show(this,message);
        }
        couponlist = bean.getCouponlist();

        Log.e("Bing", "******size: ******" + couponlist.size());

        // An empty list gets a toast instead of an adapter, so lv_coupon is left without one.
        if (couponlist.size() > 0) {// 判断证明查询到优惠券
            final SelectCouponAdapter adapter = new SelectCouponAdapter(couponlist, SelectCouponActivity.this, 1);
// 设置Adapter点击
            initAdapter(adapter);

            lv_coupon.setAdapter(adapter);
        } else {// 提示
            ToastUtils.show(SelectCouponActivity.this, "~亲,没有可用的优惠券");
        }
    }

    /**
     * Registers the row callback: position picks the coupon row from the adapter, and its id,
     * amount and minimum spend go back as extras together with isFromSelectCoupon set to true.
     */
    private void initAdapter(final SelectCouponAdapter adapter){
        adapter.setOnClickCouponItem(new SelectCouponAdapter.OnClickSelectCouponItem(){

            @Override
            public void setOnClickSelectCouponItem(int position) {
                CouponBean.CouponlistBean couponListBean = (CouponBean.CouponlistBean) adapter.getItem(position);
                String couponid = couponListBean.getCouponid();
                String couponmoney = couponListBean.getCouponmoney();
                String minmoney = couponListBean.getMinmoney();

                intent.putExtra("minmoney",minmoney);
                intent.putExtra("couponmoney",couponmoney);
                intent.putExtra("couponid",couponid);
                intent.putExtra("isFromSelectCoupon", true);

                setResult(1005, intent);
                finish();
            }
        });
    }


    @OnClick(R.id.imageView_back)
    public void back(View view){
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        // Passes every key to the default handling, so Back also closes with no result.
        return super.onKeyDown(keyCode, event);
    }

}
