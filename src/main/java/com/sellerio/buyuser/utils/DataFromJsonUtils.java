/*
 * Turns JSON response text into plain HashMap and ArrayList structures, with one method per
 * payload shape and the JSON field names reused as map keys, using org.json. Most methods parse an
 * object and copy code and message first. Only when the text of code is exactly "0" do they walk
 * one named array, building a fresh map per element from a fixed set of fields. A few methods take
 * a bare JSON array and return the list directly. The class keeps no fields, so the methods share
 * no state and may be called in any order. A JSONException, such as a missing key or a value of
 * the wrong type, ends parsing where it happens, and the method returns whatever it had stored so
 * far; some methods print the stack trace and others drop the exception silently.
 */
package com.sellerio.buyuser.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json 数据解析
 */


public class DataFromJsonUtils {

    /**
     * 首页轮播json解析
     *
     * @param data 传入json字符串
     * @return 返回map对象
     */
    public Map<String, Object> getFirstLunBo(String data) {
        // The map is created before parsing, so the method hands back a map rather than null. If
        // data is not JSON object text, the JSONException goes to the catch below and the map
        // comes back empty.
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject object = new JSONObject(data);
            // code and message are copied before the success check, so callers can read them on
            // error responses too. get throws JSONException when either key is missing, which
            // returns an empty map or one holding only code.
            map.put("code",object.get("code"));
            map.put("message",object.get("message"));
            // code is compared through its text, so a JSON number 0 and the string "0" both count
            // as success. Any other code, such as 1 or "-1", leaves the map with code and message
            // only and no pictures key.
            if(object.get("code").toString().equals("0"))
            {
                List<Map<String,Object>> lists=new ArrayList<Map<String,Object>>();
                // getJSONArray throws if pictures is missing, JSON null or not an array, and the
                // result then holds code and message only.
                JSONArray pictures =object.getJSONArray("pictures");
                int jsonarraysize = pictures.length();
                for (int i = 0; i < jsonarraysize; i++) {
                    // A new map per element keeps entries apart. A single reused map would make
                    // every list slot show the last picture.
                    Map<String,Object> datamap=new HashMap<String,Object>();
                    JSONObject jsonObject = pictures.getJSONObject(i);
                    // Values keep the type org.json gave them, so picindex may be a number in one
                    // response and a String in another. Callers that need a number should go
                    // through toString.
                    datamap.put("picture",jsonObject.get("picture"));
                    datamap.put("picindex",jsonObject.get("picindex"));
                    lists.add(datamap);
                }
                // The list is stored only after the loop ends, so one element missing picture or
                // picindex drops the whole list. With three elements and the second lacking
                // picindex, the result has no pictures key at all.
                map.put("pictures",lists);
            }
        } catch (JSONException e) {
        }
        // The catch above is empty, so a parse failure leaves nothing in the log. Callers can only
        // tell failure by the keys that are missing.
        return map;
    }

    /**
     * 首页头条json解析
     *
     * @param data 传入json字符串
     * @return 返回map对象
     */
    public Map<String, Object> getHeadLines(String data) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject object = new JSONObject(data);
            map.put("code",object.get("code"));
            map.put("message",object.get("message"));
            // Only a success code leads into texts. For example, {"code":2,"message":"x"} yields a
            // map with just those two entries.
            if(object.get("code").toString().equals("0"))
            {
                List<Map<String,Object>> lists=new ArrayList<Map<String,Object>>();
                // texts must be present and be an array whenever code is "0". An empty array gives
                // an empty list under texts, not a missing key.
                JSONArray texts=object.getJSONArray("texts");
                int jsonarraysize = texts.length();
                for (int i = 0; i < jsonarraysize; i++) {
                    Map<String,Object> datamap=new HashMap<String,Object>();
                    JSONObject jsonObject = texts.getJSONObject(i);
                    // Only content is kept from each text entry; any other fields of the entry are
                    // dropped.
                    datamap.put("content",jsonObject.get("content"));
                    lists.add(datamap);
                }
                map.put("texts",lists);
            }
        } catch (JSONException e) {
            // Unlike the carousel parser, a failure here prints its stack trace, but the partly
            // filled map is still returned to the caller.
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 首页特惠1小时送达（特惠专享）json解析
     *
     * @param data 传入json字符串
     * @return 返回map对象
     */
    public Map<String, Object> getSkill(String data) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject object = new JSONObject(data);
            map.put("code",object.get("code"));
            map.put("message",object.get("message"));
            if(object.get("code").toString().equals("0"))
            {
                List<Map<String,Object>> lists=new ArrayList<Map<String,Object>>();
                // On success goodslist must exist and be an array. Zero goods gives an empty list,
                // which callers can tell apart from an error response, where the key is absent.
                JSONArray goodslist=object.getJSONArray("goodslist");
                int jsonarraysize = goodslist.length();
                for (int i = 0; i < jsonarraysize; i++) {
                    Map<String,Object> datamap=new HashMap<String,Object>();
                    JSONObject jsonObject = goodslist.getJSONObject(i);
                    // Every field copied below is required in each element. One missing field in
                    // any element ends the loop, and no goodslist key is written.
                    datamap.put("goodsid",jsonObject.get("goodsid"));
                    datamap.put("shopid",jsonObject.get("shopid"));
                    datamap.put("goodsname",jsonObject.get("goodsname"));
                    datamap.put("goodspicture",jsonObject.get("goodspicture"));
                    datamap.put("goodstag",jsonObject.get("goodstag"));
                    // Prices are copied as raw JSON values without any empty or null handling, so
                    // a JSON null price arrives as JSONObject.NULL, whose text is "null".
                    datamap.put("goodsprice",jsonObject.get("goodsprice"));
                    datamap.put("originalprice",jsonObject.get("originalprice"));
                    lists.add(datamap);
                }
                // The goods list is stored under the same key it was read from, so callers look up
                // goodslist in the result.
                map.put("goodslist",lists);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
    /**
     * 首页附近店铺json解析
     *
     * @param data 传入json字符串
     * @return 返回map对象
     */
    public Map<String, Object> getNearShops(String data) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject object = new JSONObject(data);
            map.put("code",object.get("code"));
            map.put("message",object.get("message"));
            if(object.get("code").toString().equals("0"))
            {
                List<Map<String,Object>> lists=new ArrayList<Map<String,Object>>();
                JSONArray shoplist=object.getJSONArray("shoplist");
                int jsonarraysize = shoplist.length();
                for (int i = 0; i < jsonarraysize; i++) {
                    Map<String,Object> datamap=new HashMap<String,Object>();
                    JSONObject jsonObject = shoplist.getJSONObject(i);
                    // goodslist is read before the emptiness test, so every shop must carry an
                    // array under goodslist. A shop without one ends the whole parse, not just
                    // that shop.
                    JSONArray jsonArray = jsonObject.getJSONArray("goodslist");

                    //没有商品的店铺不进行数据封装，直接跳过
                    if (jsonArray.length()>0){
                        // Only shops with at least one goods entry reach this point. With shops
                        // holding 2, 0 and 1 goods, the list gets the first and third shops, so
                        // list positions no longer match positions in shoplist.
                        datamap.put("shopid",jsonObject.get("shopid"));
                        datamap.put("shopname",jsonObject.get("shopname"));
                        datamap.put("logopicture",jsonObject.get("logopicture"));
                        datamap.put("shopevaluation",jsonObject.get("shopevaluation"));
                        datamap.put("servicetime",jsonObject.get("servicetime"));
                        datamap.put("businessstate",jsonObject.get("businessstate"));
                        datamap.put("selfshop",jsonObject.get("selfshop"));
                        datamap.put("onewords",jsonObject.get("onewords"));
                        datamap.put("monthsalecount",jsonObject.get("monthsalecount"));
                        datamap.put("firstorder",jsonObject.get("firstorder"));
                        // The two reduction fields are stored as separate raw values; nothing here
                        // combines them or checks their order.
                        datamap.put("satisfyreduce1",jsonObject.get("satisfyreduce1"));
                        datamap.put("satisfyreduce2",jsonObject.get("satisfyreduce2"));
                        // goodslist is stored as the org.json JSONArray itself, not converted into
                        // maps, so readers must walk it with the JSONArray API.
                        datamap.put("goodslist",jsonObject.get("goodslist"));
                        lists.add(datamap);
                    }
                }
                // shoplist may be an empty list when every shop in the response had no goods.
                map.put("shoplist",lists);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
    /**
     * 首页本店新推json解析
     *
     * @param data 传入json字符串
     * @return 返回map对象
     */
    public Map<String, Object> getNewRecommend(String data) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject object = new JSONObject(data);
            map.put("code",object.get("code"));
            map.put("message",object.get("message"));
            // Same success rule as the other parsers: the text of code must be exactly "0". A
            // string code " 0" with a space fails, because the text is not trimmed.
            if(object.get("code").toString().equals("0"))
            {
                List<Map<String,Object>> lists=new ArrayList<Map<String,Object>>();
                // goodslist is required on success. A missing or null array is caught below, and
                // the map keeps only code and message.
                JSONArray goodslist=object.getJSONArray("goodslist");
                int jsonarraysize = goodslist.length();
                for (int i = 0; i < jsonarraysize; i++) {
                    Map<String,Object> datamap=new HashMap<String,Object>();
                    JSONObject jsonObject = goodslist.getJSONObject(i);
                    datamap.put("goodsid",jsonObject.get("goodsid"));
                    datamap.put("shopid",jsonObject.get("shopid"));
                    datamap.put("goodsname",jsonObject.get("goodsname"));
                    // The fields match the one-hour delivery parser, only put in another order,
                    // which makes no difference to a HashMap.
                    datamap.put("goodstag",jsonObject.get("goodstag"));
                    datamap.put("goodspicture",jsonObject.get("goodspicture"));
                    datamap.put("goodsprice",jsonObject.get("goodsprice"));
                    datamap.put("originalprice",jsonObject.get("originalprice"));
                    lists.add(datamap);
                }
                // Stored only after every element parsed, so the list is all or nothing.
                map.put("goodslist",lists);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
    /**
     * 首页新品推荐json解析
     *
     * @param data 传入json字符串
     * @return 返回map对象
     */
    public Map<String, Object> getImport(String data) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject object = new JSONObject(data);
            map.put("code",object.get("code"));
            map.put("message",object.get("message"));
            // toppicture is read before the success check, so a response without it throws even
            // when code is an error code. The map then holds only code and message.
            map.put("toppicture",object.get("toppicture"));
            if(object.get("code").toString().equals("0"))
            {
                List<Map<String,Object>> lists=new ArrayList<Map<String,Object>>();
                // The goods loop here matches the new-recommendation parser; only the extra
                // toppicture entry tells the results apart.
                JSONArray goodslist=object.getJSONArray("goodslist");
                int jsonarraysize = goodslist.length();
                for (int i = 0; i < jsonarraysize; i++) {
                    Map<String,Object> datamap=new HashMap<String,Object>();
                    JSONObject jsonObject = goodslist.getJSONObject(i);
                    datamap.put("goodsid",jsonObject.get("goodsid"));
                    datamap.put("shopid",jsonObject.get("shopid"));
                    datamap.put("goodsname",jsonObject.get("goodsname"));
                    datamap.put("goodstag",jsonObject.get("goodstag"));
                    datamap.put("goodspicture",jsonObject.get("goodspicture"));
                    datamap.put("goodsprice",jsonObject.get("goodsprice"));
                    datamap.put("originalprice",jsonObject.get("originalprice"));
                    lists.add(datamap);
                }
                // Whatever toppicture held, JSON null included, stays in the map next to the list.
                map.put("goodslist",lists);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

     /**
     * 首页1类广告页面獲取数据
     *
     * @param data 传入json字符串
     * @return 返回map对象
     */
    public Map<String, Object> getTypeOne(String data) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject object = new JSONObject(data);
            map.put("code",object.get("code"));
            map.put("message",object.get("message"));
            // Here toppicture is optional. has lets responses without it through, and the map then
            // simply lacks that key, unlike the new-goods parser, where it is required.
            if(object.has("toppicture")){
                map.put("toppicture",object.get("toppicture"));
            }
            // The success check comes after the optional header, so an error response with a
            // toppicture still passes it on to the caller.
            if(object.get("code").toString().equals("0"))
            {
                List<Map<String,Object>> lists=new ArrayList<Map<String,Object>>();
                JSONArray goodslist=object.getJSONArray("goodslist");
                int jsonarraysize = goodslist.length();
                for (int i = 0; i < jsonarraysize; i++) {
                    Map<String,Object> datamap=new HashMap<String,Object>();
                    JSONObject jsonObject = goodslist.getJSONObject(i);
                    datamap.put("goodsid",jsonObject.get("goodsid"));
                    datamap.put("shopid",jsonObject.get("shopid"));
                    datamap.put("goodsname",jsonObject.get("goodsname"));
                    datamap.put("goodstag",jsonObject.get("goodstag"));
                    datamap.put("goodspicture",jsonObject.get("goodspicture"));
                    datamap.put("goodsprice",jsonObject.get("goodsprice"));
                    datamap.put("originalprice",jsonObject.get("originalprice"));
                    lists.add(datamap);
                }
                // An empty goodslist array gives an empty list under goodslist.
                map.put("goodslist",lists);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
    /**
     * 首页行业预览json解析
     *
     * @param data 传入json字符串
     * @return 返回map对象
     */
    public Map<String, Object> getIndustory(String data) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject object = new JSONObject(data);
            map.put("code",object.get("code"));
            map.put("message",object.get("message"));
            // toppicture is required here as in the new-goods parser. A response without it ends
            // parsing before the success check is reached.
            map.put("toppicture",object.get("toppicture"));
            if(object.get("code").toString().equals("0"))
            {
                List<Map<String,Object>> lists=new ArrayList<Map<String,Object>>();
                // The industry preview lists shops, not goods. shoplist must be an array on
                // success.
                JSONArray shoplist=object.getJSONArray("shoplist");
                int jsonarraysize = shoplist.length();
                for (int i = 0; i < jsonarraysize; i++) {
                    Map<String,Object> datamap=new HashMap<String,Object>();
                    JSONObject jsonObject = shoplist.getJSONObject(i);
                    // Shops are copied whether or not their goods list is empty, unlike the
                    // nearby-shops parser, which skips empty ones.
                    datamap.put("shopid",jsonObject.get("shopid"));
                    datamap.put("shopname",jsonObject.get("shopname"));
                    datamap.put("logopicture",jsonObject.get("logopicture"));
                    datamap.put("shopevaluation",jsonObject.get("shopevaluation"));
                    datamap.put("servicetime",jsonObject.get("servicetime"));
                    datamap.put("businessstate",jsonObject.get("businessstate"));
                    datamap.put("selfshop",jsonObject.get("selfshop"));
                    datamap.put("onewords",jsonObject.get("onewords"));
                    datamap.put("monthsalecount",jsonObject.get("monthsalecount"));
                    datamap.put("firstorder",jsonObject.get("firstorder"));
                    datamap.put("satisfyreduce1",jsonObject.get("satisfyreduce1"));
                    datamap.put("satisfyreduce2",jsonObject.get("satisfyreduce2"));
                    // goodslist is copied as whatever JSON value the shop holds, usually a
                    // JSONArray and not a list of maps, and it is not required to be an array.
                    datamap.put("goodslist",jsonObject.get("goodslist"));
                    lists.add(datamap);
                }
                map.put("shoplist",lists);
            }
        } catch (JSONException e) {
        }
        // Failures here are dropped silently. A shop missing any field above leaves the result
        // with toppicture, code and message but no shoplist.
        return map;
    }
    /**
     * 首页促销详情json解析
     *
     * @param data 传入json字符串
     * @return 返回map对象
     */
    public Map<String, Object> getCuxiaoDetial(String data) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject object = new JSONObject(data);
            map.put("code",object.get("code"));
            map.put("message",object.get("message"));
            // The four header fields read from here on come before the success check, and each is
            // required. The first missing one ends parsing, keeping only the keys put before it.
            map.put("toppicture",object.get("toppicture"));
            map.put("toptext",object.get("toptext"));
            map.put("centertext",object.get("centertext"));
            // backcolor is copied as the raw value; nothing here checks its format.
            map.put("backcolor",object.get("backcolor"));
            if(object.get("code").toString().equals("0"))
            {
                List<Map<String,Object>> lists=new ArrayList<Map<String,Object>>();
                // goodslist is read only on success, after all four header fields have been
                // stored.
                JSONArray goodslist=object.getJSONArray("goodslist");
                int jsonarraysize = goodslist.length();
                for (int i = 0; i < jsonarraysize; i++) {
                    Map<String,Object> datamap=new HashMap<String,Object>();
                    JSONObject jsonObject = goodslist.getJSONObject(i);
                    datamap.put("goodsid",jsonObject.get("goodsid"));
                    datamap.put("shopid",jsonObject.get("shopid"));
                    datamap.put("goodsname",jsonObject.get("goodsname"));
                    datamap.put("goodstag",jsonObject.get("goodstag"));
                    datamap.put("goodspicture",jsonObject.get("goodspicture"));
                    datamap.put("goodsprice",jsonObject.get("goodsprice"));
                    datamap.put("originalprice",jsonObject.get("originalprice"));
                    lists.add(datamap);
                }
                // An error response that still carries the header fields returns them without any
                // goodslist key.
                map.put("goodslist",lists);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 商品砍价json解析
     *
     * @param data 传入json字符串
     * @return 返回map对象
     */
    public Map<String, Object> getCutprice(String data) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject object = new JSONObject(data);
            map.put("code",object.get("code"));
            map.put("message",object.get("message"));
            if(object.get("code").toString().equals("0"))
            {
                List<Map<String,Object>> lists=new ArrayList<Map<String,Object>>();
                // The bargain goods list is required on success and uses the same field set as the
                // other goods lists.
                JSONArray goodslist=object.getJSONArray("goodslist");
                int jsonarraysize = goodslist.length();
                for (int i = 0; i < jsonarraysize; i++) {
                    Map<String,Object> datamap=new HashMap<String,Object>();
                    JSONObject jsonObject = goodslist.getJSONObject(i);
                    datamap.put("goodsid",jsonObject.get("goodsid"));
                    datamap.put("shopid",jsonObject.get("shopid"));
                    datamap.put("goodsname",jsonObject.get("goodsname"));
                    datamap.put("goodstag",jsonObject.get("goodstag"));
                    datamap.put("goodspicture",jsonObject.get("goodspicture"));
                    datamap.put("goodsprice",jsonObject.get("goodsprice"));
                    // originalprice and goodsprice are copied side by side without any comparison
                    // or arithmetic.
                    datamap.put("originalprice",jsonObject.get("originalprice"));
                    lists.add(datamap);
                }
                // As elsewhere, the list is stored only when every element parsed.
                map.put("goodslist",lists);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
	
    /**
     * 我的砍价json解析
     *
     * @param data 传入json字符串
     * @return 返回map对象
     */
    public Map<String, Object> getMyCutprice(String data) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject object = new JSONObject(data);
            map.put("code",object.get("code"));
            map.put("message",object.get("message"));
            // cutgoodscount defaults to the String "0" when absent. When present it keeps its JSON
            // type, so callers may see either a String or a number.
            if(!object.has("cutgoodscount")){
				map.put("cutgoodscount","0");
			}else{
				map.put("cutgoodscount",object.get("cutgoodscount"));
			}
            // goodslist ends in one of three states: the empty String when the response has no
            // goodslist, a List of maps when it exists and code is "0", or absent when it exists
            // but code is not "0".
            if(!object.has("goodslist")){
				map.put("goodslist","");
			}else if(object.get("code").toString().equals("0"))
            {
                List<Map<String,Object>> lists=new ArrayList<Map<String,Object>>();
                // Reached only when goodslist exists, but getJSONArray still throws if its value
                // is JSON null or not an array.
                JSONArray goodslist=object.getJSONArray("goodslist");
                int jsonarraysize = goodslist.length();
                for (int i = 0; i < jsonarraysize; i++) {
                    Map<String,Object> datamap=new HashMap<String,Object>();
                    JSONObject jsonObject = goodslist.getJSONObject(i);
                    // cutpriceid is required in every element, along with the pricing fields
                    // below.
                    datamap.put("cutpriceid",jsonObject.get("cutpriceid"));
                    datamap.put("goodsid",jsonObject.get("goodsid"));
                    datamap.put("shopid",jsonObject.get("shopid"));
                    datamap.put("goodsname",jsonObject.get("goodsname"));
                    datamap.put("goodspicture",jsonObject.get("goodspicture"));
                    datamap.put("nowprice",jsonObject.get("nowprice"));
                    datamap.put("originalprice",jsonObject.get("originalprice"));
                    // nowprice, originalprice and floorprice are copied as raw values; their
                    // relation is not checked here.
                    datamap.put("floorprice",jsonObject.get("floorprice"));
                    datamap.put("goodsstate",jsonObject.get("goodsstate"));
                    datamap.put("userpicture",jsonObject.get("userpicture"));
                    datamap.put("nickname",jsonObject.get("nickname"));
                    // endtime is copied as the raw JSON value; no date parsing happens here.
                    datamap.put("endtime",jsonObject.get("endtime"));
                    datamap.put("cutpricenumber",jsonObject.get("cutpricenumber"));
                    lists.add(datamap);
                }
                // Overwrites nothing: the empty-String branch and this branch exclude each other.
                map.put("goodslist",lists);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 帮好友砍价json解析
     *
     * @param data 传入json字符串
     * @return 返回map对象
     */
    public Map<String, Object> getHelpCutprice(String data) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject object = new JSONObject(data);
            map.put("code",object.get("code"));
            map.put("message",object.get("message"));
            // Same default as the own-bargain parser: an absent count becomes the String "0", and
            // a present one keeps its JSON type.
            if(!object.has("cutgoodscount")){
				map.put("cutgoodscount","0");
			}else{
				map.put("cutgoodscount",object.get("cutgoodscount"));
			}
            // Same three-state goodslist: "" when absent, a List on success, or no key on an error
            // code.
            if(!object.has("goodslist")){
				map.put("goodslist","");
			}else if(object.get("code").toString().equals("0"))
            {
                List<Map<String,Object>> lists=new ArrayList<Map<String,Object>>();
                JSONArray goodslist=object.getJSONArray("goodslist");
                int jsonarraysize = goodslist.length();
                for (int i = 0; i < jsonarraysize; i++) {
                    Map<String,Object> datamap=new HashMap<String,Object>();
                    JSONObject jsonObject = goodslist.getJSONObject(i);
                    // Each element must carry all the fields of the own-bargain parser plus
                    // cancutprice below.
                    datamap.put("cutpriceid",jsonObject.get("cutpriceid"));
                    datamap.put("goodsid",jsonObject.get("goodsid"));
                    datamap.put("shopid",jsonObject.get("shopid"));
                    datamap.put("goodsname",jsonObject.get("goodsname"));
                    datamap.put("goodspicture",jsonObject.get("goodspicture"));
                    datamap.put("nowprice",jsonObject.get("nowprice"));
                    datamap.put("originalprice",jsonObject.get("originalprice"));
                    datamap.put("floorprice",jsonObject.get("floorprice"));
                    // cancutprice is the one field read here that the own-bargain parser does not
                    // read, so a response shaped for that parser fails here once cancutprice is
                    // missing.
                    datamap.put("cancutprice",jsonObject.get("cancutprice"));
                    datamap.put("goodsstate",jsonObject.get("goodsstate"));
                    datamap.put("userpicture",jsonObject.get("userpicture"));
                    datamap.put("nickname",jsonObject.get("nickname"));
                    datamap.put("endtime",jsonObject.get("endtime"));
                    datamap.put("cutpricenumber",jsonObject.get("cutpricenumber"));
                    lists.add(datamap);
                }
                // The list replaces nothing else in the map, since an absent goodslist took the
                // other branch.
                map.put("goodslist",lists);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
	
    /**
     * 首页商品砍价详情页json解析
     *
     * @param data 传入json字符串
     * @return 返回map对象
     */
    public Map<String, Object> getCutpriceDetail(String data) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject object = new JSONObject(data);
            map.put("code",object.get("code"));
            map.put("message",object.get("message"));
            // resultlist follows the same three-state pattern: "" when absent, a list on success,
            // and no key on an error code.
            if(!object.has("resultlist")){
				map.put("resultlist","");
			}else if(object.get("code").toString().equals("0"))
            {
                List<Map<String,Object>> lists=new ArrayList<Map<String,Object>>();
                // A present resultlist that is JSON null or not an array throws and leaves only
                // code and message.
                JSONArray resultlist=object.getJSONArray("resultlist");
                int jsonarraysize = resultlist.length();
                for (int i = 0; i < jsonarraysize; i++) {
                    Map<String,Object> datamap=new HashMap<String,Object>();
                    JSONObject jsonObject = resultlist.getJSONObject(i);
                    // index is taken from the payload, not from the loop counter, so the list
                    // keeps payload order and does not renumber entries.
                    datamap.put("index",jsonObject.get("index"));
                    datamap.put("userphonenumber",jsonObject.get("userphonenumber"));
                    datamap.put("userpicture",jsonObject.get("userpicture"));
                    datamap.put("level",jsonObject.get("level"));
                    datamap.put("cuttime",jsonObject.get("cuttime"));
                    // cutofprice is copied raw; no total of cut amounts is computed here.
                    datamap.put("cutofprice",jsonObject.get("cutofprice"));
                    lists.add(datamap);
                }
                // Stored after the loop, so one malformed helper entry drops every entry.
                map.put("resultlist",lists);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
    /**
     * 首页限时秒杀json解析
     *
     * @param data 传入json字符串
     * @return 返回map对象
     */
    public Map<String, Object> Seckill(String data) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject object = new JSONObject(data);
            map.put("code",object.get("code"));
            map.put("message",object.get("message"));
            if(object.get("code").toString().equals("0"))
            {
                // This parser writes its list under a key other than the one it reads, see below.
                List<Map<String,Object>> lists=new ArrayList<Map<String,Object>>();
                JSONArray goodslist=object.getJSONArray("goodslist");
                int jsonarraysize = goodslist.length();
                for (int i = 0; i < jsonarraysize; i++) {
                    Map<String,Object> datamap=new HashMap<String,Object>();
                    JSONObject jsonObject = goodslist.getJSONObject(i);
                    datamap.put("goodsid",jsonObject.get("goodsid"));
                    // A seckillprice whose text, after trim, is empty or "null" becomes the String
                    // "0". That covers an empty string, blanks, a JSON null (JSONObject.NULL
                    // prints as "null") and the literal string "null". For example "  " gives "0",
                    // while 9.9 is kept as the parsed number.
                    if(jsonObject.get("seckillprice").toString().trim().equals("") || jsonObject.get("seckillprice").toString().trim().equals("null")){
                        datamap.put("seckillprice","0");
                    }else{
                        // The original value is stored, not its text, so seckillprice may hold the
                        // String "0" in one element and a number in the next.
                        datamap.put("seckillprice",jsonObject.get("seckillprice"));
                    }
                    // straightprice is never read from the payload here; every element gets the
                    // String "0".
                    datamap.put("straightprice","0");
                    // canseckillcount is copied raw, without the empty or null handling used for
                    // the two prices.
                    datamap.put("canseckillcount",jsonObject.get("canseckillcount"));
                    datamap.put("goodspicture",jsonObject.get("goodspicture"));
                    datamap.put("goodsname",jsonObject.get("goodsname"));
                    // goodsprice gets the same trim-and-"null" rule as seckillprice, so a blank
                    // price also becomes "0".
                    if(jsonObject.get("goodsprice").toString().trim().equals("") || jsonObject.get("goodsprice").toString().trim().equals("null")){
                        datamap.put("goodsprice","0");
                    }else{
                        datamap.put("goodsprice",jsonObject.get("goodsprice"));
                    }
                    datamap.put("shopid",jsonObject.get("shopid"));
                    datamap.put("shopname",jsonObject.get("shopname"));
                    // boxnumber is required in every element.
                    datamap.put("boxnumber",jsonObject.get("boxnumber"));
                    lists.add(datamap);
                }
                // The list goes under the key seckill, not goodslist, even though it was read from
                // goodslist.
                map.put("seckill",lists);
            }
        } catch (JSONException e) {
        }
        return map;
    }

    /**
     * 商品详情页json解析
     *
     * @param data 传入json字符串
     * @return 返回map对象
     */
    public Map<String, Object> getMore(String data) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject object = new JSONObject(data);
            map.put("code",object.get("code"));
            map.put("message",object.get("message"));
            if(object.get("code").toString().equals("0"))
            {
                //重复的空值判断
                if (!object.get("carouselpicture").equals(null)){
                    // org.json stores a JSON null as JSONObject.NULL, whose equals returns true
                    // for null, so the check above skips this section when carouselpicture is
                    // null. The key must still exist, or get throws and every later section is
                    // lost.
                    List<Map<String,Object>> list_carouselpicture=new ArrayList<Map<String,Object>>();
                    // A non-null value that is not an array throws here and ends parsing before
                    // channel1 is looked at.
                    JSONArray carouselpicture=object.getJSONArray("carouselpicture");
                    int carouselpicture_length = carouselpicture.length();
                    for (int i = 0; i < carouselpicture_length; i++) {
                        Map<String,Object> datamap=new HashMap<String,Object>();
                        JSONObject jsonObject = carouselpicture.getJSONObject(i);
                        // Each carousel element must carry all five shop fields; a missing one
                        // ends the parse.
                        datamap.put("pictureurl",jsonObject.get("pictureurl"));
                        datamap.put("shopid",jsonObject.get("shopid"));
                        datamap.put("shopname",jsonObject.get("shopname"));
                        datamap.put("servicetime",jsonObject.get("servicetime"));
                        datamap.put("logopicture",jsonObject.get("logopicture"));
                        list_carouselpicture.add(datamap);
                    }
                    // Each section is stored as soon as its loop finishes, so earlier sections
                    // survive a failure in a later one.
                    map.put("carouselpicture",list_carouselpicture);
                }

                // channel1 follows the same pattern: skipped when null, required to exist, and
                // each element must carry the five fields copied below.
                if (!object.get("channel1").equals(null)){
                    List<Map<String,Object>> list_channel1=new ArrayList<Map<String,Object>>();
                    JSONArray channel1=object.getJSONArray("channel1");
                    int channel1_length = channel1.length();
                    for (int i = 0; i < channel1_length; i++) {
                        Map<String,Object> datamap1=new HashMap<String,Object>();
                        JSONObject jsonObject1 = channel1.getJSONObject(i);
                        datamap1.put("pictureurl",jsonObject1.get("pictureurl"));
                        datamap1.put("shopid",jsonObject1.get("shopid"));
                        datamap1.put("shopname",jsonObject1.get("shopname"));
                        datamap1.put("servicetime",jsonObject1.get("servicetime"));
                        datamap1.put("logopicture",jsonObject1.get("logopicture"));
                        list_channel1.add(datamap1);
                    }
                    // Stored before channel2 is read, so it survives if channel2 turns out
                    // malformed.
                    map.put("channel1",list_channel1);
                }



                // Sections are parsed in a fixed order: carousel, channel1, channel2, brandroom. A
                // failure in channel2 therefore leaves carouselpicture and channel1 in the map but
                // neither channel2 nor brandroom.
                if (!object.get("channel2").equals(null)){
                    List<Map<String,Object>> list_channel2=new ArrayList<Map<String,Object>>();
                    JSONArray channel2=object.getJSONArray("channel2");
                    int channel2_length = channel2.length();
                    for (int i = 0; i < channel2_length; i++) {
                        Map<String,Object> datamap2=new HashMap<String,Object>();
                        JSONObject jsonObject2 = channel2.getJSONObject(i);
                        datamap2.put("pictureurl",jsonObject2.get("pictureurl"));
                        datamap2.put("shopid",jsonObject2.get("shopid"));
                        datamap2.put("shopname",jsonObject2.get("shopname"));
                        datamap2.put("servicetime",jsonObject2.get("servicetime"));
                        datamap2.put("logopicture",jsonObject2.get("logopicture"));
                        list_channel2.add(datamap2);
                    }
                    // Local names carry a numeric suffix per section, but each section builds its
                    // own list, so sections never share entries.
                    map.put("channel2",list_channel2);
                }



                // brandroom is the last section. A JSON null skips it, but the key still has to
                // exist.
                if (!object.get("brandroom").equals(null)){
                    List<Map<String,Object>> list_brandroom=new ArrayList<Map<String,Object>>();
                    JSONArray brandroom=object.getJSONArray("brandroom");
                    int brandroom_length = brandroom.length();
                    for (int i = 0; i < brandroom_length; i++) {
                        Map<String,Object> datamap3=new HashMap<String,Object>();
                        JSONObject jsonObject3 = brandroom.getJSONObject(i);
                        datamap3.put("pictureurl",jsonObject3.get("pictureurl"));
                        datamap3.put("shopid",jsonObject3.get("shopid"));
                        datamap3.put("shopname",jsonObject3.get("shopname"));
                        datamap3.put("servicetime",jsonObject3.get("servicetime"));
                        datamap3.put("logopicture",jsonObject3.get("logopicture"));
                        list_brandroom.add(datamap3);
                    }
                    // With every section present, the map holds code, message and four lists with
                    // the same element shape.
                    map.put("brandroom",list_brandroom);
                }


            }
        } catch (JSONException e) {
        }
        // Failures here are dropped silently, so a partly filled map is the only sign that
        // something failed.
        return map;
    }

    /**
     * 搜索显示店铺  数据解析
     *
     * @param data 传入json字符串
     * @return 返回map对象
     */
    public Map<String, Object> getSearchShop(String data) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject object = new JSONObject(data);
            map.put("code",object.get("code"));
            map.put("message",object.get("message"));
            if(object.get("code").toString().equals("0"))
            {
                List<Map<String,Object>> lists=new ArrayList<Map<String,Object>>();
                // shoplist is required on success, and an empty array gives an empty list.
                JSONArray shoplist=object.getJSONArray("shoplist");
                int shoplist_length = shoplist.length();
                for (int i = 0; i < shoplist_length; i++) {
                    Map<String,Object> datamap=new HashMap<String,Object>();
                    JSONObject jsonObject = shoplist.getJSONObject(i);
                    // Only the id, name, logo and the first-order and two reduction fields are
                    // copied. Evaluation, service time and goods are not read here.
                    datamap.put("shopid",jsonObject.get("shopid"));
                    datamap.put("shopname",jsonObject.get("shopname"));
                    datamap.put("logopicture",jsonObject.get("logopicture"));
                    datamap.put("firstorder",jsonObject.get("firstorder"));
                    datamap.put("satisfyreduce1",jsonObject.get("satisfyreduce1"));
                    datamap.put("satisfyreduce2",jsonObject.get("satisfyreduce2"));
                    lists.add(datamap);
                }
                // Stored only after every shop parsed.
                map.put("shoplist",lists);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 单个店铺商品种类  数据解析
     *
     * @param data 传入json字符串
     * @return 返回map对象
     */
    public Map<String, Object> getSingleShopClass(String data) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {

            JSONObject object = new JSONObject(data);
            map.put("code",object.get("code"));
            map.put("message",object.get("message"));
            if(object.get("code").toString().equals("0"))
            {

                List<Map<String,Object>> lists=new ArrayList<Map<String,Object>>();
                // The first-level category array is required on success.
                JSONArray firstcategorylist=object.getJSONArray("firstcategorylist");
                int firstcategorylist_length = firstcategorylist.length();

                for (int i = 0; i < firstcategorylist_length; i++) {
                    Map<String,Object> datamap=new HashMap<String,Object>();
                    JSONObject jsonObject = firstcategorylist.getJSONObject(i);
                    // Both first-level fields are required in each category.
                    datamap.put("firstcategoryid",jsonObject.get("firstcategoryid"));
                    datamap.put("firstcategoryname",jsonObject.get("firstcategoryname"));

                    // secondcategorylist is tested through its text. An empty string means the
                    // category has no subcategories, and its map then has no secondcategorylist
                    // key.
                    if (!jsonObject.get("secondcategorylist").toString().equals("")) {
                        // The value is turned back into text and parsed again as a JSONArray, so
                        // it works whether the payload holds an array or a string containing array
                        // JSON. A JSON null prints as "null", which is not an array, so it throws
                        // and the whole firstcategorylist is lost.
                        String secondcategorylist = jsonObject.get("secondcategorylist").toString();
                        List<Map<String, Object>> jsonList = new ArrayList<Map<String, Object>>();
                        JSONArray categorypathList = new JSONArray( secondcategorylist );
                        for (int i1 = 0; i1 < categorypathList.length(); i1++) {
                            Map<String, Object> json_datamap = new HashMap<String, Object>();
                            JSONObject json_jsonObject = categorypathList.getJSONObject(i1);
                            // Each subcategory must carry both id and name.
                            json_datamap.put("secondcategoryid", json_jsonObject.get("secondcategoryid"));
                            json_datamap.put("secondcategoryname", json_jsonObject.get("secondcategoryname"));
                            jsonList.add(json_datamap);
                        }
                        // Subcategories stay nested under their parent, giving a two-level list.
                        datamap.put("secondcategorylist",jsonList);
                    }
                    lists.add(datamap);
                }
                // Stored after the loop, so one malformed subcategory drops every category.
                map.put("firstcategorylist",lists);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
    /**
     * 单个店铺商品种类  数据解析（二级分类平铺成一个列表）
     *
     * @param data 传入json字符串
     * @return 返回map对象
     */
    public Map<String, Object> getSingleShopClassByWai(String data) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {

            JSONObject object = new JSONObject(data);
            map.put("code",object.get("code"));
            map.put("message",object.get("message"));
            if(object.get("code").toString().equals("0"))
            {

                List<Map<String,Object>> lists=new ArrayList<Map<String,Object>>();
                JSONArray firstcategorylist=object.getJSONArray("firstcategorylist");
                int firstcategorylist_length = firstcategorylist.length();

                for (int i = 0; i < firstcategorylist_length; i++) {
                    Map<String,Object> datamap=new HashMap<String,Object>();
                    JSONObject jsonObject = firstcategorylist.getJSONObject(i);
                    // First-level ids and names are read, so they must exist in each category, but
                    // only the second-level entries below are added to the output list.
                    datamap.put("firstcategoryid",jsonObject.get("firstcategoryid"));
                    datamap.put("firstcategoryname",jsonObject.get("firstcategoryname"));

                    // A category whose secondcategorylist is an empty string adds nothing to the
                    // flat list.
                    if (!jsonObject.get("secondcategorylist").toString().equals("")) {

                        String secondcategorylist = jsonObject.get("secondcategorylist").toString();
                        // As in the nested parser, the value must be array JSON. A JSON null
                        // prints as "null" and ends the whole parse.
                        JSONArray categorypathList = new JSONArray( secondcategorylist );
                        for (int i1 = 0; i1 < categorypathList.length(); i1++) {
                            Map<String, Object> json_datamap = new HashMap<String, Object>();
                            JSONObject json_jsonObject = categorypathList.getJSONObject(i1);
                            json_datamap.put("secondcategoryid", json_jsonObject.get("secondcategoryid"));
                            json_datamap.put("secondcategoryname", json_jsonObject.get("secondcategoryname"));
                            // Second-level entries go straight into the shared list, flattening
                            // the tree. Categories with 2 and 3 children give a list of 5 maps in
                            // payload order, with no mark of which parent each came from.
                            lists.add(json_datamap);
                        }
                    }
                }
                // The flat list is still stored under firstcategorylist, although its entries hold
                // secondcategoryid and secondcategoryname.
                map.put("firstcategorylist",lists);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
    /**
     * 单个店铺商品展示  数据解析
     *
     * @param data 传入json字符串
     * @return 返回map对象
     */
    public Map<String, Object> getSingleShopGoods(String data) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject object = new JSONObject(data);
            map.put("code",object.get("code"));
            map.put("message",object.get("message"));
            if(object.get("code").toString().equals("0"))
            {
                List<Map<String,Object>> lists=new ArrayList<Map<String,Object>>();
                // goodslist is required on success.
                JSONArray goodslist=object.getJSONArray("goodslist");
                int goodslist_length = goodslist.length();
                for (int i = 0; i < goodslist_length; i++) {
                    Map<String,Object> datamap=new HashMap<String,Object>();
                    JSONObject jsonObject = goodslist.getJSONObject(i);
                    datamap.put("goodsid",jsonObject.get("goodsid"));
                    datamap.put("shopid",jsonObject.get("shopid"));
                    datamap.put("goodsname",jsonObject.get("goodsname"));
                    datamap.put("goodspicture",jsonObject.get("goodspicture"));
                    datamap.put("goodstag",jsonObject.get("goodstag"));
                    datamap.put("goodsprice",jsonObject.get("goodsprice"));
                    datamap.put("originalprice",jsonObject.get("originalprice"));
                    // count is not in the payload; every item starts with the String "0".
                    datamap.put("count","0");
                    lists.add(datamap);
                }
                // An error in any item is dropped silently, leaving code and message only.
                map.put("goodslist",lists);
            }
        } catch (JSONException e) {
        }
        return map;
    }
	
    /**
     * 单个店铺商品展示--购物车 数据解析
     *
     * @param data 传入json字符串
     * @return 返回map对象
     */
    public Map<String, Object> getSingleShopGoodsCart(String data) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject object = new JSONObject(data);
            map.put("code",object.get("code"));
            map.put("message",object.get("message"));
            if(object.get("code").toString().equals("0"))
            {
                List<Map<String,Object>> lists=new ArrayList<Map<String,Object>>();
                // Cart goods for one shop are read from goodslist on success.
                JSONArray goodslist=object.getJSONArray("goodslist");
                int goodslist_length = goodslist.length();
                for (int i = 0; i < goodslist_length; i++) {
                    Map<String,Object> datamap=new HashMap<String,Object>();
                    JSONObject jsonObject = goodslist.getJSONObject(i);
                    datamap.put("goodsid",jsonObject.get("goodsid"));
                    datamap.put("goodsname",jsonObject.get("goodsname"));
                    datamap.put("goodspicture",jsonObject.get("goodspicture"));
                    datamap.put("goodsprice",jsonObject.get("goodsprice"));
                    datamap.put("goodsstate",jsonObject.get("goodsstate"));
                    // goodsstate and goodsnum are both required in each element, and goodsstate is
                    // read again below to set check.
                    datamap.put("goodsnum",jsonObject.get("goodsnum"));
					
					//判断是否失效
                    if(!jsonObject.get("goodsstate").toString().equals("-1")){
						// Every goodsstate except -1 reaches this branch. equals works on the
						// text of the value, so a numeric -1 (an Integer) is treated like the
						// String "-1". Items reaching this branch start checked.
						datamap.put("check","true");
					}else{
						// Only a goodsstate whose text is exactly "-1" lands here, so -1 as a
						// number or as a string starts unchecked, while "-1 " with a trailing
						// space does not.
						datamap.put("check","false");
					}
                    lists.add(datamap);
                }
                // Stored after all items, each carrying a check value of "true" or "false".
                map.put("goodslist",lists);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
    /**
     * 多个店铺商品展示---购物车 数据解析
     *
     * @param data 传入json字符串
     * @return 返回List集合
     */
    public List<Map<String, Object>> getShopCart(String data) {

        // Unlike most parsers here, the input is a bare JSON array rather than an object with code
        // and message, and the List itself is returned.
        List<Map<String, Object>> lists = new ArrayList<Map<String, Object>>();
        try {
            // Input that is not array text throws, and the empty list is returned.
            JSONArray data_array = new JSONArray(data);
            int jsonarraysize = data_array.length();
            for (int i = 0; i < jsonarraysize; i++) {
                Map<String, Object> shop_shopmap = new HashMap<String, Object>();
                JSONObject shop_jsonobject = data_array.getJSONObject(i);
                // All fields except check are required in each element.
                shop_shopmap.put("goodsid", shop_jsonobject.get("goodsid"));
                shop_shopmap.put("goodsname", shop_jsonobject.get("goodsname"));
                shop_shopmap.put("goodspicture", shop_jsonobject.get("goodspicture"));
                shop_shopmap.put("goodsprice", shop_jsonobject.get("goodsprice"));
                shop_shopmap.put("goodsstate", shop_jsonobject.get("goodsstate"));
                shop_shopmap.put("goodsnum", shop_jsonobject.get("goodsnum"));
                // check is optional. Elements without it give maps lacking the key, and when
                // present it keeps its JSON type, so it may be the String "true" or the Boolean
                // true.
                if(shop_jsonobject.has("check")){
				shop_shopmap.put("check", shop_jsonobject.get("check"));
                }
                // Elements are added one by one to the returned list, so a failure at element k
                // returns the k elements before it.
                lists.add(shop_shopmap);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lists;
    }
	
    /**
     * 搜索商品显示店铺  数据解析
     *
     * @param data 传入json字符串
     * @return 返回map对象
     */
    public Map<String, Object> getSearchGoods(String data) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject object = new JSONObject(data);
            map.put("code",object.get("code"));
            map.put("message",object.get("message"));
            if(object.get("code").toString().equals("0"))
            {
                List<Map<String,Object>> lists=new ArrayList<Map<String,Object>>();
                // shoplist is required on success.
                JSONArray shoplist=object.getJSONArray("shoplist");
                int shoplist_length = shoplist.length();
                for (int i = 0; i < shoplist_length; i++) {
                    Map<String,Object> datamap=new HashMap<String,Object>();
                    JSONObject jsonObject = shoplist.getJSONObject(i);
                    datamap.put("shopid",jsonObject.get("shopid"));
                    datamap.put("shopname",jsonObject.get("shopname"));
                    datamap.put("logopicture",jsonObject.get("logopicture"));
                    datamap.put("firstorder",jsonObject.get("firstorder"));
                    datamap.put("satisfyreduce1",jsonObject.get("satisfyreduce1"));
                    datamap.put("satisfyreduce2",jsonObject.get("satisfyreduce2"));
                    
					// isopen is not read from the payload; every shop starts as the String
					// "false".
					datamap.put("isopen", "false");
					
                    // goodslist is first stored raw, so a shop whose goodslist is the empty string
                    // keeps "" under that key. Otherwise the block below replaces it with a List
                    // of maps.
                    datamap.put("goodslist",jsonObject.get("goodslist"));

                    // Only the empty string skips conversion; any other value goes on to be
                    // parsed.
                    if (!jsonObject.get("goodslist").toString().equals("")) {

                        // Parsing the text again accepts either a JSON array or a string holding
                        // array JSON. A JSON null prints as "null" and throws, ending the whole
                        // parse before shoplist is stored.
                        String secondcategorylist = jsonObject.get("goodslist").toString();
                        List<Map<String, Object>> jsonList = new ArrayList<Map<String, Object>>();
                        JSONArray categorypathList = new JSONArray( secondcategorylist );
                        for (int i1 = 0; i1 < categorypathList.length(); i1++) {
							
                            Map<String, Object> json_datamap = new HashMap<String, Object>();
                            JSONObject json_jsonObject = categorypathList.getJSONObject(i1);
							
                            // Every matched goods entry must carry all six fields below.
                            json_datamap.put("goodsid", json_jsonObject.get("goodsid"));
							json_datamap.put("goodsname", json_jsonObject.get("goodsname"));
                            json_datamap.put("goodstag", json_jsonObject.get("goodstag"));
                            json_datamap.put("goodsprice", json_jsonObject.get("goodsprice"));
                            json_datamap.put("originalprice", json_jsonObject.get("originalprice"));
                            json_datamap.put("goodspicture", json_jsonObject.get("goodspicture"));
                            jsonList.add(json_datamap);
                        }
                        // This put replaces the raw value stored earlier under the same key.
                        datamap.put("goodslist",jsonList);
                    }


                    // Each shop is added whether or not it has goods.
                    lists.add(datamap);
                }
                map.put("shoplist",lists);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
    /**
     * 商品详情（推荐商品列表）  数据解析
     *
     * @param data 传入json字符串
     * @return 返回map对象
     */
    public Map<String, Object> getGoodsDetail(String data) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject object = new JSONObject(data);
            map.put("code",object.get("code"));
            map.put("message",object.get("message"));
            if(object.get("code").toString().equals("0"))
            {
                List<Map<String,Object>> lists=new ArrayList<Map<String,Object>>();
                // Recommended goods come from recommendinggoodslist and are stored back under that
                // same key.
                JSONArray shoplist=object.getJSONArray("recommendinggoodslist");
                int shoplist_length = shoplist.length();
                for (int i = 0; i < shoplist_length; i++) {
                    Map<String,Object> datamap=new HashMap<String,Object>();
                    JSONObject jsonObject = shoplist.getJSONObject(i);
                    // Five fields per goods entry, each required.
                    datamap.put("goodsid",jsonObject.get("goodsid"));
                    datamap.put("shopid",jsonObject.get("shopid"));
                    datamap.put("goodsprice",jsonObject.get("goodsprice"));
                    datamap.put("goodsname",jsonObject.get("goodsname"));
                    datamap.put("goodspicture",jsonObject.get("goodspicture"));
                    lists.add(datamap);
                }
                // Stored after the loop; a single malformed entry drops the whole list.
                map.put("recommendinggoodslist",lists);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
    /**
     * 单个商品的搜索显示商品  数据解析
     *
     * @param data 传入json字符串
     * @return 返回map对象
     */
    public Map<String, Object> getSingleGoodsSearch(String data) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject object = new JSONObject(data);
            map.put("code",object.get("code"));
            map.put("message",object.get("message"));
            if(object.get("code").toString().equals("0"))
            {
                List<Map<String,Object>> lists=new ArrayList<Map<String,Object>>();
                // goodslist is required on success.
                JSONArray goodslist=object.getJSONArray("goodslist");
                int shoplist_length = goodslist.length();
                for (int i = 0; i < shoplist_length; i++) {
                    Map<String,Object> datamap=new HashMap<String,Object>();
                    JSONObject jsonObject = goodslist.getJSONObject(i);
                    // Neither shopid nor any tag or original price is read for these goods.
                    datamap.put("goodsid",jsonObject.get("goodsid"));
                    datamap.put("goodsprice",jsonObject.get("goodsprice"));
                    datamap.put("goodsname",jsonObject.get("goodsname"));
                    datamap.put("goodspicture",jsonObject.get("goodspicture"));
                    // count starts as the String "0" for every goods entry, as in the single-shop
                    // goods parser.
                    datamap.put("count","0");
                    lists.add(datamap);
                }
                // The stack trace is printed on failure, but the partial map is still returned.
                map.put("goodslist",lists);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 商家列表json解析
     *
     * @param data 传入json字符串
     * @return 返回map对象
     */
    public Map<String, Object> getBusinessList(String data) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject object = new JSONObject(data);
            map.put("code",object.get("code"));
            map.put("message",object.get("message"));
            if(object.get("code").toString().equals("0"))
            {
                List<Map<String,Object>> lists=new ArrayList<Map<String,Object>>();
                // The shop array sits under shoplist even though the local holding it is named
                // texts.
                JSONArray texts=object.getJSONArray("shoplist");
                int jsonarraysize = texts.length();
                for (int i = 0; i < jsonarraysize; i++) {
                    Map<String,Object> datamap=new HashMap<String,Object>();
                    JSONObject jsonObject = texts.getJSONObject(i);
                    datamap.put("shopid",jsonObject.get("shopid"));
                    datamap.put("shopname",jsonObject.get("shopname"));
                    datamap.put("logopicture",jsonObject.get("logopicture"));
                    datamap.put("shopevaluation",jsonObject.get("shopevaluation"));
                    datamap.put("servicetime",jsonObject.get("servicetime"));
                    // shopgoodscount and salecount appear only in this shop parser; the other shop
                    // parsers read monthsalecount instead.
                    datamap.put("shopgoodscount",jsonObject.get("shopgoodscount"));
                    datamap.put("businessstate",jsonObject.get("businessstate"));
                    datamap.put("salecount",jsonObject.get("salecount"));
                    datamap.put("firstorder",jsonObject.get("firstorder"));
                    datamap.put("satisfyreduce1",jsonObject.get("satisfyreduce1"));
                    datamap.put("satisfyreduce2",jsonObject.get("satisfyreduce2"));

                    lists.add(datamap);
                }
                // Shops are kept in payload order, with no filtering on business state.
                map.put("shoplist",lists);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
    /**
     * 登陆数据解析
     *
     * @param data 传入json字符串
     * @return 返回map对象
     */
    public Map<String, Object> getLogin(String data) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject object = new JSONObject(data);
            map.put("code",object.get("code"));
            map.put("message",object.get("message"));
            if(object.get("code").toString().equals("0"))
            {
                // userid and deliverphonenumber are read only on success. A response with code 0
                // but no userid leaves code and message only, because get throws before the put.
                map.put("userid",object.get("userid"));
                map.put("deliverphonenumber",object.get("deliverphonenumber"));
            }
        } catch (JSONException e) {
        }
        // Login failures from parsing are dropped silently, so a missing userid is the caller's
        // only sign of failure.
        return map;
    }
    /**
     * 首页限时秒杀json解析
     * @param data 传入json字符串
     * @return 返回List集合
     */
    public List<Map<String, Object>> getlistOfSeckill(String data) {
    	List<Map<String, Object>> lists=new ArrayList<Map<String,Object>>();
        try {
            // Takes a bare JSON array, not an object, so there is no code or message in the
            // result.
            JSONArray object = new JSONArray(data);
            
                int jsonarraysize = object.length();
                for (int i = 0; i < jsonarraysize; i++) {
                    Map<String,Object> datamap=new HashMap<String,Object>();
                    JSONObject jsonObject = object.getJSONObject(i);
                    datamap.put("goodsid",jsonObject.get("goodsid"));
                    // A blank or "null" seckillprice becomes "0" as in the seckill parser; any
                    // other value is kept as parsed.
                    if(jsonObject.get("seckillprice").toString().trim().equals("") || jsonObject.get("seckillprice").toString().trim().equals("null")){
                        datamap.put("seckillprice","0");
                    }else{
                        datamap.put("seckillprice",jsonObject.get("seckillprice"));
                    }
                    // Unlike the seckill parser, this list reads neither canseckillcount nor
                    // boxnumber and sets no straightprice.
                    datamap.put("goodspicture",jsonObject.get("goodspicture"));
                    datamap.put("goodsname",jsonObject.get("goodsname"));
                    //处理空值的问题
                    if(jsonObject.get("goodsprice").toString().trim().equals("") || jsonObject.get("goodsprice").toString().trim().equals("null")){
                        datamap.put("goodsprice","0");
                    }else{
                        datamap.put("goodsprice",jsonObject.get("goodsprice"));
                    }
                    // shopid and shopname are required in every element.
                    datamap.put("shopid",jsonObject.get("shopid"));
                    datamap.put("shopname",jsonObject.get("shopname"));
                    lists.add(datamap);
                }
        } catch (JSONException e) {
        }
        // The list itself is returned, so elements parsed before a failure stay in it.
        return lists;
    }
    /**
     * 地址解析
     *
     * @param data 传入json字符串
     * @return 返回map对象
     */
    public Map<String, Object> getAddress(String data) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject object = new JSONObject(data);
            map.put("code",object.get("code"));
            map.put("message",object.get("message"));
            if(object.get("code").toString().equals("0"))
            {
                List<Map<String,Object>> lists=new ArrayList<Map<String,Object>>();
                // addresslist is required on success.
                JSONArray addresslist=object.getJSONArray("addresslist");
                int addresslistsize = addresslist.length();
                for (int i = 0; i < addresslistsize; i++) {
                    Map<String,Object> datamap=new HashMap<String,Object>();
                    JSONObject jsonObject = addresslist.getJSONObject(i);
                    // Every address field below is required in each element.
                    datamap.put("receiptaddressid",jsonObject.get("receiptaddressid"));
                    datamap.put("username",jsonObject.get("username"));
                    datamap.put("userphonenumber",jsonObject.get("userphonenumber"));
                    datamap.put("area",jsonObject.get("area"));
                    datamap.put("cityname",jsonObject.get("cityname"));
                    datamap.put("useraddress",jsonObject.get("useraddress"));
                    datamap.put("userid",jsonObject.get("userid"));
                    // longitude and latitude are copied raw; no range check or number conversion
                    // is done here.
                    datamap.put("longitude",jsonObject.get("longitude"));
                    datamap.put("latitude",jsonObject.get("latitude"));
                    lists.add(datamap);
                }
                // Stored after every address parsed.
                map.put("addresslist",lists);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
    /**
     * 店铺商品展示  数据解析
     *
     * @param data 传入json字符串
     * @return 返回map对象
     */
    public Map<String, Object> getShopGoods(String data) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject object = new JSONObject(data);
            map.put("code",object.get("code"));
            map.put("message",object.get("message"));
            if(object.get("code").toString().equals("0"))
            {
                List<Map<String, Object>> lists = new ArrayList<Map<String, Object>>();
                // goodslist is required on success.
                JSONArray data_array = object.getJSONArray("goodslist");
                int jsonarraysize = data_array.length();
                for (int i = 0; i < jsonarraysize; i++) {
                    Map<String, Object> shop_shopmap = new HashMap<String, Object>();
                    JSONObject shop_jsonobject = data_array.getJSONObject(i);
                    shop_shopmap.put("goodsid", shop_jsonobject.get("goodsid"));
                    shop_shopmap.put("goodsname", shop_jsonobject.get("goodsname"));
                    shop_shopmap.put("categoryid", shop_jsonobject.get("categoryid"));
                    // categorypaty is read under exactly this spelling, so the payload key must
                    // match it.
                    shop_shopmap.put("categorypaty", shop_jsonobject.get("categorypaty"));
                    // straightprice is copied raw, with no empty-value handling, unlike
                    // seckillprice and goodsprice below.
                    shop_shopmap.put("straightprice", shop_jsonobject.get("straightprice"));
                    //处理空值     seckillprice     goodsprice
                    if(shop_jsonobject.get("seckillprice").toString().trim().equals("") || shop_jsonobject.get("seckillprice").toString().trim().equals("null")){
                        // Reached when the seckillprice text trims to "" or "null"; a JSON null,
                        // for example, becomes "0".
                        shop_shopmap.put("seckillprice","0");
                    }else{
                        shop_shopmap.put("seckillprice",shop_jsonobject.get("seckillprice"));
                    }
                    shop_shopmap.put("seckillcount", shop_jsonobject.get("seckillcount"));
                    shop_shopmap.put("goodspicture", shop_jsonobject.get("goodspicture"));
                    shop_shopmap.put("shopid", shop_jsonobject.get("shopid"));
                    //处理空值
                    if(shop_jsonobject.get("goodsprice").toString().trim().equals("") || shop_jsonobject.get("goodsprice").toString().trim().equals("null")){
                        shop_shopmap.put("goodsprice","0");
                    }else{
                        // A non-blank goodsprice keeps its parsed type, so the map may hold a
                        // number or a String here.
                        shop_shopmap.put("goodsprice",shop_jsonobject.get("goodsprice"));
                    }
                    shop_shopmap.put("salescount", shop_jsonobject.get("salescount"));
                    shop_shopmap.put("shopname", shop_jsonobject.get("shopname"));
                    // boxnumber is required and copied raw.
                    shop_shopmap.put("boxnumber", shop_jsonobject.get("boxnumber"));
                    lists.add(shop_shopmap);
                }
                // Failures here are dropped silently; a partial map only has code and message.
                map.put("goodslist", lists);
            }
        } catch (JSONException e) {
        }
        return map;
    }
    /**
     * 外卖店铺商品展示  数据解析
     *
     * @param data 传入json字符串
     * @return 返回map对象
     */
    public Map<String, Object> getWaiMaiShopGoods(String data) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject object = new JSONObject(data);
            map.put("code",object.get("code"));
            map.put("message",object.get("message"));
            if(object.get("code").toString().equals("0"))
            {
                List<Map<String, Object>> lists = new ArrayList<Map<String, Object>>();
                // Same field set and null handling as the shop goods parser, plus a count entry
                // per goods.
                JSONArray data_array = object.getJSONArray("goodslist");
                int jsonarraysize = data_array.length();
                for (int i = 0; i < jsonarraysize; i++) {
                    Map<String, Object> shop_shopmap = new HashMap<String, Object>();
                    JSONObject shop_jsonobject = data_array.getJSONObject(i);
                    shop_shopmap.put("goodsid", shop_jsonobject.get("goodsid"));
                    shop_shopmap.put("goodsname", shop_jsonobject.get("goodsname"));
                    shop_shopmap.put("categoryid", shop_jsonobject.get("categoryid"));
                    shop_shopmap.put("categorypaty", shop_jsonobject.get("categorypaty"));
                    shop_shopmap.put("straightprice", shop_jsonobject.get("straightprice"));
                    //处理空值     seckillprice     goodsprice
                    if(shop_jsonobject.get("seckillprice").toString().trim().equals("") || shop_jsonobject.get("seckillprice").toString().trim().equals("null")){
                        shop_shopmap.put("seckillprice","0");
                    }else{
                        // Non-blank seckill prices keep their parsed value.
                        shop_shopmap.put("seckillprice",shop_jsonobject.get("seckillprice"));
                    }
                    shop_shopmap.put("seckillcount", shop_jsonobject.get("seckillcount"));
                    shop_shopmap.put("goodspicture", shop_jsonobject.get("goodspicture"));
                    shop_shopmap.put("shopid", shop_jsonobject.get("shopid"));
                    //处理空值
                    if(shop_jsonobject.get("goodsprice").toString().trim().equals("") || shop_jsonobject.get("goodsprice").toString().trim().equals("null")){
                        shop_shopmap.put("goodsprice","0");
                    }else{
                        shop_shopmap.put("goodsprice",shop_jsonobject.get("goodsprice"));
                    }
                    shop_shopmap.put("salescount", shop_jsonobject.get("salescount"));
                    shop_shopmap.put("shopname", shop_jsonobject.get("shopname"));
                    shop_shopmap.put("boxnumber", shop_jsonobject.get("boxnumber"));
					// count is not in the payload; every goods entry starts at the String "0".
					shop_shopmap.put("count", "0");
                    lists.add(shop_shopmap);
                }
                // Stored after every goods entry parsed.
                map.put("goodslist", lists);
            }
        } catch (JSONException e) {
        }
        return map;
    }
    /**
     * 种类数据解析
     *
     * @param data 传入json字符串
     * @return 返回map对象
     */
    public Map<String, Object> getKindList(String data) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject object = new JSONObject(data);
            map.put("code",object.get("code"));
            map.put("message",object.get("message"));
            if(object.get("code").toString().equals("0"))
            {
                List<Map<String,Object>> lists=new ArrayList<Map<String,Object>>();
                // categorylist is required on success.
                JSONArray categorylist=object.getJSONArray("categorylist");
                int categorylistsize = categorylist.length();
                for (int i = 0; i < categorylistsize; i++) {
                    Map<String,Object> datamap=new HashMap<String,Object>();
                    JSONObject jsonObject = categorylist.getJSONObject(i);
                    // Only categorypath is kept from each category entry.
                    datamap.put("categorypath",jsonObject.get("categorypath"));
                    lists.add(datamap);
                }
                // An empty categorylist gives an empty list.
                map.put("categorylist",lists);
            }
        } catch (JSONException e) {
        }
        return map;
    }
    /**
     * 购物车数据解析
     *
     * @param data 传入json字符串
     * @return 返回map对象
     */
    public Map<String, Object> getShopcart(String data) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject object = new JSONObject(data);
            map.put("code",object.get("code"));
            map.put("message",object.get("message"));

            // goodscartnotifications is required before the success check; without it the map ends
            // with code and message only.
            map.put("goodscartnotifications",object.get("goodscartnotifications"));
            if(object.get("code").toString().equals("0"))
            {
                List<Map<String,Object>> lists=new ArrayList<Map<String,Object>>();
                // The cart goods array is required on success.
                JSONArray goodslist=object.getJSONArray("goodslist");
                // datamap is declared outside the loop but gets a fresh map on each pass, so every
                // list slot still holds its own entry.
                Map<String,Object> datamap = null;
                for (int i = 0; i <goodslist.length(); i++) {
                     datamap=new HashMap<String,Object>();
                    JSONObject jsonObject = goodslist.getJSONObject(i);
					// Every cart field below is required in each cart entry.
					datamap.put("goodsid",jsonObject.get("goodsid"));
					datamap.put("goodsname",jsonObject.get("goodsname"));
                    datamap.put("goodstag",jsonObject.get("goodstag"));
					datamap.put("goodsprice",jsonObject.get("goodsprice"));
                    datamap.put("originalprice",jsonObject.get("originalprice"));
					datamap.put("goodspicture",jsonObject.get("goodspicture"));
					datamap.put("goodsstate",jsonObject.get("goodsstate"));
					datamap.put("goodsnum",jsonObject.get("goodsnum"));
                    datamap.put("shopid",jsonObject.get("shopid"));
                    datamap.put("selfshop",jsonObject.get("selfshop"));
					datamap.put("shopname",jsonObject.get("shopname"));
                    datamap.put("logopicture",jsonObject.get("logopicture"));
                    //默认未选中、未展开
					datamap.put("check","false");
					// check and isopen start as the String "false" for every cart item, whatever
					// the payload says.
					datamap.put("isopen","false");

                    //跟据自营的店铺id把对应的商品筛选出来
                    object.get("selfshopgoodslist").toString();
                    // selfshopgoodslist is looked up again for every cart item and must exist, or
                    // get throws. Its text is "null" for a JSON null, which skips the matching and
                    // records the String "" under selfshopgoodslist in the top-level map.
                    if(!object.get("selfshopgoodslist").toString().equals("null") ){
                        // getJSONArray then needs an array; any other non-null value ends the
                        // parse.
                        JSONArray selfshopgoodslist=object.getJSONArray("selfshopgoodslist");
                        if (!selfshopgoodslist.equals("")){

                            // A new list per cart item, filled with the self-run goods whose
                            // shopid matches this item's shopid. The whole self-run array is
                            // scanned for every cart item, so the work grows with cart size times
                            // self-run list size.
                            List<Map<String,Object>> Mapslist = new ArrayList<Map<String, Object>>();
                            for (int k = 0; k < selfshopgoodslist.length(); k++) {
                                JSONObject object_self = selfshopgoodslist.getJSONObject(k);
                                // A self-run entry joins this shop's list only when its shopid, as
                                // text, equals the cart item's shopid as text, so shopids sent as
                                // JSON numbers or as strings both match.
                                if (object_self.get("shopid").toString().equals(jsonObject.get("shopid").toString())){
                                    // Every matched self-run entry must carry all the fields
                                    // below.
                                    Map<String, Object> mapdata = new HashMap<String, Object>();
                                    mapdata.put("goodsid", object_self.get("goodsid"));
                                    mapdata.put("goodsname", object_self.get("goodsname"));
                                    mapdata.put("goodstag", object_self.get("goodstag"));
                                    mapdata.put("goodsstate", object_self.get("goodsstate"));
                                    mapdata.put("goodsprice", object_self.get("goodsprice"));
                                    mapdata.put("originalprice", object_self.get("originalprice"));
                                    mapdata.put("goodspicture", object_self.get("goodspicture"));
                                    mapdata.put("shopid", object_self.get("shopid"));
                                    mapdata.put("shopname", object_self.get("shopname"));
                                    mapdata.put("logopicture", object_self.get("logopicture"));
                                    Mapslist.add(mapdata);
                                }
                            }
                            // selflist is set even when nothing matched, so a cart item with no
                            // matching self-run goods gets an empty list.
                            datamap.put("selflist",Mapslist);//一个店铺的商品集合
                        };
                    }else {
                        // Written once per cart item with the same value, so repeats change
                        // nothing. With an empty goodslist this point is never reached and the key
                        // stays absent.
                        map.put("selfshopgoodslist","");
                    }

					 // Each cart item is added with its selflist, or without one when the self-run
					 // array was null.
					 lists.add(datamap);
                }
                // Stored after all cart items, so a failure in any item or any self-run entry
                // drops the whole list.
                map.put("goodslist",lists);
            }
        } catch (JSONException e) {
        }
        return map;
    }
    /**
     * 购物车自营数据解析
     *
     * @param data 传入json字符串
     * @return 返回map对象
     */
    public Map<String, Object> getSelfShopcart(String data) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject object = new JSONObject(data);
            map.put("code",object.get("code"));
            map.put("message",object.get("message"));
            // goodscartnotifications is required, as in the cart parser, even on error codes.
            map.put("goodscartnotifications",object.get("goodscartnotifications"));
            if(object.get("code").toString().equals("0"))
            {
                List<Map<String,Object>> lists=new ArrayList<Map<String,Object>>();
                // Here selfshopgoodslist must be an array on success; a JSON null throws, unlike
                // the cart parser, which allows it.
                JSONArray selfshopgoodslist = object.getJSONArray("selfshopgoodslist");
                int selfshopgoodslistsize = selfshopgoodslist.length();
                for (int i = 0; i < selfshopgoodslistsize; i++) {
                    Map<String, Object> datamap2 = new HashMap<String, Object>();
                    JSONObject jsonObject = selfshopgoodslist.getJSONObject(i);
                    datamap2.put("goodsid", jsonObject.get("goodsid"));
                    datamap2.put("goodsname", jsonObject.get("goodsname"));
                    datamap2.put("goodstag", jsonObject.get("goodstag"));
                    datamap2.put("goodsprice", jsonObject.get("goodsprice"));
                    // goodsstate is copied raw; no check value is derived here.
                    datamap2.put("goodsstate", jsonObject.get("goodsstate"));
                    datamap2.put("originalprice", jsonObject.get("originalprice"));
                    datamap2.put("goodspicture", jsonObject.get("goodspicture"));
                    datamap2.put("shopid", jsonObject.get("shopid"));
                    datamap2.put("shopname", jsonObject.get("shopname"));
                    datamap2.put("logopicture", jsonObject.get("logopicture"));

                    lists.add(datamap2);
                }
                // The self-run goods come back as one flat list, not grouped by shop.
                map.put("selfshopgoodslist", lists);
            }
        } catch (JSONException e) {
        }
        return map;
    }
   /**
     * 全部商品
     *
     * @param data 传入json字符串
     * @return 返回map对象
     */
    public Map<String, Object> getAllGoods(String data) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject object = new JSONObject(data);
            map.put("code",object.get("code"));
            map.put("message",object.get("message"));
            if(object.get("code").toString().equals("0"))
            {
                List<Map<String,Object>> lists=new ArrayList<Map<String,Object>>();
                // getJSONArray throws when goodslist is missing or not an array, so the parse ends
                // in the catch in those cases.
                JSONArray goodslist=object.getJSONArray("goodslist");
                if (goodslist != null) {
                    int goodslistsize = goodslist.length();
                    for (int i = 0; i < goodslistsize; i++) {
                        Map<String, Object> datamap = new HashMap<String, Object>();
                        JSONObject jsonObject = goodslist.getJSONObject(i);
                        datamap.put("goodsid", jsonObject.get("goodsid"));
                        datamap.put("goodsname", jsonObject.get("goodsname"));
                        datamap.put("categoryid", jsonObject.get("categoryid"));
                        datamap.put("categorypaty", jsonObject.get("categorypaty"));
                        datamap.put("straightprice", jsonObject.get("straightprice"));
                        //处理空值     seckillprice     goodsprice
                        if(jsonObject.get("seckillprice").toString().trim().equals("") || jsonObject.get("seckillprice").toString().trim().equals("null")){
                            // A blank or "null" seckillprice becomes "0".
                            datamap.put("seckillprice","0");
                        }else{
                            datamap.put("seckillprice",jsonObject.get("seckillprice"));
                        }
                        datamap.put("seckillcount", jsonObject.get("seckillcount"));
                        datamap.put("goodspicture", jsonObject.get("goodspicture"));
                        datamap.put("shopid", jsonObject.get("shopid"));
                        //处理空值
                        if(jsonObject.get("goodsprice").toString().trim().equals("") || jsonObject.get("goodsprice").toString().trim().equals("null")){
                            // A blank or "null" goodsprice becomes "0".
                            datamap.put("goodsprice","0");
                        }else{
                            datamap.put("goodsprice",jsonObject.get("goodsprice"));
                        }
                        datamap.put("salescount", jsonObject.get("salescount"));
                        datamap.put("shopname", jsonObject.get("shopname"));
                        datamap.put("boxnumber", jsonObject.get("boxnumber"));

                        lists.add(datamap);
                    }
                    // Stored after every goods entry parsed.
                    map.put("goodslist", lists);
                }
            }
        } catch (JSONException e) {
        }
        return map;
    }

    /**
     * 结算界面数据解析
     *
     * @param data 传入json字符串
     * @return 返回List集合
     */
    public List<Map<String, Object>> getSettle(String data) {
        // Takes a bare JSON array of goods and returns the list itself.
        List<Map<String, Object>> lists=new ArrayList<Map<String,Object>>();
        try {
            // Text that is not array JSON throws, and the empty list is returned.
            JSONArray array=new JSONArray(data);
            int goodslistsize = array.length();
            for (int i = 0; i < goodslistsize; i++) {
                JSONObject object = array.getJSONObject(i);
                Map<String,Object> map = new HashMap<String, Object>();
                // Most fields are stored as their text, so numbers become Strings and a JSON null
                // becomes the String "null".
                map.put("categoryid",object.get("categoryid").toString());
                map.put("categorypaty",object.get("categorypaty").toString());
                // check must be present in every element. Because lists is the return value
                // itself, a failure at element k returns the k elements already added.
                map.put("check",object.get("check").toString());
                map.put("goodsid",object.get("goodsid").toString());
                map.put("goodsname",object.get("goodsname").toString());
                map.put("goodsnum",object.get("goodsnum").toString());
                map.put("goodspicture",object.get("goodspicture").toString());
                //处理空值
                if (object.get("goodsprice").toString().trim().equals("")|| object.get("goodsprice").toString().trim().equals("null")){
                    map.put("goodsprice","0");
                }else {
                    // Here the raw value is stored rather than its text, so goodsprice may be a
                    // number while the fields around it are Strings.
                    map.put("goodsprice",object.get("goodsprice"));
                }
                map.put("salescount",object.get("salescount").toString());
                map.put("seckillcount",object.get("seckillcount").toString());
                //处理空值     seckillprice     goodsprice
                if(object.get("seckillprice").toString().trim().equals("") || object.get("seckillprice").toString().trim().equals("null")){
                    map.put("seckillprice","0");
                }else{
                    // Same for seckillprice: blank or "null" becomes "0", otherwise the parsed
                    // value is kept.
                    map.put("seckillprice",object.get("seckillprice"));
                }
                map.put("shopid",object.get("shopid").toString());
                // boxnumber is also kept raw rather than turned into text.
                map.put("boxnumber",object.get("boxnumber"));
                map.put("shopname",object.get("shopname").toString());
                map.put("straightprice",object.get("straightprice").toString());
                // Each element is added as soon as it is complete.
                lists.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lists;
    }

    /**
     * 订单（全部）
     *
     * @param data 传入json字符串
     * @return 返回map对象
     */
    public Map<String, Object> getOrder(String data) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject object = new JSONObject(data);
            map.put("code",object.get("code"));
            map.put("message",object.get("message"));
            if(object.get("code").toString().equals("0"))
            {
                List<Map<String,Object>> lists=new ArrayList<Map<String,Object>>();
                // orderlist is required on success; getJSONArray throws when it is missing or not
                // an array.
                JSONArray orderlist=object.getJSONArray("orderlist");
                if (orderlist != null) {
                    int orderslistsize = orderlist.length();
                    for (int i = 0; i < orderslistsize; i++) {
                        Map<String, Object> datamap = new HashMap<String, Object>();
                        JSONObject jsonObject = orderlist.getJSONObject(i);
                        datamap.put("orderid", jsonObject.get("orderid"));
                        datamap.put("shopid", jsonObject.get("shopid"));
                        datamap.put("shopname", jsonObject.get("shopname"));
                        datamap.put("logopicture", jsonObject.get("logopicture"));
                        // orderstatus is copied raw; its values are not interpreted here.
                        datamap.put("orderstatus", jsonObject.get("orderstatus"));
                        datamap.put("paymoney", jsonObject.get("paymoney"));
                        datamap.put("goodsnum", jsonObject.get("goodsnum"));
                        datamap.put("isevaluated", jsonObject.get("isevaluated"));
                        // ordercreatetime is copied raw, with no date parsing.
                        datamap.put("ordercreatetime", jsonObject.get("ordercreatetime"));
                        lists.add(datamap);
                    }
                    // Stored after every order parsed.
                    map.put("orderlist", lists);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
    /**
     * 订单（详情）
     *
     * @param data 传入json字符串
     * @return 返回map对象
     */
    public Map<String, Object> getOrderPar(String data) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject object = new JSONObject(data);
            map.put("code",object.get("code"));
            map.put("message",object.get("message"));
            if(object.get("code").toString().equals("0"))
            {
                // Each header field is required on success and stored as its text, so a JSON null
                // becomes the String "null".
                map.put("orderstatus",object.get("orderstatus").toString());
                map.put("shopid",object.get("shopid").toString());
                map.put("shopname",object.get("shopname").toString());
                map.put("ordercreatetime",object.get("ordercreatetime").toString());
                map.put("payment",object.get("payment").toString());
                map.put("receivername",object.get("receivername").toString());
                map.put("receiverphone",object.get("receiverphone").toString());
                map.put("receiveraddress",object.get("receiveraddress").toString());
                map.put("requiredsendtime",object.get("requiredsendtime").toString());
                map.put("ordernote",object.get("ordernote").toString());
                map.put("servicesphone",object.get("servicesphone").toString());
                map.put("shopphone",object.get("shopphone").toString());
                // The money fields are copied as text; they are neither summed nor checked against
                // each other.
                map.put("ordermoney",object.get("ordermoney").toString());
                map.put("sendmoney",object.get("sendmoney").toString());
                map.put("discountmoney",object.get("discountmoney").toString());
                map.put("boxsmoney",object.get("boxsmoney").toString());
                map.put("paymoney",object.get("paymoney").toString());
                map.put("deliverphonenumber",object.get("deliverphonenumber").toString());
                map.put("delivername",object.get("delivername").toString());
                map.put("deliverinfo",object.get("deliverinfo").toString());
                List<Map<String,Object>> lists=new ArrayList<Map<String,Object>>();
                // Header fields are put before goodslist is read, so a missing goodslist leaves a
                // map with the header but no goodslist key.
                JSONArray goodslist=object.getJSONArray("goodslist");
                if (goodslist != null) {
                    int goodslistsize = goodslist.length();
                    for (int i = 0; i < goodslistsize; i++) {
                        Map<String, Object> datamap = new HashMap<String, Object>();
                        JSONObject jsonObject = goodslist.getJSONObject(i);
                        // Each order goods entry needs only picture, state and id.
                        datamap.put("goodspicture", jsonObject.get("goodspicture"));
                        datamap.put("goodsstate", jsonObject.get("goodsstate"));
                        datamap.put("goodsid", jsonObject.get("goodsid"));
                        lists.add(datamap);
                    }
                    // Stored after every goods entry parsed.
                    map.put("goodslist", lists);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
    /**
     * 订单（商品评价界面商品信息）
     *
     * @param data 传入json字符串
     * @return 返回map对象
     */
    public Map<String, Object> getOrderGoods(String data) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject object = new JSONObject(data);
            map.put("code",object.get("code"));
            map.put("message",object.get("message"));
            // shopid and shopname are read before the success check, so they are required even on
            // error codes.
            map.put("shopid",object.get("shopid"));
            map.put("shopname",object.get("shopname"));
            if(object.get("code").toString().equals("0"))
            {
                List<Map<String,Object>> lists=new ArrayList<Map<String,Object>>();
                // goodslist is required on success.
                JSONArray goodslist=object.getJSONArray("goodslist");
                if (goodslist != null) {
                    int goodslistsize = goodslist.length();
                    for (int i = 0; i < goodslistsize; i++) {
                        Map<String, Object> datamap = new HashMap<String, Object>();
                        JSONObject jsonObject = goodslist.getJSONObject(i);
                        datamap.put("goodsid", jsonObject.get("goodsid"));
                        datamap.put("goodsname", jsonObject.get("goodsname"));
                        datamap.put("goodsprice", jsonObject.get("goodsprice"));
                        datamap.put("goodspicture", jsonObject.get("goodspicture"));
                        datamap.put("goodsstate", jsonObject.get("goodsstate"));
                        datamap.put("goodsnum", jsonObject.get("goodsnum"));
                        //默认都是5星级
                        datamap.put("evaluatevalue", "5");
                        // evaluatecontent starts as the empty String. With evaluatevalue preset to
                        // "5", these are the only entries not taken from the payload.
                        datamap.put("evaluatecontent", "");

                        lists.add(datamap);
                    }
                    // Every goods entry starts with the same default rating and empty text.
                    map.put("goodslist", lists);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
    /**
     * 订单（商品评论）
     * @return 返回map对象
     */
    public Map<String, Object> getEvaluate(String data) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject object = new JSONObject(data);
            map.put("code",object.get("code"));
            map.put("message",object.get("message"));
            if(object.get("code").toString().equals("0"))
            {
                List<Map<String,Object>> lists=new ArrayList<Map<String,Object>>();
                // evaluatelist is required on success.
                JSONArray evaluatelist=object.getJSONArray("evaluatelist");
                if (evaluatelist != null) {
                    int evaluatelistsize = evaluatelist.length();
                    for (int i = 0; i < evaluatelistsize; i++) {
                        Map<String, Object> datamap = new HashMap<String, Object>();
                        JSONObject jsonObject = evaluatelist.getJSONObject(i);
                        // All four evaluation fields are required in each entry and copied raw.
                        datamap.put("evaluatecontent", jsonObject.get("evaluatecontent"));
                        datamap.put("evaluatevalue", jsonObject.get("evaluatevalue"));
                        datamap.put("evaluatetime", jsonObject.get("evaluatetime"));
                        datamap.put("userphonenumber", jsonObject.get("userphonenumber"));
                        lists.add(datamap);
                    }
                    // Stored after every evaluation parsed.
                    map.put("evaluatelist", lists);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
	
    /**
     * 提交数据
     * @return 返回List集合
     */
    public List<Map<String, Object>> getSubmitData(String data) {
        // Returns the list itself, so elements parsed before a failure stay in it.
        List<Map<String, Object>> lists = new ArrayList<Map<String,Object>>();
        try {
            // Takes a bare JSON array; text that is not array JSON leaves the list empty.
            JSONArray array = new JSONArray(data);
            if (array != null) {
                int arraylistsize = array.length();
                for (int i = 0; i < arraylistsize; i++) {
                    Map<String, Object> datamap = new HashMap<String, Object>();
                    JSONObject jsonObject = array.getJSONObject(i);
                    datamap.put("goodspicture", jsonObject.get("goodspicture"));
                    datamap.put("goodsnum", jsonObject.get("goodsnum"));
                    datamap.put("goodsid", jsonObject.get("goodsid"));
                    //处理空值
                    if(jsonObject.get("goodsprice").toString().trim().equals("") || jsonObject.get("goodsprice").toString().trim().equals("null")){
                        // A blank or "null" goodsprice becomes "0"; other prices keep their parsed
                        // value.
                        datamap.put("goodsprice","0");
                    }else{
                        datamap.put("goodsprice",jsonObject.get("goodsprice"));
                    }
                    datamap.put("goodsname", jsonObject.get("goodsname"));
                    // evaluatevalue and evaluatecontent are required in each element; these are
                    // the same keys the order evaluation goods parser fills with defaults.
                    datamap.put("evaluatevalue", jsonObject.get("evaluatevalue"));
                    datamap.put("evaluatecontent", jsonObject.get("evaluatecontent"));


                    // Each element is added once all its fields were read.
                    lists.add(datamap);
                }
            }
        } catch (JSONException e) {
        }
        // Failures are dropped silently here.
        return lists;
    }


    /**
     * 商品评价列表解析
     *
     * @param data 传入json字符串
     * @return 返回List集合
     */
    public List<Map<String, Object>> getKindEvaluate(String data) {
        // Takes a bare JSON array of evaluations and returns the list directly.
        List<Map<String, Object>> list=new ArrayList<Map<String, Object>>();
        try {
            JSONArray array=new JSONArray(data);
            int jsonarraysize = array.length();
            for (int i = 0; i < jsonarraysize; i++) {
                Map<String,Object> map=new HashMap<String,Object>();
                JSONObject object = array.getJSONObject(i);
                // All four fields are required and copied raw.
                map.put("evaluatecontent",object.get("evaluatecontent"));
                map.put("evaluatevalue",object.get("evaluatevalue"));
                map.put("evaluatetime",object.get("evaluatetime"));
                map.put("userphonenumber",object.get("userphonenumber"));
                list.add(map);
            }
        } catch (JSONException e) {
        }
        // Elements parsed before a failure remain in the returned list.
        return list;
    }
    /**
     * 优惠券列表解析
     *
     * @param data 传入json字符串
     * @return 返回map对象
     */
    public Map<String, Object> getFavorable(String data) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject object = new JSONObject(data);
            map.put("code",object.get("code"));
            map.put("message",object.get("message"));
            if(object.get("code").toString().equals("0"))
            {
                List<Map<String,Object>> lists=new ArrayList<Map<String,Object>>();
                // couponlist is required on success.
                JSONArray couponlist=object.getJSONArray("couponlist");
                if (couponlist != null) {
                    int couponlistsize = couponlist.length();
                    for (int i = 0; i < couponlistsize; i++) {
                        Map<String, Object> datamap = new HashMap<String, Object>();
                        JSONObject jsonObject = couponlist.getJSONObject(i);
                        datamap.put("couponid", jsonObject.get("couponid"));
                        datamap.put("couponmoney", jsonObject.get("couponmoney"));
                        // coupontype is copied raw; no type-specific handling is done here.
                        datamap.put("coupontype", jsonObject.get("coupontype"));
                        datamap.put("shopuserid", jsonObject.get("shopuserid"));
                        datamap.put("shopname", jsonObject.get("shopname"));
                        datamap.put("categoryid", jsonObject.get("categoryid"));
                        datamap.put("categoryname", jsonObject.get("categoryname"));
                        // starttime and endtime are copied raw, with no date parsing or expiry
                        // check.
                        datamap.put("starttime", jsonObject.get("starttime"));
                        datamap.put("endtime", jsonObject.get("endtime"));
						//默认未选中
                        datamap.put("choose","false");
                        // Every coupon starts with choose set to the String "false".
                        lists.add(datamap);
                    }
                    // Stored after every coupon parsed.
                    map.put("couponlist", lists);
                }
            }
        } catch (JSONException e) {
        }
        return map;
    }
    /**
     * 有店铺的地区（省、市）列表解析
     *
     * @param data 传入json字符串
     * @return 返回map对象
     */
    public Map<String, Object> getareahaveshoplist(String data) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject object = new JSONObject(data);
            map.put("code",object.get("code"));
            map.put("message",object.get("message"));
            if(object.get("code").toString().equals("0"))
            {
                List<Map<String,Object>> lists=new ArrayList<Map<String,Object>>();
                // The area list is read from result on success and stored back under result.
                JSONArray result=object.getJSONArray("result");
                if (result != null) {
                    int resultsize = result.length();
                    for (int i = 0; i < resultsize; i++) {
                        Map<String, Object> datamap = new HashMap<String, Object>();
                        JSONObject jsonObject = result.getJSONObject(i);
                        // Only province and city names are kept, and repeated pairs stay as
                        // separate entries.
                        datamap.put("provincename", jsonObject.get("provincename"));
                        datamap.put("cityname", jsonObject.get("cityname"));

                        lists.add(datamap);
                    }
                    // Failures are dropped silently; a partial map holds code and message only.
                    map.put("result", lists);
                }
            }
        } catch (JSONException e) {
        }
        return map;
    }
    /**
     * 我的配送数据解析
     *
     * @param data 传入json字符串
     * @return 返回map对象
     */
    public Map<String, Object> getMySender(String data) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject object = new JSONObject(data);
            map.put("code",object.get("code"));
            map.put("message",object.get("message"));
            if(object.get("code").toString().equals("0"))
            {
                List<Map<String,Object>> lists=new ArrayList<Map<String,Object>>();
                // deliverlist is required on success.
                JSONArray deliverlist=object.getJSONArray("deliverlist");
                if (deliverlist != null) {
                    int deliverlistsize = deliverlist.length();
                    for (int i = 0; i < deliverlistsize; i++) {
                        Map<String, Object> datamap = new HashMap<String, Object>();
                        JSONObject jsonObject = deliverlist.getJSONObject(i);
                        // Each delivery entry needs phone number, name and sex, all copied raw.
                        datamap.put("deliverphonenumber", jsonObject.get("deliverphonenumber"));
                        datamap.put("username", jsonObject.get("username"));
                        datamap.put("usersex", jsonObject.get("usersex"));

                        lists.add(datamap);
                    }
                    // Stored after every entry parsed.
                    map.put("deliverlist", lists);
                }
            }
        } catch (JSONException e) {
        }
        return map;
    }
    /**
     * 获取购物车根据   shopid
     * @param data 传入json字符串
     * @return 返回map对象
     */
    public Map<String, Object> getShopidIncartJson(String data) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject object = new JSONObject(data);
            map.put("code",object.get("code"));
            map.put("message",object.get("message"));
            if(object.get("code").toString().equals("0"))
            {
                // lists is created before the null check but stored only inside it, so a JSON null
                // shopcart yields no shopcart key at all.
                List<Map<String,Object>> lists=new ArrayList<Map<String,Object>>();
                //重复的空值判断
                if (!object.get("shopcart").equals(null)){
                    // A shopcart that is neither null nor an array throws here.
                    JSONArray shopcart=object.getJSONArray("shopcart");
                    int shopcart_length = shopcart.length();
                    for (int i = 0; i < shopcart_length; i++) {
                        Map<String,Object> datamap=new HashMap<String,Object>();
                        JSONObject jsonObject = shopcart.getJSONObject(i);
                        // goodsid is not read for these cart entries, while goodsnum and
                        // logopicture are.
                        datamap.put("goodsname",jsonObject.get("goodsname"));
                        datamap.put("categoryid",jsonObject.get("categoryid"));
                        datamap.put("categorypaty",jsonObject.get("categorypaty"));
                        datamap.put("straightprice",jsonObject.get("straightprice"));
                        //处理空值
                        if(jsonObject.get("seckillprice").toString().trim().equals("") || jsonObject.get("seckillprice").toString().trim().equals("null")){
                            // A blank or "null" seckillprice becomes "0".
                            datamap.put("seckillprice","0");
                        }else{
                            datamap.put("seckillprice",jsonObject.get("seckillprice"));
                        }
                        datamap.put("seckillcount",jsonObject.get("seckillcount"));
                        datamap.put("goodspicture",jsonObject.get("goodspicture"));
                        datamap.put("shopid",jsonObject.get("shopid"));
                        //处理空值
                        if(jsonObject.get("goodsprice").toString().trim().equals("") || jsonObject.get("goodsprice").toString().trim().equals("null")){
                            // A blank or "null" goodsprice becomes "0".
                            datamap.put("goodsprice","0");
                        }else{
                            datamap.put("goodsprice",jsonObject.get("goodsprice"));
                        }
                        datamap.put("goodsnum",jsonObject.get("goodsnum"));
                        datamap.put("salescount",jsonObject.get("salescount"));
                        datamap.put("shopname",jsonObject.get("shopname"));
                        datamap.put("boxnumber",jsonObject.get("boxnumber"));
                        datamap.put("logopicture",jsonObject.get("logopicture"));
                        lists.add(datamap);
                    }
                    // Stored after every cart entry parsed.
                    map.put("shopcart",lists);
                }


            }
        } catch (JSONException e) {
        }
        return map;
    }
    /**
     * 限时秒杀数据解析
     *
     * @param data 传入json字符串
     * @return 返回map对象
     */
    public Map<String, Object> getSeckill(String data) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject object = new JSONObject(data);
            // code and message are stored as text here, so a numeric code 0 is stored as the
            // String "0", unlike the other parsers, which keep the raw value.
            String code = object.get("code").toString();
            String message = object.get("message").toString();
            map.put("code", code);
            map.put("message", message);
            if (code.equals("0")) {

                    // A single goods object is flattened into the top-level map rather than a
                    // list; each field is required and stored as text.
                    map.put("goodsid", object.get("goodsid").toString());
                    map.put("goodsname", object.get("goodsname").toString());
                    map.put("categoryid", object.get("categoryid").toString());
                    map.put("categorypaty", object.get("categorypaty").toString());
                    map.put("straightprice", object.get("straightprice").toString());
                    // seckillprice gets no blank or null handling here; a JSON null becomes the
                    // String "null", not "0".
                    map.put("seckillprice", object.get("seckillprice").toString());
                    map.put("canseckillcount", object.get("canseckillcount").toString());
                    map.put("canbuy", object.get("canbuy").toString());
                    map.put("goodspicture", object.get("goodspicture").toString());
                    map.put("shopid", object.get("shopid").toString());
                    map.put("goodsprice", object.get("goodsprice").toString());
                    map.put("salescount", object.get("salescount").toString());
                    map.put("shopname", object.get("shopname").toString());
                    map.put("boxnumber", object.get("boxnumber").toString());
                }
            } catch(JSONException e){
            }
            // On failure the map keeps whatever fields were stored before the missing one.
            return map;
        }
    /**
     * 次日达二级分类数据解析
     *
     * @param data 传入json字符串
     * @return 返回map对象
     */
    public Map<String, Object> getNextDayClass(String data) {

        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject object = new JSONObject(data);
            map.put("code",object.get("code"));
            map.put("message",object.get("message"));
            if(object.get("code").toString().equals("0"))
            {
                List<Map<String,Object>> lists=new ArrayList<Map<String,Object>>();
                // secondcategorylist is required on success and must be a real array here, not a
                // string of array JSON.
                JSONArray secondcategorylist=object.getJSONArray("secondcategorylist");
                int secondcategorylist_length = secondcategorylist.length();
                for (int i = 0; i < secondcategorylist_length; i++) {
                    Map<String,Object> datamap=new HashMap<String,Object>();
                    JSONObject jsonObject = secondcategorylist.getJSONObject(i);
                    // Both fields are required in each subcategory.
                    datamap.put("secondcategoryid",jsonObject.get("secondcategoryid"));
                    datamap.put("secondcategoryname",jsonObject.get("secondcategoryname"));
                    lists.add(datamap);
                }
                // Stored after every subcategory parsed.
                map.put("secondcategorylist",lists);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
    /**
     * 次日达商品展示  数据解析
     *
     * @param data 传入json字符串
     * @return 返回map对象
     */
    public Map<String, Object> getNextDayGoods(String data) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject object = new JSONObject(data);
            map.put("code",object.get("code"));
            map.put("message",object.get("message"));
            if(object.get("code").toString().equals("0"))
            {
                List<Map<String,Object>> lists=new ArrayList<Map<String,Object>>();
                // goodslist is required on success.
                JSONArray goodslist=object.getJSONArray("goodslist");
                int goodslist_length = goodslist.length();
                for (int i = 0; i < goodslist_length; i++) {
                    Map<String,Object> datamap=new HashMap<String,Object>();
                    JSONObject jsonObject = goodslist.getJSONObject(i);
                    datamap.put("goodsid",jsonObject.get("goodsid"));
                    datamap.put("shopid",jsonObject.get("shopid"));
                    datamap.put("goodsname",jsonObject.get("goodsname"));
                    datamap.put("goodspicture",jsonObject.get("goodspicture"));
                    datamap.put("goodstag",jsonObject.get("goodstag"));
                    // goodsprice is copied raw, without the blank or null handling used by the
                    // seckill parsers.
                    datamap.put("goodsprice",jsonObject.get("goodsprice"));
                    datamap.put("originalprice",jsonObject.get("originalprice"));
                    lists.add(datamap);
                }
                // Stored after every goods entry parsed; the stack trace is printed on failure.
                map.put("goodslist",lists);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
}
