/*
 * Callback for evaluations: chosen plus and minus lists, a successful evaluation, or a failure.
 */
package com.cyrevel.fjyfx.evaluation.daily.callback;

import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaBean;

import java.util.ArrayList;

public interface EvaClassCallback {
    void onGetEvaList(ArrayList<EvaBean> plusListChoose, ArrayList<EvaBean> minusListChoose);

    void onEvaSuccess(EvaBean eva);

    void onEvaError();
}
