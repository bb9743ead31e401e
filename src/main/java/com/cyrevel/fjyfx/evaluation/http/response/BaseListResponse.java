/*
 * Holds a server reply whose payload is a plain, unpaged list, alongside the usual status, success
 * flag, result code, message and time fields.
 */
package com.cyrevel.fjyfx.evaluation.http.response;

import java.util.ArrayList;

public class BaseListResponse<T> implements IBaseResponse {
    private String status;
    private boolean success;
    private String resultCode;
    private String msg;
    private long time;
    private ArrayList<T> obj;

    @Override
    public String getResultCode() {
        return resultCode;
    }

    @Override
    public String getMessage() {
        return msg;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    public long getTime() {
        return time;
    }

    /**
     * Returns the list field itself, not a copy, so changes made by callers show up in this
     * response.
     */
    public ArrayList<T> getData() {
        return obj;
    }
}
