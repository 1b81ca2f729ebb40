/*
 * Binds a list of shop maps to rows built from item_shop_new for a list view. getView inflates a
 * row only when no recycled view is passed in, and caches its children in a ViewHolder stored as
 * the view's tag. It then fills the logo, name, service time, star rating, monthly sales, badge,
 * message, up to three discount rules and up to four goods thumbnails with prices. Each field that
 * can be shown is also set or hidden in the opposite case, so a recycled row does not keep the
 * previous shop's content. Every key read by getView must be present and non-null, because its
 * value has toString called on it directly.
 */
package com.sellerio.buyuser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.utils.ImageDisplayer;
import com.sellerio.buyuser.zyf.util.ShopCarUiUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NearShopAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, Object>> list;
	private LayoutInflater inflater;
	private List<Map<String, Object>> list2;
	DisplayImageOptions options;

	ImageDisplayer imageDisplayer;
	/**
	 * Keeps the caller's list by reference, so getCount and getView see later changes to it; the
	 * adapter only redraws after notifyDataSetChanged.
	 */
	public NearShopAdapter(Context context, List<Map<String, Object>> list) {
		super();
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		imageDisplayer = new ImageDisplayer();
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
		// The position doubles as the id, so an id is tied to the row's place in the list rather
		// than to a particular shop.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// With a null parent the inflated root gets no layout params from the list; the holder
			// is built once here and reused for every later position this view is recycled into.
			convertView = inflater.inflate(R.layout.item_shop_new, null);
			holder = new ViewHolder();
			holder.iv_shop_image = (RoundedImageView) convertView.findViewById(R.id.iv_shop_image);
			holder.iv_recommend = (ImageView) convertView.findViewById(R.id.iv_recommend);
			holder.iv_star_review = (ImageView) convertView.findViewById(R.id.iv_star_review);
			holder.iv_buy = (ImageView) convertView.findViewById(R.id.iv_buy);
			holder.iv_goods_image_one = (ImageView) convertView.findViewById(R.id.iv_goods_image_one);
			holder.iv_goods_image_two = (ImageView) convertView.findViewById(R.id.iv_goods_image_two);
			holder.iv_goods_image_three = (ImageView) convertView.findViewById(R.id.iv_goods_image_three);
			holder.iv_goods_image_four = (ImageView) convertView.findViewById(R.id.iv_goods_image_four);
			holder.iv_manjian_image = (ImageView) convertView.findViewById(R.id.iv_manjian_image);
			holder.tv_shop_name = (TextView) convertView.findViewById(R.id.tv_shop_name);
			holder.tv_arrive_time = (TextView) convertView.findViewById(R.id.tv_arrive_time);
			holder.tv_month_sale = (TextView) convertView.findViewById(R.id.tv_month_sale);
			holder.tv_full_cut_one = (TextView) convertView.findViewById(R.id.tv_full_cut_one);
			holder.tv_full_cut_two = (TextView) convertView.findViewById(R.id.tv_full_cut_two);
			holder.tv_full_cut_three = (TextView) convertView.findViewById(R.id.tv_full_cut_three);
			holder.tv_sale_one = (TextView) convertView.findViewById(R.id.tv_sale_one);
			holder.tv_sale_two = (TextView) convertView.findViewById(R.id.tv_sale_two);
			holder.tv_sale_three = (TextView) convertView.findViewById(R.id.tv_sale_three);
			holder.tv_sale_four = (TextView) convertView.findViewById(R.id.tv_sale_four);
			holder.tv_message = (TextView) convertView.findViewById(R.id.tv_message);
			holder.ll_message = (LinearLayout) convertView.findViewById(R.id.ll_message);
			holder.ll_full_cut = (LinearLayout) convertView.findViewById(R.id.ll_full_cut);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Values are read as Objects and turned into strings, so a string "3" and an integer 3
		// behave the same in the checks below.
		Map<String, Object> map = list.get(position);
		String imagepath = "https://www.shop-host.example/SupportFiles/ShopPicture/Logo/" + map.get("shopid") + "/"
				+ map.get("logopicture").toString();
		// The logo URL joins the host path, shopid and logopicture; for example shopid 12 and
		// logopicture a.png give .../Logo/12/a.png.
		imageDisplayer.displayImage(holder.iv_shop_image, "https://www.shop-host.example/SupportFiles/ShopPicture/Logo/"
				+ map.get("shopid") + "/" + map.get("logopicture").toString(), options);
		holder.tv_shop_name.setText(map.get("shopname").toString());
		holder.tv_arrive_time.setText(map.get("servicetime").toString());
		// The rating is compared as text: "3" selects icon_star_3, while "3.0", empty or anything
		// outside "1" to "5" falls to the cleared image.
		if (map.get("shopevaluation").toString().equals("1")) {
			holder.iv_star_review.setImageResource(R.drawable.icon_star);
		} else if (map.get("shopevaluation").toString().equals("2")) {
			holder.iv_star_review.setImageResource(R.drawable.icon_star_2);
		} else if (map.get("shopevaluation").toString().equals("3")) {
			holder.iv_star_review.setImageResource(R.drawable.icon_star_3);
		} else if (map.get("shopevaluation").toString().equals("4")) {
			holder.iv_star_review.setImageResource(R.drawable.icon_star_4);
		} else if (map.get("shopevaluation").toString().equals("5")) {
			holder.iv_star_review.setImageResource(R.drawable.icon_star_5);
		} else {
			// no rating: clear any star image left from a recycled row
			holder.iv_star_review.setImageDrawable(null);
		}
		// A count of 120 is shown as 月售120单.
		holder.tv_month_sale.setText("月售" + map.get("monthsalecount").toString() + "单");
		// Only the exact string "true" shows the badge, so "True" or "1" hides it.
		if (map.get("selfshop").toString().equals("true")) {
			holder.iv_recommend.setVisibility(View.VISIBLE);
		} else {
			holder.iv_recommend.setVisibility(View.GONE);
		}
		// An empty message hides the whole container, not just the text, so no blank strip is left
		// in the row.
		if (!map.get("onewords").toString().equals("")) {
			holder.tv_message.setText(map.get("onewords").toString());
			holder.ll_message.setVisibility(View.VISIBLE);
		} else {
			holder.ll_message.setVisibility(View.GONE);
		}
		// discount rules come as "amount-reduction", "0-0" meaning none
		String firstorder = map.get("firstorder").toString();
		String satisfyreduce1 = map.get("satisfyreduce1").toString();
		String satisfyreduce2 = map.get("satisfyreduce2").toString();
		// Each of the three rules is shown only when it is neither empty nor "0-0"; for example
		// firstorder "20-5" becomes "20减5" and is shown as 首单满20减5元.
		if (!firstorder.equals("")) {
			if (!firstorder.equals("0-0")) {
				firstorder = firstorder.replace("-", "减");
				holder.tv_full_cut_one.setText("首单满" + firstorder + "元   ");
				holder.tv_full_cut_one.setVisibility(View.VISIBLE);
			} else {
				holder.tv_full_cut_one.setVisibility(View.GONE);
			}
		} else {
			holder.tv_full_cut_one.setVisibility(View.GONE);
		}
		if (!satisfyreduce1.equals("")) {
			if (!satisfyreduce1.equals("0-0")) {
				satisfyreduce1 = satisfyreduce1.replace("-", "减");
				holder.tv_full_cut_two.setText("满" + satisfyreduce1 + "元   ");
				holder.tv_full_cut_two.setVisibility(View.VISIBLE);
			} else {
				holder.tv_full_cut_two.setVisibility(View.GONE);
			}
		} else {
			holder.tv_full_cut_two.setVisibility(View.GONE);
		}
		if (!satisfyreduce2.equals("")) {
			if (!satisfyreduce2.equals("0-0")) {
				satisfyreduce2 = satisfyreduce2.replace("-", "减");
				holder.tv_full_cut_three.setText("满" + satisfyreduce2 + "元   ");
				holder.tv_full_cut_three.setVisibility(View.VISIBLE);
			} else {
				holder.tv_full_cut_three.setVisibility(View.GONE);
			}
		} else {
			holder.tv_full_cut_three.setVisibility(View.GONE);
		}
		// These checks compare the rewritten strings, so a rule that was shown no longer reads
		// "0-0". The whole discount row is hidden when every rule is empty or "0-0".
		if ((firstorder.equals("") || firstorder.equals("0-0"))
				&& (satisfyreduce1.equals("") || satisfyreduce1.equals("0-0"))
				&& (satisfyreduce2.equals("") || satisfyreduce2.equals("0-0"))) {
			holder.ll_full_cut.setVisibility(View.GONE);
		} else {
			holder.ll_full_cut.setVisibility(View.VISIBLE);
		}
		try {
			// A goods list with fewer than four entries leaves the remaining slots empty, because
			// JSONArray.opt returns null for an index out of range.
			JSONArray goodsarray = new JSONArray(map.get("goodslist").toString());
			// Only the first slot checks for an empty picture name and clears the image in that
			// case; the other three slots always start a load.
			if (goodsarray.opt(0) != null) {
				JSONObject goodsobject = goodsarray.getJSONObject(0);
				if (!goodsobject.get("goodspicture").toString().isEmpty()) {
					// Glide ties the request to the context's lifecycle, shows icon_unlogin while
					// loading or on failure, and caches the original download on disk.
					Glide.with(context)
							.load("https://www.shop-host.example/SupportFiles/GoodsPicture/" + map.get("shopid") + "/"
									+ goodsobject.get("goodspicture").toString())
							.placeholder(R.drawable.icon_unlogin).diskCacheStrategy(DiskCacheStrategy.SOURCE)
							.error(R.drawable.icon_unlogin).into(holder.iv_goods_image_one);
				} else {
					clearGoodsImage(holder.iv_goods_image_one);
				}
				String price = goodsobject.get("goodsprice").toString();
				// goodsprice must parse as a float; a value such as "" makes Float.parseFloat
				// throw NumberFormatException, which the JSONException handler below does not
				// catch, so it leaves getView.
				holder.tv_sale_one.setText("￥" + ShopCarUiUtils.formatFloatPrice(Float.parseFloat(price)));
			} else {
				// A missing slot clears both the image and the price so the recycled row does not
				// show goods from another shop.
				clearGoodsImage(holder.iv_goods_image_one);
				holder.tv_sale_one.setText("");
			}
			if (goodsarray.opt(1) != null) {
				JSONObject goodsobject = goodsarray.getJSONObject(1);
				Glide.with(context)
						.load("https://www.shop-host.example/SupportFiles/GoodsPicture/" + map.get("shopid") + "/"
								+ goodsobject.get("goodspicture").toString())
						.placeholder(R.drawable.icon_unlogin).diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.error(R.drawable.icon_unlogin).into(holder.iv_goods_image_two);
				String price = goodsobject.get("goodsprice").toString();
				holder.tv_sale_two.setText("￥" + ShopCarUiUtils.formatFloatPrice(Float.parseFloat(price)));
			} else {
				clearGoodsImage(holder.iv_goods_image_two);
				holder.tv_sale_two.setText("");
			}
			// Same steps as the second slot, for the third thumbnail and price.
			if (goodsarray.opt(2) != null) {
				JSONObject goodsobject = goodsarray.getJSONObject(2);
				Glide.with(context)
						.load("https://www.shop-host.example/SupportFiles/GoodsPicture/" + map.get("shopid") + "/"
								+ goodsobject.get("goodspicture").toString())
						.placeholder(R.drawable.icon_unlogin).diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.error(R.drawable.icon_unlogin).into(holder.iv_goods_image_three);
				String price = goodsobject.get("goodsprice").toString();
				holder.tv_sale_three.setText("￥" + ShopCarUiUtils.formatFloatPrice(Float.parseFloat(price)));

			} else {
				clearGoodsImage(holder.iv_goods_image_three);
				holder.tv_sale_three.setText("");
			}
			// Same steps as the second slot, for the fourth thumbnail and price.
			if (goodsarray.opt(3) != null) {
				JSONObject goodsobject = goodsarray.getJSONObject(3);
				Glide.with(context)
						.load("https://www.shop-host.example/SupportFiles/GoodsPicture/" + map.get("shopid") + "/"
								+ goodsobject.get("goodspicture").toString())
						.placeholder(R.drawable.icon_unlogin).diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.error(R.drawable.icon_unlogin).into(holder.iv_goods_image_four);

				String price = goodsobject.get("goodsprice").toString();
				holder.tv_sale_four.setText("￥" + ShopCarUiUtils.formatFloatPrice(Float.parseFloat(price)));
			} else {
				clearGoodsImage(holder.iv_goods_image_four);
				holder.tv_sale_four.setText("");
			}
		} catch (JSONException e) {
			// On a malformed goods list the error is only logged and the row is returned; slots
			// not yet reached keep whatever they showed before.
			e.printStackTrace();
		}
		return convertView;
	}

	private void clearGoodsImage(ImageView imageView) {
		// Cancelling the pending Glide request first stops a slow load started for an earlier row
		// from arriving in this recycled view after it has been blanked.
		Glide.clear(imageView);
		imageView.setImageDrawable(null);
	}

	/**
	 * Holds the row's child views, looked up once when the row is inflated and then reached
	 * through the view's tag.
	 */
	class ViewHolder {
		RoundedImageView iv_shop_image;
		ImageView iv_star_review;
		ImageView iv_buy;
		ImageView iv_manjian_image;
		ImageView iv_goods_image_one;
		ImageView iv_goods_image_two;
		ImageView iv_goods_image_three;
		ImageView iv_goods_image_four;
		TextView tv_shop_name;
		TextView tv_month_sale;
		TextView tv_full_cut_one;
		TextView tv_full_cut_two;
		TextView tv_full_cut_three;
		TextView tv_sale_one;
		TextView tv_sale_two;
		TextView tv_sale_three;
		TextView tv_sale_four;
		TextView tv_arrive_time;
		TextView tv_message;
		LinearLayout ll_full_cut;
		ImageView iv_recommend;
		LinearLayout ll_message;
	}

	private float xDistance, yDistance, xLast, yLast;

}
