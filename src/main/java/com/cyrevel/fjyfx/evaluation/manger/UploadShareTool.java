/*
 * Keeps string pairs in the private preferences file "share_upload" and reads file paths back from
 * it. Every static call builds a fresh instance, so the cached field lasts only for that one call.
 */
package com.cyrevel.fjyfx.evaluation.manger;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cyrevel.fjyfx.evaluation.application.MyApp;

import java.io.File;

public class UploadShareTool {

    public static UploadShareTool newInstance() {
        return new UploadShareTool();
    }

    public static SharedPreferences getShare() {
        return newInstance().initShare();
    }

    private SharedPreferences share;//上传地址保存

    private UploadShareTool() {
    }

    private SharedPreferences initShare() {
        if (share == null) {
            share = MyApp.getInstance().getSharedPreferences("share_upload", Context.MODE_PRIVATE);
        }
        return share;
    }

    public static String getPath(String localPath) {
        if (TextUtils.isEmpty(localPath)) {
            return null;
        }
        // Returns the stored value only when it is non-empty and names an existing file; otherwise
        // it returns null.
        String path = getShare().getString(localPath, null);
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            path = null;
        }
        return path;
    }


    public static void saveUrl(String path, String url) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(url)) {
            return;
        }
        // The url is the key and the path is the value; an empty path or url stores nothing.
        getShare().edit().putString(url, path).apply();
    }
}
