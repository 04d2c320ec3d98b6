package com.home.udianshijia.net.bean;

/**
 * Holds a rank tab's title and an integer param, both read through getters.
 */
public class TabCategory {
    private String title;
    private int param;

    public String getTitle() {
        return title;
    }

    public int getParam() {
        return param;
    }
}
