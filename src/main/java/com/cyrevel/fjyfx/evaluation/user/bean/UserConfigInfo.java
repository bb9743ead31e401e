/*
 * Holds a user's profile, menu tree and class list as one serializable bean. The menu list is
 * prepared on its first read: for a "student" user a "course" entry is put at the front, then
 * every level of the tree is sorted by menu sort, and a flag stops this from running again. The
 * class list can be returned as stored, or with duplicate class codes removed and ordered by
 * grade, then class number.
 */
package com.cyrevel.fjyfx.evaluation.user.bean;

import android.text.TextUtils;

import com.cyrevel.fjyfx.evaluation.normal.bean.ClassBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Set;

public class UserConfigInfo implements Serializable {
    private static final long serialVersionUID = 201908013170000000L;
    private UserBean user;

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    private ArrayList<UserMenu> userMenus;

    /**
     * Set after the first getUserMenus call. It is not transient, so a deserialized copy keeps it
     * and does not add the course entry a second time.
     */
    private boolean hasSort;

    /**
     * Sorts the stored list in place, so every caller shares the same list. The first call needs
     * user and userMenus to be set.
     */
    public ArrayList<UserMenu> getUserMenus() {
        if (!hasSort) {
            if (TextUtils.equals(user.getUserType(), "student")) {
                UserMenu courseMenu = new UserMenu();
                courseMenu.setMenuCode("course");
                courseMenu.setStatus("1");
                courseMenu.setMenuSort(1);
                userMenus.add(0, courseMenu);
            }
            sortMenu(userMenus);
            hasSort = true;
        }
        return userMenus;
    }

    private void sortMenu(ArrayList<UserMenu> userMenus) {
        if (userMenus != null) {
            Collections.sort(userMenus, new Comparator<UserMenu>() {
                @Override
                public int compare(UserMenu o1, UserMenu o2) {
                    // Ascending order by menu sort: 3,1,2 becomes 1,2,3. Collections.sort is
                    // stable, so the course entry (sort 1) stays ahead of other entries with sort
                    // 1.
                    return o1.getMenuSort() - o2.getMenuSort();
                }
            });
            for (int i = 0; i < userMenus.size(); i++) {
                // Recurses into each child list; a null child list stops at the null check.
                sortMenu(userMenus.get(i).getChildren());
            }
        }
    }

    private ArrayList<ClassBean> tasks;

    public ArrayList<ClassBean> getClasses() {
        return tasks;
    }

    public ArrayList<ClassBean> getClassesNoRepeat() {
        if (tasks != null && tasks.size() > 0) {
            HashMap<String, ClassBean> classBeanHashMap = new HashMap<>();
            for (int i = 0; i < tasks.size(); i++) {
                ClassBean classBean = tasks.get(i);
                // Keyed by class code, so a later duplicate replaces an earlier one and the last
                // bean per code is kept.
                classBeanHashMap.put(classBean.getClassCode(), classBean);
            }
            Set<String> classBeanSet = classBeanHashMap.keySet();
            ArrayList<ClassBean> result = new ArrayList<>();
            for (String key : classBeanSet) {
                result.add(classBeanHashMap.get(key));
            }

            Collections.sort(result, new Comparator<ClassBean>() {
                @Override
                public int compare(ClassBean o1, ClassBean o2) {
                    // Grade 3 class 5 gives 305 and grade 2 class 12 gives 212, so grade decides
                    // the order first.
                    int int1 = o1.getGrade() * 100 + o1.getClassNum();
                    int int2 = o2.getGrade() * 100 + o2.getClassNum();
                    return int1 - int2;
                }
            });
            return result;
        }
        // A null or empty list is returned as it is.
        return tasks;
    }
}
