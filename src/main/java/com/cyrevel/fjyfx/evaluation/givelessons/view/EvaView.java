/*
 * Callbacks for the evaluation picker: teacher and student evaluation lists, then each
 * evaluation's success or failure.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.view;

import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaBean;

import java.util.List;

public interface EvaView {
    void showEvaList(List<EvaBean> teacherEva, List<EvaBean> studentEva);

    void onEvaSuccess(EvaBean evaBean);

    void onEvaError();
}
