/*
 * Maps a year filter to its display text; ALL uses -1.
 */
package com.home.udianshijia.ui.enums;

public enum YearEnums {
    ALL(-1, "全部年份"),

    ;

    private int type;
    private String des;

    YearEnums(int type, String des) {
        this.type = type;
        this.des = des;
    }

    public String des() {
        return des;
    }
}
