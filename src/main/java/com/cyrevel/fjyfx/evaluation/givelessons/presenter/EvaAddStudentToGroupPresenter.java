/*
 * Presenter for adding students to a group within a grouping plan. initData stores the plan and
 * group, getStudentsNoGroup asks the model for candidate students using the plan's class code and
 * the group's id, and pullStudentToGroup sends the chosen students. Model results come back
 * through the callback methods and are passed straight to the view.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.presenter;

import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaClassGroupBean;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaGroupPlanBean;
import com.cyrevel.fjyfx.evaluation.givelessons.callback.EvaAddStudentToGroupCallback;
import com.cyrevel.fjyfx.evaluation.givelessons.model.EvaAddStudentToGroupModel;
import com.cyrevel.fjyfx.evaluation.givelessons.view.EvaAddStudentToGroupView;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：EvaAddStudentToGroupPresenter
 */

public class EvaAddStudentToGroupPresenter implements EvaAddStudentToGroupCallback{

    private EvaAddStudentToGroupView mView;
    private EvaAddStudentToGroupModel mModel;

    private EvaGroupPlanBean mPlanBean;/**方案数据**/
    private EvaClassGroupBean mGroupBean;/**小组数据**/

    public EvaAddStudentToGroupPresenter(EvaAddStudentToGroupView mView) {
        this.mView = mView;
        mModel = new EvaAddStudentToGroupModel(this);
    }

    @Override
    public void onCreateGroupSuccess() {
        mView.onCreateGroupSuccess();
    }

    @Override
    public void onEditStudentSuccess() {
        mView.onEditGroupSuccess();
    }

    @Override
    public void onQueryStudentStateSuccess(List<UserBean> list) {
        mView.onGetStudentsSuccess(list);
    }

    public void initData(EvaGroupPlanBean planBean,EvaClassGroupBean groupBean){
        mPlanBean=planBean;
        mGroupBean=groupBean;
    }

    public void getStudentsNoGroup(){
        // initData must have been called with non-null beans first.
        mModel.queryStudentsNoGroup(mPlanBean.getClassCode(), mGroupBean.getId());
    }

    public void pullStudentToGroup(EvaClassGroupBean group, ArrayList<UserBean> userBeen) {
        // Ids are joined with commas and the trailing comma is dropped, so students 7 and 9 give
        // "7,9", and an empty list sends "".
        String studentIds = "";
        for (int i = 0; i < userBeen.size(); i++) {
            studentIds += userBeen.get(i).getStudentId() + ",";
        }
        if (studentIds.length() > 0) {
            studentIds = studentIds.substring(0, studentIds.length() - 1);
        }
        mModel.pullStudentToGroup(group, studentIds);
    }
}
