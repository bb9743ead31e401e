/*
 * Fills in shared parameters on each OkHttp request before passing it on. A FormBody is rebuilt
 * with its own fields plus the missing shared ones, and any other request gets them in the query
 * string. Names the request already has keep the caller's value, and null values are skipped. The
 * response itself is returned unchanged.
 */
package com.lornevik.retrofit2.interceptor;

import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the common parameters to every request: to the form body of a POST, to the query otherwise.
 */
public class RequestInterceptor implements Interceptor {
    private static final String TAG = "RequestInterceptor";
    private final boolean showLog;
    /**
     * Replaced whole by setPopParams and read on every request; starting empty avoids a null map.
     */
    private HashMap<String, String> popParams = new HashMap<>();

    /**
     * @param showLog log each request's url and response code
     */
    public RequestInterceptor(boolean showLog) {
        this.showLog = showLog;
    }

    public void setPopParams(HashMap<String, String> popParams) {
        this.popParams = popParams;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // JSON, multipart and bodyless requests such as GET keep their body and get the parameters
        // in the URL.
        if (request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            FormBody.Builder builder = new FormBody.Builder();
            for (int i = 0; i < body.size(); i++) {
                // addEncoded copies the existing fields without encoding them a second time.
                builder.addEncoded(body.encodedName(i), body.encodedValue(i));
            }
            for (Map.Entry<String, String> entry : popParams.entrySet()) {
                if (!hasName(body, entry.getKey()) && entry.getValue() != null) {
                    // add encodes the shared key and value, unlike the copied fields.
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
            request = request.newBuilder().method(request.method(), builder.build()).build();
        } else {
            HttpUrl.Builder builder = request.url().newBuilder();
            for (Map.Entry<String, String> entry : popParams.entrySet()) {
                if (request.url().queryParameter(entry.getKey()) == null && entry.getValue() != null) {
                    builder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            request = request.newBuilder().url(builder.build()).build();
        }
        Response response = chain.proceed(request);
        // Logs the request after the parameters were added.
        if (showLog) Log.i(TAG, request.method() + " " + request.url() + " -> " + response.code());
        return response;
    }

    private static boolean hasName(FormBody body, String name) {
        for (int i = 0; i < body.size(); i++) {
            if (body.name(i).equals(name)) return true;
        }
        return false;
    }
}
