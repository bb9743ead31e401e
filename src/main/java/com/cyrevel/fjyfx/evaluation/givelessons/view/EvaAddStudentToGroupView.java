/*
 * Callbacks for adding students to a new or edited group: the candidate students, then create or
 * edit success.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.view;

import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;

import java.util.List;

/**
 * 添加学生 创建分组的view
 */

public interface EvaAddStudentToGroupView {
    void onGetStudentsSuccess(List<UserBean> students);

    void onCreateGroupSuccess();

    void onEditGroupSuccess();
}
