/*
 * Feeds paged replies of type BaseListPageResponseNew from an RxJava stream into
 * ListPageObserverCallBack. The result-code string, derived from the numeric code, picks between
 * onSuccess with the whole response and onFail with code and message; stream errors also go to
 * onFail after the exception helper turns them into a code and message.
 */
package com.cyrevel.fjyfx.evaluation.http.rxjava;

import android.text.TextUtils;

import com.lornevik.http.exception.HttpExceptionUtils;
import com.cyrevel.fjyfx.evaluation.http.response.BaseListPageResponseNew;
import com.cyrevel.fjyfx.evaluation.http.HttpResultCode;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class HttpObserver4 implements Observer<BaseListPageResponseNew> {
    private static final String TAG = "MyObserver";
    /**
     * The listener is a raw ListPageObserverCallBack, so the page's item type is not checked here.
     */
    private ListPageObserverCallBack listener;

    public HttpObserver4(ListPageObserverCallBack listener) {
        this.listener = listener;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(BaseListPageResponseNew response) {
        if (TextUtils.equals(response.getResultCode(), HttpResultCode.HTTP_RESULT_SUCCESS)) {
            listener.onSuccess(response);
        } else {
            listener.onFail(response.getResultCode(), response.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        listener.onFail(HttpExceptionUtils.handleException(e).code + "", HttpExceptionUtils.handleException(e).message);
    }

    @Override
    public void onComplete() {

    }
}
