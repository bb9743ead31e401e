/*
 * Receives evaluation items split into positive and negative lists, a successful evaluation's
 * bean, or an error.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.callback;

import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaBean;

import java.util.List;

public interface EvaCallback {
    void onGetEvaList(List<EvaBean> evaPositiveGroups, List<EvaBean> evaNegativeGroups);

    void onEvaError();

    void onEvaSuccess(EvaBean evaBean);

}
