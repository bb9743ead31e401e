/*
 * Holds one student's attention score, review counts and profile fields, each defaulting to zero
 * or an empty string though all are nullable.
 */
package com.cyrevel.fjyfx.evaluation.dataStatistics.bean

import android.text.TextUtils

data class StudentAttentionBean(
  //关注度
  var attention: Float? = 0f,
  //接受点评学生数量
  var studentNum: Int? = 0,
  //被点评次数
  var beReviewed: Int? = 0,
  var userId: Int? = 0,
  var userLogo: String? = "",
  var userSex: String? = "",
  var userName: String? = ""
) {
  fun isMale(): Boolean {
    // A null or empty sex counts as male; any other value must equal "male" exactly, since case is
    // not ignored.
    return TextUtils.isEmpty(userSex) || userSex.equals("male", false)
  }
}
