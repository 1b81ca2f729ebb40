package com.sellerio.buyuser.model;

/**
 * Mutable city name paired with a firstAlpha string, both null until set.
 */
public class CityBean {
    private String name;
    private String firstAlpha;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstAlpha() {
        return firstAlpha;
    }

    public void setFirstAlpha(String firstAlpha) {
        this.firstAlpha = firstAlpha;
    }
}
