/*
 * Groups per-discipline score details with nullable overall, bad and good totals.
 */
package com.cyrevel.fjyfx.evaluation.dataStatistics.bean

data class DataLineGraphBean(var resultList: ArrayList<LineGraphDisciplineDetailBean>?, var total: Int?, var totalBad: Int?, var totalGood: Int?){

}
