package com.cyrevel.fjyfx.evaluation.http.response;

import java.util.ArrayList;

/**
 * One page of records: current page, page count, page size and total.
 */
public class BaseListBeanNew<T> {
    private ArrayList<T> records;
    private int current;
    private int pages;
    private int size;
    private int total;

    public ArrayList<T> getRecords() {
        return records;
    }

    public int getCurrent() {
        return current;
    }

    public int getPages() {
        return pages;
    }

    public int getSize() {
        return size;
    }

    public int getTotal() {
        return total;
    }
}
