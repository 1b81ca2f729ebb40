/*
 * Shows a friend list in a RecyclerView wrapped in a SwipeRefreshLayout. createView inflates the
 * layout, sets up pull-to-refresh, and binds a FriendListAdapter to the friends list. addFriends
 * appends to that same list and notifies the adapter. A scroll listener keeps pull-to-refresh
 * enabled only while the first attached row's top is at or below the list's top edge.
 */
package com.sellerio.buyuser.cutprice;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.adapter.FriendListAdapter;
import com.sellerio.buyuser.model.InviteFriend;
import com.sellerio.buyuser.zyf.util.ShopCarUiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友列表
 */
public class FriendListFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private int firstVisiblePosition;
    private List<InviteFriend.FriendBean> friends;
    private FriendListAdapter adapter;

    @Override
    public View createView() {
        View view = ShopCarUiUtils.inflateView(getActivity(), R.layout.fragment_friend_list);
        // This runs before the scroll listener is attached, because onScrolled dereferences
        // swipeRefreshLayout.
        initSwipeRefresh(view);
        recyclerView = (RecyclerView) view.findViewById(R.id.rcv_friend);
        recyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // This list object is handed to the adapter, and addFriends mutates it in place, so it
        // must not be replaced after this point.
        friends = new ArrayList<>();
        adapter = new FriendListAdapter(getActivity(), friends);
        recyclerView.setAdapter(adapter);

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Stores the index of the last visible item, as the call returns, despite the
                // field's name.
                firstVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // 只有列表滚动到顶部时才允许下拉刷新
                int top = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                // For example, an unscrolled list has top 0 and refresh is enabled. After
                // scrolling 40px the first child's top is -40, so refresh is disabled. An empty
                // list counts as 0 and stays enabled.
                swipeRefreshLayout.setEnabled(top >= 0);
            }
        });
        return view;
    }

    @Override
    protected void initView() {

    }

    /**
     * 初始化下拉刷新
     *
     * @param view
     */
    private void initSwipeRefresh(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_friend);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData(true);
                // The spinner is cleared as soon as refreshData returns, so it shows only for the
                // length of that synchronous call.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void refreshData(boolean b) {

    }


    /**
     * createView must have run first, or friends and adapter are null. Items are appended without
     * checking for duplicates, and the whole list is redrawn.
     */
    public void addFriends(List<InviteFriend.FriendBean> newFriends) {
        friends.addAll(newFriends);
        adapter.notifyDataSetChanged();
    }


}
