/*
 * Empty marker interface for a class screen; it declares no callbacks.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.view;

public interface ClassView {
}
