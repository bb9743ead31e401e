package com.lornevik.utils;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils {
    private static final String[] FOLDERS = {"file", "img", "audio", "video"};

    /**
     * @param place 1 the internal cache, 2 the external cache (the internal one when there is none)
     * @param type  1 file, 2 img, 3 audio, 4 video: the sub folder
     * @return the folder's path ending in a separator; the folder is created
     */
    public static String getCache(Context context, int place, int type) {
        File root = place == 2 && context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(root, FOLDERS[type - 1]);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * @return a file name made of the current time and the suffix, e.g. ".png"
     */
    public static String getFileName(String suffix) {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault()).format(new Date()) + suffix;
    }
}
