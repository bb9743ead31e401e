/*
 * View contract through which the presenter hands over the built class list.
 */
package com.cyrevel.fjyfx.evaluation.main.view;

import com.cyrevel.fjyfx.evaluation.main.bean.IMainBean;

import java.util.List;

public interface MainView {
    void showGiveLessens(List<IMainBean> classes);


}
