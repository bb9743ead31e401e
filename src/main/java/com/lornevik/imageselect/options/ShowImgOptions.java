package com.lornevik.imageselect.options;

import java.util.ArrayList;

/**
 * Showing images full screen, one page each.
 */
public class ShowImgOptions extends BaseOptions<ShowImgOptions> {
    private boolean clickToDismiss;
    private boolean hasTranslateAnim;
    private boolean canSaveImg;
    private ArrayList<String> imgList = new ArrayList<>();
    private int currentPos;

    public ShowImgOptions setClickToDismiss(boolean clickToDismiss) {
        this.clickToDismiss = clickToDismiss;
        return this;
    }

    public boolean isClickToDismiss() {
        return clickToDismiss;
    }

    /**
     * @param hasTranslateAnim open with a move from the thumbnail; the pager opens with the transition animations
     */
    public ShowImgOptions setHasTranslateAnim(boolean hasTranslateAnim) {
        this.hasTranslateAnim = hasTranslateAnim;
        return this;
    }

    /**
     * @param canSaveImg a long press saves the image to the gallery
     */
    public ShowImgOptions setCanSaveImg(boolean canSaveImg) {
        this.canSaveImg = canSaveImg;
        return this;
    }

    public boolean isCanSaveImg() {
        return canSaveImg;
    }

    /**
     * @param imgList urls or local paths
     */
    public ShowImgOptions addImgList(ArrayList<String> imgList) {
        this.imgList.addAll(imgList);
        return this;
    }

    public ArrayList<String> getImgList() {
        return imgList;
    }

    public ShowImgOptions setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
        return this;
    }

    public int getCurrentPos() {
        return currentPos;
    }
}
