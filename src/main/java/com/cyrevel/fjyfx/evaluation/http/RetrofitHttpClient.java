/*
 * Wraps a Retrofit instance built for one base URL on an OkHttp client that carries a
 * RequestInterceptor. The interceptor is kept in a field so that setPopParams can change its
 * parameters after construction. Both constructors are private, so the build factories are the
 * only way to create an instance. With the default flag, Gson converts bodies and RxJava2 call
 * adapters are registered; with false, neither factory is added.
 */
package com.cyrevel.fjyfx.evaluation.http;

import com.lornevik.retrofit2.interceptor.RequestInterceptor;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHttpClient {

    private Retrofit retrofit;//创建retrofit
    /**
     * This is the same instance added to the OkHttp client, so parameters set through setPopParams
     * reach the interceptor that requests from getRetrofit pass through.
     */
    private RequestInterceptor requestInterceptor;

    private RetrofitHttpClient(String baseUrl, boolean defaultCallAdapter) {
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient().newBuilder();
        requestInterceptor = new RequestInterceptor(true);
        okHttpBuilder.addInterceptor(requestInterceptor);//添加链接拦截器
        OkHttpClient client = okHttpBuilder.build();
        okHttpBuilder.connectTimeout(1500, TimeUnit.MILLISECONDS);//设置最大链接超时
        okHttpBuilder.readTimeout(1500, TimeUnit.MILLISECONDS);//设置最大读取超时
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client);//使用okhttp3 请求
        // With false, Retrofit gets no converter or call adapter factory beyond its built-in ones,
        // so service methods are limited to the types those handle.
        if (defaultCallAdapter) {
            builder.addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        }

        retrofit = builder.build();
    }

    private RetrofitHttpClient(String baseUrl) {
        this(baseUrl, true);
    }

    public static RetrofitHttpClient build(String baseUrl) {
        return new RetrofitHttpClient(baseUrl);
    }

    public static RetrofitHttpClient build(String baseUrl, boolean defaultCallAdapter) {
        return new RetrofitHttpClient(baseUrl, defaultCallAdapter);
    }

    /**
     * Hands the map to this client's interceptor, which is already in the OkHttp chain of the
     * built Retrofit.
     */
    public void setPopParams(HashMap<String, String> popParams) {
        requestInterceptor.setPopParams(popParams);
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

}
