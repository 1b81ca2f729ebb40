// Stand-in for an obfuscated string helper (kept under its obfuscated name): a(s) tells whether s is
// null or blank.
package com.a.a.a.a;

public class e {
    public static boolean a(String s) {
        return s == null || s.trim().length() == 0;
    }
}
