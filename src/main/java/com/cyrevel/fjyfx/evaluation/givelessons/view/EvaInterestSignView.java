/*
 * Callbacks for interest-class sign-in: the screen shows the students' sign-in data, then gets the
 * save result, where a null report means the save failed.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.view;

import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaSignReportBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;

import java.util.ArrayList;

public interface EvaInterestSignView {
    /**
     * 展示学生签到数据
     */
    void showSignStudentInfo(ArrayList<UserBean> studentBeans);

    /**
     * 保存成功
     *
     * @param evaSignReportBean null 为保存失败
     */
    void onSaveSignInfoSuccess(EvaSignReportBean evaSignReportBean, boolean interestClass);
}
