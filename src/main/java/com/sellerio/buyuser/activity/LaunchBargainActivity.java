/*
 * Bargain landing screen: each onResume requests the current bargain results for the stored user
 * id, shows the participant count, and feeds the result list to a notice list inside an
 * AutoScrollView. moveNext builds the adapter on first use and then scrolls the view one row every
 * 3 seconds by reposting itself. Three image buttons open the bargain list, the user's bargains
 * and the help-a-friend screen, and the last two go to login when no user id is stored. The static
 * activity field is set in onCreate to the most recently created instance.
 */
package com.sellerio.buyuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.adapter.CutPriceAdapter;
import com.sellerio.buyuser.model.ResultBean;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.view.AutoScrollView;
import com.sellerio.buyuser.view.MyListView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LaunchBargainActivity extends Activity implements View.OnClickListener {
    public static LaunchBargainActivity activity;
    private AutoScrollView sl_cutScroll;//展示可以滑动的砍价信息
    private MyListView lv_notice;//通告栏
    private ImageView iv_faqi_kj, iv_wode_kj, iv_bangm_kj;//发砍价  我的砍价 帮忙砍价
    private List<ResultBean.ResultlistBean> resultlist;
    /**
     * Index of the notice row the scroll view moved to last; wraps to 0 once it reaches the result
     * count.
     */
    private int mCurrPos;//记录移动到哪条目
    private CutPriceAdapter adapter;//滚动的砍价的适配器
    private TextView tv_usernumber;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_lanuch_bargain);
        activity = this;
        sl_cutScroll = (AutoScrollView) findViewById(R.id.sl_cutScroll);
        lv_notice = (MyListView) findViewById(R.id.lv_notice);
        iv_faqi_kj = (ImageView) findViewById(R.id.iv_faqi_kj);
        iv_wode_kj = (ImageView) findViewById(R.id.iv_wode_kj);
        iv_bangm_kj = (ImageView) findViewById(R.id.iv_bangm_kj);
        tv_usernumber = (TextView) findViewById(R.id.tv_usernumber);
        iv_faqi_kj.setOnClickListener(this);
        iv_wode_kj.setOnClickListener(this);
        iv_bangm_kj.setOnClickListener(this);

    }

    // 砍价页面-砍价信息
    private void initData() {
        // 当前砍价结果列表
        Map<String, String> map = new HashMap<>();
        final Gson gson = new GsonBuilder().create();

        map.put("action", "currentcutpriceresultlist");
        // An empty user id is still sent when nobody is logged in.
        map.put("userid", SpUtils.getString(this, "user", "userid", ""));
        NetworkRequester loader = new NetworkRequester();
        loader.request(this, "https://www.shop-backend.example/UploadFile.aspx", gson.toJson(map, new TypeToken<Map<String, String>>() {
        }.getType()), new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String s) {
                // An empty or non-JSON reply is ignored.
                if (!TextUtils.isEmpty(s)) {
                    ResultBean resultBean;
                    try {
                        resultBean = gson.fromJson(s, ResultBean.class);
                    } catch (JsonSyntaxException e) {
                        return;
                    }
                    //返回结果
                    String code = resultBean.getCode();//0成功
                    String message = resultBean.getMessage();
                    String usernumber = resultBean.getUsernumber();//砍价参与人数
                    // The participant count and list are taken only when code is "0"; a
                    // failure reply shows its message instead.
                    if("0".equals(code)) {
                        tv_usernumber.setText(usernumber);
                        resultlist = resultBean.getResultlist();//具体信息
                        if (message.length() > 0) {
                            ToastUtils.show(LaunchBargainActivity.this, message);
                        }
                        // Starts or restarts the scrolling with the new list; resultlist must be
                        // non-null here, since moveNext reads its size.
                        moveNext();
                    } else if (!TextUtils.isEmpty(message)) {
                        ToastUtils.show(LaunchBargainActivity.this, message);
                    }
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.show(LaunchBargainActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }

    private int index = 0;

    private Runnable next = new Runnable() {
        @Override
        public void run() {
            moveNext();
        }
    };

    // 结果交给通告栏，每3秒往上移一条；适配器把结果排了三遍，移完一遍回到开头，看起来是连着的
    private void moveNext() {
        if (adapter == null) {
            adapter = new CutPriceAdapter(this);
            lv_notice.setAdapter(adapter);
        }
        adapter.setResultlist(resultlist);
        adapter.notifyDataSetChanged();
        // With 5 results, mCurrPos 4 scrolls to child 5 and becomes 5, so the next tick wraps to 0
        // and scrolls back to child 1.
        if (mCurrPos >= resultlist.size()) {
            mCurrPos = 0;
        }
        // getChildAt returns null when that row is not laid out yet; mCurrPos is then left as is
        // and the same row is tried again on the next tick.
        View row = lv_notice.getChildAt(mCurrPos + 1);
        if (row != null) {
            sl_cutScroll.scrollTo(0, row.getTop());
            mCurrPos++;
        }
        // Removing the pending tick first keeps a single 3-second loop, even though every onResume
        // reply calls moveNext again.
        sl_cutScroll.removeCallbacks(next);
        sl_cutScroll.postDelayed(next, 3000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen sends a new request, so the count and list reflect the latest
        // reply.
        initData();//每次回到页面都重新请求
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //发砍价
            case R.id.iv_faqi_kj:
                startActivity(new Intent(LaunchBargainActivity.this, BargainListActivity.class));
                break;
            //我的砍价
            case R.id.iv_wode_kj:
                // An empty stored user id counts as logged out and goes to the login screen
                // instead.
                String userid = SpUtils.getString(this, "user", "userid", "");
                if (userid.length() > 0) {
                    startActivity(new Intent(LaunchBargainActivity.this, MyBargainActivity.class));
                } else {
                    startActivity(new Intent(LaunchBargainActivity.this, LoginActivity.class));

                }
                break;
            //帮忙砍价
            case R.id.iv_bangm_kj:
                String userId = SpUtils.getString(this, "user", "userid", "");
                if (userId.length() > 0) {
                    startActivity(new Intent(LaunchBargainActivity.this, FriendCutPriceActivity.class));
                } else {
                    startActivity(new Intent(LaunchBargainActivity.this, LoginActivity.class));
                }

                break;
        }

    }


    public void goBack(View view) {
        finish();
        System.gc();
    }
}
