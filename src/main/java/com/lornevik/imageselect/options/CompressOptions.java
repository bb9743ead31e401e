package com.lornevik.imageselect.options;

import java.io.Serializable;

/**
 * Bounds for the images ImageSelector hands back.
 */
public class CompressOptions implements Serializable {
    private String compressPath;
    private int maxWidth;
    private int maxHeight;
    private int maxSize;

    /**
     * @param compressPath the folder for the compressed files, ending in a separator
     */
    public CompressOptions setCompressPath(String compressPath) {
        this.compressPath = compressPath;
        return this;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public CompressOptions setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public CompressOptions setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    /**
     * @param maxSize the largest file size in KB
     */
    public CompressOptions setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public int getMaxSize() {
        return maxSize;
    }
}
