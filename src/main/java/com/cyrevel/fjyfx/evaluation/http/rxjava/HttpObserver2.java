/*
 * Turns each BaseListResponseNew emitted by an RxJava stream into a ListObserverCallBack call:
 * onSuccess when its result code matches the success constant, otherwise onFail with that code and
 * message. A thrown error also ends in onFail, with code and message taken from the exception
 * helper.
 */
package com.cyrevel.fjyfx.evaluation.http.rxjava;

import android.text.TextUtils;

import com.lornevik.http.exception.HttpExceptionUtils;
import com.cyrevel.fjyfx.evaluation.http.response.BaseListResponseNew;
import com.cyrevel.fjyfx.evaluation.http.HttpResultCode;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class HttpObserver2 implements Observer<BaseListResponseNew> {
    private static final String TAG = "MyObserver";
    private ListObserverCallBack listener;

    public HttpObserver2(ListObserverCallBack listener) {
        this.listener = listener;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(BaseListResponseNew response) {
        // The code is compared as text, so a reply whose numeric code was 200 arrives here as "0".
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
