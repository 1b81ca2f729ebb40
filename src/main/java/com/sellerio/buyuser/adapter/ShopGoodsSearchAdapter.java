/*
 * Shows one shop's goods search results in a ListView, where each row is a map holding the goods
 * id, name, price, picture and a "count" entry. In getView, a row's count is taken from the
 * matching cart entry in list2 when there is one, and that count decides whether the remove icon
 * and number are shown. The add and remove icons send JSON cart requests through NetworkRequester
 * with the new count. On a response code of "0" they update the row's count, refresh the search
 * activity and redraw the list. Tapping add with no stored user id opens the login screen instead.
 */
package com.sellerio.buyuser.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.database.DatabaseManager;
import com.sellerio.buyuser.activity.LoginActivity;
import com.sellerio.buyuser.activity.SingleShopSearchActivity;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.ImageDisplayer;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopGoodsSearchAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<Map<String, Object>> list;
	private String shopid;
	private List<Map<String, Object>> list2;
	private DatabaseManager dbManager;
	DisplayImageOptions options;
	/**
	 * Set to the most recently constructed adapter, so other code can reach it without a
	 * reference.
	 */
	public static ShopGoodsSearchAdapter goodsSearchAdapter;
	private ImageDisplayer imageDisplayer;
	private boolean flag;
	private NumberFormat nf;

	public ShopGoodsSearchAdapter(Context context,
			List<Map<String, Object>> list,
			List<Map<String, Object>> resultList2, String shopid) {
		super();
		this.context = context;
		this.list = list;
		this.list2 = resultList2;
		this.shopid = shopid;
		dbManager = new DatabaseManager(context);
		imageDisplayer = new ImageDisplayer();
		inflater = LayoutInflater.from(context);
		// Goods images show the same drawable while loading and on failure, and are cached in
		// memory and on disk.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.icon_unlogin)
				.showImageOnFail(R.drawable.icon_unlogin)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置成RGB565比ARGB8888图片效果差不多，但是能节省一半内存。
				.build();
		nf = NumberFormat.getCurrencyInstance();
		nf.setMaximumFractionDigits(2);               //小数点后最多2位
		flag = false;
		goodsSearchAdapter = this;
	}

	@Override
	public int getCount() {
		// Unlike the cart adapter, a null list here throws.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int i) {
		// Ids are just positions, so they are not stable across data changes.
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		// A recycled row reuses the holder stored in its tag, and a new row creates one.
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.item_shop_search_goods, null);
			holder.iv_add = (ImageView) view.findViewById(R.id.iv_add);
			holder.iv_goods = (ImageView) view.findViewById(R.id.iv_goods);
			holder.iv_remove = (ImageView) view.findViewById(R.id.iv_remove);
			holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
			holder.tv_price = (TextView) view.findViewById(R.id.tv_price);
			holder.tv_number = (TextView) view.findViewById(R.id.tv_number);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// The listeners and network callbacks below capture these final copies of the holder, row
		// map and position.
		final ViewHolder finalHolder = holder;
		final Map<String, Object> item = list.get(position);
		// The image address is built from the shop id and the row's picture file name.
		String url = "https://www.yigoushidai.com/SupportFiles/GoodsPicture/"
				+ shopid + "/" + item.get("goodspicture").toString();
		imageDisplayer.displayImage(holder.iv_goods, url, options);
		holder.tv_name.setText(item.get("goodsname").toString());
		holder.tv_price.setText("￥" + item.get("goodsprice"));

		// Copies the cart quantity of the matching goods id from list2 into the row's "count",
		// stopping at the first match; ids are compared as strings.
		if (list2 != null) {
			if (list2.size() > 0) {
				for (int i = 0; i < list2.size(); i++) {
					Map<String, Object> map = list2.get(i);
					String goodsid = map.get("goodsid").toString();
					if (item.get("goodsid").toString().equals(goodsid)) {
						if(map.get("goodsnum").toString().equals("0")){
							item.put("count", "0");
						}else{
							item.put("count", map.get("goodsnum").toString());
						}
						break;
					} else {
						// This branch reads "count", so a row with no "count" entry throws when it
						// meets a non-matching cart entry; a row with no match keeps whatever
						// count it already holds.
						if (item.get("count").toString().equals("0")) {
							item.put("count", "0");
						}
					}
				}
			} else {
				// With an empty or null cart list, every row shows zero.
				item.put("count", "0");
			}
		} else {
			item.put("count", "0");
		}
		holder.tv_number.setText(item.get("count").toString());
		// At zero, the remove icon and number are made INVISIBLE rather than GONE, so the row
		// layout stays the same size.
		if (Integer.parseInt(item.get("count").toString()) == 0) {
			holder.iv_remove.setVisibility(View.INVISIBLE);
			holder.tv_number.setVisibility(View.INVISIBLE);
		} else {
			holder.iv_remove.setVisibility(View.VISIBLE);
			holder.tv_number.setVisibility(View.VISIBLE);
		}

		holder.iv_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String userId = SpUtils.getString(context, "user", "userid",
						"");
				// The user id is read from the "user" preferences, and an empty id means not
				// logged in, which opens LoginActivity.
				if (userId.length() > 0) {
					Gson gson = new GsonBuilder().create();
					NetworkRequester request = new NetworkRequester();
					Map<String, String> map = new HashMap<String, String>();
					// A zero count adds the goods with an add request, while a positive count
					// sends a change request with the new total.
					if (Integer.parseInt(item.get("count").toString()) == 0) {
						map.put("action", "addshopingcart");
						map.put("userid", SpUtils.getString(context,
								"user", "userid", ""));
						map.put("goodsidlist", item.get("goodsid").toString());
						final String url = "https://www.yigoushidai.com/UploadFile.aspx";
						String data = gson
								.toJson(map,
										new TypeToken<Map<String, String>>(
										) {
										}.getType());
						request.request(context, url, data,
								new NetworkRequester.ResultCallback() {

									@Override
									public void onSuccess(String result) {
										try {
											JSONObject jo = new JSONObject(result);
											String resultCode = jo.get("code").toString();
											String message = jo.get("message").toString();
											// 判断是否添加商品成功
											if (resultCode.equals("0")) {
												// The count is raised to 1 and the show animation
												// played only if the count is still below 1 when the
												// response arrives.
												if(Integer.parseInt(item.get("count").toString())<1){
													finalHolder.iv_remove.setAnimation(getShowAnimation());
													finalHolder.iv_remove.setVisibility(View.VISIBLE);
													finalHolder.tv_number.setVisibility(View.VISIBLE);
													int b1 =Integer.parseInt(item.get("count").toString())+1;
													item.put("count", b1+"");
													list.set(position, item);
												}
												// The shop search activity is refreshed through its
												// static reference, which must be set while this
												// adapter is in use.
												SingleShopSearchActivity.activity.refresh();
												notifyDataSetChanged();
											} else {
												ToastUtils.show(context,
														"添加商品出错");
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}

									@Override
									public void onFailure() {
										ToastUtils.show(context,
												"`亲，网络出现问题啦，请检查一下网络。");
									}
								});
					} else {
						map.put("action", "changeshopingcart");
						map.put("userid", SpUtils.getString(context,
								"user", "userid", ""));
						map.put("goodsid", item.get("goodsid").toString());
						// The new total is computed before the request and written to the row only
						// on success, so a failed request leaves the count unchanged; a count of 2
						// sends "3".
						final int count = Integer.parseInt(item.get("count")
								.toString()) + 1;
						map.put("goodsnum", count + "");

						final String url = "https://www.yigoushidai.com/UploadFile.aspx";
						String data = gson
								.toJson(map,
										new TypeToken<Map<String, String>>(
										) {
										}.getType());
						request.request(context, url, data,
								new NetworkRequester.ResultCallback() {

									@Override
									public void onSuccess(String result) {
										try {
											JSONObject jo = new JSONObject(
													result);
											String resultCode = jo.get("code")
													.toString();
											String message = jo.get("message")
													.toString();
											if (resultCode.equals("0")) {

												if (message.length()>0){
													ToastUtils.show(context, message);
												}
												// A non-zero code shows the server's message
												// instead, and a response that is not valid JSON or
												// lacks "code" or "message" is only logged.
												item.put("count", ""+count);
												SingleShopSearchActivity.activity.refresh();
												notifyDataSetChanged();
											} else {
												ToastUtils.show(context,
														message);
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}

									@Override
									public void onFailure() {
										ToastUtils.show(context,
												"`亲，网络出现问题啦，请检查一下网络。");
									}
								});

					}
				} else {
					Intent it = new Intent(context,
							LoginActivity.class);
					context.startActivity(it);
				}

			}
		});

		holder.iv_remove.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Gson gson = new GsonBuilder().create();
				NetworkRequester request = new NetworkRequester();
				Map<String, String> map = new HashMap<String, String>();
				map.put("action", "changeshopingcart");
				map.put("userid", SpUtils.getString(context, "user",
						"userid", ""));
				map.put("goodsid", item.get("goodsid").toString());
				// Sends the count minus one, so a count of 1 sends "0".
				final int count = Integer
						.parseInt(item.get("count").toString())
						- 1;
				map.put("goodsnum", count + "");

				final String url = "https://www.yigoushidai.com/UploadFile.aspx";
				String data = gson
						.toJson(map, new TypeToken<Map<String, String>>() {

						}.getType());
				request.request(context, url, data,
						new NetworkRequester.ResultCallback() {

							@Override
							public void onSuccess(String result) {
								try {
									JSONObject jo = new JSONObject(result);
									String resultCode = jo.get("code")
											.toString();
									String message = jo.get("message")
											.toString();
									if (resultCode.equals("0")) {

										if (message.length() > 0) {
											ToastUtils.show(
													context, message);
										}
										item.put("count", count + "");
										// When the count reaches zero, the matching entry is also
										// taken out of list2, so the next getView does not bring
										// the old quantity back from the cart list.
										if(Integer.parseInt(item.get("count").toString())<1){
											finalHolder.iv_remove.setAnimation(getHiddenAnimation());
											finalHolder.iv_remove.setVisibility(View.INVISIBLE);
											finalHolder.tv_number.setVisibility(View.INVISIBLE);
											for (int i = 0; i < list2.size(); i++) {
												if(list2.get(i).get("goodsid").equals(item.get("goodsid").toString())){
													list2.remove(i);
													break;
												}
											}
										}
										SingleShopSearchActivity.activity.refresh();
										notifyDataSetChanged();
									} else {
										ToastUtils.show(context,
												message);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure() {
								ToastUtils.show(context,
										"`亲，网络出现问题啦，请检查一下网络。");
							}
						});
			}
		});
		return view;
	}
	//开启动画
	private Animation getShowAnimation() {
		// Spins two full turns about the icon's centre while sliding in from two icon widths to
		// the right and fading in, all over 500 ms; the true flag makes the parts share one
		// interpolator.
		AnimationSet set = new AnimationSet(true);
		RotateAnimation rotate = new RotateAnimation(0f, 720f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		set.addAnimation(rotate);
		TranslateAnimation translate = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 2f, Animation.RELATIVE_TO_SELF,
				0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				0f);
		set.addAnimation(translate);
		AlphaAnimation alpha = new AlphaAnimation(0, 1);
		set.addAnimation(alpha);
		set.setDuration(500);
		return set;
	}
	//关闭动画
	private Animation getHiddenAnimation() {
		// This is the show animation in reverse, sliding two widths to the right and fading out
		// while spinning, also over 500 ms.
		AnimationSet set = new AnimationSet(true);
		RotateAnimation rotate = new RotateAnimation(0f, 720f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		set.addAnimation(rotate);
		TranslateAnimation translate = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				2f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				0f);
		set.addAnimation(translate);
		AlphaAnimation alpha = new AlphaAnimation(1, 0);
		set.addAnimation(alpha);
		set.setDuration(500);
		return set;
	}

	class ViewHolder {
		ImageView iv_add, iv_goods, iv_remove;
		TextView tv_name, tv_price, tv_number;
	}
}
