/*
 * Receives the sign-in detail's users and, after saving, the report bean plus a flag for whether
 * reporting is allowed.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.callback;

import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaSignReportBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;

import java.util.ArrayList;

public interface EvaInterestSignCallback {
    void onGetSignDetail(ArrayList<UserBean> userBeans);

    void onSaveSignInfoComplete(EvaSignReportBean evaSignReportBean, boolean canReport);
}
