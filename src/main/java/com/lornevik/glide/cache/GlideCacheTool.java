/*
 * Finds the file that holds a cached image in the app's "image_manager_disk_cache" directory, or
 * returns null. Strings starting with "http" are hashed alone with SHA-256. Any other string is
 * treated as a file path and hashed together with a width and height taken from the view, then
 * three fixed strings. The hex digest is the key for a DiskLruCache that is opened for a single
 * lookup and then closed. The view size falls back from the measured size, to the layout params,
 * to the screen size for WRAP_CONTENT, and the screen size is kept in a field.
 */
package com.lornevik.glide.cache;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.bumptech.glide.util.Util;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Glide缓存查询类
 */
public class GlideCacheTool {
    private static final String TAG = "glideUtils";
    /**
     * Screen size in pixels, filled on first use and reused after that.
     */
    private Point displayDimens;

    /**
     * 根据 string, view 获得缓存
     */
    public File getCacheFile(Context context, String img, View view) {
        // Null or empty input returns null before the view is touched.
        if (TextUtils.isEmpty(img)) return null;
        // The view is read only on this branch, so it must be non-null for file paths and can be
        // anything for URLs.
        if (!img.startsWith("http")) {
            return getCacheFromFilePath(context, img, getViewWidthOrParam(view), getViewHeightOrParam(view));
        } else {
            return getCacheFromUrl(context, img);
        }
    }

    /**
     * 根据 url地址 获得文件
     * @param context 上下文
     * @param url 地址
     * @return 缓存文件
     */
    private File getCacheFromUrl(Context context, String url) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-256");
            // Either checked exception is printed and the method falls through to return null.
            digest.update(url.getBytes("UTF-8"));
            String safeKey = Util.sha256BytesToHex(digest.digest());
            return getFile(context, safeKey);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据 filePath从缓存中获得文件
     * @param context  上下文
     * @param filePath 文件路径
     * @return 缓存文件
     */
    private File getCacheFromFilePath(Context context, String filePath, int width, int height) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-256");
            // Width and height are written as two big-endian ints, so 100x200 gives the 8 bytes 00
            // 00 00 64 00 00 00 c8.
            ByteBuffer bb = ByteBuffer.allocate(8).putInt(width).putInt(height);
            byte[] array = bb.array();
            // The update order (prefixed path, size bytes, then the three strings) decides the
            // key, and reordering any step gives a different key.
            digest.update(("file://" + filePath).getBytes("UTF-8"));
            digest.update(array);
            //ImageVideoBitmapDecoder
            byte[] bytes0 = "ImageVideoBitmapDecoder.com.bumptech.glide.load.resource.bitmap".getBytes();
            digest.update(bytes0);
            //FitCenter
            byte[] bytes1 = "FitCenter.com.bumptech.glide.load.resource.bitmap".getBytes();
            digest.update(bytes1);
            //BitmapEncoder
            byte[] bytes2 = "BitmapEncoder.com.bumptech.glide.load.resource.bitmap".getBytes();
            digest.update(bytes2);
            String safeKey = Util.sha256BytesToHex(digest.digest());
            return getFile(context, safeKey);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据文件密钥,获得文件
     * @param context 上下文
     * @param safeKey 密钥
     * @return 文件
     */
    private File getFile(Context context, String safeKey) {
        try {
            Log.i(TAG, "getFile: " + safeKey);
            // Opened with app version 1, one value per entry and a 250 MiB limit (262144000
            // bytes), then closed in finally even if get throws.
            DiskLruCache diskLruCache = DiskLruCache.open(new File(context.getCacheDir(), "image_manager_disk_cache"), 1, 1, 250 * 1024 * 1024);
            try {
                DiskLruCache.Value value = diskLruCache.get(safeKey);
                // Index 0 is the only value, because the cache is opened with one value per entry.
                if (value != null) return value.getFile(0);
            } finally {
                diskLruCache.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获得view的高度或者参数
     */
    private int getViewHeightOrParam(View view) {
        int viewHeightOrParam;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A positive measured height wins, and otherwise the layout param is used.
        if (isSizeValid(view.getHeight())) {
            viewHeightOrParam = view.getHeight();
        } else if (params != null) {
            // MATCH_PARENT (-1) or an exact pixel height passes through unchanged, and only
            // WRAP_CONTENT becomes the screen height.
            viewHeightOrParam = getSizeForParam(view, params.height, true);
        } else {
            // With neither a measured height nor params, a height of 0 goes into the key.
            viewHeightOrParam = 0;
        }
        return viewHeightOrParam;
    }

    /**
     * 获得view的宽度或者参数
     */
    private int getViewWidthOrParam(View view) {
        int viewWidthOrParam;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (isSizeValid(view.getWidth())) {
            viewWidthOrParam = view.getWidth();
        } else if (params != null) {
            // The width rules mirror the height rules, and WRAP_CONTENT becomes the screen width.
            viewWidthOrParam = getSizeForParam(view, params.width, false);
        } else {
            viewWidthOrParam = 0;
        }
        return viewWidthOrParam;
    }

    // Use the size of the device if the LayoutParams measured dimensions are set to
    // WRAP_CONTENT.
    private int getSizeForParam(View view, int dimension, boolean height) {
        // Only WRAP_CONTENT (-2) is replaced, and every other value is returned as given.
        if (dimension == ViewGroup.LayoutParams.WRAP_CONTENT) {
            Point displayDimens = getDisplayDimens(view);
            if (height)
                return displayDimens.y;
            else
                return displayDimens.x;
        }
        return dimension;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private Point getDisplayDimens(View view) {
        // After the first call this returns the stored point, with no further display query.
        if (displayDimens != null) {
            return displayDimens;
        }
        Display display = ((WindowManager) view.getContext()
                .getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        // API 13 and up fills the point through getSize, and older versions read the display's
        // width and height directly.
        if (Build.VERSION.SDK_INT >= 13) {
            displayDimens = new Point();
            display.getSize(displayDimens);
        } else {
            displayDimens = new Point(display.getWidth(), display.getHeight());
        }
        return displayDimens;
    }

    /**
     * view有大小或者 屏幕获得的大小有效
     */
    private static boolean isSizeValid(int currentDimension) {
        // Accepts any positive size, or WRAP_CONTENT, which is resolved later from the screen.
        return currentDimension > 0 || currentDimension == ViewGroup.LayoutParams.WRAP_CONTENT;
    }


}
