/*
 * Holds fixed server endpoint URLs and two integer codes for the GET and POST request methods. The
 * image folder URLs are built by appending subpaths to the image base.
 */
package com.sellerio.buyuser.zyf.http;

public class WebAPI {
    public static final String base_url = "https://www.shop-app.example/UploadFile.aspx";
    public static final String base_img_url = "https://www.shop-app.example/SupportFiles/";
    /**
     * Plain concatenation, so base_img_url must keep its trailing slash for each folder path to be
     * valid.
     */
    public static final String img_url_goods_logo = base_img_url + "GoodsPicture/";
    public static final String img_url_goods_tag_logo = base_img_url + "OtherPicture/";
    public static final String img_url_shop_logo = base_img_url + "ShopPicture/Logo/";

    public static final String kdniao_base_url = "http://api.kdniao.cc/Ebusiness/EbusinessOrderHandle.aspx";

    /**
     * GET
     */
    public static final int METHOD_GET = 0;
    /**
     * POST
     */
    public static final int METHOD_POST = 1;

}
