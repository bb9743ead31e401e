package com.cyrevel.fjyfx.evaluation.repair.repairApply.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cyrevel.fjyfx.evaluation.manger.MediaResBean;

/**
 * One cell of an image grid. itemType 1 is an image, 2 the "add picture" cell.
 */
public class AddImg extends MediaResBean implements MultiItemEntity {
    private int itemType;

    public AddImg(String path, int itemType) {
        super(path);
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
