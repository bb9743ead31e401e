/*
 * Holds the server's answer about its latest version. It has no setters, so a deserializer fills
 * the fields. UpdateManager compares versionCode with the installed code and uses forceUpdate to
 * lock the dialog.
 */
package com.lornevik.update;

import java.io.Serializable;

/**
 * The latest version on the server (app/getLastVersion).
 */
public class UpdateBean implements Serializable {
    private int versionCode;
    private String versionName;
    private String downloadUrl;
    private String content;
    private boolean forceUpdate;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getContent() {
        return content;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }
}
