/*
 * Receives the outcome of a paged request: the typed paged response on success, or a string code
 * and message on failure.
 */
package com.cyrevel.fjyfx.evaluation.http.rxjava;

import com.cyrevel.fjyfx.evaluation.http.response.BaseListPageResponseNew;

public interface ListPageObserverCallBack<T> {
    void onSuccess(BaseListPageResponseNew<T> info);

    void onFail(final String errorCode, final String errorMsg);
}
