/*
 * Converts UserBean records into UserSignBean records, one at a time or a whole list in order.
 */
package com.cyrevel.fjyfx.evaluation.utils;

import com.cyrevel.fjyfx.evaluation.givelessons.bean.UserSignBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;

import java.util.ArrayList;

public class TransUtils {
    public static ArrayList<UserSignBean> fromUserBeanList(ArrayList<UserBean> userBeans) {
        // A null list yields null, while an empty list yields a new empty list.
        if (userBeans == null) {
            return null;
        }
        ArrayList<UserSignBean> resultList = new ArrayList<>();
        for (int i = 0; i < userBeans.size(); i++) {
            UserBean userBean = userBeans.get(i);
            // A null element makes fromUserBean throw a NullPointerException, since it reads the
            // bean without a check.
            UserSignBean userSignBean = fromUserBean(userBean);
            resultList.add(userSignBean);
        }
        return resultList;
    }

    public static UserSignBean fromUserBean(UserBean userBean) {
        UserSignBean userSignBean = new UserSignBean();
        // The class id goes into classExtId and the student id into userId; the remaining fields
        // copy across under the same names.
        userSignBean.setClassExtId(userBean.getClassId());
        userSignBean.setClassName(userBean.getClassName());
        userSignBean.setUserName(userBean.getUserName());
        userSignBean.setUserId(userBean.getStudentId());
        userSignBean.setLogoUrl(userBean.getLogoUrl());
        userSignBean.setIdno(userBean.getIdno());
        userSignBean.setGrade(userBean.getGrade());
        return userSignBean;
    }
}
