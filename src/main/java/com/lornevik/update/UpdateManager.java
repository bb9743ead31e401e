/*
 * Fetches the latest version for the "android" platform and compares its versionCode with the
 * installed app's. A newer one opens an update dialog; otherwise OnUpdateCallback is told at once.
 * Each outcome makes one onUpdate call: failure gives (0, false, false), no newer version gives
 * (0, false, true), and the dialog reports (index, true, false) when it is dismissed.
 */
package com.lornevik.update;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.http.BaseCallback;
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest;
import com.cyrevel.fjyfx.evaluation.http.response.BaseResponseNew;
import com.lornevik.utils.ToastUtils;
import com.lornevik.utils.VersionUtils;

/**
 * Compares the server's latest version with the installed one and offers the update.
 */
public class UpdateManager {
    private static final String TAG = "UpdateManager";

    public static UpdateManager newInstance() {
        return new UpdateManager();
    }

    /**
     * @param manual asked by hand: also says so when this is the latest version, and shows errors
     */
    public void checkVersion(final Activity activity, final String packageName, final boolean manual, final OnUpdateCallback callback) {
        RetrofitRequest.getInstance().getNormalRetrofit().checkVersion("android")
                .enqueue(new BaseCallback<BaseResponseNew<UpdateBean>>(activity.toString(), manual) {
                    @Override
                    public void onSuccess(BaseResponseNew<UpdateBean> response) {
                        UpdateBean bean = response.getData();
                        // A missing body counts as up to date. For example, server 12 against
                        // installed 11 opens the dialog, while 11 against 11 does not.
                        if (bean != null && bean.getVersionCode() > VersionUtils.getVersionCode(activity, packageName)) {
                            showUpdateDialog(activity, bean, callback);
                        } else {
                            if (manual) ToastUtils.show("已是最新版本");
                            callback.onUpdate(0, false, true);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        callback.onUpdate(0, false, false);
                    }
                });
    }

    /**
     * Reports through the callback once the dialog closes: index 1 for "update now", 0 otherwise.
     */
    private void showUpdateDialog(Activity activity, final UpdateBean bean, final OnUpdateCallback callback) {
        final BaseDialog dialog = new BaseDialog(activity, R.layout.lornevik_update_dialog);
        // A one-element array, because the anonymous listeners can only capture final locals yet
        // must set the choice.
        final int[] index = {0};
        ((TextView) dialog.findViewById(R.id.lornevik_update_title)).setText("发现新版本 " + bean.getVersionName());
        ((TextView) dialog.findViewById(R.id.lornevik_update_content)).setText(bean.getContent());
        View later = dialog.findViewById(R.id.lornevik_update_later);
        // For a forced update the later button is hidden. The two lines below also block back
        // presses and outside taps, so only the update button closes the dialog.
        later.setVisibility(bean.isForceUpdate() ? View.GONE : View.VISIBLE);
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.lornevik_update_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before dismiss so that onDismiss already reports 1.
                index[0] = 1;
                download(bean);
                dialog.dismiss();
            }
        });
        dialog.setCancelable(!bean.isForceUpdate());
        dialog.setCanClickBGDismiss(!bean.isForceUpdate());
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Every way of closing lands here, so the callback fires once per dialog.
                callback.onUpdate(index[0], true, false);
            }
        });
        dialog.show();
    }

    /**
     * Stand-in: downloading and installing the APK is the device's part, so it is only reported here.
     */
    private void download(UpdateBean bean) {
        // Only logs the URL and shows it in a toast.
        Log.i(TAG, "download: " + bean.getDownloadUrl());
        ToastUtils.show("新版本下载地址:" + bean.getDownloadUrl());
    }

    public interface OnUpdateCallback {
        /**
         * index is 1 for update now and 0 otherwise; isUpdate is true only when the dialog was
         * shown; isLatestVersion is true only when no newer version was found.
         */
        void onUpdate(int index, boolean isUpdate, boolean isLatestVersion);
    }
}
