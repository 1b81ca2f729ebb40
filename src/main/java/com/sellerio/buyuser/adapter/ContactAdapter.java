/*
 * Shows contacts in a ListView grouped by sort letter, with a letter header above the first
 * contact of each group, plus each contact's name, number and a checkbox. SectionIndexer is
 * implemented by using the sort letter's character value as the section number.
 * getSectionForPosition reads a row's letter, getPositionForSection finds the first row with that
 * letter, and getView compares the two to decide whether a row shows the header. A static map of
 * selection flags keyed by position is shared by all instances and replaced by each new adapter.
 */
package com.sellerio.buyuser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.model.ContactInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactAdapter extends BaseAdapter implements SectionIndexer {
	/**
	 * Starts empty; setList and updateListView both replace it, but only updateListView redraws.
	 */
	private List<ContactInfo> list = new ArrayList<>();
	private LayoutInflater mInflater;
	private Context context;
	/**
	 * Static, so every ContactAdapter reads and writes the same map; the constructor replaces it
	 * with a new one each time an adapter is created.
	 */
	private static HashMap<Integer, Boolean> isSelected;
	private Map<Integer, Integer> map;

	public ContactAdapter(Map<Integer, Integer> map, Context context) {
		this.map = map;
		this.context = context;
		mInflater = LayoutInflater.from(context);
		isSelected = new HashMap<Integer, Boolean>();
		// 初始化数据
		initData();
	}

	public void setList(List<ContactInfo> list) {
		this.list = list;
	}


	/**
	 * Marks positions 0 to size-1 as unselected in the shared map. It runs from the constructor,
	 * so it sees only the list held at that point.
	 */
	private void initData() {
		for (int i = 0; i < list.size(); i++) {
			getIsSelected().put(i, false);
		}
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		ContactAdapter.isSelected = isSelected;
	}

	public void setmOnSelectItemListener(OnSelectItemListener mOnSelectItemListener) {
		this.mOnSelectItemListener = mOnSelectItemListener;
	}

	public void updateListView(List<ContactInfo> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public List<ContactInfo> getlist() {
		return list;
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public ContactInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.contact_list, null);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView
					.findViewById(R.id.tv_name);
			holder.tvNumber = (TextView) convertView
					.findViewById(R.id.tv_number);
			holder.cbCheck = (CheckBox) convertView
					.findViewById(R.id.check);
			holder.tvLetter = (TextView) convertView
					.findViewById(R.id.catalog);
			holder.rl_title = (RelativeLayout) convertView
					.findViewById(R.id.rl_title);
			holder.rl_teleNumber = (RelativeLayout) convertView
					.findViewById(R.id.rl_teleNumber);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ContactInfo mContent = list.get(position);

		if (mContent != null) {
			int section = getSectionForPosition(position);
			// 判断进行搜索的时候是不是有标题头部
			if (position == getPositionForSection(section)) {
				holder.rl_title.setVisibility(View.VISIBLE);
				holder.tvLetter.setText("" + mContent.getSortLetters());
			} else {
				holder.rl_title.setVisibility(View.GONE);
			}
			holder.tvName.setText(mContent.getName());
			holder.tvNumber.setText(mContent.getUserNumber());
			// The checkbox state comes from the contact object, not from the shared isSelected
			// map.
			holder.cbCheck.setChecked(mContent.getIsChecked());
		}
		return convertView;
	}


	/**
	 * 根据ListView的当前位置获取分类的首字母的Char ascii值
	 */
	@Override
	public int getSectionForPosition(int position) {

		return list.get(position).getSortLetters();
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	@Override
	public int getPositionForSection(int section) {
		// A linear scan on each call, and getView calls it for every row; it returns -1 when no
		// contact has that letter.
		for (int i = 0; i < getCount(); i++) {
			ContactInfo contactInfo = list.get(i);
			if (contactInfo.getSortLetters() == section) {
				return i;
			}
		}

		return -1;
	}

	public static class ViewHolder {
		RelativeLayout rl_title;
		TextView tvLetter;
		TextView tvName;
		TextView tvNumber;
		public CheckBox cbCheck;
		RelativeLayout rl_teleNumber;
	}

	private OnSelectItemListener mOnSelectItemListener;

	public interface OnSelectItemListener {
		void onSelectItemListener(int position, boolean isChecked);
	}

}
