package com.sellerio.buyuser.model;

/**
 * Mutable holder for a single city name.
 */
public class CityModel {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
