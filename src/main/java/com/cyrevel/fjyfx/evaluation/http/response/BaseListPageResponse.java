/*
 * Holds a paged-list server reply whose status, success flag, result code and message come
 * straight from the body, with the page exposed through getData.
 */
package com.cyrevel.fjyfx.evaluation.http.response;

public class BaseListPageResponse<T> implements IBaseResponse {
    private String status;
    private boolean success;
    private String resultCode;
    private String msg;
    private long time;
    /**
     * The paged payload; getData returns it as is, so it is null when the body had none.
     */
    private BaseListBean<T> obj;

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

    public BaseListBean<T> getData() {
        return obj;
    }
}
