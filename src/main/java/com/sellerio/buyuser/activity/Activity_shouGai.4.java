package com.sellerio.buyuser.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.model.HomePage;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.view.RefreshLayoutLoadMore;
import com.sellerio.buyuser.view.qi.ScrollCompleteListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home page. The server first says which sections to show, then each enabled section is fetched
 * and filled in separately.
 */
@SuppressLint("HandlerLeak")
public class Activity_shouGai extends Activity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,View.OnTouchListener , RefreshLayoutLoadMore.OnLoadListener, ScrollCompleteListener {


    private Map<String, String> mapPageLayout;
    private Map<String, String> mapLunBoTop;
    private Map<String, String> mapShopType;
    private Map<String, String> mapheadLine;
    private Map<String, String> mapSeckill;
    private Map<String, String> mapMore;
    /**
     * This is the only request map created here. The rest must be assigned before setDataToView
     * runs.
     */
    private Map<String, String> mapNear = new HashMap<String, String>();
    private Map<String, String> mapNewRecd;
    private Map<String, String> mapImport;
    private Map<String, String> mapTypeOne;
    private Map<String, String> mapTypeTwo;
    private Map<String, String> mapTypeThree;
    private Map<String, String> mapTypeFour;
    private Map<String, String> mapTypeFive;
    private Map<String, String> mapTypeSix;
    private Map<String, String> mapTypeSeven;
    private Map<String, String> mapTypeEight;
    private Map<String, String> mapTypeNine;


    private String hotsalegoodslist;//新品推荐
    private String importlist;//海外进口
    private String categorygoodslist1;//类别1
    private String categorygoodslist2;//类别2
    private String categorygoodslist3;//类别3
    private String categorygoodslist4;//类别4
    private String categorygoodslist5;//类别5
    private String categorygoodslist6;//类别6
    private String categorygoodslist7;//类别7
    private String categorygoodslist8;//类别8
    private String categorygoodslist9;//类别9
    private LinearLayout ll_four_type;//四行图标
    private LinearLayout lin_seckill;//超值秒杀
    private LinearLayout lin_gonePdone;
    private ImageView iv_morningandevening;//朝夕进贡
    private ImageView iv_fourpicturetilehorizontal1,iv_fourpicturetilehorizontal2,iv_fourpicturetilehorizontal3,iv_fourpicturetilehorizontal4;//四个图标
    private LinearLayout ll_cuxiao;//促销
    private LinearLayout ll_remai;//新品推荐
    private LinearLayout ll_import;//海外进口
    private LinearLayout ll_type_one;
    private LinearLayout ll_type_two;
    private LinearLayout ll_type_three;
    private LinearLayout ll_type_four;
    private LinearLayout ll_type_five;
    private LinearLayout ll_type_six;
    private LinearLayout ll_type_seven;
    private LinearLayout ll_type_eight;
    private LinearLayout ll_type_nine;

    private LinearLayout ll_near_shop;//附近店铺
    private LinearLayout ll_fourhorizontalPic1;//四图标
    private LinearLayout ll_fourhorizontalPic2;

    private LinearLayout relat_lunbo2;
    private LinearLayout relat_lunbo3;

    private String userId = null;

    private String threepicture;//促销
    private String fourpicture;

    private String latitude;//纬度
    private String longitude;//经度

    private View view_near_shop;

    private View view_gonemiaosha;//当前秒杀
    private View view_lunbo3;

    private TextView text_dizhi;//地址
    private TextView shouye_text_dizhi_tou;//地址

    /**
     * Holds true once the pointer has moved since DOWN, and false for a plain tap. onTouch returns
     * it, so true consumes the gesture.
     */
    private boolean isclick;//拿来判断拖动与点击事件

    /**
     * These are the touch position inside the view at DOWN, used as the offset while dragging.
     */
    float mTouchStartX;
    float mTouchStartY;
    private float rawX;
    private float y;
    float x1 = 0.0F;
    int s;
    int s1;


