/*
 * Generic single-object reply whose payload type T is chosen by the caller; HttpObserver passes
 * the whole response on to ObserverCallBack when its result code matches the success constant.
 */
package com.cyrevel.fjyfx.evaluation.http.response;

public class BaseResponse<T> implements IBaseResponse {
    private String status;
    private boolean success;
    private String resultCode;
    private String msg;
    private long time;
    private T obj;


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

    public T getObj() {
        return obj;
    }
}
