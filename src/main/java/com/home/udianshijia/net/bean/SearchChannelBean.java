package com.home.udianshijia.net.bean;

/**
 * Holds a search hit's id, title and type, with no accessors.
 */
public class SearchChannelBean {
    private long id;
    private String title;
    private int type;
}
