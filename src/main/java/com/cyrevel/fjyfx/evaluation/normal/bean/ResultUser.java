/*
 * Holds a user's info and a two-level tree of menu permissions. getMenus flattens that tree into
 * one cached list on its first successful call and returns the cache after that.
 */
package com.cyrevel.fjyfx.evaluation.normal.bean;

import java.util.ArrayList;

public class ResultUser {
    private UserBean userInfo;
    private ArrayList<UserPermission> menus;
    private ArrayList<UserPermission> allMeanus;

    /**
     * Each top-level menu's children are added first, then the menu itself: [A(a1,a2), B(b1)]
     * becomes [a1, a2, A, b1, B]. Once the cache holds entries it is returned as is, so a later
     * setMenus has no effect. A null or empty menus leaves an empty list, and flattening is tried
     * again on the next call.
     */
    public ArrayList<UserPermission> getMenus() {
        if (allMeanus == null) {
            allMeanus = new ArrayList<>();
        }
        if (allMeanus.size() == 0 && menus != null) {
            allMeanus = new ArrayList<>();
            for (int i = 0; i < menus.size(); i++) {
                UserPermission userPermission = menus.get(i);
                ArrayList<UserPermission> ziMunes = userPermission.getZiMunes();
                allMeanus.addAll(ziMunes);
                // Clears the children on the original menu objects after copying them, so the flat
                // list holds no nested entries and menus no longer carries its tree.
                userPermission.setZiMunes(null);
                allMeanus.add(userPermission);
            }
        }
        return allMeanus;
    }

    public void setMenus(ArrayList<UserPermission> menus) {
        this.menus = menus;
    }

    public UserBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserBean userInfo) {
        this.userInfo = userInfo;
    }
}
