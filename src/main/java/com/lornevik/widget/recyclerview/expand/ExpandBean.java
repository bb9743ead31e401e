package com.lornevik.widget.recyclerview.expand;

import java.util.List;

/**
 * One node of an expandable list: its level (0 at the top), the object it shows and its children.
 */
public class ExpandBean {
    private int level;
    private Object object;
    private boolean expand;
    private List<ExpandBean> childExpandBean;

    public ExpandBean() {
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public List<ExpandBean> getChildExpandBean() {
        return childExpandBean;
    }

    public void setChildExpandBean(List<ExpandBean> childExpandBean) {
        this.childExpandBean = childExpandBean;
    }
}
