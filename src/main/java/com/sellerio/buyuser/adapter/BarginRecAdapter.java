/*
 * Binds goods to the rows of a RecyclerView on the bargain page, showing the picture, name,
 * struck-through original price and current price. The adapter does not act on clicks itself. A
 * tap on the whole row goes to the OnItemClickListener and a tap on the bargain button goes to the
 * ONWXAppUserPicListener, both with the row position. Either tap is ignored while its listener is
 * unset. setList replaces the data and redraws at once; the list starts empty.
 */
package com.sellerio.buyuser.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.listener.OnItemClickListener;
import com.sellerio.buyuser.model.GoodsBean;

import java.util.ArrayList;
import java.util.List;

/**
 *砍价页面RecyclerView的适配器
 */
public class BarginRecAdapter extends RecyclerView.Adapter<BarginRecAdapter.MyBarginViewHolder> {

	private Context context;
	private LayoutInflater inflater;
	private List<GoodsBean.GoodslistBean> list = new ArrayList<>();

	public BarginRecAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}


	public void setList(List<GoodsBean.GoodslistBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	class MyBarginViewHolder extends RecyclerView.ViewHolder {
		TextView tv_item_name;
		TextView tv_yuan_price;
		TextView tv_price;

		TextView tv_bargin;
		ImageView iv_item_image;
		RelativeLayout rl_item;

		public MyBarginViewHolder(View itemView) {
			super(itemView);

			tv_item_name = (TextView) itemView.findViewById(R.id.tv_item_name);
			tv_yuan_price = (TextView) itemView.findViewById(R.id.tv_yuan_price);
			tv_price = (TextView) itemView.findViewById(R.id.tv_price);
			tv_bargin = (TextView) itemView.findViewById(R.id.tv_bargin);
			iv_item_image = (ImageView) itemView.findViewById(R.id.iv_item_image);

			rl_item = (RelativeLayout) itemView.findViewById(R.id.rl_item);
		}
	}

	private OnItemClickListener onClickItemListener;

	/**
	 * Receives whole-row taps; it may be left null, in which case those taps are dropped.
	 */
	public void setOnClickItemListener (OnItemClickListener onClickItemListener) {
		this.onClickItemListener = onClickItemListener;
	}

	private ONWXAppUserPicListener onwxAppUserPicListener;

	public void setONWXAppUserPicListener (ONWXAppUserPicListener onwxAppUserPicListener) {
		this.onwxAppUserPicListener = onwxAppUserPicListener;
	}

	/**
	 * Callback for the bargain button, given the tapped view and the adapter position of its row.
	 */
	public interface ONWXAppUserPicListener {
		void onWXAppUserPicListener (View v, int position);
	}

	//先走这个方法，设置该位置的View显示
	@Override
	public MyBarginViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
		View itemview = inflater.inflate(R.layout.item_cutprice, null);

		MyBarginViewHolder myViewHolder = new MyBarginViewHolder(itemview);
		return myViewHolder;
	}


	//通过这个索引，设置要显示的文字
	@Override
	public void onBindViewHolder (final MyBarginViewHolder holder, final int position) {
		try {
			// A position at or beyond the current list size leaves the holder showing whatever it
			// was last bound to.
			if (position < list.size()) {
				final GoodsBean.GoodslistBean bean = list.get(position); //获取索引所在位置的数据
				final String shopid = bean.getShopid();//店铺ID
				bean.getGoodsid();//商品ID
				String picCustomerUrl = "https://www.shop.example/SupportFiles/GoodsPicture/" + shopid + "/" + bean.getGoodspicture();//商品图片
				// Unlike BargainGoodsAdapter, this caches every image version on disk and fades
				// the image in over 500 ms.
				Glide.with(context).load(picCustomerUrl).placeholder(R.drawable.icon_unlogin).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade(500).error(R.drawable.icon_unlogin).into(holder.iv_item_image);
				String goodsname = bean.getGoodsname();//商品名称
				String originalPrice = bean.getOriginalprice();//商品原价
				String sellingPrice = bean.getGoodsprice();//商品现价
				bean.getGoodstag();//商品规格

				holder.tv_item_name.setText(goodsname);// 商品名称
				holder.tv_yuan_price.setText("￥" + originalPrice);//原价
				holder.tv_yuan_price.setPaintFlags(holder.tv_yuan_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//划线
				holder.tv_price.setText("￥" + sellingPrice);//现价

				//设置整个条目
				holder.rl_item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick (View v) {
						if (onClickItemListener != null) {
							onClickItemListener.setOnClickItemListener(position);
						}
					}
				});

				//设置条目的砍价按钮。
				holder.tv_bargin.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick (View v) {
						if (onwxAppUserPicListener != null) {
							onwxAppUserPicListener.onWXAppUserPicListener(v, position);
						}
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public int getItemCount() {
		// Returns 0 when setList was given null.
		return list == null ? 0 : list.size();
	}
}
