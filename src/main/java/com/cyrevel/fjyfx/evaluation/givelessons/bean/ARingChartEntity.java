/*
 * Carries one slice of the ring chart: a title, a type and an integer count. The chart reads the
 * count as a float and as a decimal string.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.bean;

import com.lornevik.widget.chart.ringChart.RingChartEntity;

/**
 * One part of the praise/remind ring chart. type 0 is praise, 1 remind.
 */
public class ARingChartEntity implements RingChartEntity {
    private String title;
    private int type;
    private int value;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public float getValue() {
        // The int is widened to a float for the chart.
        return value;
    }

    @Override
    public String getValueStr() {
        // Gives the count as plain decimal text; for example, 7 becomes "7".
        return value + "";
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getType() {
        return type;
    }
}
