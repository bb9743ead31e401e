/*
 * Adds up the lengths of all plain files under the given files and folders on a background thread.
 * Each file is reported with its length and the running total, then the sum and its MB text go to
 * the listener on the main thread.
 */
package com.lornevik.utils;

import android.os.AsyncTask;

import java.io.File;
import java.util.Locale;

/**
 * Sums the size of files and folders off the main thread; results arrive on the main thread.
 */
public class FileMemoryTool extends AsyncTask<File, Object, Long> {
    private final OnMemoryCalcListener listener;
    /**
     * Running sum in bytes, written by the worker thread during doInBackground.
     */
    private long totalLength;

    public FileMemoryTool(OnMemoryCalcListener listener) {
        this.listener = listener;
    }

    @Override
    protected Long doInBackground(File... files) {
        for (File file : files) {
            if (file != null) add(file);
        }
        return totalLength;
    }

    private void add(File file) {
        // Folders recurse. A null list with isFile false, such as a missing path, adds nothing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) add(child);
        } else if (file.isFile()) {
            totalLength += file.length();
            // The two longs are boxed as Long, which onProgressUpdate casts back.
            publishProgress(file.getAbsolutePath(), file.length(), totalLength);
        }
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        listener.onGetMemoryProgress((String) values[0], (Long) values[1], (Long) values[2]);
    }

    @Override
    protected void onPostExecute(Long length) {
        listener.onGetMemorySuccess(length, getMemoryText(length));
    }

    /**
     * @return the length in MB with one decimal, e.g. "1.5M"
     */
    private static String getMemoryText(long length) {
        // 1572864 bytes / 1024 / 1024 = 1.5, giving "1.5M"; Locale.US keeps the decimal mark a
        // dot.
        return String.format(Locale.US, "%.1fM", length / 1024f / 1024f);
    }

    public interface OnMemoryCalcListener {
        void onGetMemoryProgress(String filePath, long length, long totalLength);

        void onGetMemorySuccess(long length, String memoryText);

        void onGetMemoryError(String msg);
    }
}
