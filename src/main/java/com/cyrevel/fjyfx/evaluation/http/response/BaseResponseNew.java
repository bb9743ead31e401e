/*
 * Generic response envelope in which code 200 means success.
 */
package com.cyrevel.fjyfx.evaluation.http.response;

public class BaseResponseNew<T> implements IBaseResponse {
    private int code;
    private String msg;
    private T data;

    public T getData() {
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
        return code == 200;
    }
}
