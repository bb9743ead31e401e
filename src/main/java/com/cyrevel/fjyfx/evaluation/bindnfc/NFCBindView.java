package com.cyrevel.fjyfx.evaluation.bindnfc;

import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen contract the presenter drives. The screen supplies its current student list for local
 * NFC-id lookup, and it receives bind results, found students (position -1 when not from that
 * list) and class lists.
 */
public interface NFCBindView {
    List<UserBean> getDataList();

    void showBindNew(UserBean userBean, UserBean studentBean, String nfcId, int pos);

    void onBindSuccess(boolean isBind, int pos);

    void onBindError(boolean isBind, int errcode);

    void onGetStudentFromNfcId(UserBean studentBean, int currentPosition, String tag);
    void showClassStudents(ArrayList<UserBean> students);
}
