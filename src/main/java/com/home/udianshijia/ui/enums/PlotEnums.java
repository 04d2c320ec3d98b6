/*
 * Maps a plot filter's numeric type to its display text; ALL uses -1.
 */
package com.home.udianshijia.ui.enums;

public enum PlotEnums {
    ALL(-1, "全部剧情"),

    ;

    private int type;
    private String des;

    PlotEnums(int type, String des) {
        this.type = type;
        this.des = des;
    }

    public int type() {
        return type;
    }

    public String des() {
        return des;
    }
}
