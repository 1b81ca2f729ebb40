package com.sellerio.buyuser.model;

import java.util.List;

/**
 * Two-level category tree: each first-level entry has an id, a name and its second-level entries,
 * and each of those has an id and a name. A code and message sit alongside. No setters exist, and
 * a second-level list may be null, so check it before iterating.
 */
public class Categorylist {
    private String code;
    private String message;
    private List<FirstcategorylistBean> firstcategorylist;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<FirstcategorylistBean> getFirstcategorylist() {
        return firstcategorylist;
    }

    public static class FirstcategorylistBean {
        private String firstcategoryid;
        private String firstcategoryname;
        private List<SecondcategorylistBean> secondcategorylist;

        public String getFirstcategoryid() {
            return firstcategoryid;
        }

        public String getFirstcategoryname() {
            return firstcategoryname;
        }

        public List<SecondcategorylistBean> getSecondcategorylist() {
            return secondcategorylist;
        }

        public static class SecondcategorylistBean {
            private String secondcategoryid;
            private String secondcategoryname;

            public String getSecondcategoryid() {
                return secondcategoryid;
            }

            public String getSecondcategoryname() {
                return secondcategoryname;
            }
        }
    }
}
