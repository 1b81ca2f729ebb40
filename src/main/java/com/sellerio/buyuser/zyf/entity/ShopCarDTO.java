/*
 * One row of the shopping-cart data, with fields for a list tag, a shop and a single item side by
 * side, told apart by an int type whose values are assigned by the callers. Prices, counts and
 * discounts from the server stay strings, while shop_goods_sum, tagposition and shop_spread_price
 * are numeric. goods_self_list and data_list hold further ShopCarDTO objects, so rows can nest.
 * ShopCarUiUtils.sortByTagPosition orders rows by tagposition. The boolean flags, such as
 * isChecked, isSpread and the two loaded markers, are plain settable state with no logic in this
 * class.
 */
package com.sellerio.buyuser.zyf.entity;

import java.util.List;

/**
 * 购物车数据
 *
 */
public class ShopCarDTO {

    //购物车列表标签
    public String tag;
    //判断该商品是否被选中
    public boolean isChecked;
    //购物车类型
    public int type;
    //账户
    public String account;
    //店铺位置
    public int shop_position;
    //店铺名称
    public String shopname;
    //店铺id
    public String shopid;
    //店铺图标
    public String logopicture;
    //是否是自营店铺
    public String selfshop;
    //首单立减
    public String firstorder;
    //满多少减
    public String satisfyreduce1;
    //满多少减
    public String satisfyreduce2;
    //商品id
    public String goodsid;
    //商品名称
    public String goodsname;
    //商品标签
    public String goodstag;
    //商品价格
    public String goodsprice;
    //原价
    public String originalprice;
    //商品图片
    public String goodspicture;
    //商品状态
    public String goodsstate;
    //商品数量
    public String goodsnum;
    //该店铺商品总数量
    public int shop_goods_sum;
    //总金额
    public String total;
    //购物车提示文字
    public String goodscartnotifications;
    //优惠金额
    public String couponmoney;
    //商品优惠标签
    public List<GoodsTagListDTO> goodstag_dto_list;
    //是否显示商品标签
    public boolean isShowGoodsTag;
    //自营商品数据
    public List<ShopCarDTO> goods_self_list;
    //是否展开
    public boolean isSpread;
    //是否加载过店铺
    public boolean isLoaded_shop;
    //是否加载过商品
    public boolean isLoaded_goods;
    //是否有自营商品
    public boolean hasSelfGoods;
    //数据列表
    public List<ShopCarDTO> data_list;
    //购物车列表标签的position，用于排序
    public int tagposition;
    //店铺展开价格
    public float shop_spread_price;


    /**
     * type has no constants here; its values are set by the code that builds the rows, and an
     * unset row reads 0.
     */
    public int getType() {
        return type;
    }

    /**
     * shop_goods_sum is an int, unlike goodsnum, so it needs no parsing and is 0 until set.
     */
    public int getShop_goods_sum() {
        return shop_goods_sum;
    }

