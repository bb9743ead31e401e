/*
 * Receives the outcome of a list request: onSuccess gets the whole typed list response, onFail a
 * string code and message.
 */
package com.cyrevel.fjyfx.evaluation.http.rxjava;

import com.cyrevel.fjyfx.evaluation.http.response.BaseListResponseNew;

public interface ListObserverCallBack<T> {
    void onSuccess(BaseListResponseNew<T> info);

    void onFail(final String errorCode, final String errorMsg);
}
