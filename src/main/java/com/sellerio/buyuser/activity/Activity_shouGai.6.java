package com.sellerio.buyuser.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.i.h;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.adapter.ImportAdapter;
import com.sellerio.buyuser.adapter.NearShopAdapter;
import com.sellerio.buyuser.adapter.NewRecommendAdapter;
import com.sellerio.buyuser.listener.OnItemClickListener;
import com.sellerio.buyuser.model.GoodsBean;
import com.sellerio.buyuser.utils.JsonResponseParser;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.NetworkUtils;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.view.MyListView;
import com.sellerio.buyuser.view.NotifyingScrollView;
import com.sellerio.buyuser.view.RefreshLayoutLoadMore;
import com.sellerio.buyuser.view.ZdyGridView;
import com.sellerio.buyuser.view.qi.ScrollCompleteListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home-screen activity built from stacked sections, each filled by its own POST to the same
 * endpoint with a different request map. A section is shown only when its flag string equals
 * "true"; a null or any other value counts as off.
 */
@SuppressLint("HandlerLeak")
public class Activity_shouGai extends Activity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, View.OnTouchListener, RefreshLayoutLoadMore.OnLoadListener, ScrollCompleteListener {

    private NotifyingScrollView scrollView;
    private MyListView listView;
    private ImportAdapter importAdapter;
    private NearShopAdapter nearShopAdapter;
    private NewRecommendAdapter newRecommendAdapter;

    private ZdyGridView gv_import_list, gv_remai_list, gv_type_one;
    private ImageView image_pd1, image_pd2, image_pd3, image_pd4, image_pd5, image_pd6, image_pd7;
    private ImageView iv_import, iv_type_one;
    private LinearLayout lin_gonePdone, ll_cuxiao, ll_import, ll_near_shop, ll_remai, ll_type_one;
    private View view_gonePdone, view_gonemiaosha, view_near_shop;
    int s;
    int s1;

    private String importlist, threepicture, fourpicture, hotsalegoodslist, categorygoodslist1;
    private Map<String, Object> data_newRecd;

    private NetworkRequester httpUtilsText;
    private Gson gson;

    private Map<String, String> mapImport, mapNewRecd, mapTypeOne;
    JsonResponseParser dataFromJsonUtils = new JsonResponseParser();

    List<Map<String, Object>> adapterList_nearshop = new ArrayList<>();
    List<Map<String, Object>> adapterList_newRecommend = new ArrayList<>();

    private Map<String, String> mapNear = new HashMap<>();
    private Map<String, Object> data_mapNear = new HashMap<>();


    /**
     * Set to true just before control falls through to the next section in the chain hot-sale,
     * import, category one, category two; reset to false when the network is unavailable.
     */
    private boolean isRemaiImp = false, isTypeOne = false, isTypeTwo = false;


    private Map<String, String> mapMore;


