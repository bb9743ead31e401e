/*
 * Declares a no-argument callback signalling that a refresh succeeded.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.listener;

public interface OnFreshListener {
    void onFreshSuccess();
}
