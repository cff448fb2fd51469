package com.igexin.sdk;

/**
 * Stand-in for GeTui's Tag: a named tag a device is given.
 */
public class Tag {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
