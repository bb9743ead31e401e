/*
 * Adapts an RxJava stream of BaseResponse into two callbacks: a reply whose result code equals the
 * success constant goes to onSuccess, and any other reply goes to onFail with its code and
 * message. Only the result code string decides success; the response's isSuccess flag is not read.
 */
package com.cyrevel.fjyfx.evaluation.http.rxjava;

import android.text.TextUtils;

import com.lornevik.http.exception.HttpExceptionUtils;
import com.cyrevel.fjyfx.evaluation.http.response.BaseResponse;
import com.cyrevel.fjyfx.evaluation.http.HttpResultCode;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class HttpObserver implements Observer<BaseResponse> {
    private static final String TAG = "MyObserver";
    private ObserverCallBack listener;

    public HttpObserver(ObserverCallBack listener) {
        this.listener = listener;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(BaseResponse response) {
        if (TextUtils.equals(response.getResultCode(), HttpResultCode.HTTP_RESULT_SUCCESS)) {
            listener.onSuccess(response);
        } else {
            listener.onFail(response.getResultCode(), response.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        // Stream errors go through the exception helper, which yields a code and message; the
        // numeric code is sent on as text.
        listener.onFail(HttpExceptionUtils.handleException(e).code + "", HttpExceptionUtils.handleException(e).message);
    }

    @Override
    public void onComplete() {

    }
}
