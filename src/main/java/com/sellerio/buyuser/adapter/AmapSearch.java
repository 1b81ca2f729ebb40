/*
 * Lists map search results (PoiItem) in a ListView, showing each result's title and snippet and
 * marking the one whose coordinates equal a location stored for the user. The stored latitude and
 * longitude are read once in the constructor, so a later change to them is not seen by an adapter
 * that already exists. getView reuses rows through the ViewHolder kept in each view's tag.
 */
package com.sellerio.buyuser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.utils.SpUtils;

import java.util.List;

public class AmapSearch extends BaseAdapter {
	private List<PoiItem> list;
	private Context context;
	private LayoutInflater inflater;

	private	String	latitude, longitude, address;

	public AmapSearch(List<PoiItem> list, Context context) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);

		// Read through SpUtils under "user" with "" as the default, so when nothing is stored no
		// row can match.
		latitude = SpUtils.getString(context, "user", "latitudeArea", "");
		longitude = SpUtils.getString(context, "user", "longitudeArea", "");

		address = SpUtils.getString(context, "user", "dizhi", "");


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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.amap_search, null);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.tv_address_detail = (TextView) convertView.findViewById(R.id.tv_address_detail);

			holder.iv_dangqian = (ImageView) convertView.findViewById(R.id.iv_dangqian);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final PoiItem data = list.get(position);

		holder.tv_address.setText(data.getTitle());

		holder.tv_address_detail.setText(data.getSnippet());

		String lati = String.valueOf(data.getLatLonPoint().getLatitude());
		String longi = String.valueOf(data.getLatLonPoint().getLongitude());

		// The match compares text, not numbers: the double is turned into a string and compared
		// with the stored string, so a stored "30.5" matches a latitude of 30.5 but a stored
		// "30.50" does not.
		if (lati.equals(latitude)&&longi.equals(longitude)){
			holder.iv_dangqian.setVisibility(View.VISIBLE);
		}else{
			holder.iv_dangqian.setVisibility(View.GONE);
		}


		return convertView;
	}

	class ViewHolder {
		TextView tv_address;
		TextView tv_address_detail;
		ImageView iv_dangqian;
	}

}
