/*
 * Serializable value object for one tag, holding an id, a title, a checked flag and resource ids
 * for a left drawable, a right drawable and a background. Every field is a plain get/set pair with
 * no validation, and the resource ids stay 0 until they are set.
 */
package com.sellerio.buyuser.view;

import java.io.Serializable;

public class Tag implements Serializable{
    /**
     * A fixed serial version keeps stored Tags readable after compatible field changes; change it
     * only for incompatible edits.
     */
    private static final long serialVersionUID = 2684657309332033242L;
    private int id;
    private String title;
    private boolean checked;

    private int leftDrawableResId;
    private int rightDrawableResId;
    private int backgroundResId;

    public Tag() {
    }

    /**
     * Leaves checked false and all three resource ids at 0.
     */
    public Tag(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public int getId() {
        return id;
    }

    public int getLeftDrawableResId() {
        return leftDrawableResId;
    }

    public int getRightDrawableResId() {
        return rightDrawableResId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLeftDrawableResId(int leftDrawableResId) {
        this.leftDrawableResId = leftDrawableResId;
    }

    public void setRightDrawableResId(int rightDrawableResId) {
        this.rightDrawableResId = rightDrawableResId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
