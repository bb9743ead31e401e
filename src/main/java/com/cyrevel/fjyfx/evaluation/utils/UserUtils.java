package com.cyrevel.fjyfx.evaluation.utils;

import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;

import java.util.ArrayList;

/**
 * Helpers for lists of users.
 */
public class UserUtils {

    /**
     * The student ids joined with commas, without brackets, e.g. "12,34".
     */
    public static String getUserIds(ArrayList<UserBean> users) {
        StringBuilder ids = new StringBuilder();
        if (users != null) {
            for (int i = 0; i < users.size(); i++) {
                if (i > 0) {
                    ids.append(",");
                }
                ids.append(users.get(i).getStudentId());
            }
        }
        return ids.toString();
    }
}
