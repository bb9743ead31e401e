/*
 * Lets an implementer store and hand back one attached object.
 */
package com.cyrevel.fjyfx.evaluation.normal.inteface;

public interface SetTagInt {
    void setObject(Object object);

    Object getObject();
}
