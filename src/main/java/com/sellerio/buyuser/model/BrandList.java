package com.sellerio.buyuser.model;

import java.util.List;

/**
 * Response holding a code and message plus two independent lists, category names and brand names,
 * where each entry wraps a single name. No setters exist, so this class cannot change the values,
 * and any missing list is null.
 */
public class BrandList {
    private String code;
    private String message;
    private List<ThreecategorylistBean> threecategorylist;
    private List<BrandnamelistBean> brandnamelist;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ThreecategorylistBean> getThreecategorylist() {
        return threecategorylist;
    }

    public List<BrandnamelistBean> getBrandnamelist() {
        return brandnamelist;
    }

    public static class ThreecategorylistBean {
        private String categoryname;

        public String getCategoryname() {
            return categoryname;
        }
    }

    public static class BrandnamelistBean {
        private String brandname;

        public String getBrandname() {
            return brandname;
        }
    }
}