    @Override
    public boolean onTouch(View v, MotionEvent event) {

        rawX = event.getRawX();//绝对坐标
        // The fixed 25 is taken off the raw Y only, never off X, before the view is positioned.
        y = event.getRawY() - 25;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                isclick = false;
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                isclick = true;
                float moveX = event.getX();
                float moveY = event.getY();

                if (Math.abs(moveX - mTouchStartX) != 0 && Math.abs(moveY - mTouchStartY) != 0) {
                    // This keeps the finger at the same spot inside the view as at DOWN. For
                    // example, pressing 30 px from the view's left edge and dragging to screen x
                    // 200 puts the view's X at 170.
                    v.setX(rawX - mTouchStartX);
                    v.setY(y - mTouchStartY);
                }
                // The view is moved only when both axes changed. A purely horizontal or purely
                // vertical move leaves it in place but still counts as a drag, unless neither axis
                // changed.
                if (Math.abs(moveX - mTouchStartX) == 0 && Math.abs(moveY - mTouchStartY) == 0) {
                    isclick = false;
                    break;
                }
                break;
        }
        // The result of the last MOVE carries over to UP. After a drag, UP returns true and is
        // consumed, so the click listener does not fire. DOWN always returns false, so the view's
        // own handling still receives the press.
        return isclick;
    }



    private void goAddress() {
        Intent intent = new Intent(Activity_shouGai.this, AddressActivity.class);
        // The address screen is opened with an empty shop id and identity "1".
        intent.putExtra("shopid", "");
        intent.putExtra("identity", "1");
        startActivity(intent);
    }

    private void importGoods() {
        Intent intent = new Intent(Activity_shouGai.this, ImportDetialActivity.class);
        startActivity(intent);
    }

    private void bargain() {

        Intent intent = new Intent(Activity_shouGai.this, LaunchBargainActivity.class);
        startActivity(intent);
    }

    private void nextDay() {

        Intent intent = new Intent(Activity_shouGai.this, NextDayDeliverActivity.class);
        startActivity(intent);
    }


    //促销
    private void salesProm(String detialSign) {
        Intent intent = new Intent(Activity_shouGai.this, SalesPromotinActivity.class);
        // The key is spelled "detialSign", and the receiving activity must read the same spelling.
        intent.putExtra("detialSign", detialSign);
        startActivity(intent);

    }

    //类别详情
    private void category(String detialSign) {
        Intent intent = new Intent(Activity_shouGai.this, CategoryDetialActivity.class);
        // The same "detialSign" key is used as for the promotion screen.
        intent.putExtra("detialSign", detialSign);
        startActivity(intent);

    }


    public void setDataToView() {

        // When no location is stored, both values are "", and every request below sends empty
        // coordinates.
        longitude = SpUtils.getString(Activity_shouGai.this, "user", "longitude", "");
        latitude = SpUtils.getString(Activity_shouGai.this, "user", "latitude", "");
        Log.i("shopcar", "首页地址：" + SpUtils.getString(Activity_shouGai.this, "user", "dizhi", ""));

        // Both address labels show the same stored value, or "" when none is stored.
        text_dizhi.setText(SpUtils.getString(this, "user", "dizhi", ""));//地址
        shouye_text_dizhi_tou.setText(SpUtils.getString(this, "user", "dizhi", ""));//地址


        // The maps are emptied before refilling, so no key from an earlier call survives. Only
        // mapNear is created at declaration. The other maps must be assigned before this runs, or
        // clear() throws.
        mapPageLayout.clear();
        mapLunBoTop.clear();
        mapShopType.clear();
        mapheadLine.clear();
        mapSeckill.clear();
        mapMore.clear();
        mapNear.clear();
        mapNewRecd.clear();
        mapImport.clear();
        mapTypeOne.clear();
        mapTypeTwo.clear();
        mapTypeThree.clear();
        mapTypeFour.clear();
        mapTypeFive.clear();
        mapTypeSix.clear();
        mapTypeSeven.clear();
        mapTypeEight.clear();
        mapTypeNine.clear();

        mapPageLayout.put("action", "homepagenewlayout");
        mapPageLayout.put("longitude", longitude);
        mapPageLayout.put("latitude", latitude);


        mapLunBoTop.put("action", "hometoppictures");
        mapLunBoTop.put("longitude", longitude);
        mapLunBoTop.put("latitude", latitude);

        // The industry icon request carries no coordinates.
        mapShopType.put("action", "homeindustryicon");

        mapheadLine.put("action", "hometextnews");
        mapheadLine.put("longitude", longitude);
        mapheadLine.put("latitude", latitude);

        mapSeckill.put("action", "homeseckill");
        mapSeckill.put("longitude", longitude);
        mapSeckill.put("latitude", latitude);


        mapMore.put("action", "homesevenpicture");
        mapMore.put("longitude", longitude);
        mapMore.put("latitude", latitude);

        mapNear.put("action", "homenearbyshop");
        mapNear.put("longitude", longitude);
        mapNear.put("latitude", latitude);

        // The id is never null in the request: it is "" when nothing is stored.
        String userid = SpUtils.getString(Activity_shouGai.this, "user", "userid", "");
        if (!TextUtils.isEmpty(userid)) {
            userId = userid;
        } else {
            userId = "";
        }
        mapNewRecd.put("action", "homehotsale");
        mapNewRecd.put("userid", userId);
        mapNewRecd.put("longitude", longitude);
        mapNewRecd.put("latitude", latitude);

        mapImport.put("action", "importgoods");
        mapImport.put("longitude", longitude);
        mapImport.put("latitude", latitude);

        mapTypeOne.put("action", "categorygoods1");
        mapTypeOne.put("longitude", longitude);
        mapTypeOne.put("latitude", latitude);

        mapTypeTwo.put("action", "categorygoods2");
        mapTypeTwo.put("longitude", longitude);
        mapTypeTwo.put("latitude", latitude);

        mapTypeThree.put("action", "categorygoods3");
        mapTypeThree.put("longitude", longitude);
        mapTypeThree.put("latitude", latitude);

        mapTypeFour.put("action", "categorygoods4");
        mapTypeFour.put("longitude", longitude);
        mapTypeFour.put("latitude", latitude);

        mapTypeFive.put("action", "categorygoods5");
        mapTypeFive.put("longitude", longitude);
        mapTypeFive.put("latitude", latitude);

        mapTypeSix.put("action", "categorygoods6");
        mapTypeSix.put("longitude", longitude);
        mapTypeSix.put("latitude", latitude);

        mapTypeSeven.put("action", "categorygoods7");
        mapTypeSeven.put("longitude", longitude);
        mapTypeSeven.put("latitude", latitude);

        mapTypeEight.put("action", "categorygoods8");
        mapTypeEight.put("longitude", longitude);
        mapTypeEight.put("latitude", latitude);

        mapTypeNine.put("action", "categorygoods9");
        mapTypeNine.put("longitude", longitude);
        mapTypeNine.put("latitude", latitude);
        // Only these three requests start here. The other sections load from pageLayout's callback
        // when the layout response enables them.
        pageLayout();
        /***轮播图*/
        lunbotuTop();
        /**头条消息*/
        getheadLines();

    }

    /***
     * 首页布局
     */
    public void pageLayout() {
        // The map is serialised as a flat JSON object of string pairs and posted to the shared
        // endpoint. The "action" value selects what the server returns.
        final Gson gson = new GsonBuilder().create();
        // The explicit type token keeps the output a plain JSON object of string pairs.
        String jsonObject = gson.toJson(mapPageLayout, new TypeToken<Map<String, String>>() {
        }.getType());
        NetworkRequester requester = new NetworkRequester();
        String url = "https://www.mall.example/UploadFile.aspx";

        requester.request(this, url, jsonObject, new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String response) {

                // Blank responses are skipped without a toast. The screen then keeps its previous
                // layout.
                if (response.toString() != null && !response.toString().trim().equals("")) {
                    Log.e("Bing", "首页-->onSuccess: " + response);
                    // Most flags are copied into fields, so the click handlers and later loads can
                    // read the last layout received.
                    HomePage homePage = gson.fromJson(response, HomePage.class);
                    String code = homePage.getCode();
                    String message = homePage.getMessage();
                    String homeindustryicon = homePage.getHomeindustryicon();
                    String seckillgoodslist = homePage.getSeckillgoodslist();
                    String morningandevening = homePage.getMorningandevening();
                    String fourpicturetilehorizontal = homePage.getFourpicturetilehorizontal();
                    fourpicture = homePage.getFourpicture();
                    String homenearbyshop = homePage.getHomenearbyshop();
                    String cutpricetwobutton = homePage.getCutpricetwobutton();
                    String cutpricethreebutton = homePage.getCutpricethreebutton();
                    threepicture = homePage.getThreepicture();
                    hotsalegoodslist = homePage.getHotsalegoodslist();
                    importlist = homePage.getImportlist();
                    categorygoodslist1 = homePage.getCategorygoodslist1();
                    categorygoodslist2 = homePage.getCategorygoodslist2();
                    categorygoodslist3 = homePage.getCategorygoodslist3();
                    categorygoodslist4 = homePage.getCategorygoodslist4();
                    categorygoodslist5 = homePage.getCategorygoodslist5();
                    categorygoodslist6 = homePage.getCategorygoodslist6();
                    categorygoodslist7 = homePage.getCategorygoodslist7();
                    categorygoodslist8 = homePage.getCategorygoodslist8();
                    categorygoodslist9 = homePage.getCategorygoodslist9();

                    // Every response is expected to carry code, and message whenever code is "0".
                    // Sections are only updated on code "0"; any other code leaves the views as
                    // they were.
                    if (code.equals("0")) {
                        if (message.length() > 0) {
                            ToastUtils.show(Activity_shouGai.this, message);
                        }

                        // Sections are shown only when the flag is exactly the string "true".
                        // Null, missing or any other value hides the section.
                        if ("true".equals(homeindustryicon)) {
                            ll_four_type.setVisibility(View.VISIBLE);
                            fourIndustryIcon();
                        } else {
                            ll_four_type.setVisibility(View.GONE);
                        }

                        if ("true".equals(seckillgoodslist)) {
                            lin_seckill.setVisibility(View.VISIBLE);
                            view_gonemiaosha.setVisibility(View.VISIBLE);
                            seckill();//秒杀
                        } else {
                            lin_seckill.setVisibility(View.GONE);
                            view_gonemiaosha.setVisibility(View.GONE);
                        }


                        if ("true".equals(morningandevening)) {
                            iv_morningandevening.setVisibility(View.VISIBLE);
                            getMorningAndEvening();
                        } else {
                            iv_morningandevening.setVisibility(View.GONE);
                        }



                        if ("true".equals(fourpicturetilehorizontal)) {
                            ll_fourhorizontalPic1.setVisibility(View.VISIBLE);
                            ll_fourhorizontalPic2.setVisibility(View.VISIBLE);
                            // The same request returns both the morning image and the four tile
                            // images. When both flags are "true", the request is sent twice.
                            getMorningAndEvening();
                        } else {
                            ll_fourhorizontalPic1.setVisibility(View.GONE);
                            ll_fourhorizontalPic2.setVisibility(View.GONE);
                        }

                        Log.e("Bing", "fourpicture-->onSuccess: " + fourpicture);
                        // Unlike the other flags, this section is hidden only on the exact value
                        // "false". A missing or other value shows it and calls moreView. This
                        // branch runs after the seckill branch, so "false" also hides
                        // view_gonemiaosha even when seckill made it visible.
                        if ("false".equals(fourpicture)) {
                            view_gonemiaosha.setVisibility(View.GONE);
                            lin_gonePdone.setVisibility(View.GONE);
                        } else {
                            lin_gonePdone.setVisibility(View.VISIBLE);
                            moreView();
                        }

                        // On "true" the visibility of the nearby views is not set here;
                        // nearShopList handles that section.
                        if ("true".equals(homenearbyshop)) {
                            nearShopList();//附近
                        } else {
                            view_near_shop.setVisibility(View.GONE);
                            ll_near_shop.setVisibility(View.GONE);
                        }


                        // These branches only hide views. A later response with "true" does not
                        // make them visible again here, so a section hidden on one refresh stays
                        // hidden.
                        if (!"true".equals(cutpricetwobutton)) {
                            relat_lunbo2.setVisibility(View.GONE);
                        }
                        if (!"true".equals(cutpricethreebutton)) {
                            relat_lunbo3.setVisibility(View.GONE);
                            view_lunbo3.setVisibility(View.GONE);
                        }


                        if ("true".equals(threepicture)) {
                            // moreView can also run from the fourpicture branch above, so one
                            // response may call it twice.
                            moreView();//促销
                        } else {
                            ll_cuxiao.setVisibility(View.GONE);
                        }


                        if (!"true".equals(hotsalegoodslist)) {
                            ll_remai.setVisibility(View.GONE);
                        }
                        if (!"true".equals(importlist)) {
                            ll_import.setVisibility(View.GONE);
                        }
                        if (!"true".equals(categorygoodslist1)) {
                            ll_type_one.setVisibility(View.GONE);
                        }
                        if (!"true".equals(categorygoodslist2)) {
                            ll_type_two.setVisibility(View.GONE);
                        }
                        if (!"true".equals(categorygoodslist3)) {
                            ll_type_three.setVisibility(View.GONE);
                        }
                        if (!"true".equals(categorygoodslist4)) {
                            ll_type_four.setVisibility(View.GONE);
                        }
                        if (!"true".equals(categorygoodslist5)) {
                            ll_type_five.setVisibility(View.GONE);
                        }
                        if (!"true".equals(categorygoodslist6)) {
                            ll_type_six.setVisibility(View.GONE);
                        }
                        if (!"true".equals(categorygoodslist7)) {
                            ll_type_seven.setVisibility(View.GONE);
                        }
                        if (!"true".equals(categorygoodslist8)) {
                            ll_type_eight.setVisibility(View.GONE);
                        }
                        if (!"true".equals(categorygoodslist9)) {
                            ll_type_nine.setVisibility(View.GONE);
                        }

                    }
                }
            }

            @Override
            public void onFailure() {
                // Any failure only shows a toast; the layout is left unchanged.
                ToastUtils.show(Activity_shouGai.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }

    private void getMorningAndEvening() {
        //朝夕进贡
        Map<String, String> mapMorning = new HashMap<>();

        mapMorning.put("action", "homefivepicture");
        mapMorning.put("longitude", longitude);
        mapMorning.put("latitude", latitude);

        // Each call builds its own request map, so this load does not depend on the maps filled in
        // setDataToView.
        final Gson gson = new GsonBuilder().create();
        String jsonObject = gson.toJson(mapMorning, new TypeToken<Map<String, String>>() {
        }.getType());
        NetworkRequester requester = new NetworkRequester();
        String url = "https://www.mall.example/UploadFile.aspx";

        requester.request(this, url, jsonObject, new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String response) {


                // An empty or null response is ignored, with no message to the user.
                if (!TextUtils.isEmpty(response)) {

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // getString throws when any key is missing. The catch then drops the whole
                        // response, and none of the five images is loaded.
                        String code = jsonObject.getString("code");
                        String message = jsonObject.getString("message");
                        String morningandevening = jsonObject.getString("morningandevening");
                        String fourpicturetilehorizontal1 = jsonObject.getString("fourpicturetilehorizontal1");
                        String fourpicturetilehorizontal2 = jsonObject.getString("fourpicturetilehorizontal2");
                        String fourpicturetilehorizontal3 = jsonObject.getString("fourpicturetilehorizontal3");
                        String fourpicturetilehorizontal4 = jsonObject.getString("fourpicturetilehorizontal4");

                        // Images are loaded only on code "0". A non-empty message is shown first.
                        if ("0".equals(code)) {
                            if (message.length() > 0) {
                                ToastUtils.show(Activity_shouGai.this, message);
                            }

                            // The file name from the response is appended to the fixed folder. For
                            // example, "a.jpg" gives ".../PromotionSevenPicture/a.jpg".
                            String picturepath = "https://www.mall.example//SupportFiles/PromotionSevenPicture/" + morningandevening;
                            String picturepath1 = "https://www.mall.example//SupportFiles/PromotionSevenPicture/" + fourpicturetilehorizontal1;
                            String picturepath2 = "https://www.mall.example//SupportFiles/PromotionSevenPicture/" + fourpicturetilehorizontal2;
                            String picturepath3 = "https://www.mall.example//SupportFiles/PromotionSevenPicture/" + fourpicturetilehorizontal3;
                            String picturepath4 = "https://www.mall.example//SupportFiles/PromotionSevenPicture/" + fourpicturetilehorizontal4;

                            // Loading with the application context ties the request to the
                            // application rather than to this activity's lifecycle.
                            Glide.with(getApplicationContext())
                                    .load(picturepath)
                                    .b(R.drawable.icon_default_rect)
                                    .e(R.drawable.icon_default_rect)
                                    .a(500)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(iv_morningandevening);

                            Glide.with(getApplicationContext())
                                    .load(picturepath1)
                                    .b(R.drawable.icon_default_rect)
                                    .e(R.drawable.icon_default_rect)
                                    .a(500)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(iv_fourpicturetilehorizontal1);
                            Glide.with(getApplicationContext())
                                    .load(picturepath2)
                                    .b(R.drawable.icon_default_rect)
                                    .e(R.drawable.icon_default_rect)
                                    .a(500)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(iv_fourpicturetilehorizontal2);
                            Glide.with(getApplicationContext())
                                    .load(picturepath3)
                                    .b(R.drawable.icon_default_rect)
                                    .e(R.drawable.icon_default_rect)
                                    .a(500)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(iv_fourpicturetilehorizontal3);
                            Glide.with(getApplicationContext())
                                    .load(picturepath4)
                                    .b(R.drawable.icon_default_rect)
                                    .e(R.drawable.icon_default_rect)
                                    .a(500)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(iv_fourpicturetilehorizontal4);


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure() {
                ToastUtils.show(Activity_shouGai.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }
}
