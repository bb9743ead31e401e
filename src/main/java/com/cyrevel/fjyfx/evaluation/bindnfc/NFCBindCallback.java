package com.cyrevel.fjyfx.evaluation.bindnfc;

import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;

import java.util.ArrayList;

/**
 * Results the NFC binding model reports back: bind or unbind success and errors, a student found
 * by NFC id (for binding or for a plain lookup), and a class's student list.
 */
public interface NFCBindCallback {
    void onQueryStudentForBind(UserBean userBean, UserBean student, String nfcId, int pos);


    void onBindSuccess(boolean isBind, int pos);

    void onBindError(boolean isBind, int errcode);

    void onQueryStudent(UserBean studentBean, String tag);

    void onQueryClassStudents(ArrayList<UserBean> students);
}
