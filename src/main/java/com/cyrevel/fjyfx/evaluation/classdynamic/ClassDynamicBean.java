/*
 * Serializable class-post record holding the author, class, time and an attachInfo payload,
 * exposed through getters only.
 */
package com.cyrevel.fjyfx.evaluation.classdynamic;

import com.cyrevel.fjyfx.evaluation.bean.AttachInfoBean;

import java.io.Serializable;

public class ClassDynamicBean implements Serializable {
    private int id;
    private String creator;
    private String creatorName;
    private String className;
    private String createTime;
    /**
     * AttachInfoBean is Serializable too, so the whole post serializes together with its
     * attachments.
     */
    private AttachInfoBean attachInfo;

    public int getId() {
        return id;
    }

    public String getCreator() {
        return creator;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getClassName() {
        return className;
    }

    public String getCreateTime() {
        return createTime;
    }

    public AttachInfoBean getAttachInfo() {
        return attachInfo;
    }
}
