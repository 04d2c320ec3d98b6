/*
 * Maps a region filter to its display text; ALL uses -1.
 */
package com.home.udianshijia.ui.enums;

public enum RegionEnums {
    ALL(-1, "全部地区"),

    ;

    private int type;
    private String des;

    RegionEnums(int type, String des) {
        this.type = type;
        this.des = des;
    }

    public String des() {
        return des;
    }
}
