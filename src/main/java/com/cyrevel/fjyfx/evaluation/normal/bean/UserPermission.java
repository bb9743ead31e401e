package com.cyrevel.fjyfx.evaluation.normal.bean;

import java.util.ArrayList;

/**
 * A menu the user may open, with its sub menus.
 */
public class UserPermission {
    private String menuCode;
    private ArrayList<UserPermission> ziMunes;

    public String getMenuCode() {
        return menuCode;
    }

    public ArrayList<UserPermission> getZiMunes() {
        return ziMunes;
    }

    public void setZiMunes(ArrayList<UserPermission> ziMunes) {
        this.ziMunes = ziMunes;
    }
}
