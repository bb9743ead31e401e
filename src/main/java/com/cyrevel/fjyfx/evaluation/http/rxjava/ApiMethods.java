/*
 * Three ApiSubscribe overloads differ only in the observer they build for each response shape, and
 * all funnel into subscribe. subscribe wraps that observer in LifecycleBoundObserver, which ties
 * the request to the given Lifecycle: it checks the state at subscription, registers itself as a
 * lifecycle observer, disposes on ON_DESTROY, and unregisters when the stream errors or completes.
 */
package com.cyrevel.fjyfx.evaluation.http.rxjava;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.cyrevel.fjyfx.evaluation.http.response.BaseListPageResponseNew;
import com.cyrevel.fjyfx.evaluation.http.response.BaseListResponseNew;
import com.cyrevel.fjyfx.evaluation.http.response.BaseResponseNew;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request on the io thread and hands the result to the callback on the main thread. The
 * request is disposed, and no callback runs, once the lifecycle is destroyed.
 */
public class ApiMethods {

    /**
     * The overload is chosen by the observable's static type, so a BaseResponseNew stream always
     * reaches HttpObserver3.
     */
    public static void ApiSubscribe(Observable<? extends BaseResponseNew> observable, Lifecycle lifecycle, NewObserverCallBack callBack) {
        subscribe(observable, lifecycle, new HttpObserver3(callBack));
    }

    public static void ApiSubscribe(Observable<? extends BaseListResponseNew> observable, Lifecycle lifecycle, ListObserverCallBack callBack) {
        subscribe(observable, lifecycle, new HttpObserver2(callBack));
    }

    public static void ApiSubscribe(Observable<? extends BaseListPageResponseNew> observable, Lifecycle lifecycle, ListPageObserverCallBack callBack) {
        subscribe(observable, lifecycle, new HttpObserver4(callBack));
    }

    /**
     * The wrapper, not the caller's observer, is what subscribes, so every event passes its
     * disposal checks first.
     */
    private static <T> void subscribe(Observable<? extends T> observable, Lifecycle lifecycle, Observer<T> observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LifecycleBoundObserver<T>(lifecycle, observer));
    }

    private static class LifecycleBoundObserver<T> implements Observer<T>, GenericLifecycleObserver {
        private final Lifecycle lifecycle;
        private final Observer<T> observer;
        private Disposable disposable;

        LifecycleBoundObserver(Lifecycle lifecycle, Observer<T> observer) {
            this.lifecycle = lifecycle;
            this.observer = observer;
        }

        @Override
        public void onSubscribe(Disposable d) {
            disposable = d;
            // Already destroyed at subscribe time: the request is disposed and the wrapped
            // observer never gets onSubscribe, so none of its callbacks run.
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                d.dispose();
                return;
            }
            lifecycle.addObserver(this);
            observer.onSubscribe(d);
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                // Disposing here cancels the request; any event that still arrives is dropped by
                // the isDisposed checks below.
                disposable.dispose();
                lifecycle.removeObserver(this);
            }
        }

        @Override
        public void onNext(T t) {
            if (!disposable.isDisposed()) observer.onNext(t);
        }

        @Override
        public void onError(Throwable e) {
            // Removing first means a finished stream no longer keeps a lifecycle observer
            // registered, whether or not the event is forwarded.
            lifecycle.removeObserver(this);
            if (!disposable.isDisposed()) observer.onError(e);
        }

        @Override
        public void onComplete() {
            lifecycle.removeObserver(this);
            if (!disposable.isDisposed()) observer.onComplete();
        }
    }
}
