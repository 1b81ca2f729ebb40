/*
 * Empty interface; within this package its simple name hides java.lang.Cloneable.
 */
package com.sellerio.buyuser.model;

public interface Cloneable {
}
