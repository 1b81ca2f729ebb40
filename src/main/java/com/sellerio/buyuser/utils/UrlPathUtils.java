/*
 * Holds the server base address and the folder paths of uploaded and served files. URL_SERVER and
 * URL are complete addresses; the rest are relative.
 */
package com.sellerio.buyuser.utils;

public class UrlPathUtils {
    public static final String URL_SERVER = "https://www.shop-app.example/MobileAppVersion.xml";//当前版本号
    public static final String IP = "https://www.shop-app.example/";
    /**
     * Unlike the other folder constants, this one begins with a slash, so appending it to IP,
     * which ends in a slash, gives a double slash.
     */
    public static final String HOME_BOTTON_ICON = "/SupportFiles/BottomPicture/";//底部图标
    public static final String HOME_SEVEN = "SupportFiles/PromotionSevenPicture/";//七日签到
    public static final String PICTURE_DETAIL = "SupportFiles/GoodsHtml/";//商品详情
    public static final String CATEGORY = "SupportFiles/CategoryPicture/";//分类图标
    public static final String USER_HEAD_PRCTURE = "SupportFiles/UserLogoPicture/";//客户头像
    public static final String KILL_IMP_RE = "SupportFiles/HotSaleSeckillImportPicture/";//重要公告
    public static final String OTHER = "SupportFiles/OtherPicture/";//其他
    public static final String SECKILL = "SupportFiles/GoodsLargePicture/";//商品大图
    public static final String INDUSTRY_ICON = "SupportFiles/IndustryPicture/";//分类菜单图标
    public static final String URL = "https://www.shop-app.example/UploadFile.aspx";//批量上传地址
    /**
     * GOODS, TOP and the ShopPicture constants lack the SupportFiles/ prefix that the other
     * folders carry.
     */
    public static final String GOODS = "GoodsPicture/";//商品图片
    public static final String SHOP_LOGO = "SupportFiles/ShopPicture/Logo/";//店铺LOGO
    public static final String TOP_LUOBO = "SupportFiles/HomeTopPicture/";
    public static final String TOP = "HomeCarousePicture/";
    public static final String CERTIFICATE = "ShopPicture/Certificate/";//资质
    public static final String CHANNEL = "ShopPicture/Channel/";//频道图标
    public static final String CAROUSEL = "ShopPicture/Carousel/";//轮播图
    public static final String BRANDROOM = "ShopPicture/Brandroom/";//品牌馆
    public static final String LOGO = "ShopPicture/Logo/";//LOGO
}
