/*
 * Response carrying a code, a message and a list of brand-name entries, each wrapping one
 * brandname string.
 */
package com.sellerio.buyuser.model;

import java.util.List;

public class TabBean {
    private String code;
    private String message;
    private List<BrandnamelistBean> brandnamelist;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<BrandnamelistBean> getBrandnamelist() {
        return brandnamelist;
    }

    /**
     * Holds exactly one field; getBrandname returns it unchanged.
     */
    public static class BrandnamelistBean {
        private String brandname;

        public String getBrandname() {
            return brandname;
        }
    }
}
