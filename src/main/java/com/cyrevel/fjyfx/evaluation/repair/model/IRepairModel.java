/*
 * Callbacks that a repair submission reports its outcome to.
 */
package com.cyrevel.fjyfx.evaluation.repair.model;

public interface IRepairModel {
    void applyRepairSuccess();
    void applyRepairError();
}
