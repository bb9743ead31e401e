/*
 * Walks each given folder depth first on a background thread, deleting files and, depending on the
 * two flags, emptied sub folders and the roots. Each removed path is published to the listener's
 * progress callback. The first failure stops the walk and its message goes to onFileDeleteError;
 * otherwise onFileDeleteSuccess follows. The flags are set only through execute(boolean, boolean,
 * File...).
 */
package com.lornevik.utils;

import android.os.AsyncTask;

import java.io.File;

/**
 * Deletes the files under the given folders off the main thread; results arrive on the main thread.
 */
public class FileDeleteTool extends AsyncTask<File, String, String> {
    private final OnFileDeleteListener listener;
    private boolean deleteRoot;
    private boolean deleteDir;

    public FileDeleteTool(OnFileDeleteListener listener) {
        this.listener = listener;
    }

    /**
     * @param deleteRoot also delete the given folders themselves
     * @param deleteDir  also delete the emptied sub folders
     */
    public void execute(boolean deleteRoot, boolean deleteDir, File... files) {
        // The flags are stored before execute(files) because doInBackground reads them on the
        // worker thread.
        this.deleteRoot = deleteRoot;
        this.deleteDir = deleteDir;
        execute(files);
    }

    @Override
    protected String doInBackground(File... files) {
        for (File file : files) {
            if (file == null) continue;
            // deleteRoot applies only to the top level; every deeper level uses deleteDir.
            String error = delete(file, deleteRoot);
            if (error != null) return error;
        }
        return null;
    }

    private String delete(File file, boolean deleteSelf) {
        // listFiles() gives null for a plain file or a folder that cannot be listed, so such a
        // path is deleted whatever deleteSelf says. A listed folder is kept when deleteSelf is
        // false, after its children are handled.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                String error = delete(child, deleteDir);
                if (error != null) return error;
            }
            if (!deleteSelf) return null;
        }
        // A path that no longer exists is still reported as progress. File.delete returns false
        // for a folder that still has children, which ends the walk with this message.
        if (file.exists() && !file.delete()) return "删除失败:" + file.getAbsolutePath();
        publishProgress(file.getAbsolutePath());
        return null;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        listener.onFileDeleteProgress(values[0]);
    }

    @Override
    protected void onPostExecute(String error) {
        if (error == null) {
            listener.onFileDeleteSuccess();
        } else {
            listener.onFileDeleteError(error);
        }
    }

    public interface OnFileDeleteListener {
        void onFileDeleteSuccess();

        void onFileDeleteError(String msg);

        void onFileDeleteProgress(String filePath);
    }
}
