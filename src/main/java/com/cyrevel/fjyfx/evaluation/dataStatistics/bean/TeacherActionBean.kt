/*
 * Holds one teacher's commenting statistics and profile; interaction is stored as text and only
 * turned into a one-decimal string when displayed.
 */
package com.cyrevel.fjyfx.evaluation.dataStatistics.bean

import android.text.TextUtils

data class TeacherActionBean(
  //互动度
  var activity: String = "0",
  //点评人数-PersonNum
  var commentNum: Int? = 0,
  //点评作品数
  var commentPersonNum: Int? = 0,
  //点评活跃度
  var activityDay: Int? = 0,
  //点评日期
  var commentDay: Int? = 0,
  //老师id
  var userId: Int? = 0,
  //老师名称
  var userName: String? = "",
  //老师头像
  var userLogo: String? = "",
  var userSex: String? = ""
) {
  fun getActivityStr(): String {
    if (TextUtils.equals("NaN", activity)) {
      return "0.0"
    }
    // Rounds to one decimal, e.g. "2.46" gives 24.6, rounds to 25, then 2.5; text that is not a
    // number throws here.
    return (Math.round(activity.toFloat() * 10) / 10f).toString()
  }

  fun isMale(): Boolean {
    return TextUtils.isEmpty(userSex) || userSex.equals("male", false)
  }
}
