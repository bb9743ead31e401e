/*
 * Routes each BaseResponseNew from an RxJava stream to NewObserverCallBack: onSuccess when the
 * result-code string equals the success constant, onFail with code and message otherwise. Stream
 * errors are mapped by the exception helper to a code and message and are also reported through
 * onFail.
 */
package com.cyrevel.fjyfx.evaluation.http.rxjava;

import android.text.TextUtils;

import com.lornevik.http.exception.HttpExceptionUtils;
import com.cyrevel.fjyfx.evaluation.http.response.BaseResponseNew;
import com.cyrevel.fjyfx.evaluation.http.HttpResultCode;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class HttpObserver3 implements Observer<BaseResponseNew> {
    private static final String TAG = "MyObserver";
    private NewObserverCallBack listener;

    public HttpObserver3(NewObserverCallBack listener) {
        this.listener = listener;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(BaseResponseNew response) {
        if (TextUtils.equals(response.getResultCode(), HttpResultCode.HTTP_RESULT_SUCCESS)) {
            listener.onSuccess(response);
        } else {
            listener.onFail(response.getResultCode(), response.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        // The same onFail receives both server rejections and stream errors, so listeners see a
        // single failure path.
        listener.onFail(HttpExceptionUtils.handleException(e).code + "", HttpExceptionUtils.handleException(e).message);
    }

    @Override
    public void onComplete() {

    }
}
