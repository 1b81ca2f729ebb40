/*
 * Shows the user's direct and indirect friends on two ViewPager tabs. onCreate wires the tab
 * headers and the pager, then initData starts the getrecommendedpersonlist request and prepares
 * the two fragments. It reuses any fragments the FragmentManager already holds under the pager's
 * tags. On code "0", users whose userlevel is "1" go to the left list and all others to the right,
 * each sorted newest first by createtime, handed to its fragment and counted in its tab title. Tab
 * taps and page swipes both go through changeTab, so the header and the page stay in step.
 */
package com.sellerio.buyuser.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.cutprice.FriendListFragment;
import com.sellerio.buyuser.model.InviteFriend;
import com.sellerio.buyuser.model.InviteFriend.FriendBean;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendListActivity extends FragmentActivity implements
		OnPageChangeListener, OnClickListener {

	/**
	 * tab动作选项
	 */
	public static final int TAB_LEFT = 0;
	/**
	 * TAB_LEFT and TAB_RIGHT equal pager indices 0 and 1, so onPageSelected can pass its position
	 * straight to changeTab.
	 */
	public static final int TAB_RIGHT = 1;

	private ViewPager viewpager;

	private TextView tv_left;
	private TextView tv_right;
	private LinearLayout tab_left;
	private LinearLayout tab_right;
	private View line_left;
	private View line_right;

	/**
	 * fragment is page 0 and gets direct friends, while fragment2 is page 1 and gets the rest.
	 */
	private FriendListFragment fragment;
	private FriendListFragment fragment2;

	private List<Fragment> mFragments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_friend_list);
		tv_left = (TextView) findViewById(R.id.tv_left);
		tv_right = (TextView) findViewById(R.id.tv_right);
		tab_left = (LinearLayout) findViewById(R.id.tab_left);
		tab_right = (LinearLayout) findViewById(R.id.tab_right);
		tab_left.setOnClickListener(this);
		tab_right.setOnClickListener(this);

		line_left = findViewById(R.id.line_left);
		line_right = findViewById(R.id.line_right);

		viewpager = (ViewPager) findViewById(R.id.vp_friend);
		viewpager.addOnPageChangeListener(this);
		initData();

	}

	private void initData() {
		// The request starts before fragment and fragment2 are assigned below. Its callback uses
		// both, so it must run after this method has returned.
		getData();
		mFragments = new ArrayList<Fragment>();
		FragmentManager fm = getSupportFragmentManager();
		// "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
		// pages. After recreation the manager still holds them, so reusing them makes addFriends
		// reach the fragments actually on screen.
		Fragment f1 = fm.findFragmentByTag("android:switcher:" + R.id.vp_friend + ":0");
		fragment = f1 != null ? (FriendListFragment) f1 : new FriendListFragment();
		mFragments.add(fragment);
		Fragment f2 = fm.findFragmentByTag("android:switcher:" + R.id.vp_friend + ":1");
		fragment2 = f2 != null ? (FriendListFragment) f2 : new FriendListFragment();
		mFragments.add(fragment2);
		MyAdapter adapter = new MyAdapter(getSupportFragmentManager());
		viewpager.setAdapter(adapter);
	}

	class MyAdapter extends FragmentPagerAdapter {

		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * FragmentPagerAdapter calls this only when no fragment with that page's tag exists yet,
		 * and it returns the prebuilt instance.
		 */
		@Override
		public Fragment getItem(int position) {
			// 根据viewpager当前所在位置来获得对应的Fragment
			return mFragments.get(position);
		}

		@Override
		public int getCount() {
			return mFragments.size();
		}

	}

	public void goBack(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_left:
			changeTab(TAB_LEFT);
			break;
		case R.id.tab_right:
			changeTab(TAB_RIGHT);
			break;

		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// Swipes go through changeTab too. The setCurrentItem call there targets the page already
		// shown, so it does not move the pager.
		changeTab(position);
	}

	/**
	 * 改变Tab
	 */
	public void changeTab(int position) {
		// Both headers are reset first and then only the selected one is turned on. Any position
		// other than 0 or 1 leaves both off.
		tv_left.setEnabled(false);
		tv_right.setEnabled(false);
		line_left.setVisibility(View.INVISIBLE);
		line_right.setVisibility(View.INVISIBLE);
		switch (position) {
		case TAB_LEFT:
			tv_left.setEnabled(true);
			line_left.setVisibility(View.VISIBLE);
			viewpager.setCurrentItem(TAB_LEFT, true);
			break;
		case TAB_RIGHT:
			tv_right.setEnabled(true);
			line_right.setVisibility(View.VISIBLE);
			viewpager.setCurrentItem(TAB_RIGHT, true);
			break;

		default:
			break;
		}
	}

	private void getData() {
		// The userid comes from the "user" prefs, with an empty string when none is stored.
		String userid = SpUtils.getString(this, "user", "userid", "");
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("action", "getrecommendedpersonlist");
		map.put("userid", userid);
		final Gson gson = new GsonBuilder().create();
		String json = gson.toJson(map, new TypeToken<Map<String, Object>>() {
		}.getType());
		NetworkRequester request = new NetworkRequester();
		request.requestWithDialogFlag(this, "https://www.shop.example/UploadFile.aspx", json, false,
				new NetworkRequester.ResultCallback() {

					@Override
					public void onSuccess(String params) {
						// An empty or blank response is ignored and both tabs stay as they are.
						if (params.toString() == null
								|| params.toString().trim().equals("")) {

						} else {
							InviteFriend Data = gson.fromJson(params,
									InviteFriend.class);
							// Any code other than "0" is dropped without a message.
							if ("0".equals(Data.getCode())) {
								// 代表好友
								List<FriendBean> mFriends1 = new ArrayList<InviteFriend.FriendBean>();
								// 代表间接好友
								List<FriendBean> mFriends2 = new ArrayList<InviteFriend.FriendBean>();
								// Only userlevel "1" counts as a direct friend. Every other value,
								// not just "2", goes to the indirect list.
								for (int i = 0; i < Data.getUserlist().size(); i++) {
									// 筛选好友与间接好友
									if ((Data.getUserlist().get(i).getUserlevel())
											.equals("1")) {
										mFriends1.add(Data.getUserlist().get(i));
									} else {
										mFriends2.add(Data.getUserlist().get(i));
									}
								}
								final SimpleDateFormat dfs = new SimpleDateFormat(
										"yyyy/MM/dd HH:mm:ss");
								// 对list进行排序
								Collections.sort(mFriends1,
										new Comparator<FriendBean>() {
											@Override
											public int compare(FriendBean o1,
													FriendBean o2) {
												try {
													long t1 = dfs.parse(o1.getCreatetime()).getTime();
													long t2 = dfs.parse(o2.getCreatetime()).getTime();
													// Returns 1 when o2 is later, which puts o2 first,
													// so each list is ordered newest first.
													return t2 > t1 ? 1 : (t2 < t1 ? -1 : 0);
												} catch (ParseException e) {
													e.printStackTrace();
												}
												// A createtime that does not match the pattern
												// compares as equal, so that pair keeps its order.
												return 0;
											}
										});
								Collections.sort(mFriends2,
										new Comparator<FriendBean>() {
											@Override
											public int compare(FriendBean o1,
													FriendBean o2) {
												try {
													long t1 = dfs.parse(o1.getCreatetime()).getTime();
													long t2 = dfs.parse(o2.getCreatetime()).getTime();
													return t2 > t1 ? 1 : (t2 < t1 ? -1 : 0);
												} catch (ParseException e) {
													e.printStackTrace();
												}
												return 0;
											}
										});
								fragment.addFriends(mFriends1);
								fragment2.addFriends(mFriends2);

								// Each title shows its list's size, e.g. three direct friends
								// gives 直接(3).
								tv_left.setText("直接(" + mFriends1.size() + ")");
								tv_right.setText("间接(" + mFriends2.size() + ")");
							}
						}
					}

					@Override
					public void onFailure() {
						// A failed request only shows a toast, and both fragments keep their
						// current lists.
						ToastUtils.show(FriendListActivity.this,
								"~亲，网络出现问题啦，请检查一下网络。");
					}
				});
	}
}
