/*
 * Builds a grid of product cells out of nested LinearLayouts and fills them from a list of product
 * maps. The constructor picks the column count from the type string and stacks rows vertically.
 * setData stores the list, then addGridView inflates one horizontal row per group of columns.
 * fillData then walks the rows and cells in the same order, loading each cell's image and texts
 * through the ViewHolder kept as the cell's tag.
 */
package com.sellerio.buyuser.view;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.utils.ImageDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;
import java.util.Map;

/**
 * 实现多种样式的GridView
 * 
 * @description 1.横版的 2.竖版的
 * 
 */
public class MyGridView extends LinearLayout {

	private static final String TYPE_HORIZONTAL = "horizontal";// 横版
	private static final String TYPE_VERTICAL = "vertical";// 竖版
	private static final int NUM_HORIZONTAL = 3;// 横版每行的个数
	private static final int NUM_VERTICAL = 3;// 竖版每行的个数

	private Context mContext;
	/**
	 * Only compared against the two type constants; any other value leaves mNumColumns at 0.
	 */
	private String mType;
	private int mNumColumns = 0;// 每行个数
	/**
	 * Each map needs the keys shopid, goodspicture, goodsname, originalprice and goodsprice, which
	 * fillData reads and calls toString on.
	 */
	private List<Map<String, Object>> mData;
	ImageDisplayer imageDisplayer;
	DisplayImageOptions options;

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, String type) {
		this(context);
		this.mContext = context;
		this.mType = type;
		this.options = options;
		imageDisplayer = new ImageDisplayer();
		if (TYPE_HORIZONTAL.equals(type)) {
			mNumColumns = NUM_HORIZONTAL;
		} else if (TYPE_VERTICAL.equals(type)) {
			mNumColumns = NUM_VERTICAL;
		}
		setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * 加载View
	 */
	public void addView() {
		addGridView();
	}

	/**
	 * Does nothing until data has been set, and casts mContext to Activity, so the view must be
	 * built with an Activity context.
	 */
	public void addGridView() {
		if (mData == null)
			return;
		final WindowManager wm = ((Activity) mContext).getWindowManager();
		final Display display = wm.getDefaultDisplay();
		display.getWidth();
		// A width of 0 with weight 1 makes the cells of one row share its width equally.
		LinearLayout.LayoutParams childParam = new LinearLayout.LayoutParams(
				0, LayoutParams.WRAP_CONTENT, 1);
		int chidCount = mData.size();
		// Ceiling division: 7 items with 3 columns give 2 + 1 = 3 rows.
		int rows = chidCount / mNumColumns + (chidCount % mNumColumns == 0 ? 0 : 1);

		for (int i = 0; i < rows; i++) {
			LinearLayout ly = new LinearLayout(mContext);
			ly.setOrientation(LinearLayout.HORIZONTAL);
			ly.setPadding(0, 0, 0, 0);
			for (int j = 0; j < mNumColumns; j++) {
				// Stops the last row early: with 7 items and 3 columns, the third row gets only
				// item 6.
				if (i * mNumColumns + j >= chidCount) {
					break;
				}

				View view = LayoutInflater.from(mContext).inflate(
						R.layout.item_new_grid, null);
				GoodsViewHolder holder = new GoodsViewHolder();
				holder.image = (ImageView) view
						.findViewById(R.id.iv_item_image);
				if (TYPE_HORIZONTAL.equals(mType)) { // 横向

				} else if (TYPE_VERTICAL.equals(mType)) {

				}
				holder.name = (TextView) view.findViewById(R.id.tv_item_name);
				holder.discountLabel = (TextView) view
						.findViewById(R.id.tv_manjian);
				holder.originalPrice = (TextView) view
						.findViewById(R.id.tv_yuan_price);
				holder.price = (TextView) view.findViewById(R.id.tv_price);

				// The holder is stored as the tag so fillData can reach this cell's views without
				// looking them up again.
				view.setTag(holder);

				if (i == R.dimen.x236) {
					ly.addView(view, j);
				} else {
					ly.addView(view, childParam);
				}

			}
			this.addView(ly);
		}
	}

	/**
	 * 设置数据
	 * 
	 * @param data
	 */
	public void setData(List<Map<String, Object>> data) {
		// Calling setData again appends a further set of rows, since addGridView adds children
		// without removing earlier ones.
		mData = data;
		addView();
		fillData(mData);
	}

	/**
	 * 填充数据
	 */
	public void fillData(List<Map<String, Object>> data) {

		if (data != null) {
			mData = data;

			int count = this.getChildCount();

			for (int i = 0; i < count; i++) {

				ViewGroup group = (ViewGroup) this.getChildAt(i);

				int num = group.getChildCount();

				// Rows were built in data order, so row i starts at item mNumColumns * i: row 2
				// with 3 columns begins at item 6.
				int dataIndex = mNumColumns * i;

				for (int j = 0; j < num; j++) {

					// Stops when the list has fewer items than cells, for example when fillData is
					// later given a shorter list.
					if (dataIndex >= mData.size())
						break;
					Map<String, Object> jb = mData.get(dataIndex);

					View view = group.getChildAt(j);

					GoodsViewHolder holder = (GoodsViewHolder) view.getTag();

					// The picture address is a fixed base plus the map's shopid and goodspicture
					// values joined with slashes.
					imageDisplayer.displayImageThird(holder.image, "https://www.shop.example/SupportFiles/GoodsPicture/"
							+ jb.get("shopid") + "/"
							+ jb.get("goodspicture").toString(), options);

					holder.name.setText(jb.get("goodsname").toString());
					holder.originalPrice.setText(jb.get("originalprice").toString());
					holder.price.setText(jb.get("goodsprice").toString());

					dataIndex++;
				}

			}
		}
	}

	/**
	 * Holds one cell's views and is stored as that cell's tag.
	 */
	public class GoodsViewHolder {
		ImageView image;// 商品图片
		TextView name;// 商品名字
		TextView discountLabel;// 满减标签
		TextView originalPrice;// 原价
		TextView price;// 价格
	}
}
