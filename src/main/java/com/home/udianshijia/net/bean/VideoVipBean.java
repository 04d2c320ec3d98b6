package com.home.udianshijia.net.bean;

/**
 * Holds an id, title, image URL and type, with no accessors.
 */
public class VideoVipBean {
    private long id;
    private String title;
    private String imageUrl;
    private int type;
}
