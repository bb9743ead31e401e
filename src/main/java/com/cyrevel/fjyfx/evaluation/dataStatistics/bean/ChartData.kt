/*
 * Holds one chart point: a count paired with its time label.
 */
package com.cyrevel.fjyfx.evaluation.dataStatistics.bean

data class ChartData(
        var count: Int = 0,
        var time: String = ""
){

}
