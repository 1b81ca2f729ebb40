/*
 * Shows the invited-friends list in a RecyclerView. Each row shows a 1-based rank, a circular
 * avatar, a masked phone number and a creation time. An optional listener receives taps and long
 * taps on whole rows. The listener is attached to rows while they are bound, so it must be set
 * before binding to reach every row.
 */
package com.sellerio.buyuser.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.Glide;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.model.InviteFriend;
import com.sellerio.buyuser.zyf.util.ShopCarUiUtils;

import java.util.List;

/**
 * 邀请好友列表
 */
public class FriendListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<InviteFriend.FriendBean> mData;
    private boolean isCompleteFill = false;


    public FriendListAdapter(Context context, List<InviteFriend.FriendBean> data) {
        mContext = context;
        mData = data;
    }

    /**
     * Only rows bound after this call get click handlers; rows already on screen need a rebind
     * first.
     */
    public void setOnRecyclerViewItemListener(OnRecyclerViewItemListener listener) {
        this.mOnRecyclerViewItemListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ShopCarUiUtils.inflateView(mContext, R.layout.item_friend_list);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            final InviteFriend.FriendBean itemData = mData.get(position);
            // The rank is the position plus one, so the first item shows 1.
            viewHolder.tv_num.setText((position + 1) + "");
            Glide.with(mContext)
                    .load("https://www.shop.example//SupportFiles/UserLogoPicture/" + itemData.getUserphoto())
                    .asBitmap()
                    .placeholder(R.drawable.icon_unlogin)
                    .error(R.drawable.icon_unlogin)
                    .into(new BitmapImageViewTarget(viewHolder.iv_head) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            viewHolder.iv_head.setImageDrawable(circularBitmapDrawable);
                        }
                    });
            String userphonenumber = itemData.getUserphonenumber();
            String substring = userphonenumber.substring(0, 3);
            // Keeps the first three characters and everything from index 7 on, for example
            // 12345678901 becomes 123****8901; the number needs at least seven characters.
            String substring2 = userphonenumber.substring(7, userphonenumber.length());
            userphonenumber = substring + "****" + substring2;
            viewHolder.tv_mobile.setText(userphonenumber);
            viewHolder.tv_time.setText(itemData.getCreatetime());
            // Without a listener no click handlers are set, so taps on rows do nothing.
            if (mOnRecyclerViewItemListener != null) {
                itemOnClick(holder);
                itemOnLongClick(holder);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_num;
        ImageView iv_head;
        TextView tv_mobile;
        TextView tv_time;

        public ViewHolder(View view) {
            super(view);
            tv_num = (TextView) view.findViewById(R.id.tv_num);
            iv_head = (ImageView) view.findViewById(R.id.iv_head);
            tv_mobile = (TextView) view.findViewById(R.id.tv_mobile);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
        }
    }

    private OnRecyclerViewItemListener mOnRecyclerViewItemListener;

    public interface OnRecyclerViewItemListener {
        void onItemClickListener(View view, int position);

        void onItemLongClickListener(View view, int position);
    }

    private void itemOnClick(final RecyclerView.ViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at bind time, so it stays
                // correct after items move.
                int position = holder.getLayoutPosition();
                mOnRecyclerViewItemListener.onItemClickListener(holder.itemView, position);
            }
        });
    }

    private void itemOnLongClick(final RecyclerView.ViewHolder holder) {
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getLayoutPosition();
                mOnRecyclerViewItemListener.onItemLongClickListener(holder.itemView, position);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

}
