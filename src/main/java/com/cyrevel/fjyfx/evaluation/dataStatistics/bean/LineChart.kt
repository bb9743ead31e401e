/*
 * Wraps a nullable list of count-over-time points for a line chart.
 */
package com.cyrevel.fjyfx.evaluation.dataStatistics.bean

data class LineChart(var data: ArrayList<ChartData>?) {
}
