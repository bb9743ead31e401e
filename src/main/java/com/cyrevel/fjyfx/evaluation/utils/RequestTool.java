/*
 * Sends a fire-and-forget "open app" request for a class id through the shared Retrofit client.
 */
package com.cyrevel.fjyfx.evaluation.utils;

import com.cyrevel.fjyfx.evaluation.http.BaseCallback;
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest;
import com.cyrevel.fjyfx.evaluation.http.response.BaseResponseNew;

public class RequestTool {
    public static void openApp (int classId) {
        // The call is queued asynchronously and both callbacks are empty, so callers get no result
        // or error.
        RetrofitRequest.getInstance().getNormalRetrofit().openApp (classId).enqueue (new BaseCallback<BaseResponseNew> (false) {
            @Override
            public void onSuccess (BaseResponseNew response) {
            }

            @Override
            public void onFailed (int i, String errorMsg) {
            }
        });
    }
}
