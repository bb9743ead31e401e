/*
 * Wraps a paged-list reply that carries a numeric code, and turns that code into the string result
 * code the interface expects.
 */
package com.cyrevel.fjyfx.evaluation.http.response;

public class BaseListPageResponseNew<T> implements IBaseResponse {

    private int code;
    private String msg;
    private BaseListBeanNew<T> data;

    public BaseListBeanNew<T> getData() {
        return data;
    }

    @Override
    public String getResultCode() {
        // 200 becomes "0"; any other code is returned as its decimal text, so 500 gives "500".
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
