/*
 * Presenter for a class's student list and for praising or criticising the students in it.
 * queryClassStudent stores the IMainBean and EvaOptionBean that later evaluations, deletions and
 * refreshes reuse, so it must run before evaStudent, deleteStudentFromExtraClass or any broadcast
 * that reloads the list. The model reports back through the ClassStudentCallback methods. The
 * received list is kept here and read by getStudentIds, getStudents and the delete and broadcast
 * handlers, while onReceive lets broadcasts from other screens update scores or reload the list.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.cyrevel.fjyfx.evaluation.application.MyApp;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaBean;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaStudentInfoBeanInt;
import com.cyrevel.fjyfx.evaluation.givelessons.callback.ClassStudentCallback;
import com.cyrevel.fjyfx.evaluation.givelessons.model.ClassStudentModel;
import com.cyrevel.fjyfx.evaluation.givelessons.view.ClassStudentView;
import com.cyrevel.fjyfx.evaluation.login.UserModule;
import com.cyrevel.fjyfx.evaluation.main.bean.EvaOptionBean;
import com.cyrevel.fjyfx.evaluation.main.bean.IMainBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;
import com.cyrevel.fjyfx.evaluation.utils.Mp3PlayTool;
import com.cyrevel.fjyfx.evaluation.utils.UserModelUpdateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：ClassStudentPresenter  点评学生和页面刷新操作类
 */

public class ClassStudentPresenter implements ClassStudentCallback {

    private ClassStudentView mView;
    private ClassStudentModel mModel;
    private List<EvaStudentInfoBeanInt> studentInfoBeanInts;
    private EvaOptionBean evaOptionBean;//点评配置
    private IMainBean mainBean;

    public ClassStudentPresenter(ClassStudentView mView) {
        this.mView = mView;
        mModel = new ClassStudentModel(this);
    }

    public void evaStudent(String ids, int evaType, EvaBean evaBean, int extraForeignId, int rank) {
        // A trailing comma is trimmed, so "3,5," becomes "3,5". The stored option and class beans
        // go with the request.
        if (!TextUtils.isEmpty(ids) && ids.endsWith(",")) {
            ids = ids.substring(0, ids.length() - 1);
        }
        mModel.evaStudent(evaOptionBean, mainBean, evaBean, ids, rank);
    }

    /**
     * 查询当前班级学生
     * 当筛选后则查询筛选的班级学生
     *
     * @param bean
     */
    public void queryClassStudent(IMainBean bean, EvaOptionBean optionBean) {

        evaOptionBean = optionBean;
        mainBean = bean;
        // The evaluation type and honor code from the options filter which students are returned.
        mModel.queryClassStudent(bean.getClassCode(), bean.getDisciplineCode(), optionBean.getEvalType(), optionBean.getHonorCode());
    }

    @Override
    public void onGetStudent(List<EvaStudentInfoBeanInt> data) {
        // This stored list is what later lookups by student id search.
        studentInfoBeanInts = data;
        mView.showStudentList(data);
    }

    @Override
    public void onGetStudentError() {
        mView.showStudentError();
    }

    @Override
    public void onDeleteStudentSuccess(int index) {
        // index holds a student id here. The matching entry's plus and minus scores are passed to
        // updateScore before it is removed, and if exactly one entry remains afterwards it is
        // removed as well.
        if (studentInfoBeanInts != null) {
            for (int i = 0; i < studentInfoBeanInts.size(); i++) {
                EvaStudentInfoBeanInt bean = studentInfoBeanInts.get(i);
                if (bean.getStudentId() == index) {
                    bean.updateScore(true, bean.getPlusScore());
                    bean.updateScore(false, bean.getMinusScore());
                    studentInfoBeanInts.remove(i);
                    if (studentInfoBeanInts.size() == 1) {
                        studentInfoBeanInts.remove(0);
                    }
                    mView.onDeleteStudentSuccess();
                    // For an interest class, the cached class loses one from its user count and is
                    // saved.
                    if (mainBean instanceof UserModule.ExtClassBean) {
                        ((UserModule.ExtClassBean) mainBean).updateUserCount(-1);
                        UserModelUpdateUtils.updateExtraClass((UserModule.ExtClassBean) mainBean);
                    }
                    break;
                }
            }
        }
        // The list is reloaded from the server whether or not a match was found.
        queryClassStudent(mainBean, evaOptionBean);
    }

