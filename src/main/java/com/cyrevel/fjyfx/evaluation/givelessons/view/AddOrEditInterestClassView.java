/*
 * Callbacks the add-or-edit interest class screen receives: the selectable class types, then
 * either the created class or an edited class's id, name and type.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.view;

import com.cyrevel.fjyfx.evaluation.login.UserModule;
import com.cyrevel.fjyfx.evaluation.normal.bean.DisciplineBean;

import java.util.List;

public interface AddOrEditInterestClassView {
    void showClassTypeList(List<DisciplineBean> typeBeans);

    void onCreateClassSuccess(UserModule.ExtClassBean classBean);//创建班级成功

    void onEditClassSuccess(String classId,String className,String classType);//编辑班级成功
}
