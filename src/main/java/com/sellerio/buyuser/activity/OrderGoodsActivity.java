/*
 * Shows one shop's goods from an order, using the GoodsListBean list passed in the intent under
 * "json". Goods whose ids appear in the comma-separated "dontsendgoodsidlist" extra are removed.
 * When opened with isFrom "orderParticulars", tapping the shop header opens the shop page and
 * tapping a row opens that goods' detail page. On each resume, onReoush filters and binds the
 * list, and then initChangeGoods updates it from the "user"/"goodsNumInfo" preference and calls
 * onReoush again.
 */
package com.sellerio.buyuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.adapter.OrderGoodsAdapter;
import com.sellerio.buyuser.model.GoodsListBean;
import com.sellerio.buyuser.utils.JsonResponseParser;
import com.sellerio.buyuser.utils.SpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrderGoodsActivity extends Activity {
	private LinearLayout ll_shop_info;
	private TextView tv_shop;
	private ListView lv_goods;

	private OrderGoodsAdapter goodsAdapter;
	private Intent intent;

	private String shopid="",shopname = "";
	private String goods_Id = "";
	private String isFrom = "";

	JsonResponseParser jsonResponseParser = new JsonResponseParser();
	private ArrayList<GoodsListBean> list = new ArrayList<GoodsListBean>();
	private String dontsendgoodsidlist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 //去掉Activity的标题栏
	        requestWindowFeature(Window.FEATURE_NO_TITLE);  
		setContentView(R.layout.activity_order_goods);
		intent = getIntent();
		// isFrom must be supplied, because equals is called on it directly below.
		isFrom = intent.getStringExtra("isFrom");
		shopname = intent.getStringExtra("shopname");
		shopid = intent.getStringExtra("shopid");
		// Replaces the empty list created at field declaration with the list from the intent.
		list = (ArrayList<GoodsListBean>) intent.getSerializableExtra("json");
		dontsendgoodsidlist = intent.getStringExtra("dontsendgoodsidlist");
		
		ll_shop_info = (LinearLayout) findViewById(R.id.ll_shop_info);
		tv_shop = (TextView) findViewById(R.id.tv_shop);
		lv_goods = (ListView) findViewById(R.id.lv_goods);
		tv_shop.setText(shopname);
		// Only the "orderParticulars" entry point makes the shop header and the rows clickable.
		if (isFrom.equals("orderParticulars")) {
			ll_shop_info.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(OrderGoodsActivity.this,SingleShopActivity.class);
					intent.putExtra("shopid", shopid);
					startActivity(intent);
				}
			});
			lv_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent =new Intent(OrderGoodsActivity.this,GoodsDetailActivity.class);
					String goodsid = list.get(position).getGoodsid();
					// Remembers the last opened goods; initChangeGoods reads it when the screen
					// resumes.
					goods_Id = goodsid;
					intent.putExtra("goodsid", goodsid);
					intent.putExtra("shopid", shopid);
					startActivity(intent);
				}
			});
		}

	}

	/**
	 * Removes goods whose id is in the comma-separated list; for example, "12,15" drops goods 12
	 * and 15. It creates the adapter on the first call and afterwards passes the list through
	 * updateList.
	 */
	private void onReoush() {
		if (list != null || !list.equals("")) {
			if (!TextUtils.isEmpty(dontsendgoodsidlist)) {
				String[] dontSendGoodsIdArray = dontsendgoodsidlist.split(",");
				// 移除不配送的菜品
				List<String> dontSendGoodsList = Arrays.asList(dontSendGoodsIdArray);
				if (list.size() > 0) {
					for (int j = 0; j < dontSendGoodsList.size(); j++) {
						String dontSendGoodsId = dontSendGoodsList.get(j);
						for (int k = 0; k < list.size(); k++) {
							String goodsId = list.get(k).getGoodsid();
							if (dontSendGoodsId.equals(goodsId)) {
								list.remove(k);
							}
						}
					}
				}
			}
			if (goodsAdapter == null) {
				goodsAdapter = new OrderGoodsAdapter(this, list, shopid);
				lv_goods.setAdapter(goodsAdapter);

			} else {
				goodsAdapter.updateList(list);
				goodsAdapter.notifyDataSetChanged();
			}
		
		}
	}
	
	/**
	 * 菜品数量跟随变化
	 */
	private void initChangeGoods() {
		String goodsNumInfo = SpUtils.getString(OrderGoodsActivity.this,
				"user", "goodsNumInfo", "");

		Log.i("alexk", "订单详情-->goodsNumInfo: " + goodsNumInfo);
		if (!TextUtils.isEmpty(goodsNumInfo)) {
			// Expects "goodsid:count"; for example, "7:3" sets the count of goods 7 to "3", and
			// only the first match is updated.
			String[] Info = goodsNumInfo.split(":");
			for (int i = 0; i < list.size(); i++) {
				GoodsListBean bean = list.get(i);
				if (bean.getGoodsid().equals(Info[0])) {
					bean.setGoodsnum(Info[1]);
					String goodsNumInfo2 = Info[0] +":"+ Info[1];
					break;
				}
			}
		} else {
			// With no stored count, it removes the goods last opened from this list and stores its
			// id under "goodsNumInfo2", or null if no goods matched.
			String goodsNumInfo2 = null;
			for (int i = 0; i < list.size(); i++) {
				GoodsListBean bean = list.get(i);
				if (bean.getGoodsid().equals(goods_Id)) {
					goodsNumInfo2 = goods_Id;
					list.remove(bean);
					break;
				}
			}
			Log.e("morgan", "OrderGoodsActivity-->goodsNumInfo2: " + goodsNumInfo2);
			SpUtils.putString(this, "user","goodsNumInfo2", goodsNumInfo2);
		}
		onReoush();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// onReoush binds the list first; initChangeGoods then edits it and calls onReoush again so
		// the adapter shows the change.
		onReoush();
		initChangeGoods();
	}

	public void goBack(View view) {
		finish();
		System.gc();
	}
}
