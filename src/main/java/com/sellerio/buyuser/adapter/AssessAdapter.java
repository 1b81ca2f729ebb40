/*
 * Shows product reviews in a ListView. Each row has the reviewer's phone number, the time, the
 * review text and a one-to-five star image, all read from a map of fields for that review. The
 * page value is fixed at construction and limits how many rows appear, so the same list can be
 * shown capped at three rows or in full. Rows are reused through the ViewHolder kept in each
 * view's tag.
 */
package com.sellerio.buyuser.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellerio.buyuser.R;

import java.util.List;
import java.util.Map;

public class AssessAdapter extends BaseAdapter {
	private List<Map<String, Object>> list;
	LayoutInflater inflater;
	Context context;
	int page;

	public AssessAdapter(List<Map<String, Object>> list, Context context, int page) {
		this.list = list;
		this.context = context;
		this.page = page;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Page 0 caps the count at three, page 1 shows every entry, and any other page shows none.
		// With 5 reviews, page 0 gives 3 rows and page 1 gives 5.
		int count = 0;
		if (list.size() > 0) {
			if (page == 0) {
				if (list.size() < 3) {
					count = list.size();
				} else {
					count = 3;
				}
			} else {
				if (page == 1) {
					count = list.size();
				} else {
					count = 0;
				}
			}
		}
		return count;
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_assess, null);
			holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.iv_star = (ImageView) convertView.findViewById(R.id.iv_star);
			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		// Each map needs non-null values for "userphonenumber", "evaluatetime", "evaluatecontent"
		// and "evaluatevalue", because toString is called on each without a null check.
		Map<String, Object> dataMap = list.get(position);
		holder.tv_phone.setText(dataMap.get("userphonenumber").toString());

		Log.e("Bing","******评论手机号: ******" + dataMap.get("userphonenumber").toString());

		holder.tv_time.setText(dataMap.get("evaluatetime").toString());
		if (!dataMap.get("evaluatecontent").toString().equals("")) {
			holder.tv_content.setText(dataMap.get("evaluatecontent").toString());

		}else{
			// An empty review text is replaced by a stock positive remark ("pretty good, will buy
			// again").
			holder.tv_content.setText("挺好的，还会再买");
		}
		if (dataMap.get("evaluatevalue").toString().equals("1")) {
			holder.iv_star.setImageResource(R.drawable.icon_star);
		} else if (dataMap.get("evaluatevalue").toString().equals("2")) {
			holder.iv_star.setImageResource(R.drawable.icon_star_2);
		} else if (dataMap.get("evaluatevalue").toString().equals("3")) {
			holder.iv_star.setImageResource(R.drawable.icon_star_3);
		} else if (dataMap.get("evaluatevalue").toString().equals("4")) {
			holder.iv_star.setImageResource(R.drawable.icon_star_4);
		} else if (dataMap.get("evaluatevalue").toString().equals("5")) {
			holder.iv_star.setImageResource(R.drawable.icon_star_5);
		}else{
			// Any rating other than "1" to "5" clears the image, so a recycled row does not keep
			// the previous row's stars.
			holder.iv_star.setImageDrawable(null);
		}

		return convertView;
	}

	class ViewHolder {
		TextView tv_phone;
		TextView tv_time;
		TextView tv_content;
		ImageView iv_star;

	}

}
