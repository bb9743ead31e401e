/*
 * Presenter for the create-or-edit interest class screen. It forwards requests to
 * AddOrEditInterestClassModel along with the logged-in user's id, then relays the model's results
 * to AddOrEditInterestClassView. The model is built with this presenter as its callback, so every
 * result comes back through the overridden methods below.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.presenter;

import com.cyrevel.fjyfx.evaluation.application.MyApp;
import com.cyrevel.fjyfx.evaluation.givelessons.callback.AddOrEditInterestClassCallback;
import com.cyrevel.fjyfx.evaluation.givelessons.model.AddOrEditInterestClassModel;
import com.cyrevel.fjyfx.evaluation.givelessons.view.AddOrEditInterestClassView;
import com.cyrevel.fjyfx.evaluation.login.UserModule;
import com.cyrevel.fjyfx.evaluation.normal.bean.DisciplineBean;
import com.cyrevel.fjyfx.evaluation.utils.UserModelUpdateUtils;

import java.util.List;

/**
 * 描述：AddOrEditInterestClassPresenter
 */

public class AddOrEditInterestClassPresenter implements AddOrEditInterestClassCallback {

    private AddOrEditInterestClassView mView;
    private AddOrEditInterestClassModel mModel;

    public AddOrEditInterestClassPresenter(AddOrEditInterestClassView view) {
        this.mView = view;
        mModel = new AddOrEditInterestClassModel(this);
    }

    /**
     * On create, only the class type id and name are sent. On edit, classBean must be non-null
     * because its id picks the class to change, and className is sent as well.
     */
    public void createOrEditClass(boolean isCreate, UserModule.ExtClassBean classBean, String classTypeId, String classTypeName, String className) {
        if (isCreate) {
            // 创建兴趣班
            mModel.createExtraClass(MyApp.getInstance().getUser_Id(), classTypeId, classTypeName);
        } else {
            // 编辑兴趣班
            mModel.editExtraClass(MyApp.getInstance().getUser_Id(), classBean.getId(), classTypeId, classTypeName, className);
        }
    }

    @Override
    public void onEditClassSuccess(String classTypeId, String classTypeName, String className) {
        // 编辑兴趣班成功
        mView.onEditClassSuccess(classTypeId, classTypeName, className);
    }

    @Override
    public void onCreateClassSuccess(UserModule.ExtClassBean classBean) {
        // 创建兴趣班成功
        UserModelUpdateUtils.addExtraClass(classBean);
        // The locally cached user data gets the new class before the view is told, so anything the
        // view reads from that cache already includes it.
        mView.onCreateClassSuccess(classBean);
    }

    @Override
    public void onGetClassTypeList(List<DisciplineBean> lists) {
        // 获取到兴趣班种类
        mView.showClassTypeList(lists);
    }

    /**
     * The class types come back through onGetClassTypeList, which passes them to the view.
     */
    public void queryClassType() {
        mModel.queryClassType(MyApp.getInstance().getUser_Id());
    }
}
