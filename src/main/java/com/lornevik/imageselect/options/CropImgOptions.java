package com.lornevik.imageselect.options;

/**
 * Cropping one image to an aspect ratio.
 */
public class CropImgOptions extends BaseOptions<CropImgOptions> {
    private int cropType;
    private int aspectX;
    private int aspectY;
    private String imgPath;

    /**
     * @param cropType the crop frame's kind; the device's cropper draws its own
     */
    public CropImgOptions setCropType(int cropType) {
        this.cropType = cropType;
        return this;
    }

    public CropImgOptions setAspectX(int aspectX) {
        this.aspectX = aspectX;
        return this;
    }

    public int getAspectX() {
        return aspectX;
    }

    public CropImgOptions setAspectY(int aspectY) {
        this.aspectY = aspectY;
        return this;
    }

    public int getAspectY() {
        return aspectY;
    }

    public CropImgOptions setImgPath(String imgPath) {
        this.imgPath = imgPath;
        return this;
    }

    public String getImgPath() {
        return imgPath;
    }
}
