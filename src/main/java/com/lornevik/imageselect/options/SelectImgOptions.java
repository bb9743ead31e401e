package com.lornevik.imageselect.options;

/**
 * Picking images from the gallery.
 */
public class SelectImgOptions extends BaseOptions<SelectImgOptions> {
    private int gridNum;
    private int maxNum = -1;
    private int modelType;

    /**
     * @param gridNum columns of the picker grid; the device's own picker keeps its layout
     */
    public SelectImgOptions setGridNum(int gridNum) {
        this.gridNum = gridNum;
        return this;
    }

    /**
     * @param maxNum the most images to pick, -1 for no limit
     */
    public SelectImgOptions setMaxNum(int maxNum) {
        this.maxNum = maxNum;
        return this;
    }

    public int getMaxNum() {
        return maxNum;
    }

    /**
     * @param modelType 1 several images may be picked, otherwise one
     */
    public SelectImgOptions setModelType(int modelType) {
        this.modelType = modelType;
        return this;
    }

    public int getModelType() {
        return modelType;
    }
}
