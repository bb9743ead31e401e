/*
 * Read-only pair of totals with no setters and no derived values.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.bean;

/**
 * Praise and remind totals.
 */
public class EvaTotalScoreBeanNew {
    private int goodScore;
    private int badScore;

    public int getGoodScore() {
        return goodScore;
    }

    public int getBadScore() {
        return badScore;
    }
}
