/*
 * Declares a callback receiving a tag and the EvaBean about to be evaluated.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.listener;

import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaBean;

public interface OnReadyEvaListener {
    void onReadyEva(Object tag, EvaBean evaBean);
}
