/*
 * Answers the backend's requests and the WeChat Pay and kdniao calls from one in-memory JSON tree.
 * Neither service's signature checks are made here.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the app's backend (JSON or form POSTs with an "action" to /UploadFile.aspx, pictures under
 * SupportFiles/, MobileAppVersion.xml) and for the outside services it calls (kdniao express tracking, WeChat Pay
 * unifiedorder). Listens on 127.0.0.1:443 (TLS, key from target/server.jks) and :80; state lives in memory,
 * seeded from stubs/server/data.json.
 */
public class Server {
	static final String[] G = {"goodsid", "shopid", "goodsname", "goodstag", "goodspicture", "goodsprice", "originalprice"};
	static final String[] GC = {"goodsid", "goodsname", "goodstag", "goodspicture", "goodsprice", "originalprice", "goodsstate"};
	static final String[] S1 = {"shopid", "shopname", "logopicture", "firstorder", "satisfyreduce1", "satisfyreduce2"};
	static final String[] S = {"shopid", "shopname", "logopicture", "shopevaluation", "servicetime", "businessstate", "selfshop",
			"onewords", "monthsalecount", "firstorder", "satisfyreduce1", "satisfyreduce2"};
	static final String[] ADDR = {"receiptaddressid", "username", "userphonenumber", "area", "cityname", "useraddress", "userid", "longitude", "latitude"};
	static final String[] COUPON = {"couponid", "couponmoney", "minmoney", "coupontype", "categoryname", "shopname", "shopuserid"};
	static final Gson gson = new Gson();
	static HttpServer[] servers;
	public static JsonObject db;
	public static Map<String, String> codes = new HashMap<>();

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("server: https://127.0.0.1:443 and http://127.0.0.1:80");
	}

	/** Starts both listeners once per class loader; a copy started by another Robolectric sandbox is stopped first. */
	public static synchronized void start() throws Exception {
		if (servers != null) return;
		Object old = System.getProperties().get("server.Server");
		if (old instanceof HttpServer[]) {
			for (HttpServer s : (HttpServer[]) old) s.stop(0);
		}
		reset();
		char[] pw = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
		KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
		try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore", "target/server.jks"))) {
			ks.load(in, pw);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pw);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		servers = new HttpServer[]{https, HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50)};
		for (HttpServer s : servers) {
			s.createContext("/", Server::handle);
			s.setExecutor(Executors.newCachedThreadPool());
			s.start();
		}
		System.getProperties().put("server.Server", servers);
	}

	/** Puts the state back to the seed data. */
	public static synchronized void reset() throws Exception {
		try (InputStreamReader r = new InputStreamReader(new FileInputStream("stubs/server/data.json"), "UTF-8")) {
			db = new JsonParser().parse(r).getAsJsonObject();
		}
		codes.clear();
	}

	static void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
			String body = read(ex.getRequestBody());
			byte[] out;
			String type = "application/json; charset=utf-8";
			int status = 200;
			if (path.startsWith("/SupportFiles/App/")) {
				// the new version's package: the resource package that the build makes stands for it
				out = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("target/app.ap_"));
				type = "application/vnd.android.package-archive";
			} else if (path.startsWith("/SupportFiles/") || path.startsWith("/Images/")) {
				out = picture(path.substring(path.lastIndexOf('/') + 1));
				type = "image/png";
				if (out == null) {
					status = 404;
					out = new byte[0];
				}
			} else if (path.equals("/MobileAppVersion.xml")) {
				JsonObject v = db.getAsJsonObject("version");
				out = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<update><versionName1>" + s(v, "versionName") + "</versionName1><downloadUrl1>"
						+ s(v, "downloadUrl") + "</downloadUrl1><updateLog1>" + s(v, "updateLog") + "</updateLog1></update>").getBytes("UTF-8");
				type = "text/xml; charset=utf-8";
			} else if (path.endsWith("/pay/unifiedorder")) {
				out = unifiedorder(body).getBytes("UTF-8");
				type = "text/xml; charset=utf-8";
			} else if (path.startsWith("/Ebusiness/")) {
				out = gson.toJson(track(fields(ex.getRequestURI().getRawQuery(), body))).getBytes("UTF-8");
			} else if (path.equals("/UploadFile.aspx")) {
				out = gson.toJson(dispatch(fields(ex.getRequestURI().getRawQuery(), body))).getBytes("UTF-8");
			} else {
				status = 404;
				out = new byte[0];
			}
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(out);
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				ex.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
		} finally {
			ex.close();
		}
	}

	static String read(InputStream in) throws Exception {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) != -1; ) bout.write(buf, 0, n);
		return bout.toString("UTF-8");
	}

	/** Request fields from a JSON object body or a form body (plus the query string); nested JSON stays JSON text. */
	static Map<String, String> fields(String query, String body) throws Exception {
		Map<String, String> f = new HashMap<>();
		String t = body.trim();
		if (t.startsWith("{")) {
			for (Map.Entry<String, JsonElement> e : new JsonParser().parse(t).getAsJsonObject().entrySet()) {
				JsonElement v = e.getValue();
				f.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.isJsonNull() ? "" : v.toString());
			}
			t = "";
		}
		for (String part : ((query == null ? "" : query) + "&" + t).split("&")) {
			int i = part.indexOf('=');
			if (i > 0) f.put(URLDecoder.decode(part.substring(0, i), "UTF-8"), URLDecoder.decode(part.substring(i + 1), "UTF-8"));
		}
		return f;
	}

	/** A small solid PNG for every picture name that the data holds. */
	static byte[] picture(String name) throws Exception {
		if (!holds(db, name)) return null;
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
		for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, rgb);
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		ImageIO.write(img, "png", bout);
		return bout.toByteArray();
	}

	static synchronized boolean holds(JsonElement e, String name) {
		if (e.isJsonPrimitive()) return e.getAsString().equals(name);
		if (e.isJsonArray()) {
			for (JsonElement c : e.getAsJsonArray()) if (holds(c, name)) return true;
		} else if (e.isJsonObject()) {
			for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) if (holds(c.getValue(), name)) return true;
		}
		return false;
	}

	/** WeChat Pay unifiedorder: records the bill and gives a prepay id; the bill stays unpaid. */
	static synchronized String unifiedorder(String xml) {
		String prepay = "wx" + System.currentTimeMillis() + new Random().nextInt(1000);
		JsonObject p = new JsonObject();
		p.addProperty("prepay_id", prepay);
		p.addProperty("out_trade_no", tag(xml, "out_trade_no"));
		p.addProperty("total_fee", tag(xml, "total_fee"));
		p.addProperty("state", "NOTPAY");
		list("payments").add(p);
		return "<xml><return_code><![CDATA[SUCCESS]]></return_code><return_msg><![CDATA[OK]]></return_msg><appid><![CDATA[" + tag(xml, "appid")
				+ "]]></appid><mch_id><![CDATA[" + tag(xml, "mch_id") + "]]></mch_id><nonce_str><![CDATA[" + Long.toHexString(new Random().nextLong())
				+ "]]></nonce_str><result_code><![CDATA[SUCCESS]]></result_code><prepay_id><![CDATA[" + prepay
				+ "]]></prepay_id><trade_type><![CDATA[APP]]></trade_type></xml>";
	}

	static String tag(String xml, String name) {
		int i = xml.indexOf("<" + name + ">"), j = xml.indexOf("</" + name + ">");
		if (i < 0 || j < i) return "";
		return xml.substring(i + name.length() + 2, j).replace("<![CDATA[", "").replace("]]>", "");
	}

	/** kdniao express tracking: RequestData holds ShipperCode and LogisticCode; the trace comes from the data's parcels. */
	static synchronized JsonObject track(Map<String, String> f) {
		JsonObject q = f.containsKey("RequestData") ? new JsonParser().parse(f.get("RequestData")).getAsJsonObject() : new JsonObject();
		JsonObject r = new JsonObject();
		r.addProperty("EBusinessID", f.containsKey("EBusinessID") ? f.get("EBusinessID") : "");
		r.addProperty("ShipperCode", s(q, "ShipperCode"));
		r.addProperty("LogisticCode", s(q, "LogisticCode"));
		JsonObject p = find("parcels", "logisticcode", s(q, "LogisticCode"));
		r.addProperty("Success", p != null);
		r.addProperty("State", p == null ? "0" : s(p, "state"));
		r.addProperty("Reason", p == null ? "暂无轨迹信息" : "");
		r.add("Traces", p == null ? new JsonArray() : p.get("Traces"));
		return r;
	}

	public static synchronized JsonObject dispatch(Map<String, String> f) {
		String a = f.containsKey("action") ? f.get("action") : "";
		switch (a) {
			case "regdeviceid": {
				String id = f.get("deviceid");
				if (id == null || id.isEmpty()) return fail("设备号为空");
				if (!has(list("devices"), id)) list("devices").add(id);
				return ok();
			}
			case "homebottomicon": return ok(home("bottomicon"));
			case "homeindustryicon": return ok(home("industryicon"));
			case "homepagenewlayout": return ok(home("layout"));
			case "homefivepicture": return ok(home("fivepicture"));
			case "homesevenpicture": return ok(home("sevenpicture"));
			case "hometoppictures": return put(ok(), "pictures", db.getAsJsonObject("home").get("toppictures"));
			case "hometextnews": return put(ok(), "texts", db.getAsJsonObject("home").get("texts"));
			case "homenearbyshop": return homenearbyshop(f);
			case "myshoppingcartgoodsnum": {
				int n = 0;
				for (JsonObject c : cart(f.get("userid"))) n += i(c, "goodsnum");
				return ok("goodsnum", "" + n);
			}
			case "getcouponsetlist": return getcouponsetlist(f);
			case "getcouponset": return getcouponset(f);
			case "getcouponlist": return mycoupons(f, null);
			case "deletecoupon": return remove("coupons", "couponid", f.get("couponid")) ? ok() : fail("优惠券不存在");
			case "userlogin": {
				JsonObject u = find("users", "userphonenumber", f.get("userphonenumber"));
				if (u == null) return fail("该手机号未注册");
				if (!s(u, "userpassword").equals(f.get("userpassword"))) return fail("密码错误");
				if (f.containsKey("deviceid")) u.addProperty("deviceid", f.get("deviceid"));
				return put(ok("userid", s(u, "userid")), "deliverphonenumber", u.get("deliverphonenumber"));
			}
			case "getuserinfo": {
				JsonObject u = find("users", "userid", f.get("userid"));
				return u == null ? fail("用户不存在") : pick(ok(), u, "userpicture", "usersex", "username", "email", "birthday", "nickname",
						"easybuymoney", "growupvalue", "recommendedmoney", "usermincashmoney", "bankname", "banknumber", "cardholder", "userphonenumber");
			}
			case "verifycode": {
				String code = String.format("%06d", new Random().nextInt(1000000));
				codes.put(f.get("userphonenumber"), code);
				return ok("verifycode", code);
			}
			case "checkverifycode": {
				boolean known = find("users", "userphonenumber", f.get("userphonenumber")) != null;
				if ("1".equals(f.get("type"))) return known ? put(fail("该手机号已注册"), "code", new JsonPrimitive("-1")) : ok();
				return known ? ok() : fail("该手机号未注册");
			}
			case "userregister": return userregister(f);
			case "userforgetpassword": return setUser("userphonenumber", f.get("userphonenumber"), "userpassword", f.get("password"));
			case "modifyuserpassword": {
				JsonObject r = setUser("userid", f.get("userid"), "userpassword", f.get("userpassword"));
				return "0".equals(s(r, "code")) ? ok("message", "修改成功") : r;
			}
			case "modifyusernickname": return setUser("userid", f.get("userid"), "nickname", f.get("nickname"));
			case "modifyuseremail": return setUser("userid", f.get("userid"), "email", f.get("email"));
			case "modifyusername": return setUser("userid", f.get("userid"), "username", f.get("username"));
			case "homeindustryshoplist": return homeindustryshoplist(f);
			case "getshopinfo": {
				JsonObject sh = find("shops", "shopid", f.get("shopid"));
				if (sh == null) return fail("店铺不存在");
				JsonObject r = pick(ok(), sh, "logopicture", "shopname", "industryid", "firstorder", "satisfyreduce1", "satisfyreduce2", "businessstate",
						"servicetime", "quicklyorderstate", "quicklyorderenddate", "onewords", "needdeliver", "citydelivery", "countrydelivery");
				r.addProperty("evaluatevalue", s(sh, "shopevaluation"));
				r.addProperty("monthsalescount", s(sh, "monthsalecount"));
				return r;
			}
			case "getshopcategorylist": return getshopcategorylist(f);
			case "shopgoodslistsalesorder": {
				List<JsonObject> g = goodsWhere("shopid", f.get("shopid"));
				sort(g, "3", "降");
				return put(ok(), "goodslist", goods(page(g, f, 8), f.get("userid"), G));
			}
			case "shopsecondcategorygoodslist": {
				List<JsonObject> g = new ArrayList<>();
				for (JsonObject o : goodsWhere("categoryid", f.get("categoryid")))
					if ("-1".equals(f.get("shopid")) || s(o, "shopid").equals(f.get("shopid"))) g.add(o);
				g = order(g, f);
				return put(ok("toppicture", ""), "goodslist", goods(page(g, f, 8), f.get("userid"), G));
			}
			case "shopthreecategoryandbrandlist": {
				Set<String> three = new LinkedHashSet<>(), brands = new LinkedHashSet<>();
				for (JsonObject o : goodsWhere("categoryid", f.get("categoryid"))) {
					if ("-1".equals(f.get("shopid")) || s(o, "shopid").equals(f.get("shopid"))) {
						three.add(s(o, "threecategory"));
						brands.add(s(o, "brandname"));
					}
				}
				return put(put(ok(), "threecategorylist", names("categoryname", three)), "brandnamelist", names("brandname", brands));
			}
			case "searchsingleshopgoods": {
				List<JsonObject> g = new ArrayList<>();
				for (JsonObject o : goodsWhere("shopid", f.get("shopid"))) if (s(o, "goodsname").contains(f.get("searchwords"))) g.add(o);
				return put(ok(), "goodslist", goods(page(g, f, 8), f.get("userid"), G));
			}
			case "searchshop": {
				JsonArray r = new JsonArray();
				for (JsonObject sh : objs("shops")) {
					if (s(sh, "shopname").contains(f.get("searchwords"))) r.add(pick(new JsonObject(), sh, S1));
				}
				return put(ok(), "shoplist", r);
			}
			case "searchallshopgoods": return searchallshopgoods(f);
			case "getgoodsinfo": {
				JsonObject g = find("goods", "goodsid", f.get("goodsid"));
				if (g == null) return fail("商品不存在");
				JsonObject r = pick(ok("totalsalescount", s(g, "salescount")), g, "shopid", "goodspicture", "goodsname", "goodsprice", "originalprice", "goodsstate");
				r.addProperty("cutprice", s(find("bargains", "goodsid", s(g, "goodsid")), "floorprice"));
				return pick(r, find("shops", "shopid", s(g, "shopid")), "shopname");
			}
			case "getuserquicklypayinfo": {
				JsonObject sh = find("shops", "shopid", f.get("shopid"));
				if (sh == null || "0".equals(s(sh, "quicklyorderstate"))) return fail("该店铺暂未开通闪付");
				int n = 0;
				for (JsonObject o : objs("orders")) if (s(o, "userid").equals(f.get("userid")) && s(o, "shopid").equals(f.get("shopid"))) n++;
				return pick(ok("ordercount", "" + n), sh, "discount", "maxdiscoutmoney");
			}
			case "nextdaydeliverygoodslist": {
				Set<String> ids = new LinkedHashSet<>();
				for (JsonObject o : objs("goods")) if ("1".equals(s(o, "nextdaydelivery"))) ids.add(s(o, "categoryid"));
				JsonArray r = new JsonArray();
				for (String id : ids) {
					JsonObject c = new JsonObject();
					c.addProperty("secondcategoryid", id);
					c.addProperty("secondcategoryname", s(find("categories", "categoryid", id), "categoryname"));
					r.add(c);
				}
				return put(ok(), "secondcategorylist", r);
			}
			case "nextdaydeliverysecondcategorygoodslist": {
				List<JsonObject> g = new ArrayList<>();
				for (JsonObject o : goodsWhere("categoryid", f.get("categoryid"))) if ("1".equals(s(o, "nextdaydelivery"))) g.add(o);
				return put(ok(), "goodslist", goods(page(g, f, 8), f.get("userid"), G));
			}
			case "addshopingcart": return addshopingcart(f);
			case "changeshopingcart": {
				JsonObject g = find("goods", "goodsid", f.get("goodsid"));
				int n = Integer.parseInt(f.get("goodsnum"));
				if (g == null) return fail("商品不存在");
				if (n > i(g, "stock")) return fail("库存不足");
				for (JsonObject c : cart(f.get("userid"))) {
					if (s(c, "goodsid").equals(f.get("goodsid"))) {
						if (n <= 0) list("carts").remove(c);
						else c.addProperty("goodsnum", "" + n);
						return ok();
					}
				}
				if (n > 0) addToCart(f.get("userid"), f.get("goodsid"), n);
				return ok();
			}
			case "deleteshopingcartgoods": {
				List<String> ids = split(f.get("goodsidlist"));
				for (JsonObject c : cart(f.get("userid"))) if (ids.contains(s(c, "goodsid"))) list("carts").remove(c);
				return ok();
			}
			case "myshoppingcartforsingleshop": {
				JsonArray r = new JsonArray();
				for (JsonObject c : cart(f.get("userid"))) {
					JsonObject g = find("goods", "goodsid", s(c, "goodsid"));
					if (g != null && s(g, "shopid").equals(f.get("shopid"))) r.add(put(pick(new JsonObject(), g, GC), "goodsnum", c.get("goodsnum")));
				}
				return put(ok(), "goodslist", r);
			}
			case "getmyshoppingcart": return getmyshoppingcart(f);
			case "getgoodscarmoneylist": return getgoodscarmoneylist(f);
			case "getuseraddresslist": {
				JsonArray r = new JsonArray();
				for (JsonObject o : objs("addresses")) if (s(o, "userid").equals(f.get("userid"))) r.add(pick(new JsonObject(), o, ADDR));
				return put(ok(), "addresslist", r);
			}
			case "adduseraddress": {
				JsonObject o = pick(new JsonObject(), toJson(f), ADDR);
				o.addProperty("receiptaddressid", nextId("addresses", "receiptaddressid", 1));
				list("addresses").add(o);
				return ok();
			}
			case "changeuseraddress": {
				JsonObject o = find("addresses", "receiptaddressid", f.get("receiptaddressid"));
				if (o == null) return fail("地址不存在");
				for (String k : ADDR) if (f.containsKey(k)) o.addProperty(k, f.get(k));
				return ok();
			}
			case "deleteuseraddress": return remove("addresses", "receiptaddressid", f.get("receiptaddressid")) ? ok("message", "删除成功") : fail("地址不存在");
			case "checkordergoodsforaddress": return checkordergoodsforaddress(f);
			case "getordermoneylist": return getordermoneylist(f);
			case "getcouponlistfororderpay": return mycoupons(f, money(f));
			case "addorder": return addorder(f);
			case "updateordermoney": return updateordermoney(f);
			case "changeorderstatus": {
				JsonObject o = find("orders", "orderid", f.get("orderid"));
				if (o == null) return fail("订单不存在");
				String st = f.get("orderstatus");
				if ("7".equals(st) && i(o, "orderstatus") > 4) return fail("订单已配送，不能取消");
				if ("2".equals(st) && (!"1".equals(s(o, "orderstatus")) || due(o) > 0.001)) return fail("订单未付清");
				o.addProperty("orderstatus", st);
				return ok();
			}
			case "alipay": case "wxpay": {
				JsonObject o = find("orders", "orderid", f.get("orderid"));
				if (o == null) return fail("订单不存在");
				JsonObject p = db.getAsJsonObject("payconfig").getAsJsonObject(a);
				if (p.has("privatekeys") && s(p, "privatekeys").isEmpty()) p.addProperty("privatekeys", rsaKey());
				return pick(ok(), p, p.keySet().toArray(new String[0]));
			}
			case "checkorderstatusfromserver": {
				JsonObject o = find("orders", "orderid", f.get("orderid"));
				if (o == null) return fail("订单不存在");
				o.addProperty("payment", f.get("payment"));
				for (JsonObject p : objs("payments")) {
					if (s(p, "out_trade_no").equals(f.get("orderid")) && "SUCCESS".equals(s(p, "state"))) o.addProperty("orderstatus", "2");
				}
				return ok("message", "1".equals(s(o, "orderstatus")) ? "订单未支付" : "");
			}
			case "userorderlist": {
				List<JsonObject> mine = new ArrayList<>();
				for (JsonObject o : objs("orders")) if (s(o, "userid").equals(f.get("userid"))) mine.add(0, o);
				JsonArray r = new JsonArray();
				for (JsonObject o : page(mine, f, 8)) {
					JsonObject x = pick(new JsonObject(), o, "orderid", "shopid", "orderstatus", "paymoney", "isevaluated", "ordercreatetime");
					pick(x, find("shops", "shopid", s(o, "shopid")), "shopname", "logopicture");
					int n = 0;
					for (JsonElement e : o.getAsJsonArray("goodslist")) n += i(e.getAsJsonObject(), "goodsnum");
					x.addProperty("goodsnum", "" + n);
					r.add(x);
				}
				return r.size() > 0 ? put(ok(), "orderlist", r) : ok();
			}
			case "userorderinfo": return userorderinfo(f);
			case "ordergoodslist": {
				JsonObject o = find("orders", "orderid", f.get("orderid"));
				if (o == null) return put(put(fail("订单不存在"), "shopid", new JsonPrimitive("")), "shopname", new JsonPrimitive(""));
				JsonObject r = pick(ok(), o, "shopid");
				pick(r, find("shops", "shopid", s(o, "shopid")), "shopname");
				return put(r, "goodslist", orderGoods(o, GC));
			}
			case "deleteorder": return remove("orders", "orderid", f.get("orderid")) ? ok() : fail("订单不存在");
			case "orderevaluate": {
				JsonObject o = find("orders", "orderid", f.get("orderid"));
				if (o == null) return fail("订单不存在");
				o.addProperty("isevaluated", "true");
				o.addProperty("evaluatesendservicevalue", f.get("evaluatesendservicevalue"));
				o.addProperty("evaluatesendspeedvalue", f.get("evaluatesendspeedvalue"));
				o.add("goodsevaluate", new JsonParser().parse(f.containsKey("goodsevaluate") ? f.get("goodsevaluate") : "[]"));
				return ok();
			}
			case "feedback": {
				if (f.get("content") == null || f.get("content").trim().isEmpty()) return fail("请输入反馈内容");
				JsonObject o = toJson(f);
				o.remove("action");
				o.addProperty("createtime", now());
				list("feedback").add(o);
				return ok("message", "感谢您的反馈");
			}
			case "usersign": return usersign(f);
			case "getusermoneylist": {
				JsonArray r = new JsonArray();
				for (JsonObject o : objs("moneylist")) if (s(o, "userid").equals(f.get("userid"))) r.add(pick(new JsonObject(), o, "orderid", "money", "timer"));
				return put(ok(), "moneylist", r);
			}
			case "getrecommendedpersonlist": {
				JsonObject me = find("users", "userid", f.get("userid"));
				JsonArray r = new JsonArray();
				for (JsonObject u : objs("users")) {
					String level = s(u, "recommendedperson").equals(s(me, "userphonenumber")) ? "1" : "";
					JsonObject up = find("users", "userphonenumber", s(u, "recommendedperson"));
					if (level.isEmpty() && up != null && s(up, "recommendedperson").equals(s(me, "userphonenumber"))) level = "2";
					if (me == null || level.isEmpty()) continue;
					JsonObject x = pick(new JsonObject(), u, "userphonenumber", "createtime");
					x.addProperty("userlevel", level);
					x.addProperty("userphoto", s(u, "userpicture"));
					r.add(x);
				}
				return put(ok(), "userlist", r);
			}
			case "adduserbankcard": {
				JsonObject u = find("users", "userid", f.get("userid"));
				if (u == null) return fail("用户不存在");
				for (String k : new String[]{"cardholder", "bankname", "banknumber"}) u.addProperty(k, f.get(k));
				return ok();
			}
			case "usergetmoney": {
				JsonObject u = find("users", "userid", f.get("userid"));
				double m = num(f.get("carrymoney"));
				if (u == null) return fail("用户不存在");
				if (m < d(u, "usermincashmoney")) return fail("提现金额不能少于" + s(u, "usermincashmoney") + "元");
				if (m > d(u, "recommendedmoney") + 0.001) return fail("余额不足");
				u.addProperty("recommendedmoney", fmt(d(u, "recommendedmoney") - m));
				JsonObject o = new JsonObject();
				o.addProperty("userid", s(u, "userid"));
				o.addProperty("orderid", "0");
				o.addProperty("money", fmt(-m));
				o.addProperty("timer", now());
				list("moneylist").add(o);
				return ok("message", "提现申请已提交");
			}
			case "getneardeliveruser": {
				JsonArray r = new JsonArray();
				for (JsonObject o : near(objs("deliverers"), f)) r.add(pick(new JsonObject(), o, "deliverphonenumber", "username", "usersex"));
				return put(ok(), "deliverlist", r);
			}
			case "changemydeliver": {
				if (find("deliverers", "deliverphonenumber", f.get("deliverphonenumber")) == null) return fail("配送员不存在");
				return setUser("userid", f.get("userid"), "deliverphonenumber", f.get("deliverphonenumber"));
			}
			case "cutpricecountandcategorylist": {
				Set<String> ids = new LinkedHashSet<>();
				for (JsonObject b : objs("bargains")) ids.add(s(find("goods", "goodsid", s(b, "goodsid")), "categoryid"));
				JsonArray r = new JsonArray();
				for (String id : ids) {
					JsonObject c = new JsonObject();
					c.addProperty("secondcategoryid", id);
					c.addProperty("secondcategoryname", s(find("categories", "categoryid", id), "categoryname"));
					r.add(c);
				}
				return put(ok("cutgoodscount", "" + cuts(f.get("userid"), true).size()), "secondcategorylist", r);
			}
			case "cutpricegoodslist": {
				List<JsonObject> g = new ArrayList<>();
				for (JsonObject b : objs("bargains")) {
					JsonObject o = find("goods", "goodsid", s(b, "goodsid"));
					String w = f.containsKey("searchwords") ? f.get("searchwords") : "", c = f.containsKey("secondcategoryid") ? f.get("secondcategoryid") : "-1";
					if (s(o, "goodsname").contains(w) && ("-1".equals(c) || c.isEmpty() || s(o, "categoryid").equals(c))) g.add(o);
				}
				return put(ok(), "goodslist", goods(page(g, f, 8), f.get("userid"), G));
			}
			case "addcutprice": return addcutprice(f);
			case "currentcutpriceresultlist": {
				JsonArray r = new JsonArray();
				Set<String> people = new LinkedHashSet<>();
				for (JsonObject c : objs("cutprices")) {
					people.add(s(c, "userid"));
					for (JsonElement e : c.getAsJsonArray("resultlist")) {
						people.add(s(e.getAsJsonObject(), "userphonenumber"));
						r.add(pick(new JsonObject(), e.getAsJsonObject(), "userphonenumber", "cutofprice", "cuttime", "userpicture"));
					}
				}
				return put(ok("usernumber", "" + people.size()), "resultlist", r);
			}
			case "newcutpricegoodslist": {
				List<JsonObject> all = cuts(f.get("userid"), true);
				all.addAll(cuts(f.get("userid"), false));
				return put(ok(), "goodslist", cutList(page(all, f, 8), f.get("userid")));
			}
			case "mycutpricegoodslist": case "helpcutpricegoodslist": {
				List<JsonObject> all = cuts(f.get("userid"), a.startsWith("my"));
				JsonArray r = cutList(page(all, f, 5), f.get("userid"));
				// FriendBargainAdapter reads cancutprice "true" as done: the cut button gives way to the detail link
				if (a.startsWith("help")) for (JsonElement e : r) e.getAsJsonObject().addProperty("cancutprice", "" + !"true".equals(s(e.getAsJsonObject(), "cancutprice")));
				return put(ok("cutgoodscount", "" + all.size()), "goodslist", r);
			}
			case "cutpriceonce": return cutpriceonce(f);
			case "deletemycutprice": {
				JsonObject c = find("cutprices", "cutpriceid", f.get("cutpriceid"));
				if (c == null || !s(c, "userid").equals(f.get("userid"))) return fail("砍价不存在");
				list("cutprices").remove(c);
				return ok();
			}
			case "deletefriendscutprice": case "invitefriendscutprice": {
				JsonObject c = find("cutprices", "cutpriceid", f.get("cutpriceid"));
				JsonObject u = find("users", "userid", f.get("userid"));
				if (c == null || u == null) return fail("砍价不存在");
				List<String> inv = split(s(c, "invited"));
				if (a.startsWith("delete")) inv.remove(s(u, "userphonenumber"));
				else for (String ph : split(f.get("friendphonenumber"))) if (!inv.contains(ph)) inv.add(ph);
				c.addProperty("invited", String.join(",", inv));
				return ok();
			}
			case "cutpriceresult": {
				JsonObject c = find("cutprices", "cutpriceid", f.get("cutpriceid"));
				if (c == null) return fail("砍价不存在");
				JsonObject r = ok();
				for (Map.Entry<String, JsonElement> e : cutItem(c, "").entrySet()) r.add(e.getKey(), e.getValue());
				for (String k : new String[]{"cutpriceid", "goodsstate", "ismycut", "cancutprice"}) r.remove(k);
				JsonArray res = new JsonArray();
				for (JsonElement e : c.getAsJsonArray("resultlist")) res.add(pick(new JsonObject(), e.getAsJsonObject(), "index", "userphonenumber", "userpicture", "cuttime", "cutofprice"));
				return put(r, "resultlist", res);
			}
			default:
				return sections(a, f);
		}
	}

	/** Home rows (homeseckill, homehotsale, importgoods, categorygoodsN) and the promo list families: HDR + goods, brand tabs. */
	static JsonObject sections(String a, Map<String, String> f) {
		String n = a.replace("brandnamelist", "").replace("goodslist", "").replace("goods", "").replace("home", "");
		if (n.startsWith("toppictures")) n = "toppictures" + f.get("picindex");
		JsonObject sec = db.getAsJsonObject("sections").getAsJsonObject(n);
		if (sec == null) return fail("未知的请求：" + a);
		List<JsonObject> g = new ArrayList<>();
		for (JsonElement id : sec.getAsJsonArray("goods")) g.add(find("goods", "goodsid", id.getAsString()));
		if (a.contains("brandnamelist")) {
			Set<String> brands = new LinkedHashSet<>();
			for (JsonObject o : g) brands.add(s(o, "brandname"));
			return put(ok(), "brandnamelist", names("brandname", brands));
		}
		if (a.equals("homeseckill") || a.equals("homehotsale")) return put(ok(), "goodslist", goods(g, f.get("userid"), G));
		if (!a.contains("list")) return put(pick(ok(), sec, "toppicture"), "goodslist", goods(g, f.get("userid"), G));
		JsonObject r = pick(ok(), sec, "toppicture", "toptext", "centertext", "backcolor");
		g = page(order(g, f), f, 8);
		return put(r, "goodslist", goods(g, f.get("userid"), G));
	}

	static JsonObject homenearbyshop(Map<String, String> f) {
		JsonArray r = new JsonArray();
		for (JsonObject sh : near(objs("shops"), f)) {
			JsonObject x = pick(new JsonObject(), sh, S);
			List<JsonObject> g = goodsWhere("shopid", s(sh, "shopid"));
			x.add("goodslist", goods(g.subList(0, Math.min(4, g.size())), null, G));
			r.add(x);
		}
		return put(ok(), "shoplist", r);
	}

	static JsonObject homeindustryshoplist(Map<String, String> f) {
		List<String> ids = split(f.get("industryid"));
		List<JsonObject> shops = new ArrayList<>();
		for (JsonObject sh : objs("shops")) if (ids.contains(s(sh, "industryid"))) shops.add(sh);
		JsonArray r = new JsonArray();
		for (JsonObject sh : page(near(shops, f), f, 4)) {
			JsonObject x = pick(new JsonObject(), sh, S);
			x.add("goodslist", goods(goodsWhere("shopid", s(sh, "shopid")), null, G));
			r.add(x);
		}
		return put(ok("toppicture", s(db.getAsJsonObject("home").getAsJsonObject("industrypicture"), f.get("industryid"))), "shoplist", r);
	}

	static JsonObject getshopcategorylist(Map<String, String> f) {
		JsonArray r = new JsonArray();
		for (JsonObject c : objs("categories")) {
			if (!s(c, "shopid").equals(f.get("shopid")) || !"0".equals(s(c, "parentid"))) continue;
			JsonObject x = new JsonObject();
			x.addProperty("firstcategoryid", s(c, "categoryid"));
			x.addProperty("firstcategoryname", s(c, "categoryname"));
			JsonArray second = new JsonArray();
			for (JsonObject c2 : objs("categories")) {
				if (!s(c2, "parentid").equals(s(c, "categoryid"))) continue;
				JsonObject y = new JsonObject();
				y.addProperty("secondcategoryid", s(c2, "categoryid"));
				y.addProperty("secondcategoryname", s(c2, "categoryname"));
				second.add(y);
			}
			x.add("secondcategorylist", second.size() == 0 ? new JsonPrimitive("") : second);
			r.add(x);
		}
		return put(ok(), "firstcategorylist", r);
	}

	static JsonObject searchallshopgoods(Map<String, String> f) {
		JsonArray r = new JsonArray();
		for (JsonObject sh : objs("shops")) {
			JsonArray g = new JsonArray();
			for (JsonObject o : goodsWhere("shopid", s(sh, "shopid"))) {
				if (s(o, "goodsname").contains(f.get("searchwords"))) g.add(pick(new JsonObject(), o, "goodsid", "goodsname", "goodstag", "goodspicture", "goodsprice", "originalprice"));
			}
			if (g.size() == 0) continue;
			r.add(put(pick(new JsonObject(), sh, S1), "goodslist", g));
		}
		List<JsonObject> all = new ArrayList<>();
		for (JsonElement e : r) all.add(e.getAsJsonObject());
		JsonArray p = new JsonArray();
		for (JsonObject o : page(all, f, 8)) p.add(o);
		return put(ok(), "shoplist", p);
	}

	static JsonObject userregister(Map<String, String> f) {
		if (find("users", "userphonenumber", f.get("userphonenumber")) != null) return fail("该手机号已注册");
		JsonObject u = new JsonObject();
		for (String k : new String[]{"nickname", "username", "usersex", "email", "birthday", "userpicture", "bankname", "banknumber", "cardholder",
				"deliverphonenumber", "signdays"}) u.addProperty(k, "");
		for (String k : new String[]{"easybuymoney", "growupvalue"}) u.addProperty(k, "0");
		u.addProperty("recommendedmoney", "0.00");
		u.addProperty("usermincashmoney", "10");
		u.addProperty("userid", nextId("users", "userid", 100001));
		u.addProperty("userphonenumber", f.get("userphonenumber"));
		u.addProperty("userpassword", f.get("userpassword"));
		u.addProperty("recommendedperson", f.containsKey("recommendedperson") ? f.get("recommendedperson") : "");
		u.addProperty("createtime", now());
		list("users").add(u);
		return ok("userid", s(u, "userid"));
	}

	/** Daily sign-in: 5 growth points once a day; signdays holds the signed dates. */
	static JsonObject usersign(Map<String, String> f) {
		JsonObject u = find("users", "userid", f.get("userid"));
		if (u == null) return fail("请先登录");
		String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
		List<String> dates = split(s(u, "signdays"));
		boolean signed = dates.contains(today);
		if (!signed) {
			dates.add(today);
			u.addProperty("signdays", String.join(",", dates));
			u.addProperty("growupvalue", "" + (i(u, "growupvalue") + 5));
		}
		StringBuilder days = new StringBuilder();
		for (String day : dates) {
			if (day.startsWith(today.substring(0, 8))) days.append(days.length() > 0 ? "," : "").append(Integer.parseInt(day.substring(8)));
		}
		JsonObject r = pick(ok(), u, "growupvalue");
		r.addProperty("todaygrowupvalue", "5");
		r.addProperty("signdays", days.toString());
		r.addProperty("currentgrowupvalue", signed ? "0" : "5");
		return r;
	}

	/** The user's own bargains (mine) or those the user was invited to help (not mine). */
	static List<JsonObject> cuts(String userid, boolean mine) {
		String phone = s(find("users", "userid", userid), "userphonenumber");
		List<JsonObject> r = new ArrayList<>();
		for (JsonObject c : objs("cutprices")) {
			if (mine ? s(c, "userid").equals(userid) : !phone.isEmpty() && split(s(c, "invited")).contains(phone)) r.add(c);
		}
		return r;
	}

	static JsonArray cutList(List<JsonObject> list, String userid) {
		JsonArray r = new JsonArray();
		for (JsonObject c : list) r.add(cutItem(c, userid));
		return r;
	}

	static JsonObject cutItem(JsonObject c, String userid) {
		JsonObject g = find("goods", "goodsid", s(c, "goodsid")), u = find("users", "userid", s(c, "userid"));
		JsonObject x = pick(new JsonObject(), c, "cutpriceid", "goodsid", "nowprice", "floorprice", "endtime");
		pick(x, g, "shopid", "goodsname", "goodspicture", "originalprice", "goodsstate");
		pick(x, u, "userpicture", "nickname");
		x.addProperty("cutpricenumber", "" + c.getAsJsonArray("resultlist").size());
		x.addProperty("ismycut", "" + s(c, "userid").equals(userid));
		boolean cut = false;
		for (JsonElement e : c.getAsJsonArray("resultlist")) cut |= s(e.getAsJsonObject(), "userphonenumber").equals(s(find("users", "userid", userid), "userphonenumber"));
		x.addProperty("cancutprice", "" + (!cut && d(c, "nowprice") > d(c, "floorprice") + 0.001));
		return x;
	}

	static JsonObject addcutprice(Map<String, String> f) {
		JsonObject b = find("bargains", "goodsid", f.get("goodsid")), g = find("goods", "goodsid", f.get("goodsid"));
		if (find("users", "userid", f.get("userid")) == null) return fail("请先登录");
		if (b == null || g == null) return fail("该商品不能砍价");
		for (JsonObject c : cuts(f.get("userid"), true)) if (s(c, "goodsid").equals(f.get("goodsid"))) return fail("您已发起过该商品的砍价");
		JsonObject c = new JsonObject();
		c.addProperty("cutpriceid", nextId("cutprices", "cutpriceid", 7001));
		c.addProperty("userid", f.get("userid"));
		c.addProperty("goodsid", f.get("goodsid"));
		c.addProperty("nowprice", s(g, "originalprice"));
		c.addProperty("floorprice", s(b, "floorprice"));
		c.addProperty("endtime", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(System.currentTimeMillis() + i(b, "days") * 86400000L)));
		c.addProperty("invited", "");
		c.add("resultlist", new JsonArray());
		list("cutprices").add(c);
		return ok("message", "发起砍价成功");
	}

	/** One cut per phone number, of up to the goods' cut price, never below the floor price. */
	static JsonObject cutpriceonce(Map<String, String> f) {
		JsonObject c = find("cutprices", "cutpriceid", f.get("cutpriceid"));
		if (c == null) return fail("砍价不存在");
		for (JsonElement e : c.getAsJsonArray("resultlist")) {
			if (s(e.getAsJsonObject(), "userphonenumber").equals(f.get("userphonenumber"))) return fail("您已经砍过了");
		}
		double max = d(find("bargains", "goodsid", s(c, "goodsid")), "cutprice");
		double cut = Math.min(d(c, "nowprice") - d(c, "floorprice"), Math.round((0.3 + 0.7 * new Random().nextDouble()) * max * 100) / 100.0);
		if (cut <= 0) return fail("已砍到底价");
		c.addProperty("nowprice", fmt(d(c, "nowprice") - cut));
		JsonObject r = new JsonObject();
		r.addProperty("index", "" + (c.getAsJsonArray("resultlist").size() + 1));
		r.addProperty("userphonenumber", f.get("userphonenumber"));
		r.addProperty("userpicture", s(find("users", "userphonenumber", f.get("userphonenumber")), "userpicture"));
		r.addProperty("cuttime", now());
		r.addProperty("cutofprice", fmt(cut));
		c.getAsJsonArray("resultlist").add(r);
		JsonObject out = ok("nowprice", s(c, "nowprice"));
		out.addProperty("cutdownprice", fmt(cut));
		return out;
	}

	static JsonObject setUser(String key, String value, String field, String v) {
		JsonObject u = find("users", key, value);
		if (u == null) return fail("用户不存在");
		if (v == null || v.isEmpty()) return fail("内容不能为空");
		u.addProperty(field, v);
		return ok();
	}

	static JsonObject getcouponsetlist(Map<String, String> f) {
		JsonArray r = new JsonArray();
		for (JsonObject c : objs("couponsets")) {
			boolean taken = false;
			for (JsonObject m : objs("coupons")) taken |= s(m, "setid").equals(s(c, "couponid")) && s(m, "userid").equals(f.get("userid"));
			JsonObject x = coupon(c);
			x.addProperty("validity", s(c, "validity"));
			x.addProperty("canclick", taken ? "false" : "true");
			r.add(x);
		}
		return put(ok(), "couponlist", r);
	}

	static JsonObject getcouponset(Map<String, String> f) {
		JsonObject c = find("couponsets", "couponid", f.get("couponid"));
		if (find("users", "userid", f.get("userid")) == null) return fail("请先登录");
		if (c == null) return fail("优惠券不存在");
		for (JsonObject m : objs("coupons")) {
			if (s(m, "setid").equals(f.get("couponid")) && s(m, "userid").equals(f.get("userid"))) return fail("您已领取过该优惠券");
		}
		JsonObject m = new JsonObject();
		m.addProperty("couponid", nextId("coupons", "couponid", 9001));
		m.addProperty("setid", f.get("couponid"));
		m.addProperty("userid", f.get("userid"));
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		m.addProperty("starttime", df.format(new Date()));
		m.addProperty("endtime", df.format(new Date(System.currentTimeMillis() + i(c, "validity") * 86400000L)));
		list("coupons").add(m);
		return ok("message", "领取成功");
	}

	/** The user's coupons; with an order sum, only those of the order's shop whose minimum it reaches. */
	static JsonObject mycoupons(Map<String, String> f, Double sum) {
		JsonArray r = new JsonArray();
		for (JsonObject m : objs("coupons")) {
			if (!s(m, "userid").equals(f.get("userid"))) continue;
			JsonObject c = find("couponsets", "couponid", s(m, "setid"));
			if (sum != null && (!s(c, "shopid").equals(f.get("shopid")) || d(c, "minmoney") > sum || expired(m))) continue;
			JsonObject x = coupon(c);
			x.addProperty("couponid", s(m, "couponid"));
			x.addProperty("starttime", s(m, "starttime"));
			x.addProperty("endtime", s(m, "endtime"));
			r.add(x);
		}
		return put(ok(), "couponlist", r);
	}

	/** A claimed coupon holds for its set's validity (days) from the claim. */
	static boolean expired(JsonObject m) {
		return s(m, "endtime").compareTo(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())) <= 0;
	}

	static JsonObject coupon(JsonObject c) {
		JsonObject x = pick(new JsonObject(), c, "couponid", "couponmoney", "minmoney", "coupontype", "categoryname");
		x.addProperty("shopname", s(find("shops", "shopid", s(c, "shopid")), "shopname"));
		x.addProperty("shopuserid", s(c, "shopid"));
		return x;
	}

	static JsonObject addshopingcart(Map<String, String> f) {
		if (find("users", "userid", f.get("userid")) == null) return fail("请先登录");
		for (String id : split(f.get("goodsidlist"))) {
			JsonObject g = find("goods", "goodsid", id);
			if (g == null || "-1".equals(s(g, "goodsstate"))) return fail("商品已下架");
			int have = 0;
			for (JsonObject c : cart(f.get("userid"))) if (s(c, "goodsid").equals(id)) have = i(c, "goodsnum");
			if (have + 1 > i(g, "stock")) return fail("库存不足");
			addToCart(f.get("userid"), id, 1);
		}
		return ok();
	}

	static void addToCart(String userid, String goodsid, int n) {
		for (JsonObject c : cart(userid)) {
			if (s(c, "goodsid").equals(goodsid)) {
				c.addProperty("goodsnum", "" + (i(c, "goodsnum") + n));
				return;
			}
		}
		JsonObject c = new JsonObject();
		c.addProperty("userid", userid);
		c.addProperty("goodsid", goodsid);
		c.addProperty("goodsnum", "" + n);
		list("carts").add(c);
	}

	/** n units for the buyer: one unit of goods the buyer bargained for sells at the price the bargain reached; of goods with a 秒杀 or 砍价 offer only one unit sells at its price, the rest at the original price. */
	static double cost(JsonObject g, String userid, int n) {
		double unit = d(g, "goodsprice"), rest = "秒杀".equals(kind(g)) || "砍价".equals(kind(g)) ? d(g, "originalprice") : unit;
		for (JsonObject c : cuts(userid, true)) if (s(c, "goodsid").equals(s(g, "goodsid"))) unit = d(c, "nowprice");
		return unit + rest * (n - 1);
	}

	/** The offer kind (goodstagimg) of the goods' tag: 秒杀, 砍价, 满减 or 买赠; "" for none. */
	static String kind(JsonObject g) {
		return s(db.getAsJsonObject("goodstags"), s(g, "goodstag"));
	}

	/**
	 * The money of one shop's goods in the goodsidlist/goodsnumlist fields: total before the goods' offers, goodstaglist with
	 * each offer's couponmoney (秒杀 and 砍价: the saving on the deal units; 满减 "满减：a-b": b once the goods carrying it reach a;
	 * 买赠: the worth of the same goods given free), goods (what the goods cost), tagoff (the 满减 offers), coupon (the offers
	 * taken off, gifts aside), and after them the shop's reduction and first-order offer.
	 */
	static JsonObject offers(JsonObject sh, Map<String, String> f) {
		List<String> ids = split(f.get("goodsidlist")), nums = split(f.get("goodsnumlist"));
		Map<String, Double> money = new LinkedHashMap<>(), sums = new HashMap<>();
		double total = 0, goods = 0, tagoff = 0;
		for (int k = 0; k < ids.size(); k++) {
			JsonObject g = find("goods", "goodsid", ids.get(k));
			if (g == null || !s(g, "shopid").equals(s(sh, "shopid"))) continue;
			int n = Integer.parseInt(nums.get(k));
			String tag = s(g, "goodstag"), kind = kind(g);
			double c = cost(g, f.get("userid"), n), m = money.containsKey(tag) ? money.get(tag) : 0;
			boolean deal = "秒杀".equals(kind) || "砍价".equals(kind);
			total += deal ? d(g, "originalprice") * n : c;
			goods += c;
			if (deal) money.put(tag, m + d(g, "originalprice") * n - c);
			if ("买赠".equals(kind)) money.put(tag, m + d(g, "goodsprice") * n);
			if ("满减".equals(kind)) sums.put(tag, (sums.containsKey(tag) ? sums.get(tag) : 0) + c);
		}
		for (Map.Entry<String, Double> e : sums.entrySet()) {
			String[] ab = e.getKey().substring(3).split("-");
			money.put(e.getKey(), e.getValue() >= num(ab[0]) ? num(ab[1]) : 0);
			tagoff += money.get(e.getKey());
		}
		JsonArray tags = new JsonArray();
		for (Map.Entry<String, Double> e : money.entrySet()) {
			JsonObject x = new JsonObject();
			x.addProperty("goodstag", e.getKey());
			x.addProperty("goodstagimg", s(db.getAsJsonObject("goodstags"), e.getKey()));
			x.addProperty("couponmoney", plain(e.getValue()));
			tags.add(x);
		}
		JsonObject r = new JsonObject();
		r.addProperty("total", total);
		r.addProperty("goods", goods);
		r.addProperty("tagoff", tagoff);
		r.addProperty("coupon", total - goods + tagoff);
		r.addProperty("satisfyreduce", reduce(sh, goods - tagoff));
		r.addProperty("firstorder", firstOff(sh, f.get("userid"), goods - tagoff));
		return put(r, "goodstaglist", tags);
	}

	/** The shop's first-order offer "a-b": b off the user's first order with the shop once the goods reach a. */
	static double firstOff(JsonObject sh, String userid, double sum) {
		for (JsonObject o : objs("orders")) if (s(o, "userid").equals(userid) && s(o, "shopid").equals(s(sh, "shopid"))) return 0;
		String[] ab = s(sh, "firstorder").split("-");
		return ab.length == 2 && sum >= num(ab[0]) ? num(ab[1]) : 0;
	}

	static String plain(double v) {
		return new BigDecimal(fmt(v)).stripTrailingZeros().toPlainString();
	}

	static JsonObject getmyshoppingcart(Map<String, String> f) {
		JsonArray r = new JsonArray();
		for (JsonObject sh : objs("shops")) {
			JsonArray g = new JsonArray();
			Map<String, String> all = new HashMap<>(f);
			all.put("goodsidlist", "");
			all.put("goodsnumlist", "");
			for (JsonObject c : cart(f.get("userid"))) {
				JsonObject o = find("goods", "goodsid", s(c, "goodsid"));
				if (o != null && s(o, "shopid").equals(s(sh, "shopid"))) g.add(put(put(pick(new JsonObject(), o, GC), "goodsnum", c.get("goodsnum")), "goodsprice", new JsonPrimitive(fmt(cost(o, f.get("userid"), 1)))));
				all.put("goodsidlist", all.get("goodsidlist") + "," + s(c, "goodsid"));
				all.put("goodsnumlist", all.get("goodsnumlist") + "," + s(c, "goodsnum"));
			}
			if (g.size() == 0) continue;
			JsonObject x = pick(new JsonObject(), sh, "shopid", "selfshop", "shopname", "logopicture", "firstorder", "satisfyreduce1", "satisfyreduce2");
			x.add("goodslist", g);
			// the shop's free-delivery goods: adding any of them lifts its delivery fee
			List<JsonObject> free = new ArrayList<>();
			for (JsonElement id : sh.has("freedeliverygoods") ? sh.getAsJsonArray("freedeliverygoods") : new JsonArray()) free.add(find("goods", "goodsid", id.getAsString()));
			x.add("selfshopgoodslist", goods(free, f.get("userid"), GC));
			x.add("goodstaglist", offers(sh, all).get("goodstaglist"));
			r.add(x);
		}
		return put(ok("goodscartnotifications", ""), "shoplist", r);
	}

	static JsonObject getgoodscarmoneylist(Map<String, String> f) {
		Set<String> shops = new LinkedHashSet<>();
		for (String id : split(f.get("goodsidlist"))) if (find("goods", "goodsid", id) != null) shops.add(s(find("goods", "goodsid", id), "shopid"));
		JsonArray r = new JsonArray();
		for (String id : shops) {
			JsonObject sh = find("shops", "shopid", id), m = offers(sh, f);
			JsonObject x = pick(new JsonObject(), sh, "shopid");
			x.addProperty("firstorder", plain(d(m, "firstorder")));
			x.addProperty("checkgoodstotalmoney", fmt(d(m, "total")));
			x.addProperty("checkgoodscoupontotalmoney", plain(d(m, "coupon")));
			x.addProperty("satisfyreduce", plain(d(m, "satisfyreduce")));
			x.add("goodstaglist", m.get("goodstaglist"));
			r.add(x);
		}
		return put(ok(), "shoplist", r);
	}

	/** The shop's best "a-b" reduction that the sum reaches. */
	static double reduce(JsonObject sh, double sum) {
		double best = 0;
		for (String k : new String[]{"satisfyreduce1", "satisfyreduce2"}) {
			String[] ab = s(sh, k).split("-");
			if (ab.length == 2 && Double.parseDouble(ab[0]) > 0 && sum >= Double.parseDouble(ab[0])) best = Math.max(best, Double.parseDouble(ab[1]));
		}
		return best;
	}

	static JsonObject checkordergoodsforaddress(Map<String, String> f) {
		JsonObject sh = find("shops", "shopid", f.get("shopid"));
		JsonObject ad = find("addresses", "receiptaddressid", f.get("receiptaddressid"));
		if (sh == null || ad == null) return fail("地址不存在");
		double dist = distance(sh, d(ad, "longitude"), d(ad, "latitude"));
		StringBuilder dont = new StringBuilder();
		for (String id : split(f.get("goodsidlist"))) {
			JsonObject g = find("goods", "goodsid", id);
			if (g == null || "-1".equals(s(g, "goodsstate")) || i(g, "stock") <= 0 || dist > d(sh, "senddistance") && !"1".equals(s(g, "nextdaydelivery")))
				dont.append(dont.length() > 0 ? "," : "").append(id);
		}
		JsonObject r = ok("dontsendgoodsidlist", dont.toString());
		// the app asks the user to confirm this message before it drops the goods listed
		if (dont.length() > 0) r.addProperty("message", "部分商品不在配送范围内");
		r.addProperty("sendtimetype", dist > d(sh, "senddistance") ? "2" : "1");
		r.addProperty("senddistance", "" + (int) dist);
		return r;
	}

	static Double money(Map<String, String> f) {
		List<String> ids = split(f.get("goodsidlist")), nums = split(f.get("goodsnumlist"));
		double sum = 0;
		for (int k = 0; k < ids.size(); k++) {
			JsonObject g = find("goods", "goodsid", ids.get(k));
			if (g != null) sum += cost(g, f.get("userid"), Integer.parseInt(nums.get(k)));
		}
		return sum;
	}

	static JsonObject getordermoneylist(Map<String, String> f) {
		JsonObject sh = find("shops", "shopid", f.get("shopid"));
		if (sh == null) return fail("店铺不存在");
		JsonObject offers = offers(sh, f);
		double sum = d(offers, "goods"), box = 0, first = d(offers, "firstorder"), reduce = d(offers, "satisfyreduce");
		for (String n : split(f.get("goodsnumlist"))) box += d(sh, "boxsmoney") * Integer.parseInt(n);
		boolean free = sum >= d(sh, "freesend");
		for (String id : split(f.get("goodsidlist"))) free |= sh.has("freedeliverygoods") && sh.getAsJsonArray("freedeliverygoods").contains(new JsonPrimitive(id));
		double send = free ? 0 : d(sh, "sendmoney"), shopoff = d(offers, "tagoff") + reduce + first, platoff = 0;
		JsonObject m = find("coupons", "couponid", f.get("couponid"));
		if (m != null && s(m, "userid").equals(f.get("userid")) && !expired(m)) {
			JsonObject c = find("couponsets", "couponid", s(m, "setid"));
			if (sum >= d(c, "minmoney")) platoff = d(c, "couponmoney");
		}
		StringBuilder info = new StringBuilder();
		if (first > 0) info.append("首单立减：").append(fmt(first)).append("元|");
		for (JsonElement e : offers.getAsJsonArray("goodstaglist")) {
			JsonObject t = e.getAsJsonObject();
			if ("满减".equals(kind(t)) && d(t, "couponmoney") > 0) info.append(s(t, "goodstag")).append("：").append(fmt(d(t, "couponmoney"))).append("元|");
		}
		if (reduce > 0) info.append("商家满减：").append(fmt(reduce)).append("元|");
		if (platoff > 0) info.append("优惠券：").append(fmt(platoff)).append("元|");
		JsonObject r = ok("ordermoney", fmt(sum));
		r.addProperty("boxsmoney", fmt(box));
		r.addProperty("sendmoney", fmt(send));
		r.addProperty("platformdiscountmoney", fmt(platoff));
		r.addProperty("shopdiscountmoney", fmt(shopoff));
		r.addProperty("discountinfo", info.length() > 0 ? info.substring(0, info.length() - 1) : "");
		r.addProperty("paymoney", fmt(Math.max(0.01, sum + box + send - shopoff - platoff)));
		return r;
	}

	static JsonObject addorder(Map<String, String> f) {
		if (find("users", "userid", f.get("userid")) == null) return fail("请先登录");
		JsonArray gl = new JsonParser().parse(f.containsKey("goodslist") ? f.get("goodslist") : "[]").getAsJsonArray();
		for (JsonElement e : gl) {
			JsonObject g = find("goods", "goodsid", s(e.getAsJsonObject(), "goodsid"));
			if (g != null && i(g, "stock") < i(e.getAsJsonObject(), "goodsnum")) return fail(s(g, "goodsname") + "库存不足");
		}
		JsonObject o = toJson(f);
		o.remove("action");
		o.add("goodslist", gl);
		o.addProperty("orderid", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + nextId("orders", "seq", 1));
		o.addProperty("seq", nextId("orders", "seq", 1));
		o.addProperty("orderstatus", "1");
		o.addProperty("isevaluated", "false");
		o.addProperty("ordercreatetime", now());
		o.addProperty("payment", "");
		o.addProperty("paybalancemoney", "0");
		o.addProperty("payeasybuymoney", "0");
		for (JsonElement e : gl) {
			JsonObject g = find("goods", "goodsid", s(e.getAsJsonObject(), "goodsid"));
			if (g == null) continue;
			g.addProperty("stock", "" + (i(g, "stock") - i(e.getAsJsonObject(), "goodsnum")));
			g.addProperty("salescount", "" + (i(g, "salescount") + i(e.getAsJsonObject(), "goodsnum")));
			for (JsonObject c : cart(f.get("userid"))) if (s(c, "goodsid").equals(s(g, "goodsid"))) list("carts").remove(c);
		}
		if (f.containsKey("couponid")) remove("coupons", "couponid", f.get("couponid"));
		list("orders").add(o);
		return ok("orderid", s(o, "orderid"));
	}

	/** Pays part of an order from the balance and from coins (50 coins per unit); paymoney stays the order's whole pay money. */
	static JsonObject updateordermoney(Map<String, String> f) {
		JsonObject o = find("orders", "orderid", f.get("orderid"));
		JsonObject u = find("users", "userid", f.get("userid"));
		if (o == null || u == null) return fail("订单不存在");
		double bal = num(f.get("paybalancemoney")), coins = num(f.get("payeasybuymoney"));
		if (bal > d(u, "recommendedmoney") + 0.001 || coins > d(u, "easybuymoney")) return fail("余额不足");
		if (bal + coins / 50 > due(o) + 0.001) return fail("抵扣金额超过订单金额");
		u.addProperty("recommendedmoney", fmt(d(u, "recommendedmoney") - bal));
		u.addProperty("easybuymoney", "" + (int) (d(u, "easybuymoney") - coins));
		o.addProperty("paybalancemoney", fmt(d(o, "paybalancemoney") + bal));
		o.addProperty("payeasybuymoney", "" + (int) (d(o, "payeasybuymoney") + coins));
		return ok();
	}

	/** What is still to pay of an order: its pay money less what the balance and the coins paid. */
	static double due(JsonObject o) {
		return d(o, "paymoney") - d(o, "paybalancemoney") - d(o, "payeasybuymoney") / 50;
	}

	static JsonObject userorderinfo(Map<String, String> f) {
		JsonObject o = find("orders", "orderid", f.get("orderid"));
		if (o == null) return fail("订单不存在");
		JsonObject sh = find("shops", "shopid", s(o, "shopid"));
		JsonObject r = pick(ok(), o, "orderstatus", "shopid", "ordercreatetime", "payment", "receivername", "receiverphone", "receiveraddress",
				"requiredsendtime", "ordernote", "discountinfo", "servicesphone", "ordermoney", "sendmoney", "boxsmoney", "paymoney", "deliverphonenumber",
				"trackingname", "trackingnumber", "paybalancemoney", "payeasybuymoney");
		pick(r, sh, "shopname", "shopphone");
		r.addProperty("discountmoney", fmt(d(o, "platformdiscountmoney") + d(o, "shopdiscountmoney")));
		JsonObject dv = find("deliverers", "deliverphonenumber", s(o, "deliverphonenumber"));
		r.addProperty("delivername", s(dv, "username"));
		r.addProperty("deliverinfo", s(o, "deliverinfo"));
		return put(r, "goodslist", orderGoods(o, "goodspicture", "goodsstate", "goodsid"));
	}

	static JsonArray orderGoods(JsonObject o, String... keys) {
		JsonArray r = new JsonArray();
		for (JsonElement e : o.getAsJsonArray("goodslist")) {
			JsonObject g = find("goods", "goodsid", s(e.getAsJsonObject(), "goodsid"));
			if (g == null) continue;
			JsonObject x = pick(new JsonObject(), g, keys);
			if (x.has("goodsnum") || keys == GC) x.addProperty("goodsnum", s(e.getAsJsonObject(), "goodsnum"));
			r.add(x);
		}
		return r;
	}

	/** The RSA key (PKCS#8, Base64) the client signs Alipay order strings with. */
	static String rsaKey() {
		try {
			KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
			kpg.initialize(1024);
			return Base64.getEncoder().encodeToString(kpg.generateKeyPair().getPrivate().getEncoded());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}


	static JsonArray list(String k) {
		if (!db.has(k)) db.add(k, new JsonArray());
		return db.getAsJsonArray(k);
	}

	static List<JsonObject> objs(String k) {
		List<JsonObject> r = new ArrayList<>();
		for (JsonElement e : list(k)) r.add(e.getAsJsonObject());
		return r;
	}

	static JsonObject find(String table, String key, String value) {
		for (JsonObject o : objs(table)) if (s(o, key).equals(value)) return o;
		return null;
	}

	static boolean remove(String table, String key, String value) {
		JsonObject o = find(table, key, value);
		return o != null && list(table).remove(o);
	}

	static boolean has(JsonArray a, String v) {
		for (JsonElement e : a) if (e.getAsString().equals(v)) return true;
		return false;
	}

	static String nextId(String table, String key, int first) {
		int max = first - 1;
		for (JsonObject o : objs(table)) if (!s(o, key).isEmpty()) max = Math.max(max, i(o, key));
		return "" + (max + 1);
	}

	static List<JsonObject> cart(String userid) {
		List<JsonObject> r = new ArrayList<>();
		for (JsonObject c : objs("carts")) if (s(c, "userid").equals(userid)) r.add(c);
		return r;
	}

	static List<JsonObject> goodsWhere(String key, String value) {
		List<JsonObject> r = new ArrayList<>();
		for (JsonObject g : objs("goods")) if (s(g, key).equals(value)) r.add(g);
		return r;
	}

	/** Goods items with the given fields, plus the user's cart count as goodsnum. */
	static JsonArray goods(List<JsonObject> list, String userid, String... keys) {
		JsonArray r = new JsonArray();
		for (JsonObject g : list) {
			JsonObject x = pick(new JsonObject(), g, keys);
			int n = 0;
			for (JsonObject c : cart(userid)) if (s(c, "goodsid").equals(s(g, "goodsid"))) n = i(c, "goodsnum");
			x.addProperty("goodsnum", "" + n);
			r.add(x);
		}
		return r;
	}

	/** orderbytype 1 = third category, 2 = brand, 3 = sales, 4 = price; orderbyvalue the name or 升/降. */
	static List<JsonObject> order(List<JsonObject> g, Map<String, String> f) {
		String t = f.containsKey("orderbytype") ? f.get("orderbytype") : "", v = f.containsKey("orderbyvalue") ? f.get("orderbyvalue") : "-1";
		List<JsonObject> r = new ArrayList<>();
		for (JsonObject o : g) {
			if ("-1".equals(v) || !"1".equals(t) && !"2".equals(t) || s(o, "1".equals(t) ? "threecategory" : "brandname").equals(v)) r.add(o);
		}
		sort(r, t, v);
		return r;
	}

	static void sort(List<JsonObject> g, String t, final String v) {
		if (!"3".equals(t) && !"4".equals(t)) return;
		final String k = "3".equals(t) ? "salescount" : "goodsprice";
		Collections.sort(g, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				return "升".equals(v) ? Double.compare(d(a, k), d(b, k)) : Double.compare(d(b, k), d(a, k));
			}
		});
	}

	static <T> List<T> page(List<T> all, Map<String, String> f, int size) {
		int from = f.containsKey("start") && !f.get("start").isEmpty() ? Integer.parseInt(f.get("start")) : 0;
		return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + size));
	}

	static List<JsonObject> near(List<JsonObject> shops, Map<String, String> f) {
		final double lng = num(f.get("longitude")), lat = num(f.get("latitude"));
		List<JsonObject> r = new ArrayList<>(shops);
		Collections.sort(r, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				return Double.compare(distance(a, lng, lat), distance(b, lng, lat));
			}
		});
		return r;
	}

	/** Metres from a place with longitude/latitude to a point. */
	static double distance(JsonObject o, double lng, double lat) {
		double dx = (d(o, "longitude") - lng) * 111320 * Math.cos(Math.toRadians(lat)), dy = (d(o, "latitude") - lat) * 110540;
		return Math.sqrt(dx * dx + dy * dy);
	}

	static JsonArray names(String key, Set<String> values) {
		JsonArray r = new JsonArray();
		for (String v : values) {
			JsonObject o = new JsonObject();
			o.addProperty(key, v);
			r.add(o);
		}
		return r;
	}

	static JsonObject home(String k) {
		return db.getAsJsonObject("home").getAsJsonObject(k);
	}

	static List<String> split(String list) {
		List<String> r = new ArrayList<>();
		if (list != null) for (String v : list.split(",")) if (!v.trim().isEmpty()) r.add(v.trim());
		return r;
	}

	static JsonObject toJson(Map<String, String> f) {
		JsonObject o = new JsonObject();
		for (Map.Entry<String, String> e : f.entrySet()) o.addProperty(e.getKey(), e.getValue());
		return o;
	}

	static JsonObject ok() {
		JsonObject r = new JsonObject();
		r.addProperty("code", "0");
		r.addProperty("message", "");
		return r;
	}

	static JsonObject ok(JsonObject fields) {
		JsonObject r = ok();
		for (Map.Entry<String, JsonElement> e : fields.entrySet()) r.add(e.getKey(), e.getValue());
		return r;
	}

	static JsonObject ok(String k, String v) {
		JsonObject r = ok();
		r.addProperty(k, v);
		return r;
	}

	static JsonObject fail(String message) {
		JsonObject r = new JsonObject();
		r.addProperty("code", "1");
		r.addProperty("message", message);
		return r;
	}

	static JsonObject put(JsonObject o, String k, JsonElement v) {
		o.add(k, v == null ? new JsonPrimitive("") : v);
		return o;
	}

	/** Copies the keys of src into dst as strings ("" when absent). */
	static JsonObject pick(JsonObject dst, JsonObject src, String... keys) {
		for (String k : keys) dst.addProperty(k, s(src, k));
		return dst;
	}

	static String s(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static int i(JsonObject o, String k) {
		return (int) num(s(o, k));
	}

	static double d(JsonObject o, String k) {
		return num(s(o, k));
	}

	static double num(String v) {
		try {
			return Double.parseDouble(v);
		} catch (Exception e) {
			return 0;
		}
	}

	static String fmt(double v) {
		return String.format(Locale.ROOT, "%.2f", v);
	}

	static String now() {
		return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
	}
}
