/*
 * Serializable holder for a post's title, subject, text, author id and attachment list.
 * getAttachImgs flattens the attachment list into a list of url strings.
 */
package com.cyrevel.fjyfx.evaluation.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Attachment JSON of a class dynamic or class elegance post.
 */
public class AttachInfoBean implements Serializable {
    private String title;
    private String subject;
    private String text;
    private int userId;
    private List<AttachBean> attach;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public List<AttachBean> getAttach() {
        return attach;
    }

    public void setAttach(List<AttachBean> attach) {
        this.attach = attach;
    }

    /**
     * The urls of the attachments, in order.
     */
    public ArrayList<String> getAttachImgs() {
        // Always returns a new list, which is empty when attach is null, so callers need no null
        // check.
        ArrayList<String> imgs = new ArrayList<>();
        if (attach != null) {
            for (AttachBean attachBean : attach) {
                // Null entries are skipped but a null url is kept: [url "a", null, url null] gives
                // ["a", null].
                if (attachBean != null) imgs.add(attachBean.getUrl());
            }
        }
        return imgs;
    }

    /**
     * Must stay Serializable, because serializing the outer bean also writes each element of
     * attach.
     */
    public static class AttachBean implements Serializable {
        private String url;
        private String type;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
