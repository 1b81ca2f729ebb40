/*
 * A quantity widget: a count shown between add and reduce buttons, inflated from a layout into
 * this LinearLayout. A click does not change the count itself. It passes the stored list and
 * position to the add or reduce listener, then redisplays mNumber and reports it to the number
 * listener. So the shown count only changes when setNumber is called, for instance from inside the
 * add or reduce listener, because the refresh runs after that listener returns.
 */
package com.sellerio.buyuser.zyf.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.zyf.entity.ShopCarDTO;

import java.util.List;

public class ChangeNumView extends LinearLayout implements View.OnClickListener {

    /**
     * Starts at 1, which initData displays. It changes only through setNumber.
     */
    private int mNumber = 1;
    private ImageView addView;
    private OnNumberChangeListener onNumberChangeListener;
    private OnAddGoodsListener onAddGoodsListener;
    private OnReduceGoodsListener onReduceGoodsListener;
    private TextView tv_goods_num;
    private ImageView reduceView;
    private View mView;

    /**
     * Shared by both buttons: whichever setter ran last decides the list that add and reduce both
     * pass on.
     */
    private List<ShopCarDTO> data_list;
    /**
     * -1 until setAddGoodsPosition is called, and passed to the listener as is if it never was.
     */
    private int addPosition = -1;
    private int reducePosition = -1;
    private int maxNumber = 0;
    private Context context;

    public ChangeNumView(Context context) {
        super(context);
        this.context = context;
        // Order matters: initListener and initData use the views found in initView, so calling
        // them first would throw a NullPointerException.
        initView();
        initListener();
        initData();
    }

    public ChangeNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        initListener();
        initData();
    }

    public ChangeNumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
        initListener();
        initData();
    }

    public void setOnNumberChangeListener(OnNumberChangeListener onNumberChangeListener) {
        this.onNumberChangeListener = onNumberChangeListener;
    }

    public void setOnAddGoodsListener(OnAddGoodsListener onAddGoodsListener) {
        this.onAddGoodsListener = onAddGoodsListener;
    }

    public void setOnReduceGoodsListener(OnReduceGoodsListener onReduceGoodsListener) {
        this.onReduceGoodsListener = onReduceGoodsListener;
    }

    private void initListener() {
        addView.setOnClickListener(this);
        reduceView.setOnClickListener(this);
    }

    private void initData() {
        tv_goods_num.setText(mNumber + "");
    }

    private void initView() {
        // Inflating with this widget as the root attaches the layout's views as its children, and
        // the call returns that root.
        mView = View.inflate(context, R.layout.widget_change_goods_num, this);
        tv_goods_num = (TextView) mView.findViewById(R.id.tv_goods_num);
        addView = (ImageView) mView.findViewById(R.id.iv_add);
        reduceView = (ImageView) mView.findViewById(R.id.iv_reduce);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view skip both listeners but still refresh and report the count
        // below.
        switch (v.getId()) {
            case R.id.iv_add:
                if (onAddGoodsListener != null) {
                    onAddGoodsListener.onAddGoods(data_list, addPosition);
                }
                break;
            case R.id.iv_reduce:
                if (onReduceGoodsListener != null) {
                    onReduceGoodsListener.onReduceGoods(data_list, reducePosition);
                }
                break;
        }
        // Example: with the count at 2, an add listener that calls setNumber("3") leads to "3"
        // shown and onNumberChanged(3). Without that call, 2 is shown and reported again.
        tv_goods_num.setText(mNumber + "");
        if (null != onNumberChangeListener) {
            onNumberChangeListener.onNumberChanged(mNumber);
        }
    }

    /**
     * 设置购买数量
     *
     * @param number 数量
     */
    public void setNumber(String number) {
        // Null or empty input is ignored. Non-numeric text such as "abc" throws
        // NumberFormatException, which is caught, leaving the count and text unchanged. Valid
        // input is shown normalised, so "007" displays as 7.
        if (tv_goods_num != null
                && !TextUtils.isEmpty(number)) {
            try {
                mNumber = Integer.parseInt(number);
                tv_goods_num.setText(Integer.parseInt(number) + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置添加购物的listPosition
     *
     * @param data_list   数据源
     * @param addPosition 商品在shop中的商品位置
     */
    public void setAddGoodsPosition(List<ShopCarDTO> data_list, int addPosition) {
        this.data_list = data_list;
        this.addPosition = addPosition;
    }

    /**
     * 设置减少购物的listPosition
     *
     * @param data_list      数据源
     * @param reducePosition 商品在shop中的商品位置
     */
    public void setReduceGoodsPosition(List<ShopCarDTO> data_list, int reducePosition) {
        // This also replaces the list that the add button passes on.
        this.data_list = data_list;
        this.reducePosition = reducePosition;
    }

    /**
     * 获取购买数量
     *
     * @return 数量
     */
    public int getNumber() {
        return mNumber;
    }

    public void setMaxNumber(String number) {
        if (!TextUtils.isEmpty(number)) {
            try {
                // Empty input or a parse failure keeps the previous maximum.
                this.maxNumber = Integer.parseInt(number);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 数量监听器接口
     */
    public interface OnNumberChangeListener {
        /**
         * Called after every button click with the current count, even when the count did not
         * change.
         */
        public void onNumberChanged(int number);
    }

    public interface OnAddGoodsListener {
        /**
         * position is the value from setAddGoodsPosition, or -1 if it was never set, and data_list
         * may be null.
         */
        public void onAddGoods(List<ShopCarDTO> data_list, int position);
    }

    public interface OnReduceGoodsListener {
        public void onReduceGoods(List<ShopCarDTO> data_list, int position);
    }

}
