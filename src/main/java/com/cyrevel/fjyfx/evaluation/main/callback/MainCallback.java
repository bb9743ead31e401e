/*
 * Listener for the main list: delivers the loaded items, and reports a deleted class along with
 * its list position.
 */
package com.cyrevel.fjyfx.evaluation.main.callback;

import com.cyrevel.fjyfx.evaluation.login.UserModule;
import com.cyrevel.fjyfx.evaluation.main.bean.IMainBean;

import java.util.List;

/**
 * 声明监听逻辑
 */
public interface MainCallback {

    void onGetGiveLessens(List<IMainBean> data);

    void onDeleteClassSuccess(UserModule.ExtClassBean bean, int position);

}
