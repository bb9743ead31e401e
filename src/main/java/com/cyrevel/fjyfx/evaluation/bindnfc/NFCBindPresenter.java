/*
 * Connects NFCBindView to NFCBindModel. It creates the model with itself as the callback and
 * forwards each callback result to the view. NFC-id lookups first search the view's current list
 * for a matching idno and go to the server only when none matches. Students found by the server
 * reach the view with position -1.
 */
package com.cyrevel.fjyfx.evaluation.bindnfc;

import android.text.TextUtils;

import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

public class NFCBindPresenter implements NFCBindCallback {

    private NFCBindModel mModel;
    private NFCBindView mView;

    public NFCBindPresenter(NFCBindView view) {
        mModel = new NFCBindModel(this);
        this.mView = view;
    }

    public void queryStudentForBind(String nfcNo, UserBean userBean, int pos) {
        mModel.queryStudentByNfc(userBean, nfcNo, pos,"checkAndBind");
    }

    @Override
    public void onQueryStudentForBind(UserBean userBean, UserBean studentBean, String nfcBeanId, int pos) {
        mView.showBindNew(userBean, studentBean, nfcBeanId, pos);
    }

    public void unBindNfc(UserBean userBean, int pos) {
        // An empty NFC id makes bindNfc remove the binding.
        mModel.bindNfc(userBean, "", pos);
    }

    @Override
    public void onBindSuccess(boolean isBind, int pos) {
        mView.onBindSuccess(isBind, pos);
    }

    @Override
    public void onBindError(boolean isBind, int errcode) {
        mView.onBindError(isBind, errcode);
    }

    public void queryStudentByNfc(String nfcId) {
        // A plain lookup has no target user, so it passes null and the tag "query".
        queryStudentByNfc(null, nfcId,"query");
    }

    public void queryStudentByNfc(UserBean userBean, String nfcNo,String tag) {
        List<UserBean> datas = mView.getDataList();
        // An empty or null list skips the local search and goes straight to the server with
        // position -1.
        if (datas == null || datas.size() == 0) {
            mModel.queryStudentByNfc(userBean, nfcNo, -1,tag);
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            UserBean userBeanTemp = datas.get(i);
            // The first row whose idno equals the scanned id wins, and its index is reported as
            // the position.
            if (TextUtils.equals(nfcNo, userBeanTemp.getIdno())) {
                mView.onGetStudentFromNfcId(userBeanTemp, i, tag);
                return;
            }
        }
        mModel.queryStudentByNfc(userBean, nfcNo, -1,tag);
    }

    @Override
    public void onQueryStudent(UserBean studentBean, String tag) {
        // Position -1 tells the view the student did not come from its current list.
        mView.onGetStudentFromNfcId(studentBean, -1, tag);
    }

    public void queryClassStudents(String classCode) {
        mModel.queryClassStudents(classCode);
    }

    @Override
    public void onQueryClassStudents(ArrayList<UserBean> students) {
        mView.showClassStudents(students);
    }

}
