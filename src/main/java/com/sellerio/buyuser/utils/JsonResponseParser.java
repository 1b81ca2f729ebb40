/*
 * Turns JSON response text into plain HashMap and ArrayList structures. Most methods expect an
 * envelope object holding "code" and "message" and copy both into a new map. Only when the code's
 * string form is "0" do they walk a named array, building a fresh map per element from a fixed set
 * of keys. The two methods ending in Array instead take a bare JSON array with no envelope. Every
 * method returns a non-null container and catches JSONException, so a missing key or a value of
 * the wrong type stops parsing at that point and returns whatever had already been added. The
 * class has no fields, so its methods share no state and may be called in any order.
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
 * Holds no fields, so one instance can serve every call, and each call allocates and returns its
 * own containers.
 */
public class JsonResponseParser {
	/**
	 * Parses an envelope whose success payload is a "pictures" array, keeping only "picture" and
	 * "picindex" per item. For example,
	 * {"code":0,"message":"ok","pictures":[{"picture":"a.png","picindex":1}]} gives code=0,
	 * message=ok and pictures=[{picture=a.png, picindex=1}]. The catch block is empty, so
	 * malformed input gives no log output and just returns a partial map.
	 */
	public  Map<String,Object> parsePictures(String jsonString)
	{
		Map<String, Object> result= new HashMap<String, Object>();
		String code;
		try {
			JSONObject jsonObject=new JSONObject(jsonString);
			// Code and message keep their raw JSON types (a number stays an Integer, a string
			// stays a String) and are stored before the success check, so callers see them on
			// error codes too. If "code" is absent the map stays empty; if only "message" is
			// absent it holds just the code.
			result.put("code", jsonObject.get("code"));
			result.put("message", jsonObject.get("message"));
			// The check compares the string form, so both JSON 0 and "0" take the success branch.
			// Any other code, such as 1 or "-1", returns only code and message with no "pictures"
			// key.
			code=jsonObject.get("code").toString();
			if(code.equals("0"))
			{
				List<Map<String, Object>> pictures=new ArrayList<Map<String,Object>>();
				// If "pictures" is absent or not an array, getJSONArray throws into the catch and
				// the result has no "pictures" key. Callers must therefore treat an absent key as
				// failure, while a present but empty array yields an empty list.
				JSONArray picturesArray= jsonObject.getJSONArray("pictures");
				int counter=picturesArray.length();
				for(int i=0;i<counter;i++)
				{
					JSONObject picturesObj = picturesArray.getJSONObject(i);
					Map<String,Object> picture=new HashMap<String, Object>();
					picture.put("picture", picturesObj.get("picture"));
					picture.put("picindex", picturesObj.get("picindex"));
					pictures.add(picture);
				}
				// The list is stored only after the loop ends, so one element that is not an
				// object, or that lacks "picture" or "picindex", loses every item rather than just
				// the bad one.
				result.put("pictures", pictures);
			}
		} catch (JSONException e) {
		}
		return result;
	}
	/**
	 * Same envelope handling as parsePictures, with the success payload in "texts" and each item
	 * reduced to its "content" value. Here a JSONException is printed rather than swallowed, but
	 * the partial map is still returned.
	 */
	public  Map<String,Object> parseTexts(String jsonString)
	{
		Map<String, Object> result= new HashMap<String, Object>();
		String code;
		try {
			JSONObject jsonObject=new JSONObject(jsonString);
			result.put("code", jsonObject.get("code"));
			result.put("message", jsonObject.get("message"));
			code=jsonObject.get("code").toString();
			if(code.equals("0"))
			{
				List<Map<String, Object>> texts=new ArrayList<Map<String,Object>>();
				JSONArray textsArray= jsonObject.getJSONArray("texts");
				int counter=textsArray.length();
				for(int i=0;i<counter;i++)
				{
					JSONObject textsObj = textsArray.getJSONObject(i);
					Map<String,Object> text=new HashMap<String, Object>();
					text.put("content", textsObj.get("content"));
					texts.add(text);
				}
				result.put("texts", texts);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Reads "shoplist" and copies twelve descriptive shop fields plus the shop's own "goodslist".
	 * Only shops whose goodslist array has at least one element are kept.
	 */
	public  Map<String,Object> parseShopsWithGoods(String jsonString)
	{
		Map<String, Object> result= new HashMap<String, Object>();
		String code;
		try {
			JSONObject jsonObject=new JSONObject(jsonString);
			result.put("code", jsonObject.get("code"));
			result.put("message", jsonObject.get("message"));
			code=jsonObject.get("code").toString();
			if(code.equals("0"))
			{
				List<Map<String, Object>> shops=new ArrayList<Map<String,Object>>();
				JSONArray shopsArray= jsonObject.getJSONArray("shoplist");
				int counter=shopsArray.length();
				for(int i=0;i<counter;i++)
				{
					JSONObject shopsObj = shopsArray.getJSONObject(i);
					Map<String,Object> shop=new HashMap<String, Object>();
					// This check drops shops with no goods, and it also needs "goodslist" to be an
					// array. For example, three shops with 2, 0 and 1 goods give a two-element
					// list holding the first and third shops in their original order. A shop whose
					// goodslist is missing or not an array throws and loses the whole "shoplist".
					if(shopsObj.getJSONArray("goodslist").length()>0)
					{
						shop.put("shopid", shopsObj.get("shopid"));
						shop.put("shopname", shopsObj.get("shopname"));
						shop.put("logopicture", shopsObj.get("logopicture"));
						shop.put("shopevaluation", shopsObj.get("shopevaluation"));
						shop.put("servicetime", shopsObj.get("servicetime"));
						shop.put("businessstate", shopsObj.get("businessstate"));
						shop.put("selfshop", shopsObj.get("selfshop"));
						shop.put("onewords", shopsObj.get("onewords"));
						shop.put("monthsalecount", shopsObj.get("monthsalecount"));
						shop.put("firstorder", shopsObj.get("firstorder"));
						shop.put("satisfyreduce1", shopsObj.get("satisfyreduce1"));
						shop.put("satisfyreduce2", shopsObj.get("satisfyreduce2"));
						// The goods are stored as the raw JSONArray, not converted to maps, so
						// readers of this key must handle org.json types.
						// parseShopsWithNestedGoods converts them instead.
						shop.put("goodslist", shopsObj.get("goodslist"));
						shops.add(shop);
					}
				}
				result.put("shoplist", shops);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Parses a "goodslist" envelope into per-item maps of goodsid, shopid, name, tag, picture,
	 * price and original price. Prices are copied as whatever JSON type the response used, with no
	 * numeric conversion.
	 */
	public  Map<String,Object> parseGoodsList(String jsonString)
	{
		Map<String, Object> result= new HashMap<String, Object>();
		String code;
		try {
			JSONObject jsonObject=new JSONObject(jsonString);
			result.put("code", jsonObject.get("code"));
			result.put("message", jsonObject.get("message"));
			code=jsonObject.get("code").toString();
			if(code.equals("0"))
			{
				List<Map<String, Object>> goods=new ArrayList<Map<String,Object>>();
				JSONArray goodsArray= jsonObject.getJSONArray("goodslist");
				int counter=goodsArray.length();
				for(int i=0;i<counter;i++)
				{
					JSONObject goodsObj = goodsArray.getJSONObject(i);
					Map<String,Object> goodsI=new HashMap<String, Object>();
					goodsI.put("goodsid", goodsObj.get("goodsid"));
					goodsI.put("shopid", goodsObj.get("shopid"));
					goodsI.put("goodsname", goodsObj.get("goodsname"));
					goodsI.put("goodstag", goodsObj.get("goodstag"));
					goodsI.put("goodspicture", goodsObj.get("goodspicture"));
					goodsI.put("goodsprice", goodsObj.get("goodsprice"));
					goodsI.put("originalprice", goodsObj.get("originalprice"));
					goods.add(goodsI);
				}
				result.put("goodslist", goods);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Like parseShopsWithGoods, but keeps every shop whatever the size of its goods list and adds
	 * the top-level "toppicture". Failures are swallowed without printing.
	 */
	public  Map<String,Object> parseShopListWithTop(String jsonString)
	{
		Map<String, Object> result= new HashMap<String, Object>();
		String code;
		try {
			JSONObject jsonObject=new JSONObject(jsonString);
			result.put("code", jsonObject.get("code"));
			result.put("message", jsonObject.get("message"));
			// "toppicture" is read before the code check, so a response without it, even an error
			// response, stops here and the map holds only code and message.
			result.put("toppicture", jsonObject.get("toppicture"));
			code=jsonObject.get("code").toString();
			if(code.equals("0"))
			{
				List<Map<String, Object>> shops=new ArrayList<Map<String,Object>>();
				JSONArray shopsArray= jsonObject.getJSONArray("shoplist");
				int counter=shopsArray.length();
				for(int i=0;i<counter;i++)
				{
					JSONObject shopsObj = shopsArray.getJSONObject(i);
					Map<String,Object> shop=new HashMap<String, Object>();
					shop.put("shopid", shopsObj.get("shopid"));
					shop.put("shopname", shopsObj.get("shopname"));
					shop.put("logopicture", shopsObj.get("logopicture"));
					shop.put("shopevaluation", shopsObj.get("shopevaluation"));
					shop.put("servicetime", shopsObj.get("servicetime"));
					shop.put("businessstate", shopsObj.get("businessstate"));
					shop.put("selfshop", shopsObj.get("selfshop"));
					shop.put("onewords", shopsObj.get("onewords"));
					shop.put("monthsalecount", shopsObj.get("monthsalecount"));
					shop.put("firstorder", shopsObj.get("firstorder"));
					shop.put("satisfyreduce1", shopsObj.get("satisfyreduce1"));
					shop.put("satisfyreduce2", shopsObj.get("satisfyreduce2"));
					shop.put("goodslist", shopsObj.get("goodslist"));
					shops.add(shop);
				}
				result.put("shoplist", shops);
			}
		} catch (JSONException e) {
		}
		return result;
	}
	/**
	 * Parses the same goods item shape as parseGoodsList, and also copies four header values:
	 * toppicture, toptext, centertext and backcolor.
	 */
	public  Map<String,Object> parseGoodsListWithHeader(String jsonString)
	{
		Map<String, Object> result= new HashMap<String, Object>();
		String code;
		try {
			JSONObject jsonObject=new JSONObject(jsonString);
			result.put("code", jsonObject.get("code"));
			result.put("message", jsonObject.get("message"));
			// All four header keys are required before the code check. If any is absent, later
			// header values and the whole goods list are missing, even when the code is 0.
			result.put("toppicture", jsonObject.get("toppicture"));
			result.put("toptext", jsonObject.get("toptext"));
			result.put("centertext", jsonObject.get("centertext"));
			result.put("backcolor", jsonObject.get("backcolor"));
			code=jsonObject.get("code").toString();
			if(code.equals("0"))
			{
				List<Map<String, Object>> goods=new ArrayList<Map<String,Object>>();
				JSONArray goodsArray= jsonObject.getJSONArray("goodslist");
				int counter=goodsArray.length();
				for(int i=0;i<counter;i++)
				{
					JSONObject goodsObj = goodsArray.getJSONObject(i);
					Map<String,Object> goodsI=new HashMap<String, Object>();
					goodsI.put("goodsid", goodsObj.get("goodsid"));
					goodsI.put("shopid", goodsObj.get("shopid"));
					goodsI.put("goodsname", goodsObj.get("goodsname"));
					goodsI.put("goodstag", goodsObj.get("goodstag"));
					goodsI.put("goodspicture", goodsObj.get("goodspicture"));
					goodsI.put("goodsprice", goodsObj.get("goodsprice"));
					goodsI.put("originalprice", goodsObj.get("originalprice"));
					goods.add(goodsI);
				}
				result.put("goodslist", goods);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Field-for-field the same extraction as parseGoodsList: the "goodslist" array mapped to seven
	 * goods fields per item, with JSONException printed.
	 */
	public Map<String, Object> parseGoodsItems(String jsonString) {
		Map<String, Object> result= new HashMap<String, Object>();
		String code;
		try {
			JSONObject jsonObject=new JSONObject(jsonString);
			result.put("code", jsonObject.get("code"));
			result.put("message", jsonObject.get("message"));
			code=jsonObject.get("code").toString();
			if(code.equals("0"))
			{
				List<Map<String, Object>> goods=new ArrayList<Map<String,Object>>();
				JSONArray goodsArray= jsonObject.getJSONArray("goodslist");
				int counter=goodsArray.length();
				for(int i=0;i<counter;i++)
				{
					JSONObject goodsObj = goodsArray.getJSONObject(i);
					Map<String,Object> goodsI=new HashMap<String, Object>();
					goodsI.put("goodsid", goodsObj.get("goodsid"));
					goodsI.put("shopid", goodsObj.get("shopid"));
					goodsI.put("goodsname", goodsObj.get("goodsname"));
					goodsI.put("goodstag", goodsObj.get("goodstag"));
					goodsI.put("goodspicture", goodsObj.get("goodspicture"));
					goodsI.put("goodsprice", goodsObj.get("goodsprice"));
					goodsI.put("originalprice", goodsObj.get("originalprice"));
					goods.add(goodsI);
				}
				result.put("goodslist", goods);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Parses a price-cut goods listing in which both the count and the list may be absent. Each
	 * item carries the cut id, current, original and floor prices, state, the user's picture and
	 * nickname, end time and cut count.
	 */
	public  Map<String,Object> parseCutPriceGoods(String jsonString)
	{
		Map<String, Object> result= new HashMap<String, Object>();
		String code;
		try {
			JSONObject jsonObject=new JSONObject(jsonString);
			result.put("code", jsonObject.get("code"));
			result.put("message", jsonObject.get("message"));
			// An absent "cutgoodscount" becomes the string "0", but a present one keeps its raw
			// JSON type. A caller reading this key may therefore get a String in one case and an
			// Integer in the other.
			if(!jsonObject.has("cutgoodscount"))
			{
				result.put("cutgoodscount", "0");
			}
			else {
				result.put("cutgoodscount", jsonObject.get("cutgoodscount"));
			}
			// When "goodslist" is absent the key is set to an empty string instead of a list, and
			// the code check is skipped. The value type of "goodslist" therefore depends on the
			// response: "" when absent, a List when present with code 0, and no key at all when
			// present with any other code.
			if(!jsonObject.has("goodslist"))
			{
				result.put("goodslist", "");
			}
			else {
			// This code check runs only when "goodslist" exists. A response with code 1 and no
			// goodslist still gets goodslist="" and a cutgoodscount.
			code=jsonObject.get("code").toString();
			if(code.equals("0"))
			{
				List<Map<String, Object>> goods=new ArrayList<Map<String,Object>>();
				JSONArray goodsArray= jsonObject.getJSONArray("goodslist");
				int counter=goodsArray.length();
				for(int i=0;i<counter;i++)
				{
					JSONObject goodsObj = goodsArray.getJSONObject(i);
					Map<String,Object> goodsI=new HashMap<String, Object>();
					goodsI.put("cutpriceid", goodsObj.get("cutpriceid"));
					goodsI.put("goodsid", goodsObj.get("goodsid"));
					goodsI.put("shopid", goodsObj.get("shopid"));
					goodsI.put("goodsname", goodsObj.get("goodsname"));
					goodsI.put("goodspicture", goodsObj.get("goodspicture"));
					goodsI.put("nowprice", goodsObj.get("nowprice"));
					goodsI.put("originalprice", goodsObj.get("originalprice"));
					goodsI.put("floorprice", goodsObj.get("floorprice"));
					goodsI.put("goodsstate", goodsObj.get("goodsstate"));
					goodsI.put("userpicture", goodsObj.get("userpicture"));
					goodsI.put("nickname", goodsObj.get("nickname"));
					goodsI.put("endtime", goodsObj.get("endtime"));
					goodsI.put("cutpricenumber", goodsObj.get("cutpricenumber"));
					goods.add(goodsI);
				}
				result.put("goodslist", goods);
			}
		}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Same flow as parseCutPriceGoods, including the "0" and "" defaults, and each item also
	 * carries "cancutprice".
	 */
	public  Map<String,Object> parseCutPriceGoodsWithCancut(String jsonString)
	{
		Map<String, Object> result= new HashMap<String, Object>();
		String code;
		try {
			JSONObject jsonObject=new JSONObject(jsonString);
			result.put("code", jsonObject.get("code"));
			result.put("message", jsonObject.get("message"));
			if(!jsonObject.has("cutgoodscount"))
			{
				result.put("cutgoodscount", "0");
			}
			else {
				result.put("cutgoodscount", jsonObject.get("cutgoodscount"));
			}
			if(!jsonObject.has("goodslist"))
			{
				result.put("goodslist", "");
			}
			else {
				code=jsonObject.get("code").toString();
				if(code.equals("0"))
				{
					List<Map<String, Object>> goods=new ArrayList<Map<String,Object>>();
					JSONArray goodsArray= jsonObject.getJSONArray("goodslist");
				int counter=goodsArray.length();
				for(int i=0;i<counter;i++)
				{
					JSONObject goodsObj = goodsArray.getJSONObject(i);
					Map<String,Object> goodsI=new HashMap<String, Object>();
					goodsI.put("cutpriceid", goodsObj.get("cutpriceid"));
					goodsI.put("goodsid", goodsObj.get("goodsid"));
					goodsI.put("shopid", goodsObj.get("shopid"));
					goodsI.put("goodsname", goodsObj.get("goodsname"));
					goodsI.put("goodspicture", goodsObj.get("goodspicture"));
					goodsI.put("nowprice", goodsObj.get("nowprice"));
					goodsI.put("originalprice", goodsObj.get("originalprice"));
					goodsI.put("floorprice", goodsObj.get("floorprice"));
					// "cancutprice" is required on every item. An item without it throws, and the
					// method returns with "goodslist" absent.
					goodsI.put("cancutprice", goodsObj.get("cancutprice"));
					goodsI.put("goodsstate", goodsObj.get("goodsstate"));
					goodsI.put("userpicture", goodsObj.get("userpicture"));
					goodsI.put("nickname", goodsObj.get("nickname"));
					goodsI.put("endtime", goodsObj.get("endtime"));
					goodsI.put("cutpricenumber", goodsObj.get("cutpricenumber"));
					goods.add(goodsI);
				}
				result.put("goodslist", goods);
			}
		}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Reduced shop view: reads "shoplist" and keeps only the id, name, logo, first-order value and
	 * the two satisfyreduce fields per shop, with no goods data.
	 */
	public  Map<String,Object> parseShopSummaries(String jsonString)
	{
		Map<String, Object> result= new HashMap<String, Object>();
		String code;
		try {
			JSONObject jsonObject=new JSONObject(jsonString);
			result.put("code", jsonObject.get("code"));
			result.put("message", jsonObject.get("message"));
			code=jsonObject.get("code").toString();
			if(code.equals("0"))
			{
				List<Map<String, Object>> shops=new ArrayList<Map<String,Object>>();
				JSONArray shopsArray= jsonObject.getJSONArray("shoplist");
				int counter=shopsArray.length();
				for(int i=0;i<counter;i++)
				{
					JSONObject shopsObj = shopsArray.getJSONObject(i);
					Map<String,Object> shop=new HashMap<String, Object>();
					shop.put("shopid", shopsObj.get("shopid"));
					shop.put("shopname", shopsObj.get("shopname"));
					shop.put("logopicture", shopsObj.get("logopicture"));
					shop.put("firstorder", shopsObj.get("firstorder"));
					shop.put("satisfyreduce1", shopsObj.get("satisfyreduce1"));
					shop.put("satisfyreduce2", shopsObj.get("satisfyreduce2"));
					shops.add(shop);
				}
				result.put("shoplist", shops);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Reads "firstcategorylist" and walks each first category's nested "secondcategorylist". The
	 * returned "firstcategorylist" key holds only second-category maps with id and name.
	 */
	public Map<String,Object> parseCategoryTree(String jsonString) {
		Map<String, Object> result= new HashMap<String, Object>();
		String code;
		try {
			JSONObject jsonObject=new JSONObject(jsonString);
			result.put("code", jsonObject.get("code"));
			result.put("message", jsonObject.get("message"));
			code=jsonObject.get("code").toString();
			if(code.equals("0"))
			{
				List<Map<String, Object>> firstcategorylist=new ArrayList<Map<String,Object>>();
				JSONArray firstcategoryArray= jsonObject.getJSONArray("firstcategorylist");
				int firstcategoryCounter=firstcategoryArray.length();
					for(int i=0;i<firstcategoryCounter;i++)
					{
						JSONObject firstcategoryObj = firstcategoryArray.getJSONObject(i);
						Map<String,Object> firstCategory=new HashMap<String, Object>();
						firstCategory.put("firstcategoryid", firstcategoryObj.get("firstcategoryid"));
						firstCategory.put("firstcategoryname", firstcategoryObj.get("firstcategoryname"));
						// An empty string marks a category with no children and is skipped. Any
						// other value, including a JSONArray, is turned back into text and
						// reparsed on the next line. A JSON null becomes the text "null", which
						// does not parse as an array and ends the parse in the catch.
						if(!firstcategoryObj.get("secondcategorylist").toString().equals(""))
						{
							String secondCategoryItems=firstcategoryObj.get("secondcategorylist").toString();
							// Reparsing from text lets the nested value arrive either as a real
							// array or as a string holding array JSON. Both give the same
							// JSONArray here.
							JSONArray secondcategoryArray= new JSONArray(secondCategoryItems);
							int secondcategoryCounter=secondcategoryArray.length();
							for(int j=0;j<secondcategoryCounter;j++)
							{
								JSONObject secondcategoryObj = secondcategoryArray.getJSONObject(j);
								Map<String,Object> secondCategory=new HashMap<String, Object>();
								secondCategory.put("secondcategoryid", secondcategoryObj.get("secondcategoryid"));
								secondCategory.put("secondcategoryname", secondcategoryObj.get("secondcategoryname"));
								// second categories of every first category go flat into the returned list
								firstcategorylist.add(secondCategory);
							}
						}
					}
				result.put("firstcategorylist", firstcategorylist);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Parses "shoplist" into shop maps and converts each shop's nested goods into maps of id,
	 * name, tag, price, original price and picture. A shop whose goods value is an empty string
	 * keeps that string.
	 */
	public Map<String, Object> parseShopsWithNestedGoods(String jsonString) {
		Map<String, Object> result= new HashMap<String, Object>();
		String code;
		try {
			JSONObject jsonObject=new JSONObject(jsonString);
			result.put("code", jsonObject.get("code"));
			result.put("message", jsonObject.get("message"));
			code=jsonObject.get("code").toString();
			if(code.equals("0"))
			{
				List<Map<String, Object>> shops=new ArrayList<Map<String,Object>>();
				JSONArray shopsArray= jsonObject.getJSONArray("shoplist");
				int shopsCounter=shopsArray.length();
				for(int i=0;i<shopsCounter;i++)
				{
					JSONObject shopsObj = shopsArray.getJSONObject(i);
					Map<String,Object> shop=new HashMap<String, Object>();
					shop.put("shopid", shopsObj.get("shopid"));
					shop.put("shopname", shopsObj.get("shopname"));
					shop.put("logopicture", shopsObj.get("logopicture"));
					shop.put("firstorder", shopsObj.get("firstorder"));
					shop.put("satisfyreduce1", shopsObj.get("satisfyreduce1"));
					shop.put("satisfyreduce2", shopsObj.get("satisfyreduce2"));
					// Every shop starts with "isopen" set to the string "false", not a Boolean, so
					// readers comparing it must use string equality.
					shop.put("isopen", "false");
					// The raw value is stored first so that a shop with an empty-string goodslist
					// still has the key. For a non-empty list, the assignment inside the if
					// replaces it with the converted list.
					shop.put("goodslist", shopsObj.get("goodslist"));
					if(!shopsObj.get("goodslist").toString().equals(""))
					{
						String goodslistItems=shopsObj.get("goodslist").toString();
						List<Map<String, Object>> goods=new ArrayList<Map<String,Object>>();
						// As in parseCategoryTree, the value is turned into text and reparsed, so
						// either a JSONArray or a string holding array JSON is accepted. A goods
						// item missing any of its six keys aborts the whole shop list.
						JSONArray goodslistArray= new JSONArray(goodslistItems);
						int counter=goodslistArray.length();
						for(int j=0;j<counter;j++)
						{
							JSONObject goodsObj = goodslistArray.getJSONObject(j);
							Map<String,Object> goodsI=new HashMap<String, Object>();
							goodsI.put("goodsid", goodsObj.get("goodsid"));
							goodsI.put("goodsname", goodsObj.get("goodsname"));
							goodsI.put("goodstag", goodsObj.get("goodstag"));
							goodsI.put("goodsprice", goodsObj.get("goodsprice"));
							goodsI.put("originalprice", goodsObj.get("originalprice"));
							goodsI.put("goodspicture", goodsObj.get("goodspicture"));
							goods.add(goodsI);
						}
						shop.put("goodslist", goods);
					}
					
					shops.add(shop);
				}
				result.put("shoplist", shops);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * On code 0 adds "userid" and "deliverphonenumber" from the top level of the envelope. Errors
	 * are swallowed, so a missing key only shows as an absent entry.
	 */
	public Map<String, Object> parseDeliverUser(String jsonString) {
		Map<String, Object> result= new HashMap<String, Object>();
		String code;
		try {
			JSONObject jsonObject=new JSONObject(jsonString);
			result.put("code", jsonObject.get("code"));
			result.put("message", jsonObject.get("message"));
			code=jsonObject.get("code").toString();
			if(code.equals("0"))
			{
				result.put("userid", jsonObject.get("userid"));
				result.put("deliverphonenumber", jsonObject.get("deliverphonenumber"));
			}
		} catch (JSONException e) {
		}
		return result;
	}

	/**
	 * Reads "addresslist" and copies nine fields per address, among them the receipt address id,
	 * contact name and phone, city and street text, and longitude and latitude, all in their raw
	 * JSON types.
	 */
	public Map<String, Object> parseAddressList(String jsonString) {
		Map<String, Object> result= new HashMap<String, Object>();
		String code;
		try {
			JSONObject jsonObject=new JSONObject(jsonString);
			result.put("code", jsonObject.get("code"));
			result.put("message", jsonObject.get("message"));
			code=jsonObject.get("code").toString();
			if(code.equals("0"))
			{
				List<Map<String, Object>> addresslist=new ArrayList<Map<String,Object>>();
				JSONArray addresslistArray= jsonObject.getJSONArray("addresslist");
				int counter=addresslistArray.length();
				for(int i=0;i<counter;i++)
				{
					JSONObject addressObj = addresslistArray.getJSONObject(i);
					Map<String,Object> address=new HashMap<String, Object>();
					address.put("receiptaddressid", addressObj.get("receiptaddressid"));
					address.put("username", addressObj.get("username"));
					address.put("userphonenumber", addressObj.get("userphonenumber"));
					address.put("area", addressObj.get("area"));
					address.put("cityname", addressObj.get("cityname"));
					address.put("useraddress", addressObj.get("useraddress"));
					address.put("userid", addressObj.get("userid"));
					address.put("longitude", addressObj.get("longitude"));
					address.put("latitude", addressObj.get("latitude"));
					addresslist.add(address);
				}
				result.put("addresslist", addresslist);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Reads "orderlist" and copies nine summary fields per order, among them status, amount paid,
	 * goods count, evaluation flag and creation time.
	 */
	public Map<String,Object> parseOrderList(String jsonString) {
		Map<String, Object> result= new HashMap<String, Object>();
		String code;
		try {
			JSONObject jsonObject=new JSONObject(jsonString);
			result.put("code", jsonObject.get("code"));
			result.put("message", jsonObject.get("message"));
			code=jsonObject.get("code").toString();
			if(code.equals("0"))
			{
				List<Map<String, Object>> orderlist=new ArrayList<Map<String,Object>>();
				JSONArray orderlistArray= jsonObject.getJSONArray("orderlist");
				if(orderlistArray!=null){
				int counter=orderlistArray.length();
				for(int i=0;i<counter;i++)
				{
					JSONObject orderObj = orderlistArray.getJSONObject(i);
					Map<String,Object> order=new HashMap<String, Object>();
					order.put("orderid", orderObj.get("orderid"));
					order.put("shopid", orderObj.get("shopid"));
					order.put("shopname", orderObj.get("shopname"));
					order.put("logopicture", orderObj.get("logopicture"));
					order.put("orderstatus", orderObj.get("orderstatus"));
					order.put("paymoney", orderObj.get("paymoney"));
					order.put("goodsnum", orderObj.get("goodsnum"));
					order.put("isevaluated", orderObj.get("isevaluated"));
					order.put("ordercreatetime", orderObj.get("ordercreatetime"));
					orderlist.add(order);
				}
				result.put("orderlist", orderlist);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Parses a single order whose fields sit at the top level of the envelope, plus a short
	 * "goodslist" of picture, state and id per item.
	 */
	public Map<String, Object> parseOrderDetail(String jsonString) {
		Map<String, Object> result= new HashMap<String, Object>();
		String code;
		try {
			JSONObject jsonObject=new JSONObject(jsonString);
			result.put("code", jsonObject.get("code"));
			result.put("message", jsonObject.get("message"));
			code=jsonObject.get("code").toString();
			if(code.equals("0"))
			{
				// Every top-level value is converted with toString, so numbers become text (12.5
				// becomes "12.5") and JSON null becomes "null". Each get throws on an absent key,
				// so one missing field stops the fill there, and the later fields and the goods
				// list are left out.
				result.put("orderstatus", jsonObject.get("orderstatus").toString());
				result.put("shopid", jsonObject.get("shopid").toString());
				result.put("shopname", jsonObject.get("shopname").toString());
				result.put("ordercreatetime", jsonObject.get("ordercreatetime").toString());
				result.put("payment", jsonObject.get("payment").toString());
				result.put("receivername", jsonObject.get("receivername").toString());
				result.put("receiverphone", jsonObject.get("receiverphone").toString());
				result.put("receiveraddress", jsonObject.get("receiveraddress").toString());
				result.put("requiredsendtime", jsonObject.get("requiredsendtime").toString());
				result.put("ordernote", jsonObject.get("ordernote").toString());
				result.put("discountinfo", jsonObject.get("discountinfo").toString());
				result.put("servicesphone", jsonObject.get("servicesphone").toString());
				result.put("shopphone", jsonObject.get("shopphone").toString());
				result.put("ordermoney", jsonObject.get("ordermoney").toString());
				result.put("sendmoney", jsonObject.get("sendmoney").toString());
				result.put("discountmoney", jsonObject.get("discountmoney").toString());
				result.put("boxsmoney", jsonObject.get("boxsmoney").toString());
				result.put("paymoney", jsonObject.get("paymoney").toString());
				result.put("deliverphonenumber", jsonObject.get("deliverphonenumber").toString());
				result.put("delivername", jsonObject.get("delivername").toString());
				result.put("deliverinfo", jsonObject.get("deliverinfo").toString());
				result.put("trackingname", jsonObject.get("trackingname").toString());
				result.put("trackingnumber", jsonObject.get("trackingnumber").toString());
				result.put("paybalancemoney", jsonObject.get("paybalancemoney").toString());
				result.put("payeasybuymoney", jsonObject.get("payeasybuymoney").toString());
				
				List<Map<String, Object>> goodslist=new ArrayList<Map<String,Object>>();
				// The goods list is read only after all twenty-five top-level fields succeed.
				// Unlike those fields, its item values keep their raw JSON types.
				JSONArray goodslistArray= jsonObject.getJSONArray("goodslist");
				if(goodslistArray!=null){
				int counter=goodslistArray.length();
				for(int i=0;i<counter;i++)
				{
					
					JSONObject orderDetail = goodslistArray.getJSONObject(i);
					Map<String,Object> goods=new HashMap<String, Object>();
					goods.put("goodspicture", orderDetail.get("goodspicture"));
					goods.put("goodsstate", orderDetail.get("goodsstate"));
					goods.put("goodsid", orderDetail.get("goodsid"));
					goodslist.add(goods);
				}
				result.put("goodslist", goodslist);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Parses a shop's goods for evaluation input. Besides the copied fields, each item is seeded
	 * with "evaluatevalue" set to the string "5" and an empty "evaluatecontent".
	 */
	public Map<String, Object> parseShopGoodsForEvaluation(String jsonString) {
		Map<String, Object> result= new HashMap<String, Object>();
		String code;
		try {
			JSONObject jsonObject=new JSONObject(jsonString);
			result.put("code", jsonObject.get("code"));
			result.put("message", jsonObject.get("message"));
			// "shopid" and "shopname" are read before the code check and are required. An error
			// response without them returns only code and message.
			result.put("shopid", jsonObject.get("shopid"));
			result.put("shopname", jsonObject.get("shopname"));
			code=jsonObject.get("code").toString();
			if(code.equals("0"))
			{
				List<Map<String, Object>> goodslist=new ArrayList<Map<String,Object>>();
				JSONArray goodslistArray= jsonObject.getJSONArray("goodslist");
				if(goodslistArray!=null){
				int counter=goodslistArray.length();
				for(int i=0;i<counter;i++)
				{
					JSONObject goodsObj = goodslistArray.getJSONObject(i);
					Map<String,Object> goodsI=new HashMap<String, Object>();
					goodsI.put("goodsid", goodsObj.get("goodsid"));
					goodsI.put("goodsname", goodsObj.get("goodsname"));
					goodsI.put("goodsprice", goodsObj.get("goodsprice"));
					goodsI.put("goodspicture", goodsObj.get("goodspicture"));
					goodsI.put("goodsstate", goodsObj.get("goodsstate"));
					goodsI.put("goodsnum", goodsObj.get("goodsnum"));
					// These seeds are constants, not read from the response, so every item starts
					// at "5" and "" whatever the server sent.
					goodsI.put("evaluatevalue", "5");
					goodsI.put("evaluatecontent", "");
					goodslist.add(goodsI);
				}
				result.put("goodslist", goodslist);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Reads "evaluatelist" and copies content, value, time and user phone number per evaluation.
	 * parseEvaluationArray extracts the same four fields from a bare array.
	 */
	public  Map<String,Object> parseEvaluationList(String jsonString)
	{
		Map<String, Object> result= new HashMap<String, Object>();
		String code;
		try {
			JSONObject jsonObject=new JSONObject(jsonString);
			result.put("code", jsonObject.get("code"));
			result.put("message", jsonObject.get("message"));
			code=jsonObject.get("code").toString();
			if(code.equals("0"))
			{
				List<Map<String, Object>> evaluatelist=new ArrayList<Map<String,Object>>();
				JSONArray evaluatelistArray= jsonObject.getJSONArray("evaluatelist");
				if(evaluatelistArray!=null){
				int counter=evaluatelistArray.length();
				for(int i=0;i<counter;i++)
				{
					JSONObject evaluationObj = evaluatelistArray.getJSONObject(i);
					Map<String,Object> evaluation=new HashMap<String, Object>();
					evaluation.put("evaluatecontent", evaluationObj.get("evaluatecontent"));
					evaluation.put("evaluatevalue", evaluationObj.get("evaluatevalue"));
					evaluation.put("evaluatetime", evaluationObj.get("evaluatetime"));
					evaluation.put("userphonenumber", evaluationObj.get("userphonenumber"));
					
					evaluatelist.add(evaluation);
				}
				result.put("evaluatelist", evaluatelist);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Takes a bare JSON array of evaluated goods, not an envelope, and returns the list directly.
	 * The catch is empty, so a bad element ends the loop silently and returns the items parsed
	 * before it.
	 */
	public List<Map<String, Object>> parseEvaluatedGoodsArray(String jsonString)
	{
		List<Map<String, Object>> evaluatedarray=new ArrayList<Map<String,Object>>();
		try {
			JSONArray evaluatedarrayArray= new JSONArray(jsonString);
			if(evaluatedarrayArray!=null){
			int counter=evaluatedarrayArray.length();
			for(int i=0;i<counter;i++)
			{
				JSONObject evaluatedarrayObj = evaluatedarrayArray.getJSONObject(i);
				Map<String,Object> evaluatedarray1=new HashMap<String, Object>();
				evaluatedarray1.put("goodspicture", evaluatedarrayObj.get("goodspicture"));
				evaluatedarray1.put("goodsnum", evaluatedarrayObj.get("goodsnum"));
				evaluatedarray1.put("goodsid", evaluatedarrayObj.get("goodsid"));
				// Blank or null prices are normalised to the string "0". A JSON null prints as
				// "null" and whitespace trims to "", so " " and null both become "0", while a
				// price such as 9.9 is kept in its raw type. The price key must still exist,
				// otherwise get throws.
				if(evaluatedarrayObj.get("goodsprice").toString().trim().equals("")||evaluatedarrayObj.get("goodsprice").toString().trim().equals("null"))
				{
					evaluatedarray1.put("goodsprice", "0");
				}
				else{
					evaluatedarray1.put("goodsprice", evaluatedarrayObj.get("goodsprice"));
				}
				evaluatedarray1.put("goodsname", evaluatedarrayObj.get("goodsname"));
				evaluatedarray1.put("evaluatevalue", evaluatedarrayObj.get("evaluatevalue"));
				evaluatedarray1.put("evaluatecontent", evaluatedarrayObj.get("evaluatecontent"));
				
				evaluatedarray.add(evaluatedarray1);
				}
			}
		} catch (JSONException e) {
		}
		return evaluatedarray;
	}
	/**
	 * Takes a bare JSON array of evaluations. Because items are added to the returned list as they
	 * go, an exception mid-array still returns the earlier items, unlike the envelope parsers,
	 * which store their lists only at the end.
	 */
	public  List<Map<String, Object>> parseEvaluationArray(String jsonString)
	{
		List<Map<String, Object>> evaluationarray=new ArrayList<Map<String,Object>>();
		try {
			JSONArray evaluationarrayArray= new JSONArray(jsonString);
			int counter=evaluationarrayArray.length();
			for(int i=0;i<counter;i++)
			{
				JSONObject evaluationarrayObj = evaluationarrayArray.getJSONObject(i);
				Map<String,Object> evaluatedarray1=new HashMap<String, Object>();
				evaluatedarray1.put("evaluatecontent", evaluationarrayObj.get("evaluatecontent"));
				evaluatedarray1.put("evaluatevalue", evaluationarrayObj.get("evaluatevalue"));
				evaluatedarray1.put("evaluatetime", evaluationarrayObj.get("evaluatetime"));
				evaluatedarray1.put("userphonenumber", evaluationarrayObj.get("userphonenumber"));
				evaluationarray.add(evaluatedarray1);
			}
		} catch (JSONException e) {
		}
		return evaluationarray;
	}
	/**
	 * Reads a flat "secondcategorylist" and keeps the id and name per entry. This is the same item
	 * shape parseCategoryTree produces from nested lists.
	 */
	public Map<String,Object> parseSecondCategories(String jsonString){
		Map<String, Object> result= new HashMap<String, Object>();
		String code;
		try {
			JSONObject jsonObject=new JSONObject(jsonString);
			result.put("code", jsonObject.get("code"));
			result.put("message", jsonObject.get("message"));
			code=jsonObject.get("code").toString();
			if(code.equals("0"))
			{
				List<Map<String, Object>> secondcategorylist=new ArrayList<Map<String,Object>>();
				JSONArray secondcategoryArray= jsonObject.getJSONArray("secondcategorylist");
				int secondcategoryCounter=secondcategoryArray.length();
				for(int i=0;i<secondcategoryCounter;i++)
				{
					JSONObject secondcategoryObj = secondcategoryArray.getJSONObject(i);
					Map<String,Object> secondCategory=new HashMap<String, Object>();
					secondCategory.put("secondcategoryid", secondcategoryObj.get("secondcategoryid"));
					secondCategory.put("secondcategoryname", secondcategoryObj.get("secondcategoryname"));
					secondcategorylist.add(secondCategory);
				}
				result.put("secondcategorylist", secondcategorylist);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Same seven goods fields as parseGoodsList, copied in a different order. Because each item is
	 * a HashMap, that order has no effect on the result.
	 */
	public  Map<String,Object> parseGoodsListFull(String jsonString)
	{
		Map<String, Object> result= new HashMap<String, Object>();
		String code;
		try {
			JSONObject jsonObject=new JSONObject(jsonString);
			result.put("code", jsonObject.get("code"));
			result.put("message", jsonObject.get("message"));
			code=jsonObject.get("code").toString();
			if(code.equals("0"))
			{
				List<Map<String, Object>> goods=new ArrayList<Map<String,Object>>();
				JSONArray goodsArray= jsonObject.getJSONArray("goodslist");
				int counter=goodsArray.length();
				for(int i=0;i<counter;i++)
				{
					JSONObject goodsObj = goodsArray.getJSONObject(i);
					Map<String,Object> goodsI=new HashMap<String, Object>();
					goodsI.put("goodsid", goodsObj.get("goodsid"));
					goodsI.put("shopid", goodsObj.get("shopid"));
					goodsI.put("goodsname", goodsObj.get("goodsname"));
					goodsI.put("goodspicture", goodsObj.get("goodspicture"));
					goodsI.put("goodstag", goodsObj.get("goodstag"));
					goodsI.put("goodsprice", goodsObj.get("goodsprice"));
					goodsI.put("originalprice", goodsObj.get("originalprice"));
					goods.add(goodsI);
				}
				result.put("goodslist", goods);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
}
