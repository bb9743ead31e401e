/*
 * Turns Retrofit results into two outcomes: onSuccess with the body, or onFailed with a numeric
 * code and a message. Results for a tagged activity that is no longer alive are dropped first.
 * onResponse runs that check and hands off to handleData, which reads the HTTP status, then for
 * IBaseResponse bodies the result code and, for list and paged list types, whether any rows came
 * back. Transport errors reach onFailure, which maps the throwable with HttpExceptionUtils. A
 * toast with the failure message is shown unless showToa was set to false.
 */
package com.cyrevel.fjyfx.evaluation.http;

import android.text.TextUtils;
import android.util.Log;

import com.lornevik.http.exception.HttpExceptionUtils;
import com.lornevik.utils.BackGroundTool;
import com.lornevik.utils.GsonUtils;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.fjyfx.evaluation.http.response.BaseListPageResponseNew;
import com.cyrevel.fjyfx.evaluation.http.response.BaseListResponseNew;
import com.cyrevel.fjyfx.evaluation.http.response.IBaseResponse;
import com.cyrevel.fjyfx.evaluation.utils.PackageUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Subclasses implement onSuccess and onFailed, and exactly one of them runs per completed call
 * unless cancellation or the activity check drops it.
 */
public abstract class BaseCallback<T> implements Callback<T> {
    /**
     * Optional; when non-empty, BackGroundTool must report this activity alive, or the result is
     * dropped with no callback and no toast.
     */
    private String activityTag;
    /**
     * Defaults to true, so only the constructors that take a boolean can turn off the failure
     * toasts.
     */
    private boolean showToa = true;
    private final String TAG = "baseCallback";

    public BaseCallback(String activityTag) {
        this.activityTag = activityTag;
    }

    public BaseCallback(String activityTag, boolean showToa) {
        this.showToa = showToa;
        this.activityTag = activityTag;
    }

    /**
     * No activity tag is set, so no liveness check is made before delivering results.
     */
    public BaseCallback() {

    }

    public BaseCallback(boolean showToa) {
        this.showToa = showToa;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (!TextUtils.isEmpty(activityTag)) {
            if (!BackGroundTool.getInstance().checkActivityAlive(activityTag)) return;
        }
        handleData(call, response);
    }

    private void handleData(Call<T> call, Response<T> response) {
        int code = response.code();
        String msg = null;
        if (code == 200) {
            T body = response.body();
            if (PackageUtils.isTestRelease()) {
                Log.i(TAG, "handleData: " + GsonUtils.objectToJson(body));
            }
            // A null body, or one that isn't an IBaseResponse, skips every result-code check and
            // goes straight to onSuccess, so onSuccess may receive null.
            if (body != null && body instanceof IBaseResponse) {
                boolean hasData = true;
                IBaseResponse appResult = (IBaseResponse) body;
                // A paged list counts as empty when its data is null, or its records are null or
                // have no rows.
                if (body instanceof BaseListPageResponseNew) {
                    BaseListPageResponseNew listAppResult = (BaseListPageResponseNew) body;
                    if (listAppResult.getData() != null) {
                        ArrayList records = listAppResult.getData().getRecords();
                        if (records == null || records.size() == 0) {
                            hasData = false;
                        }
                    } else {
                        hasData = false;
                    }

                }
                // A plain list counts as empty when its data list is null or has no rows.
                if (body instanceof BaseListResponseNew) {
                    BaseListResponseNew listAppResult = (BaseListResponseNew) body;

                    ArrayList data = listAppResult.getData();
                    if (data == null || data.size() == 0) {
                        hasData = false;
                    }
                }
                // Example: result code "0" with three records calls onSuccess, while result code
                // "0" with zero records falls through to onFailed(50001, "未查询到数据").
                if (hasData && TextUtils.equals(HttpResultCode.HTTP_RESULT_SUCCESS, appResult.getResultCode())) {
                    onSuccess(response.body());
                } else {
                    msg = appResult.getMessage();
                    String resultCode = appResult.getResultCode();
                    // A missing code or message gets a fallback, 500 or a generic text, but an
                    // empty result overrides both just below.
                    if (TextUtils.isEmpty(resultCode)) {
                        resultCode = "500";
                    }
                    if (TextUtils.isEmpty(msg)) {
                        msg = "未获取到数据";
                    }
                    if (!hasData) {
                        resultCode = HttpResultCode.HTTP_RESULT_NO_RESULT;
                        msg = "未查询到数据";
                    }
                    onFailed(Integer.parseInt(resultCode), msg);
                }
            } else {
                onSuccess(body);
            }
        } else {
            // Any status other than 200, other 2xx codes included, ends in onFailed with the HTTP
            // status and a fixed message.
            if (PackageUtils.isTestRelease()) {
                Log.i(TAG, "handleData: " + code);
            }
            msg = "未获取到数据";
            onFailed(code, msg);
        }
        // msg stays null on every success path, so the toast appears only for failures, and only
        // after onFailed has already run.
        if (showToa && !TextUtils.isEmpty(msg)) ToastUtils.show(msg);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // A call cancelled for a newer one, or at destroy, ends without a toast or onFailed.
        if (call.isCanceled()) return;
        if (!TextUtils.isEmpty(activityTag)) {
            if (!BackGroundTool.getInstance().checkActivityAlive(activityTag)) return;
        }
        HttpExceptionUtils.ResponseThrowable responseThrowable = HttpExceptionUtils.handleException(t);
        // Here the toast comes before onFailed, the reverse of the order used in handleData.
        if (showToa) ToastUtils.show(responseThrowable.message);
        onFailed(responseThrowable.code, responseThrowable.message);
        // Unlike the logs in handleData, this one is written in every build, not only in test
        // releases.
        Log.i(TAG, "error: " + responseThrowable.code + " -- " + responseThrowable.message);
    }

    public abstract void onSuccess(T object);

    /**
     * code is the HTTP status, the server's parsed result code, 50001 for an empty list, or the
     * code chosen by HttpExceptionUtils.
     */
    public abstract void onFailed(int code, String msg);
}
