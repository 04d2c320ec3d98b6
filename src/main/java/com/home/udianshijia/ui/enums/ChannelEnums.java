/*
 * Maps each channel to a numeric type, a display label and a second id, with static lookups
 * between them. Each lookup scans values() in declaration order, returns the first match, and
 * falls back to TV when nothing matches.
 */
package com.home.udianshijia.ui.enums;

public enum ChannelEnums {
    /**
     * ALL and RECOMMEND share type -1, so getDesByType(-1) returns ALL's label because ALL is
     * declared first.
     */
    ALL(-1, "全部", -1),
    RECOMMEND(-1, "推荐", -1),
    TV(0, "电视剧", -1),
    MOVIE(1, "电影", -1),
    VARIETY(2, "综艺", 24),
    HONGKONG(14, "港剧", 14),
    TAIWAN(37, "台剧", 37),

    ;

    private int type;
    private String des;

    private int typeId;

    ChannelEnums(int type, String des, int typeId) {
        this.type = type;
        this.des = des;
        this.typeId = typeId;
    }

    public int type() {
        return type;
    }

    public String des() {
        return des;
    }

    public int typeId() {
        return typeId;
    }

    public static String getDesByType(int type) {
        for (ChannelEnums state : values()) {
            if (state.type == type) {
                return state.des;
            }
        }
        return TV.des;
    }

    /**
     * Example: type 2 resolves to VARIETY and returns 24, and type 0 resolves to TV and returns
     * -1.
     */
    public static int getTypeIdByType(int type) {
        for (ChannelEnums state : values()) {
            if (state.type == type) {
                return state.typeId;
            }
        }
        return TV.typeId;
    }

    /**
     * The label must match exactly through equals. A null argument matches nothing and yields TV's
     * type, 0.
     */
    public static int getTypeByDes(String des) {
        for (ChannelEnums state : values()) {
            if (state.des.equals(des)) {
                return state.type;
            }
        }
        return TV.type;
    }
}