    public void setShop_goods_sum(int shop_goods_sum) {
        this.shop_goods_sum = shop_goods_sum;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * shop_position reads 0 both when unset and when set to a real first position.
     */
    public int getShop_position() {
        return shop_position;
    }

    public void setShop_position(int shop_position) {
        this.shop_position = shop_position;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getLogopicture() {
        return logopicture;
    }

    public void setLogopicture(String logopicture) {
        this.logopicture = logopicture;
    }

    public String getGoodspicture() {
        return goodspicture;
    }

    public void setGoodspicture(String goodspicture) {
        this.goodspicture = goodspicture;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    /**
     * Prices, counts, total and coupon amount are strings; a parser such as
     * ShopCarUiUtils.formatPriceString fails on null or non-numeric text.
     */
    public String getGoodsprice() {
        return goodsprice;
    }

    public void setGoodsprice(String goodsprice) {
        this.goodsprice = goodsprice;
    }

    public String getGoodsnum() {
        return goodsnum;
    }

    public void setGoodsnum(String goodsnum) {
        this.goodsnum = goodsnum;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getGoodscartnotifications() {
        return goodscartnotifications;
    }

    public void setGoodscartnotifications(String goodscartnotifications) {
        this.goodscartnotifications = goodscartnotifications;
    }

    /**
     * goodstagimg is declared here among the methods rather than with the other fields, but it is
     * an ordinary public field like the rest.
     */
    public String goodstagimg;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isHasSelfGoods() {
        return hasSelfGoods;
    }

    public void setHasSelfGoods(boolean hasSelfGoods) {
        this.hasSelfGoods = hasSelfGoods;
    }

    /**
     * goods_self_list and data_list hold nested ShopCarDTO rows. The getters return the stored
     * list itself, so edits through them change this object, and null means the list was never
     * set.
     */
    public List<ShopCarDTO> getGoods_self_list() {
        return goods_self_list;
    }

    public void setGoods_self_list(List<ShopCarDTO> goods_self_list) {
        this.goods_self_list = goods_self_list;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public List<ShopCarDTO> getData_list() {
        return data_list;
    }

    public void setData_list(List<ShopCarDTO> data_list) {
        this.data_list = data_list;
    }

    /**
     * selfshop is a string flag, not a boolean, so checking it means comparing text.
     */
    public String getSelfshop() {
        return selfshop;
    }

    public void setSelfshop(String selfshop) {
        this.selfshop = selfshop;
    }

    public String getFirstorder() {
        return firstorder;
    }

    public void setFirstorder(String firstorder) {
        this.firstorder = firstorder;
    }

    /**
     * Two separate full-reduction fields are kept, matching satisfyreduce1 and satisfyreduce2 in
     * ShopListDTO.
     */
    public String getSatisfyreduce1() {
        return satisfyreduce1;
    }

    public void setSatisfyreduce1(String satisfyreduce1) {
        this.satisfyreduce1 = satisfyreduce1;
    }

    public String getSatisfyreduce2() {
        return satisfyreduce2;
    }

    public void setSatisfyreduce2(String satisfyreduce2) {
        this.satisfyreduce2 = satisfyreduce2;
    }

    /**
     * The field is isChecked while the setter is setChecked; both read and write the same public
     * field.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getGoodstag() {
        return goodstag;
    }

    public void setGoodstag(String goodstag) {
        this.goodstag = goodstag;
    }

    public String getOriginalprice() {
        return originalprice;
    }

    public void setOriginalprice(String originalprice) {
        this.originalprice = originalprice;
    }

    public String getGoodsstate() {
        return goodsstate;
    }

    public void setGoodsstate(String goodsstate) {
        this.goodsstate = goodsstate;
    }

    public String getGoodstagimg() {
        return goodstagimg;
    }

    public void setGoodstagimg(String goodstagimg) {
        this.goodstagimg = goodstagimg;
    }

    public String getCouponmoney() {
        return couponmoney;
    }

    public void setCouponmoney(String couponmoney) {
        this.couponmoney = couponmoney;
    }

    /**
     * The loaded flags start false and change only through these setters or direct field writes;
     * nothing here resets them.
     */
    public boolean isLoaded_shop() {
        return isLoaded_shop;
    }

    public void setLoaded_shop(boolean loaded_shop) {
        isLoaded_shop = loaded_shop;
    }

    public boolean isLoaded_goods() {
        return isLoaded_goods;
    }

    public void setLoaded_goods(boolean loaded_goods) {
        isLoaded_goods = loaded_goods;
    }

    /**
     * tagposition is the only key ShopCarUiUtils.sortByTagPosition uses, and that sort is stable,
     * so rows with equal values keep their relative order.
     */
    public int getTagposition() {
        return tagposition;
    }

    public void setTagposition(int tagposition) {
        this.tagposition = tagposition;
    }

    public List<GoodsTagListDTO> getGoodstag_dto_list() {
        return goodstag_dto_list;
    }

    public void setGoodstag_dto_list(List<GoodsTagListDTO> goodstag_dto_list) {
        this.goodstag_dto_list = goodstag_dto_list;
    }

    /**
     * isShowGoodsTag and isSpread are plain flags with no logic attached in this class.
     */
    public boolean isShowGoodsTag() {
        return isShowGoodsTag;
    }

    public void setShowGoodsTag(boolean showGoodsTag) {
        isShowGoodsTag = showGoodsTag;
    }

    public boolean isSpread() {
        return isSpread;
    }

    public void setSpread(boolean spread) {
        isSpread = spread;
    }

    /**
     * shop_spread_price is a float, unlike the string prices, so ShopCarUiUtils.formatFloatPrice
     * fits it for display.
     */
    public float getShop_spread_price() {
        return shop_spread_price;
    }

    public void setShop_spread_price(float shop_spread_price) {
        this.shop_spread_price = shop_spread_price;
    }
}
