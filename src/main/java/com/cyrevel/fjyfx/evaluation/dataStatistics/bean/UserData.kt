/*
 * Wraps the list of per-teacher statistics rows, which itself may be null.
 */
package com.cyrevel.fjyfx.evaluation.dataStatistics.bean

data class UserData(
  var data: ArrayList<TeacherActionBean>?
)
