package com.lornevik.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetsUtils {
    private static final String TAG = "AssetsUtils";

    /**
     * Copies the asset into the app's files folder once.
     *
     * @return the local file's path, or null when the asset cannot be copied
     */
    public static String getFileLocal(Context context, String assetPath) {
        File file = new File(context.getFilesDir(), assetPath);
        if (file.exists()) return file.getAbsolutePath();
        file.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(assetPath);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "getFileLocal: " + assetPath, e);
            file.delete();
            return null;
        }
    }
}
