/*
 * Declares a callback taking a tag, a good-or-bad flag and a score.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.listener;

public interface OnEvaListener {
    void onEva(Object tag, boolean isGood, int score);
}
