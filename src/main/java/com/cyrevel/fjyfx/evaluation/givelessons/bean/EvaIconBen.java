package com.cyrevel.fjyfx.evaluation.givelessons.bean;

/**
 * An icon offered for a new evaluation item.
 */
public class EvaIconBen {
    private String icon;

    public String getIcon() {
        return icon;
    }
}
