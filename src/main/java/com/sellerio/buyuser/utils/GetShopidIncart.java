/*
 * Fetches a shop's cart for a user and shows its item count in a badge view and its summed price
 * in a text view. getShopidIncarts first resets the price text according to sign (0 gives a plain
 * number, 1 a yen-prefixed one). It then posts a JSON body with action, shopid and userid through
 * HttpUtilsText and does the rest in the callback. The reply's code decides the path: "0" totals
 * the shopcart list, and anything else only shows the reply message as a toast.
 */
package com.sellerio.buyuser.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.sellerio.buyuser.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;


public class GetShopidIncart {
    /**
     * Shared static parser; the callback reads code, message and shopcart from the map it returns.
     */
    static DataFromJsonUtils dataFromJsonUtils = new DataFromJsonUtils();

    public static void getShopidIncarts(String shopid, String userid, final TextView view, final TextView textView,
                                        final Context context, final int sign) {

        // Reset before the request so the later addition starts from zero; any other sign leaves
        // the text untouched here and in the success path.
        if (sign == 0) {
            textView.setText("0");
        } else if (sign == 1) {
            textView.setText("￥0");
        }

        HttpUtilsText httpUtilsText = new HttpUtilsText();

        Map<String, Object> map = new HashMap<String, Object>();

        map.put("action", "shoppinginshopcart");
        map.put("shopid", shopid);
        map.put("userid", userid);

        GsonBuilder builder = new GsonBuilder();

        Gson gson = builder.create();

        // The map is serialized to a JSON object string and sent as the POST body; post shows a
        // loading dialog while it waits.
        httpUtilsText.post(context, "https://www.shop-service.example/UploadFile.aspx", gson.toJson(map, new TypeToken<Map<String, Object>>() {
        }.getType()), new HttpUtilsText.CallBackData() {

            @SuppressLint("NewApi")
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onSuccess(String data) {
                // An empty body is dropped without any message.
                if (data.length() > 0) {
                    Map<String, Object> getShopidIncartMap = dataFromJsonUtils.getShopidIncartJson(data);
                    String code = getShopidIncartMap.get("code").toString();
                    String message = getShopidIncartMap.get("message").toString();
                    // Only "0" counts as success, and a non-empty message is still shown as a
                    // toast.
                    if (code.equals("0")) {
                        if (message.length() > 0) {
                            ToastUtils.show(context, message);
                        }

                        List<Map<String, Object>> getShopidIncartData = (List<Map<String, Object>>) getShopidIncartMap.get("shopcart");

                        if (getShopidIncartData != null && getShopidIncartData.size() > 0) {
                            int num = 0;
                            float total = 0;
                            // Sums goodsnum into num and each line's rounded subtotal into total.
                            for (int j = 0; j < getShopidIncartData.size(); j++) {
                                Map<String, Object> itemIncartData = getShopidIncartData.get(j);
                                float straightprice = Float.parseFloat(itemIncartData.get("straightprice").toString());
                                float sprice = Float.parseFloat(itemIncartData.get("seckillprice").toString());
                                float gprice = Float.parseFloat(itemIncartData.get("goodsprice").toString());
                                int goodsnum = Integer.parseInt(itemIncartData.get("goodsnum").toString());
                                num += goodsnum;

                                // Per line, the seckill price wins when positive, else the
                                // straight price when positive, else goodsprice when both are
                                // zero. Example: goodsnum 2, seckillprice 0, straightprice 0,
                                // goodsprice 9.99 gives 19.98, which is rounded to two places
                                // before adding.
                                if (sprice == 0 && straightprice == 0) {
                                    float mprice = goodsnum * gprice;
                                    total += BigDecimalUtils.getFloat(mprice);
                                } else if (sprice > 0) {
                                    float mprice = goodsnum * sprice;
                                    total += BigDecimalUtils.getFloat(mprice);
                                } else if (straightprice > 0) {
                                    float mprice = goodsnum * straightprice;
                                    total += BigDecimalUtils.getFloat(mprice);

                                }
                            }


                            // A list whose counts sum to zero keeps the badge in the layout but
                            // invisible, so surrounding views do not shift.
                            if (num > 0) {
                                view.setVisibility(View.VISIBLE);
                            } else {
                                view.setVisibility(View.INVISIBLE);
                            }

                            // Badge width scales with the display width in pixels.
                            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                            int	width =wm.getDefaultDisplay().getWidth();



                            // Counts under 100 get width/23, e.g. 1080/23 = 46 by integer
                            // division. Counts of 100 and above get the wider width/18 (60 on
                            // 1080) and an oval background.
                            if (num < 100) {
                                ViewGroup.LayoutParams linearParams = view.getLayoutParams();
                                //取控件当前的布局参数
                                linearParams.width = width/23;
                                view.setText(num + "");
                                view.setBackgroundResource(R.drawable.tongzhi);
                            } else {
                                ViewGroup.LayoutParams linearParams = view.getLayoutParams();
                                //取控件当前的布局参数
                                linearParams.width = width/18;
                                view.setLayoutParams(linearParams);
                                view.setText(num + "");
                                view.setBackgroundResource(R.drawable.tuoyuan);
                            }
                            // Adds the total to the value reset at the start of the call, and
                            // getFloat rounds the sum again to two places.
                            if (sign == 0) {
                                textView.setText(BigDecimalUtils.getFloat(Float.parseFloat(textView.getText().toString()) + total) + "");
                            } else if (sign == 1) {
                                // Splitting "￥0" on the yen sign gives an empty string and then
                                // "0", so kin[1] holds the number.
                                String[] kin = textView.getText().toString().split("￥");

                                textView.setText("￥" + BigDecimalUtils.getFloat(Float.parseFloat(kin[1]) + total));

                            }


                        } else {
                            // An empty or missing list hides the badge entirely and zeroes both
                            // texts.
                            view.setVisibility(View.GONE);
                            view.setText("0");

                            if (sign == 0) {
                                textView.setText("0");
                            } else if (sign == 1) {
                                textView.setText("￥0");
                            }
                        }
                    } else {
                        ToastUtils.show(context, message);
                    }
                }

            }


            @Override
            public void onFailure() {
                // Reached on the 5-second timeout or on a null result from HttpUtilsText.
                ToastUtils.show(context, "网络信号极差或网络已断开");
            }
        });
    }
}
