/*
 * Top-level result pairing line chart data with the teacher rows; either may be null.
 */
package com.cyrevel.fjyfx.evaluation.dataStatistics.bean

data class TeacherActionRootBean(
  var lineChart: LineChart?,
  var userData: UserData?
)
