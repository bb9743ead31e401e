/*
 * Reports a selection as an object, a value and an int code.
 */
package com.cyrevel.fjyfx.evaluation.normal.inteface;

public interface OnItemSelectListener {
    void onItemSelect(Object object, Object value, int code);
}
