/*
 * Receives the results of adding or editing an interest class: the class type list, a created
 * class bean, or the edited number, name and type.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.callback;

import com.cyrevel.fjyfx.evaluation.login.UserModule;
import com.cyrevel.fjyfx.evaluation.normal.bean.DisciplineBean;

import java.util.List;

public interface AddOrEditInterestClassCallback {

    void onGetClassTypeList(List<DisciplineBean> typeList);

    void onCreateClassSuccess(UserModule.ExtClassBean bean);

    void onEditClassSuccess(String studentNumber, String className, String classType);
}
