package com.cyrevel.fjyfx.evaluation.utils.imgSelect;

/**
 * Limits for CompressTool. A size of 0 or less means no limit on that side.
 */
public class CompressOptions {
    private int maxWidth;
    private int maxHeight;

    public int getMaxWidth() {
        return maxWidth;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
}
