/*
 * Presenter for a class's grouping plans and for the groups inside the selected plan. initData
 * must run first, because every query reads the class and discipline codes from the stored
 * IMainBean. queryPlans asks the model for plans, and onGetPlans picks the plan in use and starts
 * a group query whose result arrives in onGetGroupInfo. There, placeholder or add-group rows are
 * inserted before the list goes to the view. The plan create, apply and delete callbacks all end
 * by re-running this selection, and the chosen plan and group list stay stored here for the
 * getters and updateGroupName.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.presenter;

import android.content.Intent;

import com.cyrevel.fjyfx.evaluation.application.MyApp;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaClassGroupBean;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaGroupPlanBean;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaStudentInfoBeanImp;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaStudentInfoBeanInt;
import com.cyrevel.fjyfx.evaluation.givelessons.callback.ClassGroupCallback;
import com.cyrevel.fjyfx.evaluation.givelessons.model.ClassGroupModel;
import com.cyrevel.fjyfx.evaluation.givelessons.view.ClassGroupView;
import com.cyrevel.fjyfx.evaluation.main.bean.IMainBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：ClassGroupPresenter
 */

public class ClassGroupPresenter implements ClassGroupCallback {

    private ClassGroupView mView;
    private ClassGroupModel mModel;
    private IMainBean mainBean;
    private EvaGroupPlanBean myPlanBean;/**选择的方案**/
    private List<EvaGroupPlanBean> planBeanList;/**方案列表**/
    private List<EvaStudentInfoBeanInt> groupBeanList;/**小组数据**/

    public ClassGroupPresenter(ClassGroupView mView) {
        this.mView = mView;
        mModel = new ClassGroupModel(this);
    }

    public void initData(IMainBean mainBean) {
        this.mainBean = mainBean;
    }

    public void queryPlans() {
        mModel.queryPlans(MyApp.getInstance().getUser_Id(), mainBean.getClassCode());
    }

    /**
     * 创建方案
     *
     * @param planName
     */
    public void createPlan(String planName) {
        mModel.createPlan(MyApp.getInstance().getUser_Id(), mainBean.getClassCode(), planName, null);
    }

    /**
     * 获得方案列表
     *
     * @param schemeBeanList
     */
    @Override
    public void onGetPlans(List<EvaGroupPlanBean> schemeBeanList) {
        this.planBeanList = schemeBeanList;
        // With a null or empty list only showNullPlan is called, and the previously chosen plan
        // and group list are left as they were.
        if (planBeanList != null && planBeanList.size() != 0) {
            myPlanBean = null;
            groupBeanList = null;
            // The first plan flagged as in use becomes the current one; any later flagged plans
            // are ignored.
            for (int index = 0; index < planBeanList.size(); index++) {
                EvaGroupPlanBean evaPlanBean = planBeanList.get(index);
                if (evaPlanBean.isUse()) {
                    myPlanBean = evaPlanBean;
                    break;
                }

            }
            if (myPlanBean != null) {
                mView.onShowCurrentPlanName(myPlanBean.getTitle() + " (创建人:" + myPlanBean.getCreatorName() + ")");
                mModel.queryGroups(mainBean.getClassCode(), mainBean.getDisciplineCode(), myPlanBean.getSchemeCode());
            } else {
                // No plan is in use, so a single placeholder row stands in for the groups and no
                // group query is made.
                mView.onShowCurrentPlanName("请创建方案或选择一个方案");
                groupBeanList = new ArrayList<>();
                groupBeanList.add(new EvaStudentInfoBeanImp("未选择方案"));
                mView.showGroup(groupBeanList);
            }
        } else {
            mView.showNullPlan();
        }
    }

    @Override
    public void onCreatePlanSuccess() {
        queryPlans();
    }

