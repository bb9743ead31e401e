/*
 * Keeps the interest class shown on screen in step with an edit result by copying the returned
 * details into it and into the locally cached user data.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.presenter;

import android.content.Intent;

import com.cyrevel.fjyfx.evaluation.givelessons.callback.ClassCallback;
import com.cyrevel.fjyfx.evaluation.givelessons.model.ClassModel;
import com.cyrevel.fjyfx.evaluation.givelessons.view.ClassView;
import com.cyrevel.fjyfx.evaluation.login.UserModule;
import com.cyrevel.fjyfx.evaluation.main.bean.IMainBean;
import com.cyrevel.fjyfx.evaluation.utils.UserModelUpdateUtils;

/**
 * 描述：ClassPresenter
 */

public class ClassPresenter implements ClassCallback{

    private ClassView mView;
    private ClassModel mModel;

    public ClassPresenter(ClassView mView) {
        this.mView = mView;
    }

    public void onEditClassSuccessInfo(IMainBean mainBean,Intent intent){
        // mainBean must be an ExtClassBean or this cast throws ClassCastException. The discipline
        // code, discipline name and class name come from the intent extras, and the updated object
        // is then saved through UserModelUpdateUtils.
        UserModule.ExtClassBean classBean = (UserModule.ExtClassBean) mainBean;
        classBean.setDisciplineCode( intent.getStringExtra("discipline_code"));
        classBean.setDisciplineName(intent.getStringExtra("discipline_name"));
        classBean.setClassName(intent.getStringExtra("class_name"));
        UserModelUpdateUtils.updateExtraClass(classBean);
    }
}
