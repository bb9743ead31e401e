/*
 * Connects a group-editing view to its model. The constructor creates the model with this
 * presenter as its callback. View requests go to the model: dissolving the group, removing
 * students, and listing students who are not in a group. The model's results come back through the
 * callback methods and are passed on to the view. initData must run before dissolveGroup or
 * getStudentsNoGroup, because both read the stored group and plan beans.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.presenter;

import com.cyrevel.fjyfx.evaluation.application.MyApp;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaClassGroupBean;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaGroupPlanBean;
import com.cyrevel.fjyfx.evaluation.givelessons.callback.EvaEditGroupCallback;
import com.cyrevel.fjyfx.evaluation.givelessons.model.EvaEditGroupModel;
import com.cyrevel.fjyfx.evaluation.givelessons.view.EvaEditGroupView;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;

import java.util.ArrayList;

public class EvaEditGroupPresenter implements EvaEditGroupCallback {
    private EvaEditGroupView mView;
    private EvaEditGroupModel mModel;
    private EvaClassGroupBean mGroupBean;//分组
    private EvaGroupPlanBean mPlanBean;

    public EvaEditGroupPresenter(EvaEditGroupView view) {
        this.mView = view;
        mModel = new EvaEditGroupModel(this);
    }

    public void initData(EvaGroupPlanBean bean, EvaClassGroupBean groupBean) {
        this.mGroupBean = groupBean;
        this.mPlanBean = bean;
    }

    public void dissolveGroup() {
        // Sends the current user's id from the app singleton together with the id of the group
        // stored by initData.
        mModel.deleteGroup(MyApp.getInstance().getUser_Id(), mGroupBean.getId());
    }

    @Override
    public void onDissolveGroupSuccess() {
        mView.onDissolveGroupSuccess();
    }

    @Override
    public void onDeleteStudentSuccess(int position) {
        mView.onDeleteStudentSuccess(position);
    }

    @Override
    public void onQueryStudentStateSuccess(ArrayList<UserBean> beans) {
        // The students returned by the state query are shown in the view as the students not yet
        // in a group.
        mView.onGetStudentNoGroup(beans);
    }

    @Override
    public void onQueryStudentStateError() {
        mView.onQueryStudentStateError();
    }

    /**
     * @param ids        移除的学生id
     * @param position   列表中的位置
     * @param deleteMode 删除方式
     */
    public void deleteStudent(String ids, int position, int deleteMode) {
        mModel.deleteStudent(ids, position, deleteMode);
    }

    /**
     * 获取没有分到组中的学生
     */
    public void getStudentsNoGroup() {
        // The plan's class code and the current group id are sent together, so the query covers
        // that class and that group.
        mModel.queryStudentsNoGroup(mPlanBean.getClassCode(), mGroupBean.getId());
    }
}
