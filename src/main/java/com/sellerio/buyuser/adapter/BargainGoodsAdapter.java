/*
 * Lists goods in a ListView, each row with a bargain button that starts a price cut on that item.
 * getView fills each row from a GoodsBean.GoodslistBean: a picture that Glide loads from a URL
 * built from the shop ID and picture name, the name, the struck-through original price and the
 * current price. The bargain button checks for a stored user ID. Without one it opens
 * LoginActivity; otherwise it posts an "addcutprice" request through NetworkRequester and opens
 * CutPriceDetailActivity when the server answers with code "0". The list starts empty, so getCount
 * is 0 until setList is called.
 */
package com.sellerio.buyuser.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.activity.CutPriceDetailActivity;
import com.sellerio.buyuser.activity.LoginActivity;
import com.sellerio.buyuser.model.GoodsBean;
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

import org.json.JSONException;
import org.json.JSONObject;

public class BargainGoodsAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<GoodsBean.GoodslistBean> list = new ArrayList<>();
	public BargainGoodsAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	/**
	 * Only swaps the reference; the caller has to call notifyDataSetChanged for the ListView to
	 * redraw with the new items.
	 */
	public void setList(List<GoodsBean.GoodslistBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.item_cutprice, null);
			holder = new ViewHolder();
			holder.iv_item_image = (ImageView) convertView.findViewById(R.id.iv_item_image);
			holder.tv_item_name = (TextView) convertView.findViewById(R.id.tv_item_name);
			holder.tv_yuan_price = (TextView) convertView.findViewById(R.id.tv_yuan_price);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_bargin = (TextView) convertView.findViewById(R.id.tv_bargin);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final GoodsBean.GoodslistBean bean = list.get(position); //获取索引所在位置的数据
		final String shopid = bean.getShopid();//店铺ID
		final String goodsid = bean.getGoodsid();//商品ID
		// The picture path is the shop ID followed by the bean's picture file name. Glide shows
		// icon_unlogin while loading and when loading fails, and caches the source image on disk.
		String picCustomerUrl = "https://www.shop.example/SupportFiles/GoodsPicture/" + shopid + "/" + bean.getGoodspicture();
		Glide.with(context).load(picCustomerUrl).placeholder(R.drawable.icon_unlogin).diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.drawable.icon_unlogin).into(holder.iv_item_image);
		String goodsname = bean.getGoodsname();//商品名称
		String originalPrice = bean.getOriginalprice();//商品原价
		String sellingPrice = bean.getGoodsprice();//商品现价
		bean.getGoodstag();//商品规格
		holder.tv_item_name.setText(goodsname);
		holder.tv_yuan_price.setText("￥" + originalPrice);
		// This adds strike-through to the paint flags already on the view.
		holder.tv_yuan_price.setPaintFlags(holder.tv_yuan_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		holder.tv_price.setText("￥" + sellingPrice);

		// A new listener is set on each bind and captures this row's goodsid, so a recycled view
		// always posts the item it currently shows.
		holder.tv_bargin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick (View v) {
				String userID = SpUtils.getString(context, "user", "userid", "");
				// An empty stored user ID, which is the default when none is saved, counts as
				// logged out.
				if (userID.length() > 0) {
					//进行网络请求
					NetworkRequester networkRequester = new NetworkRequester();
					Gson gson = new GsonBuilder().create();
					Map<String, String> mapUploadOrder = new HashMap<>();
					mapUploadOrder.put("action", "addcutprice");
					mapUploadOrder.put("userid", SpUtils.getString(context, "user", "userid", ""));
					mapUploadOrder.put("goodsid", goodsid);
					// The map becomes a flat JSON object with string fields action, userid and
					// goodsid, which is then passed to NetworkRequester.
					String json = gson.toJson(mapUploadOrder, new TypeToken<Map<String, String>>() {

					}.getType());
					networkRequester.request(context, "https://www.shop.example/UploadFile.aspx", json, new NetworkRequester.ResultCallback() {
						@Override
						public void onSuccess (String result) {
							try {
								JSONObject jsonObject = new JSONObject(result);
								// org.json's get throws JSONException when "code" or "message" is
								// missing. That exception is caught below and only printed, so the
								// user sees no message.
								String szCode = jsonObject.get("code").toString();
								String szText = jsonObject.get("message").toString();
								if (szCode.equals("0")) {
									if (szText.length() > 0) {
										ToastUtils.show(context, szText);
									}
									Intent intent = new Intent(context, CutPriceDetailActivity.class);
									// NEW_TASK lets the activity start from a context that may not
									// be an Activity, such as an application context.
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									context.startActivity(intent);
								} else {
									ToastUtils.show(context, szText);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						@Override
						public void onFailure () {
							// Shown when the request fails, asking the user to check the network
							// connection.
							ToastUtils.show(context, "`亲，网络出现问题啦，请检查一下网络。");
						}
					});
				} else {
					Intent intent = new Intent(context, LoginActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView iv_item_image;
		TextView tv_item_name;
		TextView tv_yuan_price;
		TextView tv_price;
		TextView tv_bargin;
	}
}
