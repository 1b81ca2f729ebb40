/*
 * Shows a parcel's tracking trail. A JSON string from the "result" intent extra is parsed into
 * time and station entries, which are shown in a vertical list. onCreate calls initView before
 * setData because setData attaches the adapter to the RecyclerView that initView finds. The
 * trackingname and trackingnumber extras are only read and logged here.
 */
package com.sellerio.buyuser.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.adapter.DeliveryInfoAdapter;
import com.sellerio.buyuser.model.DeliveryInfoSearchBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeliveryInfoActivity extends Activity implements View.OnClickListener {

    private LinearLayout layout_goBack;
    private RecyclerView recyclerview;
    private DeliveryInfoAdapter adapter;
    private String text;
    private List<DeliveryInfoSearchBean> list_delivery_search;
    private String trackingname;
    private String trackingnumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_delivery_info);

        initView();
        setData();
    }

    private void initView() {
        layout_goBack = (LinearLayout) findViewById(R.id.layout_goBack);
        recyclerview = (RecyclerView) findViewById(R.id.rv_delivery_search);
        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(DeliveryInfoActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(mLayoutManager);

        layout_goBack.setOnClickListener(this);
    }

    /**
     * Raw tracking JSON from the intent, kept for the life of the activity.
     */
    private String result;

    private void setData() {
        result = getIntent().getStringExtra("result");
        trackingname = getIntent().getStringExtra("trackingname");
        trackingnumber = getIntent().getStringExtra("trackingnumber");
        Log.i("shopcar", "DeliveryInfoActivity-result:" + result);
        Log.i("shopcar", "DeliveryInfoActivity-trackingname:" + trackingname);
        Log.i("shopcar", "DeliveryInfoActivity-trackingnumber:" + trackingnumber);
        try {
            // The list is created once and reused, so a second call would append to the earlier
            // entries instead of replacing them.
            if (list_delivery_search == null) {
                list_delivery_search = new ArrayList<DeliveryInfoSearchBean>();
            }
            // 解析json
            JSONObject obj = new JSONObject(result);
            // getJSONArray throws if "Traces" is missing, and getString throws if an entry lacks
            // AcceptTime or AcceptStation; either case is caught below before any adapter is set,
            // so the list shows nothing.
            JSONArray traces = obj.getJSONArray("Traces");
            int traces_length = traces.length();
            for (int i = 0; i < traces_length; i++) {
                JSONObject traces_obj_ = traces.getJSONObject(i);
                DeliveryInfoSearchBean deliveryInfoSearchBean = new DeliveryInfoSearchBean();
                String acceptTime = traces_obj_.getString("AcceptTime");
                String acceptStation = traces_obj_.getString("AcceptStation");
                deliveryInfoSearchBean.setAcceptTime(acceptTime);
                deliveryInfoSearchBean.setAcceptStation(acceptStation);
                list_delivery_search.add(deliveryInfoSearchBean);
            }
            // On the first build the list is reversed so the last trace in the array appears at
            // the top; later calls only notify the adapter and do not reverse again.
            if (adapter == null) {
                Collections.reverse(list_delivery_search);
                adapter = new DeliveryInfoAdapter(this, list_delivery_search);
                recyclerview.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            Log.i("shopcar", "DeliveryInfoActivity.error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The back row just finishes the activity.
            case R.id.layout_goBack:
                finish();
                break;
        }
    }
}
