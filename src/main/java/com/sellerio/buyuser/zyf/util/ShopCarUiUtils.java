/*
 * Static helpers for the cart screens: sorting cart rows by tagposition, measuring views,
 * converting dp to pixels, formatting prices to two decimals and reading resources. The methods
 * that take no Context go through getAppContext, so they depend on the LocationAmapApplication
 * instance being available when called.
 */
package com.sellerio.buyuser.zyf.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import com.sellerio.buyuser.amap.LocationAmapApplication;
import com.sellerio.buyuser.zyf.entity.ShopCarDTO;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Ui辅助类:负责一些常用与UI有关的函数.
 *
 */
public class ShopCarUiUtils {
	/**
	 * Returns the application object, which serves as the Context for every helper below that
	 * takes none.
	 */
	public static Context getAppContext() {
		return LocationAmapApplication.getInstance();
	}
	// 对购物车数据进行排序
	public static void sortByTagPosition(List<ShopCarDTO> shopCarDTOs) {
		// Sorts the list in place, ascending by tagposition. Collections.sort is stable, so rows
		// sharing a position keep their order; for example, positions 2, 0, 2 become 0, 2, 2.
		Collections.sort(shopCarDTOs, new Comparator() {
			@Override
			public int compare(Object lhs, Object rhs) {
				return compareByTagPosition((ShopCarDTO) lhs,
						(ShopCarDTO) rhs);
			}

			public int compareByTagPosition(ShopCarDTO shopCarDTO1,
											ShopCarDTO shopCarDTO2) {
				// Comparing with > and == instead of subtracting avoids int overflow on extreme
				// values.
				if (shopCarDTO1.getTagposition() > shopCarDTO2.getTagposition()) {
					return 1;
				} else if (shopCarDTO1.getTagposition() == shopCarDTO2
						.getTagposition()) {
					return 0;
				} else {
					return -1;
				}
			}
		});
	}
	/**
	 * 测量View的高度或宽度
	 *
	 * **/
	public static int measureSize(View view, boolean isHeight) {
		int measure = 0;
		if (view != null) {
			if (isHeight) {
				// Both specs are unspecified, since the literal 0 equals makeMeasureSpec(0,
				// UNSPECIFIED), so the view reports its wanted size with no limit; a null view
				// gives 0.
				view.measure(
						View.MeasureSpec.makeMeasureSpec(0,
								View.MeasureSpec.UNSPECIFIED), 0);
				measure = view.getMeasuredHeight();
			} else {
				view.measure(
						0,
						View.MeasureSpec.makeMeasureSpec(0,
								View.MeasureSpec.UNSPECIFIED));
				measure = view.getMeasuredWidth();
			}
		}
		return measure;
	}

	/**
	 * dp转px
	 */
	public static int dpToPx(Context context, float dpVal) {
		// Adding 0.5 before the int cast rounds to the nearest pixel: density 2.0 and 10.3 dp give
		// 21.1, so 21 px.
		return (int) (context.getResources().getDisplayMetrics().density * dpVal + 0.5f);
	}


	/**
	 * dp转px
	 */
	public static int dpToPxFromApp(float dpVal) {
		return (int) (getAppContext().getResources().getDisplayMetrics().density * dpVal + 0.5f);
	}



	/**
	 * 价格格式化
	 */
	public static String formatPrice(double price) {
		// The pattern keeps at least one integer digit and exactly two decimals: 12 gives "12.00"
		// and 0.5 gives "0.50".
		DecimalFormat df = new DecimalFormat("#0.00");
		return df.format(price);
	}

	public static String formatFloatPrice(float price) {
		DecimalFormat df = new DecimalFormat("#0.00");
		return df.format(price);
	}

	/**
	 * 价格格式化
	 */
	public static String formatPriceString(String priceString) {
		// Float.parseFloat throws NumberFormatException on non-numeric text and
		// NullPointerException on null, so callers must pass a valid number.
		float price = Float.parseFloat(priceString);
		DecimalFormat df = new DecimalFormat("#0.00");
		return df.format(price);
	}

	public static int getScreenWidth() {
		return getAppContext().getResources().getDisplayMetrics().widthPixels;
	}

	public static View inflateView(Context mContext, int inflaterId) {
		// Inflating with a null root means the layout params of the XML root are not applied to
		// the returned view.
		View view = LayoutInflater.from(mContext).inflate(inflaterId, null);
		return view;
	}

	/**
	 * @description 根据id来获取string
	 */
	public static String getStringById(int resId) {
		return getAppContext().getResources().getString(resId);
	}

	/**
	 * @description 根据id获取资源颜色
	 */
	public static int getColorById(int resId) {
		return getAppContext().getResources().getColor(resId);
	}

	/**
	 * @description 根据id获取资源图片
	 */
	public static Drawable getDrawableById(int resId) {
		return getAppContext().getResources().getDrawable(resId);
	}
}
