package com.sellerio.buyuser.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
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
import com.sellerio.buyuser.model.GoodsBean;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.NetworkUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.view.NotifyingScrollView;
import com.sellerio.buyuser.view.RefreshLayoutLoadMore;
import com.sellerio.buyuser.view.ZdyGridView;
import com.sellerio.buyuser.view.qi.ScrollCompleteListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Screen of goods in category sections two to six, each a grid filled by its own request. Sections
 * load one after another: a section that is switched off or comes back with no goods hands over to
 * the next one.
 */
@SuppressLint({"HandlerLeak"})
public class Activity_shouGai extends Activity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, RefreshLayoutLoadMore.OnLoadListener, View.OnTouchListener, ScrollCompleteListener {
    // Prefix for a section's top picture. The response's toppicture value is appended as is, so
    // "a.jpg" becomes this prefix followed by "a.jpg".
    private static final String IMG_URL = "https://www.shop.example//SupportFiles/CategoryPicture/";
    // Every section posts to this one endpoint. Only the JSON body built from that section's
    // parameter map tells the requests apart.
    private static final String SERVER_URL_ADDRESS = "https://www.shop.example/UploadFile.aspx";
    private NetworkRequester httpUtilsText;
    // Replaced each time a section loads, so it only holds the adapter of the most recently filled
    // grid.
    private ImportAdapter importAdapter;

    private ZdyGridView gv_type_one, gv_type_two, gv_type_three, gv_type_four, gv_type_five, gv_type_six;

    private NotifyingScrollView scrollView;
    int s, s1;
    private ImageView iv_type_two, iv_type_three, iv_type_four, iv_type_five,
            iv_type_six;
    private LinearLayout ll_type_two, ll_type_three, ll_type_four,
            ll_type_five, ll_type_six;
    // Request parameters per section. Each map is serialized to JSON as a map of string to string
    // and sent as the request body.
    private Map<String, String> mapTypeTwo, mapTypeThree, mapTypeFour,
            mapTypeFive, mapTypeSix;
    // A flag is set to true just before the chain moves into its section. It is set back to false
    // when that section finds no network.
    private boolean isTypeTwo = false, isTypeThree = false, isTypeFour = false,
            isTypeFive = false, isTypeSix = false, isTypeSeven = false;

    private Map<String, Object> data_typeFive;
    List<Map<String, Object>> adapterList_typeFive = new ArrayList<Map<String, Object>>();

    // Section switches. Only the exact string "true" enables a section. Null or any other value
    // skips it without a request.
    private String categorygoodslist2, categorygoodslist3,
            categorygoodslist4, categorygoodslist5, categorygoodslist6;
    private Gson gson;


