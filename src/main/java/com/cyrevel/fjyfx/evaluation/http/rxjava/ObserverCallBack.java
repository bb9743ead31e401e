/*
 * Receives a BaseResponse on success, or an error code and message on failure.
 */
package com.cyrevel.fjyfx.evaluation.http.rxjava;

import com.cyrevel.fjyfx.evaluation.http.response.BaseResponse;

public interface ObserverCallBack {
    void onSuccess(BaseResponse info);

    void onFail(final String errorCode, final String errorMsg);
}
