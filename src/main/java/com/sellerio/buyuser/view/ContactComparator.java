/*
 * Orders ContactInfo objects by their sort letter, compared as strings, and always puts the "#"
 * group after every other letter.
 */
package com.sellerio.buyuser.view;

import com.sellerio.buyuser.model.ContactInfo;

import java.util.Comparator;

/** 联系人集合排序比较器 */
public class ContactComparator implements Comparator {

    public int compare(Object o1, Object o2) {
        return compareContacts((ContactInfo) o1, (ContactInfo) o2);
    }

    public int compareContacts(ContactInfo contact1, ContactInfo contact2) {
        String headColStr1 = "" + contact1.getSortLetters();
        String headColStr2 = "" + contact2.getSortLetters();
        // For example, "A" against "#" returns -1, so "#" sorts last; equal letters return 0
        // before the "#" checks are reached.
        if (headColStr1.equals(headColStr2))
            return 0;
        else if ("#".equals(headColStr2))
            return -1;
        else if ("#".equals(headColStr1))
            return 1;
        return headColStr1.compareTo(headColStr2);
    }

}
