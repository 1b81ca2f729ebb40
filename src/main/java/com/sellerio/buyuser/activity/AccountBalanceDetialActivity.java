/*
 * Shows the signed-in user's balance history as a vertical list. onCreate binds views, sets up the
 * RecyclerView and, when a user id is stored, sends a getusermoneylist request through
 * VolleyHelper tagged with BALANCEDETAIL. The reply is handled in onSuccess, which parses the
 * moneylist array into BalanceDetailBean objects and appends them to a shared list. It then
 * creates the adapter over that list or refreshes the existing one.
 */
package com.sellerio.buyuser.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.adapter.AccountBalanceDetailAdapter;
import com.sellerio.buyuser.model.BalanceDetailBean;
import android.support.v7.widget.DividerItemDecoration;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.zyf.activity.BaseActivity;
import com.sellerio.buyuser.zyf.net.volley.VolleyHelper;
import com.sellerio.buyuser.zyf.log.ShopCarLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountBalanceDetialActivity extends BaseActivity {
    @InjectView(R.id.ll_goback)
    LinearLayout ll_goback;
    @InjectView(R.id.rv_balance_detail)
    RecyclerView rv_balance_detail;
    /**
     * Stored user id read in setData; the same value is sent with the request.
     */
    String userid;
    /**
     * Created lazily on the first successful reply. The adapter holds this same list, so new items
     * are appended rather than replacing the list.
     */
    List<BalanceDetailBean> list_balance_detail;

    AccountBalanceDetailAdapter adapter;

    private LinearLayoutManager mLayoutManager;
    /**
     * Request code passed along with the request and matched in onSuccess to pick out the
     * balance-history reply.
     */
    private static final int BALANCEDETAIL = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_account_balance_detail);
        ButterKnife.inject(this);
        initView();
        setData();
    }

    private void initView() {
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_balance_detail.setLayoutManager(mLayoutManager);
        // Draws divider lines between the rows of the list.
        DividerItemDecoration decoration = new DividerItemDecoration(this, 1);
        rv_balance_detail.addItemDecoration(decoration);
    }

    /**
     * 初始化数据
     */
    private void setData() {
        userid = SpUtils.getString(this, "user", "userid", "");
        // Without a stored user id no request is sent, and the list stays empty.
        if (!TextUtils.isEmpty(userid)) {
            getBalanceDetail();
        }
    }

    /**
     * 获取用户余额明细
     */
    public void getBalanceDetail() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "getusermoneylist");
            jsonObject.put("userid", userid);
            ShopCarLog.logTaggedValue("shopcar", "jsonObject:", jsonObject);
            // This method returns once the request is handed off; the reply is processed in
            // onSuccess under the BALANCEDETAIL code.
            VolleyHelper.getInstance(this).uploadFile(jsonObject, this, BALANCEDETAIL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.ll_goback})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_goback:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(Object response, int requestCode) {
        super.onSuccess(response, requestCode);
        // An empty reply string is ignored without any message.
        if (!TextUtils.isEmpty(response.toString())) {
            switch (requestCode) {
                case BALANCEDETAIL:
                    try {
                        JSONObject jsonObject_response = new JSONObject(response.toString());
                        String code = jsonObject_response.getString("code");
                        // Only a code of "0" is treated as success. Any other code leaves the list
                        // untouched and shows nothing.
                        if (!TextUtils.isEmpty(code) && code.equals("0")) {
                            JSONArray jsonArray = jsonObject_response.getJSONArray("moneylist");
                            if (list_balance_detail == null) {
                                list_balance_detail = new ArrayList<>();
                            }
                            int number = jsonArray.length();
                            if (number > 0) {
                                for (int i = 0; i < number; i++) {
                                    // getString throws JSONException when a key is missing, and
                                    // the catch below then stops the parse. Beans already added
                                    // stay in the list, and the adapter is neither created nor
                                    // notified for this reply.
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String orderid = jsonObject.getString("orderid");
                                    String money = jsonObject.getString("money");
                                    String timer = jsonObject.getString("timer");
                                    BalanceDetailBean bean = new BalanceDetailBean();
                                    bean.setOrderid(orderid);
                                    bean.setMoney(money);
                                    bean.setTimer(timer);
                                    list_balance_detail.add(bean);
                                }
                                // The first reply with entries creates the adapter over the shared
                                // list. Later replies add to that list and only notify, so loading
                                // three entries after two shows five rows.
                                if (adapter == null) {
                                    adapter = new AccountBalanceDetailAdapter(this, list_balance_detail);
                                    rv_balance_detail.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty moneylist shows a toast instead of touching the
                                // adapter.
                                ToastUtils.show(this, "无余额明细");
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