    /**
     * Loads the four-picture and three-picture promotion blocks. Any code other than "0" leaves
     * both blocks exactly as they were.
     */
    private void moreView() {
        Gson gson = new GsonBuilder().create();
        NetworkRequester requester = new NetworkRequester();
        requester.post(Activity_shouGai.this, "https://api.example/UploadFile.aspx", gson.toJson(mapMore, new TypeToken<Map<String, String>>() {
        }.getType()), new NetworkRequester.ResultCallback() {

            @Override
            public void onSuccess(String response) {
                if (response.toString() != null && !response.toString().trim().equals("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String code = jsonObject.get("code").toString();
                        String message = jsonObject.get("message").toString();

                        if (code.equals("0")) {

                            if (message.length() > 0) {
                                ToastUtils.show(Activity_shouGai.this, message);
                            }
                            //促销菜品
                            if ("true".equals(fourpicture)) {
                                String picture1 = "https://api.example//SupportFiles/PromotionSevenPicture/" + jsonObject.get("fourpicture1").toString();
                                String picture2 = "https://api.example//SupportFiles/PromotionSevenPicture/" + jsonObject.get("fourpicture2").toString();
                                String picture3 = "https://api.example//SupportFiles/PromotionSevenPicture/" + jsonObject.get("fourpicture3").toString();
                                String picture4 = "https://api.example//SupportFiles/PromotionSevenPicture/" + jsonObject.get("fourpicture4").toString();


                                // All four names must be non-empty before the block is shown. If
                                // the flag is "true" but any name is empty, the block's visibility
                                // is left unchanged, not hidden.
                                if (!"".equals(jsonObject.get("fourpicture1").toString()) && !"".equals(jsonObject.get("fourpicture2").toString()) &&
                                        !"".equals(jsonObject.get("fourpicture3").toString()) && !"".equals(jsonObject.get("fourpicture4").toString())) {

                                    view_gonemiaosha.setVisibility(View.VISIBLE);
                                    lin_gonePdone.setVisibility(View.VISIBLE);

                                    // Images load only when h.b() returns true; otherwise the
                                    // views keep whatever they held before.
                                    if (h.b()) {
                                        Glide.with(getApplicationContext()).load(picture1).b(R.drawable.icon_unlogin)
                                                .e(R.drawable.icon_unlogin).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                                .a(500).into(image_pd1);
                                        Glide.with(getApplicationContext()).load(picture2).b(R.drawable.icon_default_rect)
                                                .e(R.drawable.icon_default_rect).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                                .a(500).into(image_pd2);
                                        Glide.with(getApplicationContext()).load(picture3).b(R.drawable.icon_unlogin)
                                                .e(R.drawable.icon_unlogin).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                                .a(500).into(image_pd3);
                                        Glide.with(getApplicationContext()).load(picture4).b(R.drawable.icon_unlogin)
                                                .e(R.drawable.icon_unlogin).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                                .a(500).into(image_pd4);

                                    }

                                }
                            } else {
                                view_gonemiaosha.setVisibility(View.GONE);
                                lin_gonePdone.setVisibility(View.GONE);
                            }


                            if ("true".equals(threepicture)) {
                                String picture1 = "https://api.example//SupportFiles/PromotionSevenPicture/" + jsonObject.get("threepicture1").toString();
                                String picture2 = "https://api.example//SupportFiles/PromotionSevenPicture/" + jsonObject.get("threepicture2").toString();
                                String picture3 = "https://api.example//SupportFiles/PromotionSevenPicture/" + jsonObject.get("threepicture3").toString();
                                // Unlike the four-picture block, one non-empty name is enough to
                                // show this block, so an empty name still builds a URL ending in
                                // the bare folder path.
                                if (!"".equals(jsonObject.get("threepicture1").toString()) || !"".equals(jsonObject.get("threepicture2").toString()) || !"".equals(jsonObject.get("threepicture3").toString())) {

                                    view_gonePdone.setVisibility(View.VISIBLE);
                                    ll_cuxiao.setVisibility(View.VISIBLE);

                                    if (h.b()) {
                                        Glide.with(getApplicationContext()).load(picture1).b(R.drawable.icon_unlogin)
                                                .e(R.drawable.icon_unlogin).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                                .into(image_pd5);
                                        Glide.with(getApplicationContext()).load(picture2).b(R.drawable.icon_unlogin)
                                                .e(R.drawable.icon_unlogin).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                                .into(image_pd6);
                                        Glide.with(getApplicationContext()).load(picture3).b(R.drawable.icon_unlogin)
                                                .e(R.drawable.icon_unlogin).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                                .into(image_pd7);


                                    }
                                }
                            } else {
                                view_gonePdone.setVisibility(View.GONE);
                                ll_cuxiao.setVisibility(View.GONE);
                            }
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

    /**
     * The position indexes adapterList_nearshop, which is the same filtered list handed to
     * NearShopAdapter, so rows and entries line up.
     */
    private class mOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            Intent intent = new Intent(Activity_shouGai.this, SingleShopActivity.class);
            intent.putExtra("shopid", adapterList_nearshop.get(position).get("shopid").toString());
            startActivity(intent);
        }
    }


    /****
     * ********************************查询多有附近店铺*******************
     **************/
    private void nearShopList() {
        Log.e("Lumo", "nearShopList: ");
        Gson gson = new GsonBuilder().create();
        NetworkRequester requester = new NetworkRequester();
        requester.post(this, "https://api.example/UploadFile.aspx", gson.toJson(mapNear, new TypeToken<Map<String, String>>() {
        }.getType()), new NetworkRequester.ResultCallback() {

            @Override
            public void onSuccess(String response) {

                if (response.toString() != null && !response.toString().trim().equals("")) {
                    // The parsed result is merged into data_mapNear, so a reply without "shoplist"
                    // keeps the list from an earlier reply.
                    adapterList_nearshop = null;

                    data_mapNear.putAll(dataFromJsonUtils.parseShopsWithGoods(response.toString()));
                    adapterList_nearshop = (List<Map<String, Object>>) data_mapNear.get("shoplist");
                    int count = adapterList_nearshop != null ? adapterList_nearshop.size() : 0;
                    if (count >= 0) {
                        // 倒序遍历，移除时不影响未遍历的下标
                        for (int i = count - 1; i >= 0; i--) {
                            String goodslist = adapterList_nearshop.get(i).get("goodslist").toString();
                            if (goodslist.equals("[]") || goodslist.equals("")) {
                                //如果没有goodlist就移除这一项
                                adapterList_nearshop.remove(i);
                            }
                        }
                    }


                    // A null list hides the section, while an empty list after filtering still
                    // shows it with no rows.
                    if (adapterList_nearshop != null) {
                        nearShopAdapter = null;
                        nearShopAdapter = new NearShopAdapter(Activity_shouGai.this, adapterList_nearshop);
                        listView.setAdapter(nearShopAdapter);
                        listView.setOnItemClickListener(new mOnItemClickListener());
                        view_near_shop.setVisibility(View.VISIBLE);
                        ll_near_shop.setVisibility(View.VISIBLE);
                    } else {
                        view_near_shop.setVisibility(View.GONE);
                        ll_near_shop.setVisibility(View.GONE);
                    }

                } else {
                    // An empty reply keeps the current rows and only redraws them.
                    nearShopAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure() {
                ToastUtils.show(Activity_shouGai.this, "`亲，网络出现问题啦，请检查一下网络。");
            }

        });
    }

    /**
     * Hot-sale section. When it is off or returns no goods, control passes to importGood so the
     * next section can still fill the page.
     */
    private void newRecommend() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            // Every exit path calls onComplete so the scroll view's loading state ends even when
            // no request is sent.
            scrollView.onComplete();
            isRemaiImp = false;
            return;
        }
        if ("true".equals(hotsalegoodslist)) {
            ll_remai.setVisibility(View.VISIBLE);
            Gson gson = new GsonBuilder().create();
            NetworkRequester requester = new NetworkRequester();
            requester.post(this, "https://api.example/UploadFile.aspx", gson.toJson(mapNewRecd, new TypeToken<Map<String, String>>() {
            }.getType()), false, new NetworkRequester.ResultCallback() {
                @Override
                public void onSuccess(String response) {
                    if (response.toString() != null && !response.toString().trim().equals("")) {
                        // The list is cleared before the merge. If the reply has no "goodslist",
                        // nothing is reassigned and the section keeps its current visibility.
                        adapterList_newRecommend.clear();
                        data_newRecd.putAll(dataFromJsonUtils.parseGoodsList(response.toString()));
                        if (data_newRecd.containsKey("goodslist")) {
                            adapterList_newRecommend = (List<Map<String, Object>>) data_newRecd.get("goodslist");
                            if (adapterList_newRecommend.size() > 0) {
                                newRecommendAdapter = null;
                                newRecommendAdapter = new NewRecommendAdapter(Activity_shouGai.this, adapterList_newRecommend);
                                gv_remai_list.setAdapter(newRecommendAdapter);
                                ll_remai.setVisibility(View.VISIBLE);
                            } else {
                                ll_remai.setVisibility(View.GONE);
                                importGood();
                            }
                        }
                    }
                    // Runs whatever the reply held, including when the code path above did
                    // nothing.
                    scrollView.onComplete();
                }

                @Override
                public void onFailure() {
                    ToastUtils.show(Activity_shouGai.this, "`亲，网络出现问题啦，请检查一下网络。");
                    scrollView.onComplete();
                }

            });
        } else {
            ll_remai.setVisibility(View.GONE);
            importGood();
        }
    }

    /**
     * Import-goods section. When the list is empty, it marks isTypeOne and moves on to typeOne.
     * When the flag is off, it only hides itself and does not move on.
     */
    private void importGood() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            scrollView.onComplete();
            isRemaiImp = false;
            return;
        }

        if ("true".equals(importlist)) {

            ll_import.setVisibility(View.VISIBLE);
            httpUtilsText.post(Activity_shouGai.this, "https://api.example/UploadFile.aspx", gson.toJson(mapImport, new TypeToken<Map<String, String>>() {
            }.getType()), false, new NetworkRequester.ResultCallback() {
                @Override
                public void onSuccess(String response) {
                    if (response.toString() != null && !response.toString().trim().equals("")) {
                        GoodsBean goodsBean = gson.fromJson(response, GoodsBean.class);
                        String code = goodsBean.getCode();
                        String message = goodsBean.getMessage();


                        // A non-zero code shows nothing and only ends the loading state below.
                        if (code.equals("0")) {
                            if (message.length() > 0) {
                                ToastUtils.show(Activity_shouGai.this, message);
                            }


                            String toppicture = "https://api.example//SupportFiles/HotSaleSeckillImportPicture/" + goodsBean.getToppicture();
                            List<GoodsBean.GoodslistBean> goodslistBean = goodsBean.getGoodslist();
                            if (goodslistBean != null && goodslistBean.size() > 0) {

                                if (h.b()) {
                                    Glide.with(getApplicationContext()).load(toppicture).b(R.drawable.icon_default_rect)
                                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).e(R.drawable.icon_default_rect).into(iv_import);
                                }

                                // initClickShopCar reads the importAdapter field, so the adapter
                                // must be assigned before that call.
                                importAdapter = new ImportAdapter(Activity_shouGai.this, goodslistBean);
                                gv_import_list.setAdapter(importAdapter);
                                initClickShopCar(goodsBean); //加入购物车
                                // Both click handlers index into goodsBean's own list, the same
                                // list given to the adapter, so grid positions match entries.
                                initClickImport(goodsBean);//跳转到详情
                                ll_import.setVisibility(View.VISIBLE);
                            } else {
                                ll_import.setVisibility(View.GONE);
                                isTypeOne = true;
                                typeOne();
                            }


                        }

                    }
                    scrollView.onComplete();
                }

                @Override
                public void onFailure() {
                    ToastUtils.show(Activity_shouGai.this, "`亲，网络出现问题啦，请检查一下网络。");
                    scrollView.onComplete();
                }

            });

        } else {
            ll_import.setVisibility(View.GONE);
        }
    }

    /**********************************点击商品跳转到详情 ***************************/
    private void initClickImport(final GoodsBean goodsBean) {
        gv_import_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(Activity_shouGai.this, GoodsDetailActivity.class);
                GoodsBean.GoodslistBean goodslist_importStr = goodsBean.getGoodslist().get(position);
                String goodsId = goodslist_importStr.getGoodsid();
                String shopId  = goodslist_importStr.getShopid();
                intent.putExtra("goodsid", goodsId);
                intent.putExtra("shopid", shopId);
                startActivity(intent);
            }
        });
    }

    /*****************************这个加入购物车**************************/
    private void initClickShopCar(final GoodsBean goodsBean) {
        importAdapter.setmOnClickItemListener(new OnItemClickListener() {
            @Override
            public void setOnClickItemListener(int position) {
                GoodsBean.GoodslistBean goodslist = goodsBean.getGoodslist().get(position);
                String goodsid = goodslist.getGoodsid();
                // An empty stored userid means not logged in, and the tap opens LoginActivity
                // instead of posting.
                String userid = SpUtils.getString(Activity_shouGai.this, "user", "userid", "");
                if (userid.length() > 0) {
                    Map<String, String> map = new HashMap<>();
                    map.put("action", "addshopingcart");
                    map.put("userid", SpUtils.getString(Activity_shouGai.this, "user", "userid", ""));
                    map.put("goodsidlist", goodsid);
                    httpUtilsText.post(Activity_shouGai.this, "https://api.example/UploadFile.aspx", gson.toJson(map, new TypeToken<Map<String, String>>() {
                    }.getType()), new NetworkRequester.ResultCallback() {

                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String code = jsonObject.get("code").toString();
                                String message = jsonObject.get("message").toString();

                                // Success is silent; only a non-zero code shows the server's
                                // message.
                                if (!code.equals("0")) {
                                    ToastUtils.show(Activity_shouGai.this, message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure() {
                            ToastUtils.show(Activity_shouGai.this, "`亲，网络出现问题啦，请检查一下网络。");
                        }

                    });

                } else {
                    Intent intent = new Intent(Activity_shouGai.this, LoginActivity.class);
                    startActivity(intent);

                }

            }
        });

    }

    //菜品种类1
    private void typeOne() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            scrollView.onComplete();
            isTypeOne = false;
            return;
        }

        if ("true".equals(categorygoodslist1)) {
            ll_type_one.setVisibility(View.VISIBLE);
            httpUtilsText.post(Activity_shouGai.this, "https://api.example/UploadFile.aspx", gson.toJson(mapTypeOne, new TypeToken<Map<String, String>>() {
            }.getType()), false, new NetworkRequester.ResultCallback() {
                @Override
                public void onSuccess(String response) {
                    // This branch checks the reply itself for null, while the others call
                    // toString() on it first.
                    if (response != null && !response.trim().equals("")) {
                        GoodsBean goodsBean = gson.fromJson(response, GoodsBean.class);
                        String code = goodsBean.getCode();
                        String message = goodsBean.getMessage();


                        if (code.equals("0")) {
                            if (message.length() > 0) {
                                ToastUtils.show(Activity_shouGai.this, message);
                            }
                            String toppicture = "https://api.example//SupportFiles/CategoryPicture/" + goodsBean.getToppicture();
                            List<GoodsBean.GoodslistBean> goodslistBean = goodsBean.getGoodslist();
                            if (goodslistBean != null && goodslistBean.size() > 0) {
                                if (h.b()) {
                                    Glide.with(getApplicationContext()).load(toppicture).b(R.drawable.icon_default_rect)
                                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).e(R.drawable.icon_default_rect).into(iv_type_one);
                                }
                                importAdapter = new ImportAdapter(Activity_shouGai.this, goodslistBean);
                                gv_type_one.setAdapter(importAdapter);
                                initClickShopCar(goodsBean);
                                initClick1(goodsBean);
                                // iv_type_one is hidden together with the section and must be
                                // shown again here, because an earlier empty reply may have hidden
                                // it.
                                iv_type_one.setVisibility(View.VISIBLE);
                                ll_type_one.setVisibility(View.VISIBLE);
                            } else {
                                iv_type_one.setVisibility(View.GONE);
                                ll_type_one.setVisibility(View.GONE);
                                isTypeTwo = true;
                                typeTwo();
                            }
                        }

                    }
                    // Runs on every success reply, including a non-zero code or an empty body, so
                    // the loading state always ends.
                    scrollView.onComplete();
                }

                @Override
                public void onFailure() {
                    ToastUtils.show(Activity_shouGai.this, "`亲，网络出现问题啦，请检查一下网络。");
                    scrollView.onComplete();
                }

            });
        } else {
            ll_type_one.setVisibility(View.GONE);

            isTypeTwo = true;
            typeTwo();
        }
    }


}
