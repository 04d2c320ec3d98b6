/*
 * Maps a sort type to its display text; the types are 0 and 1.
 */
package com.home.udianshijia.ui.enums;

public enum SortEnums {
    POPULARITY(0, "最热"),
    NEW_ONLINE_HOT(1, "最新"),

    ;

    private int type;
    private String des;

    SortEnums(int type, String des) {
        this.type = type;
        this.des = des;
    }

    public int type() {
        return type;
    }

    public static String getDesByType(int type) {
        for (SortEnums state : values()) {
            if (state.type == type) {
                return state.des;
            }
        }
        // An unknown type falls back to POPULARITY's text, so getDesByType(5) returns the same
        // text as getDesByType(0).
        return POPULARITY.des;
    }
}
