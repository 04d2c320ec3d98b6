/*
 * Holds one page of a listing with its totals; only records has a getter, and SearchFragment reads
 * it.
 */
package com.home.udianshijia.net.bean;

import java.util.List;

/**
 * One page of a list: current starts at 1 and size is the page size asked for.
 */
public class PageBean<T> {
    private List<T> records;
    private int total;
    private int current;
    private int size;

    public List<T> getRecords() {
        return records;
    }
}
