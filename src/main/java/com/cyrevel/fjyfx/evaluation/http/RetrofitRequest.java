package com.cyrevel.fjyfx.evaluation.http;

import com.cyrevel.fjyfx.evaluation.http.request.PopParamsUtils;

/**
 * Holds the RetrofitService instances. The normal one carries the common params of the logged-in
 * user and school; setNormalRetrofitNull makes the next call rebuild it with the current BaseUrl.
 */
public class RetrofitRequest {
    private static RetrofitRequest instance;
    private RetrofitService normalRetrofit;
    private RetrofitService qiNiuRetrofit;

    public static synchronized RetrofitRequest getInstance() {
        if (instance == null) instance = new RetrofitRequest();
        return instance;
    }

    public synchronized RetrofitService getNormalRetrofit() {
        if (normalRetrofit == null) {
            RetrofitHttpClient client = RetrofitHttpClient.build(RetrofitConfig.BaseUrl);
            client.setPopParams(PopParamsUtils.getPopParams());
            normalRetrofit = client.getRetrofit().create(RetrofitService.class);
        }
        return normalRetrofit;
    }

    public synchronized RetrofitService getQiNiuRetrofit() {
        if (qiNiuRetrofit == null) {
            qiNiuRetrofit = RetrofitHttpClient.build(RetrofitConfig.QI_NIU).getRetrofit().create(RetrofitService.class);
        }
        return qiNiuRetrofit;
    }

    public synchronized void setNormalRetrofitNull() {
        normalRetrofit = null;
    }
}
