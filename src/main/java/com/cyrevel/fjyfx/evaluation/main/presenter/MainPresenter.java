/*
 * Builds the grouped class list for the main screen from the locally stored user configuration,
 * and forwards class deletions to MainModel. The presenter is also the model's callback, so
 * network results come back into it. query() works synchronously and hands its list to the view
 * through onGetGiveLessens. An optional EvaOptionBean set with setData narrows which classes are
 * listed and suppresses the section headers.
 */
package com.cyrevel.fjyfx.evaluation.main.presenter;

import android.text.TextUtils;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.fjyfx.evaluation.application.MyApp;
import com.cyrevel.fjyfx.evaluation.login.UserModule;
import com.cyrevel.fjyfx.evaluation.main.bean.EvaOptionBean;
import com.cyrevel.fjyfx.evaluation.main.bean.IMainBean;
import com.cyrevel.fjyfx.evaluation.main.bean.MainBeanImp;
import com.cyrevel.fjyfx.evaluation.main.callback.MainCallback;
import com.cyrevel.fjyfx.evaluation.main.model.MainModel;
import com.cyrevel.fjyfx.evaluation.main.view.MainView;
import com.cyrevel.fjyfx.evaluation.normal.bean.ClassBean;
import com.cyrevel.fjyfx.evaluation.utils.ShareUtils;
import com.cyrevel.fjyfx.evaluation.utils.UserModelUpdateUtils;

import java.util.ArrayList;
import java.util.List;

public class MainPresenter implements MainCallback {
    private MainView mView;
    private MainModel mMode;
    private EvaOptionBean evaOptionBean;

    public void setData(EvaOptionBean evaOptionBean) {
        this.evaOptionBean = evaOptionBean;
    }

    public EvaOptionBean getData() {
        return evaOptionBean;
    }

    public MainPresenter(MainView view) {
        this.mView = view;
        this.mMode = new MainModel(this);
    }

    @Override
    public void onGetGiveLessens(List<IMainBean> classes) {
        mView.showGiveLessens(classes);
    }


    @Override
    public void onDeleteClassSuccess(UserModule.ExtClassBean extClassBean, int pos) {
        UserModelUpdateUtils.deleteExtraClass(extClassBean);
        ToastUtils.show("删除班级成功");
    }


    public void query() {
        List<ClassBean> userClasses = ShareUtils.getUserModuleNew().getUserConfigInfo().getClasses();
        List<IMainBean> iMainBeans = new ArrayList<>();
        if (userClasses != null) {
            if (userClasses.size() > 0) {
                //年级主任班级
                boolean hasHeadMaster = true;
                // The head-teacher section is built when no option is set, or for eval type
                // "standard" with honor code "QQ". In the filtered case no header is added and
                // only classes of type "ordinary" are kept.
                if (evaOptionBean == null || ("standard".equals(evaOptionBean.getEvalType()) && "QQ".equals(evaOptionBean.getHonorCode()))) {
                    for (int i = 0; i < userClasses.size(); i++) {
                        ClassBean classBean = userClasses.get(i);
                        if (1 == classBean.getIsHeadMaster()) {
                            // hasHeadMaster starts true and is cleared at the first head-teacher
                            // class, so header 0 appears once, and only when such a class exists.
                            if (hasHeadMaster) {
                                if (evaOptionBean == null) {
                                    iMainBeans.add(new MainBeanImp(0));//添加标题
                                }
                                hasHeadMaster = false;
                            }
                            if (evaOptionBean == null) {
                                iMainBeans.add(classBean);
                            } else {
                                if (TextUtils.equals(classBean.getClassType(), "ordinary")) {
                                    iMainBeans.add(classBean);
                                }
                            }
                        }
                    }
                }
                //普通班级
                boolean hasClasses = true;
                // The regular section covers classes whose flag is exactly 0, with header 1 only
                // when no option is set, and a flag other than 0 or 1 lands in neither section.
                // Example: with no option and classes A(1), B(0), C(1), the list becomes header 0,
                // A, C, header 1, B.
                if (evaOptionBean == null || "customize".equals(evaOptionBean.getEvalType())) {
                    for (int i = 0; i < userClasses.size(); i++) {
                        ClassBean classBean = userClasses.get(i);
                        if (classBean.getIsHeadMaster() == 0) {
                            if (hasClasses) {
                                if (evaOptionBean == null) {
                                    iMainBeans.add(new MainBeanImp(1));//添加标题
                                }
                                hasClasses = false;
                            }
                            iMainBeans.add(classBean);
                        }
                    }
                }
            }
        }
        // Runs even when the stored list is null or empty, or when the option matches neither
        // branch, so the view always receives a list, possibly empty.
        onGetGiveLessens(iMainBeans);
    }


    public void deleteClass(UserModule.ExtClassBean extClassBean, int pos) {
        // The current user's id from MyApp is passed as the model's first argument.
        mMode.deleteClass(MyApp.getInstance().getUser_Id(), extClassBean, pos);
    }
}
