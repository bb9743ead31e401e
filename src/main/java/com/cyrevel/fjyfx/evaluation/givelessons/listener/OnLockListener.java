/*
 * Declares a callback receiving a boolean lock state when it changes.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.listener;

public interface OnLockListener {
    void onLockState(boolean isLock);
}
