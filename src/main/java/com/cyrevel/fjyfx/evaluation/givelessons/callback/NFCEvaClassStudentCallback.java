/*
 * Receives a student looked up by NFC with whether they can be evaluated, an evaluation's success
 * with the bean and NFC decimal string, or an error.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.callback;

import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.NFCStudentBean;

public interface NFCEvaClassStudentCallback {
    void onGetStudentInfo(NFCStudentBean student, boolean canEva);

    void onEvaSuccess(EvaBean bean, String nfcDecimalString);

    void onEvaError();
}
