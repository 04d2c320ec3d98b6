/*
 * Holds a name and a content value that are set at construction and have no getters.
 */
package com.home.udianshijia.net.bean;

/**
 * A guest book message.
 */
public class MacGbook {
    private String name;
    private String content;

    public MacGbook(String name, String content) {
        this.name = name;
        this.content = content;
    }
}
