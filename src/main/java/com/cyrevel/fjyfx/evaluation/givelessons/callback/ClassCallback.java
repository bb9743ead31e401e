/*
 * Declares no methods, so implementing it only adds this type.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.callback;

public interface ClassCallback {
}
