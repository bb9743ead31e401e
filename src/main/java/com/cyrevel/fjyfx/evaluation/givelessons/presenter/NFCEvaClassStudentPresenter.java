/*
 * Evaluates a student identified by an NFC card number. It asks the model to look the student up
 * and either shows the student or shows a retry toast. It then sends an evaluation for the given
 * user ids. On success it updates the view, shows a success dialog and plays a sound. The
 * isFullScreen flag travels to the lookup callback but is not passed to the view.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.presenter;

import android.text.TextUtils;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaBean;
import com.cyrevel.fjyfx.evaluation.givelessons.callback.NFCEvaClassStudentCallback;
import com.cyrevel.fjyfx.evaluation.givelessons.model.NFCEvaClassStudentModel;
import com.cyrevel.fjyfx.evaluation.givelessons.view.NFCEvaClassStudentView;
import com.cyrevel.fjyfx.evaluation.main.bean.EvaOptionBean;
import com.cyrevel.fjyfx.evaluation.main.bean.IMainBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.NFCStudentBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;
import com.cyrevel.fjyfx.evaluation.utils.Mp3PlayTool;

public class NFCEvaClassStudentPresenter implements NFCEvaClassStudentCallback {
    private NFCEvaClassStudentView mView;
    private NFCEvaClassStudentModel mModel;

    public NFCEvaClassStudentPresenter(NFCEvaClassStudentView view) {
        this.mView = view;
        mModel = new NFCEvaClassStudentModel(this);
    }

    /*查询指定用户（NFC），isFullScreen  是否全屏*/
    public void queryStudentByNFCNO(String nfcNo, boolean isFullScreen) {
        mModel.queryStudentByNFCNO(nfcNo, isFullScreen);
    }

    @Override
    public void onGetStudentInfo(NFCStudentBean studentBean, boolean isFullScreen) {
        UserBean student = studentBean.getUserInfo();
        // A response whose user info is null counts as a failed lookup, and the view is left
        // unchanged.
        if (student == null) {
            ToastUtils.show("获取学生信息失败,请重新尝试");
        } else {
            mView.onGetStudentInfo(student, studentBean.getIsMaster(), studentBean.getIsDutyTeacher());
        }
    }

    //表扬某个学生结果
    @Override
    public void onEvaSuccess(EvaBean evaBean, String studentId) {
        // studentId must be a decimal integer string, or Integer.parseInt throws
        // NumberFormatException. The praise flag and the score come from the returned bean.
        mView.onEva(Integer.parseInt(studentId), evaBean.isPraise(), evaBean.getScore());
        mView.showEvaSuccessDialog(evaBean);
        // The sound plays after the view update and the dialog.
        Mp3PlayTool.getInstance().play();//表扬成功播放提示音
    }

    @Override
    public void onEvaError() {

    }

    /*表扬某个用户*/
    public void evaStudent(EvaOptionBean evaType, IMainBean mainBean, String userIds, EvaBean bean) {
        String userIdStr = userIds;
        // Removes one trailing comma, so "7,9," becomes "7,9". A null or empty string is passed on
        // as it is.
        if (!TextUtils.isEmpty(userIds) && userIds.endsWith(",")) {
            userIdStr = userIds.substring(0, userIds.length() - 1);
        }
        mModel.evaStudent(evaType, mainBean, userIdStr, bean);
    }

}
