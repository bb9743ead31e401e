/*
 * Receives a BaseResponseNew on success, or an error code and message on failure.
 */
package com.cyrevel.fjyfx.evaluation.http.rxjava;

import com.cyrevel.fjyfx.evaluation.http.response.BaseResponseNew;

public interface NewObserverCallBack {
    void onSuccess(BaseResponseNew info);

    void onFail(final String errorCode, final String errorMsg);
}
