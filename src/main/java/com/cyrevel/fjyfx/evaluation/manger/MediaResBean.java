/*
 * Describes one media item that may exist as a local file, a remote URL or both, together with a
 * kind and an upload state. getPath prefers the URL once one is set. The kind is read from the
 * explicit type string or, when that is empty, guessed from the file extension.
 */
package com.cyrevel.fjyfx.evaluation.manger;

import android.text.TextUtils;

/**
 * @desc 多媒体资源.可适用于客户端本地资源获取/向后台进行提交&后台获取资源
 */

public class MediaResBean {
    public static final int TYPE_NO = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    private String localPath;//本地路径
    private String url;//获取/上传链接
    private String type;//image  video

    public MediaResBean(String localPath) {
        this.localPath = localPath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /**
     * Holds whatever integer the caller sets; this class gives its values no meaning.
     */
    private int state;//上传/保存状态

    public MediaResBean() {
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getType() {
        // An explicit type other than "image" or "video" skips the extension check and ends at the
        // image default. With no type, "clip.MP4" gives TYPE_VIDEO and "a.gif" gives TYPE_IMAGE.
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("image")) {
                return TYPE_IMAGE;
            } else if (type.equals("video")) {
                return TYPE_VIDEO;
            }
        } else {
            if (!TextUtils.isEmpty(localPath)) {
                if (localPath.endsWith(".png") || localPath.endsWith(".jpg") || localPath.endsWith(".jpeg") ||
                        localPath.endsWith(".PNG") || localPath.endsWith(".JPG") || localPath.endsWith(".JPEG")
                ) {
                    return TYPE_IMAGE;
                } else if (localPath.endsWith(".mp4") || localPath.endsWith(".MP4")) {
                    return TYPE_VIDEO;
                }
            }
        }
        return TYPE_IMAGE;
    }

    public String getPath() {
        if (TextUtils.isEmpty(url)) {
            return localPath;
        }
        return url;
    }

    /**
     * Writes the same field as setLocalPath.
     */
    public void setPath(String localPath) {
        this.localPath = localPath;
    }

    public String getUrl() {
        return url;
    }

    public String getTypeString() {
        // Maps back through getType, so every item reports either "image" or "video".
        int type = getType();
        if (type == TYPE_IMAGE) {
            return "image";
        } else if (type == TYPE_VIDEO) {
            return "video";
        }
        return "image";
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
