/*
 * Declares a no-argument callback fired when an evaluation click is dismissed.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.listener;

public interface OnEvaClickDismissListener {
    void onEvaClickDismiss();
}