    /**
     * 获取小组信息
     *
     * @param groups
     */
    @Override
    public void onGetGroupInfo(List<EvaStudentInfoBeanInt> groups) {
        groupBeanList = groups;
        // Group results are only adjusted while a plan is selected; otherwise the list goes to the
        // view as received, possibly null.
        if (myPlanBean != null) {
            if (groupBeanList == null) {
                groupBeanList = new ArrayList<>();
            }
            // The add-group entry goes in at position 0 only for the plan's creator, and only
            // while the grouped students are fewer than the class size. For example, groups
            // holding students {1,2} and {2,3} count 3 distinct students: with 4 in the class the
            // entry is added, with 3 it is not.
            if (myPlanBean.getUserId() == MyApp.getInstance().getUser_Id()) {
                //用户创建，如果用户小组总人数<班级总人数,添加"新增小组"按钮
                int classStudentCount = mainBean.getUserCount();
                int groupStudentCount = checkGroupStudentNum(groupBeanList);
                if (groupStudentCount < classStudentCount) {
                    /****************************添加小组按钮*********************************/
                    groupBeanList.add(0, new EvaStudentInfoBeanImp());
                }
            } else if (groupBeanList.size() == 0) {
                /**********************************不是自己创建的方案,没有小组信息*************************************/
                groupBeanList.add(new EvaStudentInfoBeanImp("创建者还未添加小组"));
            }
        }
        mView.showGroup(groupBeanList);
    }

    @Override
    public void onApplyPlanSuccess() {
        // The plan list is reloaded before the view applies the plan.
        queryPlans();
        mView.applyClassPlan();
    }

    @Override
    public void onDeletePlanSuccess(int index) {
        // The plan is removed from the stored list by position, then selection is re-run on that
        // list without asking the server again. index must be a valid position in planBeanList.
        planBeanList.remove(index);
        onGetPlans(planBeanList);
        mView.onDeletePlanSuccess(index);
    }

    @Override
    public void onGetPlansError(int index) {
        mView.onGetPlansError(index);
    }

    public List<EvaGroupPlanBean> getPlanBeanList() {
        return planBeanList;
    }

    public EvaGroupPlanBean getPlanBean() {
        return myPlanBean;
    }

    /**
     * 检查小组中的人数总和
     *
     * @return
     */
    private int checkGroupStudentNum(List<EvaStudentInfoBeanInt> groups) {
        // Student ids are keys of the map, so a student who appears in several groups is counted
        // once. Entries that are not EvaClassGroupBean, such as placeholder rows, add nothing.
        HashMap<Integer, Boolean> studentId = new HashMap<>();
        if (groups != null) {
            for (int i = 0; i < groups.size(); i++) {
                EvaStudentInfoBeanInt bean = groups.get(i);
                if (bean instanceof EvaClassGroupBean) {
                    List<UserBean> students = ((EvaClassGroupBean) bean).getUserInfos();
                    if (students != null) {
                        for (int index = 0; index < students.size(); index++) {
                            studentId.put(students.get(index).getStudentId(), true);
                        }
                    }
                }
            }
        }
        return studentId.size();
    }

    /**
     * 重新加载小组
     */
    public void queryGroups() {
        // Does nothing until onGetPlans has chosen a plan.
        if (myPlanBean != null) {
            mModel.queryGroups(mainBean.getClassCode(), mainBean.getDisciplineCode(), myPlanBean.getSchemeCode());
        }
    }

    public void selectPlan(String planCode, String planName) {
        mModel.onSelectPlan(planCode, planName);
    }

    /**
     * 更新小组名称
     *
     * @param intent
     */
    public void updateGroupName(Intent intent) {
        // A missing group_id extra reads as 0. Only the first group with that id is renamed, and
        // only its row is refreshed.
        int groupId = intent.getIntExtra("group_id", 0);
        if (groupBeanList != null) {
            for (int i = 0; i < groupBeanList.size(); i++) {
                EvaStudentInfoBeanInt esiBean = groupBeanList.get(i);
                if (esiBean instanceof EvaClassGroupBean && ((EvaClassGroupBean) esiBean).getId() == groupId) {
                    ((EvaClassGroupBean) groupBeanList.get(i)).setGroupName(intent.getStringExtra("group_name"));
                    mView.updateGroupItem(i);
                    break;
                }
            }
        }
    }

    public void deletePlan(int userId, int classId) {
        // The logged-in user's id is sent alongside the given user and class ids.
        mModel.deletePlan(MyApp.getInstance().getUser_Id(), userId, classId);
    }
}
