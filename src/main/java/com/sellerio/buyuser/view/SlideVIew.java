/*
 * A ListView subclass that passes each standard constructor to ListView and adds no behavior of
 * its own.
 */
package com.sellerio.buyuser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class SlideVIew extends ListView
{

	public SlideVIew(Context context)
	{
		super(context);
	}

	public SlideVIew(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public SlideVIew(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * The four-argument ListView constructor exists only from API level 21.
	 */
	public SlideVIew(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
	}

}
