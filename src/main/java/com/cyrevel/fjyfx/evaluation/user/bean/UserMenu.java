/*
 * A Serializable menu node that forms a tree through children. Code, sort order and status can be
 * changed through setters, while name, icon and children are read-only here.
 */
package com.cyrevel.fjyfx.evaluation.user.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A menu of the user's configuration, with its sub menus. status "1" means enabled.
 */
public class UserMenu implements Serializable {
    private String menuCode;
    private String menuName;
    private String menuIcon;
    /**
     * Settable so callers can reorder menus; this class never sorts children itself.
     */
    private int menuSort;
    private String status;
    /**
     * Not initialised here, so getChildren returns null until the field is filled, and callers
     * must allow for that.
     */
    private ArrayList<UserMenu> children;

    public String getMenuCode() {
        return menuCode;
    }

    public void setMenuCode(String menuCode) {
        this.menuCode = menuCode;
    }

    public String getMenuName() {
        return menuName;
    }

    public String getMenuIcon() {
        return menuIcon;
    }

    public int getMenuSort() {
        return menuSort;
    }

    public void setMenuSort(int menuSort) {
        this.menuSort = menuSort;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<UserMenu> getChildren() {
        return children;
    }
}
