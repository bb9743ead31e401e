package com.lornevik.widget.chart.ringChart;

/**
 * One part of the ring chart.
 */
public interface RingChartEntity {
    float getValue();

    String getValueStr();

    String getTitle();

    int getType();
}