    // Opens the goods detail for a tapped item in the first grid. The position indexes the
    // captured bean's goods list, so the grid must have been built from that same list.
    private void initClick1(final GoodsBean goodsBean) {
        gv_type_one
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int position, long arg3) {
                        Intent intent = new Intent(Activity_shouGai.this,
                                GoodsDetailActivity.class);

                        GoodsBean.GoodslistBean listBean = goodsBean
                                .getGoodslist().get(position);
                        Log.e("Alex", "onItemClick: " + listBean.getGoodsname());
                        String goodsid = listBean.getGoodsid();
                        String shopid = listBean.getShopid();
                        intent.putExtra("goodsid", goodsid);
                        intent.putExtra("shopid", shopid);
                        startActivity(intent);
                    }
                });

    }


    // Loads category 2; when it is switched off or has no goods, moves on to category 3.
    private void typeTwo() {
        // Without a network the loading indicator is stopped and the flag cleared. The chain ends
        // here and later sections are not tried.
        if (!NetworkUtils.isNetworkAvailable(Activity_shouGai.this)) {
            scrollView.onComplete();
            isTypeTwo = false;
        } else {
            // The string literal is the receiver of equals, so a null switch counts as off instead
            // of throwing.
            if ("true".equals(categorygoodslist2)) {
                // Shown before the request. It is hidden again if the response carries no goods.
                ll_type_two.setVisibility(View.VISIBLE);
                httpUtilsText.requestWithDialogFlag(Activity_shouGai.this, SERVER_URL_ADDRESS,
                        gson.toJson(mapTypeTwo, new TypeToken<Map<String, String>>() {
                        }.getType()), false, new NetworkRequester.ResultCallback() {
                    @Override
                    public void onSuccess(String r) {
                        String result = r;
                        // A null or blank response is ignored and the section keeps its current
                        // state, but the loading indicator is still stopped below.
                        if (result != null && !result.trim().equals("")) {
                            GoodsBean goodsBean = gson.fromJson(result, GoodsBean.class);
                            String code = goodsBean.getCode();
                            String message2 = goodsBean.getMessage();
                            // Only code "0" is handled. Any other code leaves the section
                            // untouched and does not advance the chain.
                            if (code.equals("0")) {
                                if (!TextUtils.isEmpty(message2)) {
                                    ToastUtils.show(Activity_shouGai.this, message2);
                                }

                                String imgUrl = IMG_URL + goodsBean.getToppicture();
                                List<GoodsBean.GoodslistBean> goodslist = goodsBean.getGoodslist();

                                // An empty or absent goods list hides the section and moves on to
                                // section three. This is how the chain skips sections with nothing
                                // to show.
                                if (goodslist != null && goodslist.size() > 0) {
                                    if (h.b()) {
                                        Glide.with(getApplicationContext()).load(imgUrl)
                                                .b(R.drawable.icon_default_rect)
                                                .e(R.drawable.icon_default_rect)
                                                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_type_two);
                                    }
                                    // A fresh adapter per response, so the grid always reflects
                                    // this response's list.
                                    importAdapter = new ImportAdapter(Activity_shouGai.this, goodslist);
                                    gv_type_two.setAdapter(importAdapter);

                                    initClickShopCar(goodsBean);
                                    // The click handler captures this bean. Item positions
                                    // therefore map onto this response's goods list.
                                    initClick2(goodsBean);

                                    iv_type_two.setVisibility(View.VISIBLE);
                                    ll_type_two.setVisibility(View.VISIBLE);

                                } else {
                                    iv_type_two.setVisibility(View.GONE);
                                    ll_type_two.setVisibility(View.GONE);
                                    isTypeThree = true;
                                    typeThree();
                                }

                            }
                        }
                        // Runs after every handled response, even when the chain has already moved
                        // on to section three, which stops the indicator again itself.
                        scrollView.onComplete();
                    }

                    @Override
                    public void onFailure() {
                        // A failed request only shows a message and stops the indicator. The chain
                        // does not move on to the next section.
                        ToastUtils.show(Activity_shouGai.this, "`亲，网络出现问题啦，请检查一下网络。");
                        scrollView.onComplete();
                    }
                });
            } else {
                // A switched-off section is hidden without any request, and the next section is
                // loaded at once.
                ll_type_two.setVisibility(View.GONE);
                isTypeThree = true;
                typeThree();
            }
        }
    }


    // Opens the goods detail for a tapped item in the section-two grid, using the goods and shop
    // ids of the list entry at the tapped position.
    private void initClick2(final GoodsBean goodsBean) {
        gv_type_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(Activity_shouGai.this,
                        GoodsDetailActivity.class);

                GoodsBean.GoodslistBean listBean = goodsBean
                        .getGoodslist().get(position);
                Log.e("Alex", "onItemClick: " + listBean.getGoodsname());
                String goodsid = listBean.getGoodsid();
                String shopid = listBean.getShopid();
                intent.putExtra("goodsid", goodsid);
                intent.putExtra("shopid", shopid);
                startActivity(intent);
            }
        });

    }


    // Loads category 3. When it is switched off, it moves on to category 4.
    private void typeThree() {
        if (!NetworkUtils.isNetworkAvailable(Activity_shouGai.this)) {
            // Without a network the chain stops at section three and its flag is cleared.
            scrollView.onComplete();
            isTypeThree = false;
        } else {
            if ("true".equals(categorygoodslist3)) {
                ll_type_three.setVisibility(View.VISIBLE);
                httpUtilsText.requestWithDialogFlag(Activity_shouGai.this, SERVER_URL_ADDRESS,
                        gson.toJson(mapTypeThree, new TypeToken<Map<String, String>>() {
                        }.getType()), false, new NetworkRequester.ResultCallback() {
                    @Override
                    public void onSuccess(String r) {
                        String result = r;
                        // A null or blank response is ignored, but the indicator is still stopped
                        // below.
                        if (result != null && !result.trim().equals("")) {
                            GoodsBean goodsBean = gson.fromJson(result, GoodsBean.class);
                            String code = goodsBean.getCode();
                            String message2 = goodsBean.getMessage();
                            if (code.equals("0")) {
                                if (message2.length() > 0) {
                                    ToastUtils.show(Activity_shouGai.this, message2);
                                }

                                String imgUrl = IMG_URL + goodsBean.getToppicture();
                                List<GoodsBean.GoodslistBean> goodslist = goodsBean.getGoodslist();

                                if (goodslist != null && goodslist.size() > 0 && h.b()) {
                                    Glide.with(getApplicationContext()).load(imgUrl)
                                            .b(R.drawable.icon_default_rect)
                                            .e(R.drawable.icon_default_rect)
                                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                            .into(iv_type_three);
                                }
                                importAdapter = new ImportAdapter(Activity_shouGai.this, goodslist);
                                gv_type_three.setAdapter(importAdapter);

                                initClickShopCar(goodsBean);
                                initClick3(goodsBean);

                                iv_type_three.setVisibility(View.VISIBLE);
                                ll_type_three.setVisibility(View.VISIBLE);

                            } else {
                                iv_type_three.setVisibility(View.GONE);
                                ll_type_three.setVisibility(View.GONE);
                                isTypeFour = true;
                                typeFour();
                            }

                        }
                        // Stops the loading indicator after every handled response.
                        scrollView.onComplete();
                    }

                    @Override
                    public void onFailure() {
                        // On failure the chain does not advance.
                        ToastUtils.show(Activity_shouGai.this, "`亲，网络出现问题啦，请检查一下网络。");
                        scrollView.onComplete();
                    }
                });
            } else {
                // A switched-off section is hidden with no request, and section four is loaded
                // next.
                ll_type_three.setVisibility(View.GONE);
                isTypeFour = true;
                typeFour();
            }
        }
    }

    // Detail screen for a tapped item in the section-three grid. The position indexes the captured
    // bean's goods list.
    private void initClick3(final GoodsBean goodsBean) {
        gv_type_three
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int position, long arg3) {
                        Intent intent = new Intent(Activity_shouGai.this,
                                GoodsDetailActivity.class);

                        GoodsBean.GoodslistBean listBean = goodsBean
                                .getGoodslist().get(position);
                        Log.e("Alex", "onItemClick: " + listBean.getGoodsname());
                        String goodsid = listBean.getGoodsid();
                        String shopid = listBean.getShopid();
                        intent.putExtra("goodsid", goodsid);
                        intent.putExtra("shopid", shopid);
                        startActivity(intent);
                    }
                });

    }


    // Loads category 4. When it is switched off or has no goods, it moves on to category 5.
    private void typeFour() {
        if (!NetworkUtils.isNetworkAvailable(Activity_shouGai.this)) {
            scrollView.onComplete();
            isTypeFour = false;
        } else {
            if ("true".equals(categorygoodslist4)) {
                ll_type_four.setVisibility(View.VISIBLE);
                httpUtilsText.requestWithDialogFlag(Activity_shouGai.this, SERVER_URL_ADDRESS,
                        gson.toJson(mapTypeFour, new TypeToken<Map<String, String>>() {
                        }.getType()), false, new NetworkRequester.ResultCallback() {
                    @Override
                    public void onSuccess(String r) {
                        String result = r;
                        if (result.toString() != null && !result.toString().trim().equals("")) {
                            GoodsBean goodsBean = gson.fromJson(result, GoodsBean.class);
                            String code = goodsBean.getCode();
                            String message2 = goodsBean.getMessage();
                            // Only code "0" fills or skips the section. Other codes leave it as is
                            // and stop the chain here.
                            if (code.equals("0")) {
                                if (message2.length() > 0) {
                                    ToastUtils.show(Activity_shouGai.this, message2);
                                }

                                String imgUrl = IMG_URL + goodsBean.getToppicture();
                                List<GoodsBean.GoodslistBean> goodslist = goodsBean.getGoodslist();

                                // An empty or absent goods list hides the section and hands over
                                // to section five.
                                if (goodslist != null && goodslist.size() > 0) {
                                    if (h.b()) {
                                        Glide.with(getApplicationContext()).load(imgUrl)
                                                .b(R.drawable.icon_default_rect)
                                                .e(R.drawable.icon_default_rect)
                                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                                .into(iv_type_four);
                                    }
                                    importAdapter = new ImportAdapter(Activity_shouGai.this, goodslist);
                                    gv_type_four.setAdapter(importAdapter);

                                    initClickShopCar(goodsBean);
                                    initClick4(goodsBean);

                                    iv_type_four.setVisibility(View.VISIBLE);
                                    ll_type_four.setVisibility(View.VISIBLE);

                                } else {
                                    iv_type_four.setVisibility(View.GONE);
                                    ll_type_four.setVisibility(View.GONE);
                                    isTypeFive = true;
                                    typeFive();
                                }

                            }
                        }
                        // Stops the loading indicator after every handled response, even after
                        // handing over to section five.
                        scrollView.onComplete();
                    }

                    @Override
                    public void onFailure() {
                        ToastUtils.show(Activity_shouGai.this, "`亲，网络出现问题啦，请检查一下网络。");
                        scrollView.onComplete();
                    }
                });
            } else {
                // A switched-off section is hidden with no request, and section five is loaded
                // next.
                ll_type_four.setVisibility(View.GONE);
                isTypeFive = true;
                typeFive();
            }
        }
    }


    // Detail screen for a tapped item in the section-four grid, keyed by the position in the
    // captured bean's goods list.
    private void initClick4(final GoodsBean goodsBean) {
        gv_type_four
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int position, long arg3) {
                        Intent intent = new Intent(Activity_shouGai.this,
                                GoodsDetailActivity.class);

                        GoodsBean.GoodslistBean listBean = goodsBean
                                .getGoodslist().get(position);
                        Log.e("Alex", "onItemClick: " + listBean.getGoodsname());
                        String goodsid = listBean.getGoodsid();
                        String shopid = listBean.getShopid();
                        intent.putExtra("goodsid", goodsid);
                        intent.putExtra("shopid", shopid);
                        startActivity(intent);
                    }
                });

    }


    // Loads category 5. When it is switched off or has no goods, it moves on to category 6.
    private void typeFive() {
        if (!NetworkUtils.isNetworkAvailable(Activity_shouGai.this)) {
            scrollView.onComplete();
            isTypeFive = false;
        } else {
            if ("true".equals(categorygoodslist5)) {
                ll_type_five.setVisibility(View.VISIBLE);
                httpUtilsText.requestWithDialogFlag(Activity_shouGai.this, SERVER_URL_ADDRESS,
                        gson.toJson(mapTypeFive, new TypeToken<Map<String, String>>() {
                        }.getType()), false, new NetworkRequester.ResultCallback() {
                    @Override
                    public void onSuccess(String r) {
                        String result = r;
                        if (result.toString() != null && !result.toString().trim().equals("")) {
                            GoodsBean goodsBean = gson.fromJson(result, GoodsBean.class);
                            String code = goodsBean.getCode();
                            String message2 = goodsBean.getMessage();
                            if (code.equals("0")) {
                                if (message2.length() > 0) {
                                    ToastUtils.show(Activity_shouGai.this, message2);
                                }

                                String imgUrl = IMG_URL + goodsBean.getToppicture();
                                List<GoodsBean.GoodslistBean> goodslist = goodsBean.getGoodslist();

                                adapterList_typeFive = (List<Map<String, Object>>) data_typeFive.get("goodslist");
                                // An empty or absent goods list hides the section and hands over
                                // to section six.
                                if (goodslist != null && goodslist.size() > 0) {
                                    if (h.b()) {
                                        Glide.with(getApplicationContext()).load(imgUrl)
                                                .b(R.drawable.icon_default_rect)
                                                .e(R.drawable.icon_default_rect)
                                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                                .into(iv_type_five);
                                    }
                                    importAdapter = new ImportAdapter(Activity_shouGai.this, goodslist);
                                    gv_type_five.setAdapter(importAdapter);

                                    initClickShopCar(goodsBean);
                                    initClick5(goodsBean);

                                    iv_type_five.setVisibility(View.VISIBLE);
                                    ll_type_five.setVisibility(View.VISIBLE);

                                } else {
                                    iv_type_five.setVisibility(View.GONE);
                                    ll_type_five.setVisibility(View.GONE);
                                    isTypeSix = true;
                                    typeSix();
                                }

                            }
                        }
                        // Stops the loading indicator after every handled response.
                        scrollView.onComplete();
                    }

                    @Override
                    public void onFailure() {
                        // On failure the chain does not advance to section six.
                        ToastUtils.show(Activity_shouGai.this, "`亲，网络出现问题啦，请检查一下网络。");
                        scrollView.onComplete();
                    }
                });
            } else {
                // A switched-off section is hidden with no request, and section six is loaded
                // next.
                ll_type_five.setVisibility(View.GONE);
                isTypeSix = true;
                typeSix();
            }
        }
    }


    // Detail screen for a tapped item in the section-five grid, keyed by the position in the
    // captured bean's goods list.
    private void initClick5(final GoodsBean goodsBean) {
        gv_type_five
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int position, long arg3) {
                        Intent intent = new Intent(Activity_shouGai.this,
                                GoodsDetailActivity.class);

                        GoodsBean.GoodslistBean listBean = goodsBean
                                .getGoodslist().get(position);
                        Log.e("Alex", "onItemClick: " + listBean.getGoodsname());
                        String goodsid = listBean.getGoodsid();
                        String shopid = listBean.getShopid();
                        intent.putExtra("goodsid", goodsid);
                        intent.putExtra("shopid", shopid);
                        startActivity(intent);
                    }
                });

    }


    // Loads category 6. When it is switched off or has no goods, it hands over to typeSeven.
    private void typeSix() {
        if (!NetworkUtils.isNetworkAvailable(Activity_shouGai.this)) {
            scrollView.onComplete();
            // Without a network the chain stops at section six and its flag is cleared.
            isTypeSix = false;
        } else {
            if ("true".equals(categorygoodslist6)) {
                ll_type_six.setVisibility(View.VISIBLE);
                httpUtilsText.requestWithDialogFlag(Activity_shouGai.this, SERVER_URL_ADDRESS,
                        gson.toJson(mapTypeSix, new TypeToken<Map<String, String>>() {
                        }.getType()), false, new NetworkRequester.ResultCallback() {
                    @Override
                    public void onSuccess(String r) {
                        String result = r;
                        if (result.toString() != null && !result.toString().trim().equals("")) {
                            GoodsBean goodsBean = gson.fromJson(result, GoodsBean.class);
                            String code = goodsBean.getCode();
                            String message2 = goodsBean.getMessage();
                            if (code.equals("0")) {
                                if (message2.length() > 0) {
                                    ToastUtils.show(Activity_shouGai.this, message2);
                                }

                                String imgUrl = IMG_URL + goodsBean.getToppicture();
                                List<GoodsBean.GoodslistBean> goodslist = goodsBean.getGoodslist();

                                // An empty or absent goods list hides section six and continues
                                // with typeSeven.
                                if (goodslist != null && goodslist.size() > 0) {
                                    if (h.b()) {
                                        Glide.with(getApplicationContext()).load(imgUrl)
                                                .b(R.drawable.icon_default_rect)
                                                .e(R.drawable.icon_default_rect)
                                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                                .into(iv_type_six);
                                    }
                                    importAdapter = new ImportAdapter(Activity_shouGai.this, goodslist);
                                    gv_type_six.setAdapter(importAdapter);

                                    initClickShopCar(goodsBean);
                                    initClick6(goodsBean);

                                    iv_type_six.setVisibility(View.VISIBLE);
                                    ll_type_six.setVisibility(View.VISIBLE);

                                } else {
                                    iv_type_six.setVisibility(View.GONE);
                                    ll_type_six.setVisibility(View.GONE);
                                    isTypeSeven = true;
                                    typeSeven();
                                }

                            }
                        }
                        // Stops the loading indicator after every handled response.
                        scrollView.onComplete();
                    }

                    @Override
                    public void onFailure() {
                        ToastUtils.show(Activity_shouGai.this, "`亲，网络出现问题啦，请检查一下网络。");
                        scrollView.onComplete();
                    }
                });
            } else {
                // A switched-off section is hidden with no request, and typeSeven runs next.
                ll_type_six.setVisibility(View.GONE);
                isTypeSeven = true;
                typeSeven();
            }
        }
    }


    // Detail screen for a tapped item in the section-six grid. The position indexes the captured
    // bean's goods list, so the grid and the list must come from the same response.
    private void initClick6(final GoodsBean goodsBean) {
        gv_type_six
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int position, long arg3) {
                        Intent intent = new Intent(Activity_shouGai.this,
                                GoodsDetailActivity.class);

                        GoodsBean.GoodslistBean listBean = goodsBean
                                .getGoodslist().get(position);
                        Log.e("Alex", "onItemClick: " + listBean.getGoodsname());
                        String goodsid = listBean.getGoodsid();
                        String shopid = listBean.getShopid();
                        intent.putExtra("goodsid", goodsid);
                        intent.putExtra("shopid", shopid);
                        startActivity(intent);
                    }
                });

    }

}
