/*
 * Orders contacts by their sort letters, placing every contact whose letter is # after all the
 * others.
 */
package com.sellerio.buyuser.view;

import com.sellerio.buyuser.model.ContactInfo;

import java.util.Comparator;

/**
 * 联系人拼音排序
 */
public class PinyinComparator implements Comparator<ContactInfo> {

    public int compare(ContactInfo o1, ContactInfo o2) {
        /**
         * 按照拼音进行比较
         */
        String s1 = "" + o1.getSortLetters();
        String s2 = "" + o2.getSortLetters();
        if ("#".equals(s2)) {
            return "#".equals(s1) ? 0 : -1;
        } else if ("#".equals(s1)) {
            return 1;
        } else {
            // Letters other than # compare in String order, so uppercase sorts before lowercase.
            return s1.compareTo(s2);
        }
    }
}
