/*
 * Read-only contract exposing a name string and a value string.
 */
package com.sellerio.buyuser.model;

public interface NameValuePair {
    String getName();

    String getValue();
}