    @Override
    public void onEvaSuccess(EvaBean evaBean, int index) {
        // The view updates the row and shows a dialog, then a sound plays.
        mView.onEva(index, evaBean.isPraise(), evaBean.getScore());
        mView.showEvaSuccessDialog(evaBean);
        Mp3PlayTool.getInstance().play();
    }

    @Override
    public void onEvaError() {
        mView.onEvaError();
    }

    public void onReceive(Intent intent) {
        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            switch (intent.getAction()) {
                case "com.cyrevel.fjyfx.evaluation.broadcast.EVA_STUDENT"://点评学生广播 更新点评数值
                    // Missing extras read as -1, -1 and 0, and a row is updated only when all
                    // three are present. An is_praise of 1 means praise and any other value
                    // criticism; only the first row with the student id is changed.
                    int studentId = intent.getIntExtra("student_id", -1);
                    int isPraise = intent.getIntExtra("is_praise", -1);
                    int rank = intent.getIntExtra("score", 0);
                    if (studentId != -1 && studentInfoBeanInts != null && isPraise != -1 && rank != 0) {
                        for (int i = 0; i < studentInfoBeanInts.size(); i++) {
                            if (studentInfoBeanInts.get(i).getStudentId() == studentId) {
                                mView.onEva(i, isPraise == 1 ? true : false, rank);
                                break;
                            }
                        }
                    }
                    break;
                case "com.cyrevel.fjyfx.evaluation.broadcast.EVA_GROUP"://小组广播,刷新列表
                    queryClassStudent(mainBean, evaOptionBean);
                    break;
                case "com.cyrevel.fjyfx.evaluation.broadcast.EVA_ADD_STUDENT":
                    // The received class data is copied into the stored one only when the screen
                    // shows an interest class; the list is reloaded in every case.
                    UserModule.ExtClassBean classBean = (UserModule.ExtClassBean) intent.getSerializableExtra("class_bean");
                    if (classBean != null) {
                        if (mainBean instanceof UserModule.ExtClassBean) {
                            ((UserModule.ExtClassBean) mainBean).update(classBean);
                        }
                    }
                    queryClassStudent(mainBean, evaOptionBean);
                    break;
            }
        }
    }

    public String getStudentIds() {
        // Only UserBean entries contribute. Ids are joined by commas and the last comma is cut
        // off, so students 3 and 5 give "3,5", and an empty or null list gives "".
        String ids = "";
        if (studentInfoBeanInts != null) {
            for (int index = 0; index < studentInfoBeanInts.size(); index++) {
                EvaStudentInfoBeanInt bean = studentInfoBeanInts.get(index);
                if (bean instanceof UserBean) {
                    ids += bean.getStudentId() + ",";
                }
            }
            if (!TextUtils.isEmpty(ids)) {
                ids = ids.substring(0, ids.length() - 1);
            }
        }
        return ids;
    }

    public ArrayList<UserBean> getStudents() {
        // Returns a new list on each call, holding only the UserBean entries in list order.
        ArrayList<UserBean> studentInfoBeanIntList = new ArrayList<>();
        if (studentInfoBeanInts != null) {
            for (int index = 0; index < studentInfoBeanInts.size(); index++) {
                EvaStudentInfoBeanInt bean = studentInfoBeanInts.get(index);
                if (bean instanceof UserBean) {
                    studentInfoBeanIntList.add((UserBean) bean);
                }
            }
        }
        return studentInfoBeanIntList;
    }

    public void deleteStudentFromExtraClass(UserBean userBean) {
        // Needs queryClassStudent to have stored mainBean first, since its class id picks the
        // class.
        mModel.deleteStudentFromExtraClass(MyApp.getInstance().getUser_Id(), mainBean.getClassId(), userBean.getStudentId());
    }
}
