/*
 * Represents a list reply made of a numeric code, a message and an unpaged list, and turns the
 * numeric code into the string result code that HttpObserver2 compares.
 */
package com.cyrevel.fjyfx.evaluation.http.response;

import java.util.ArrayList;

public class BaseListResponseNew<T> implements IBaseResponse {
    private int code;
    private String msg;
    private ArrayList<T> data;

    public ArrayList<T> getData() {
        return data;
    }

    @Override
    public String getResultCode() {
        return code==200?"0":code+"";
    }

    @Override
    public String getMessage() {
        return msg;
    }

    @Override
    public boolean isSuccess() {
        return false;
    }
}
