/*
 * Carries a label, a sort value and children of the same type, so a group and its options share
 * one shape; HomeFragment reuses it for channel kinds and stores the kind's type in sort.
 */
package com.home.udianshijia.net.bean;

import java.util.List;

/**
 * A filter group (label and its children) or one filter in it.
 */
public class ChannelCategoryBean {
    private String label;
    private int sort;
    private List<ChannelCategoryBean> children;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public List<ChannelCategoryBean> getChildren() {
        return children;
    }
}
