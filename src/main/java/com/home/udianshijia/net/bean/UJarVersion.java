package com.home.udianshijia.net.bean;

/**
 * Holds an app package and version and a jar's name, URL and version.
 */
public class UJarVersion {
    private String appPackage;
    private long appVersion;
    private String jarName;
    private String jarUrl;
    private int version;
}
