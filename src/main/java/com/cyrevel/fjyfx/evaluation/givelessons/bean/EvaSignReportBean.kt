/*
 * Holds one sign-in report row for a teacher's class and subject, and builds display text from its
 * attendance counts and rate.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.bean

import java.io.Serializable

data class EvaSignReportBean(
     var absenceNum: Int?,
     var attendanceNum: Int?,
     var lateNum: Int?,
     var leaveNum: Int?,
     var classCode: String?,
     var disciplineCode: String?,
     var disciplineName: String?,
     var id: Int?,
     var rate: Double?,
     var signDate:String?,
     var signMonth: Int?,
     var signName: String?,
     var signWeek: Int?,
     var signYear: Int?,
     var teacherUserId: Int?,
     var teacherUserName: String?,
    var index :Int
): Serializable {
    val signDetail: String
        get() {
            var result = ""
            // Each count that is null or zero adds nothing, and the others each add a label, the
            // number and a separator, so attendance 30 and late 2 give "出勤30人 | 迟到2人 | ".
            result += if (attendanceNum==0 || attendanceNum==null) "" else "出勤${attendanceNum}人 | "
            result += if (lateNum==0 || lateNum==null) "" else  "迟到${lateNum}人 | "
            result += if (absenceNum==0 || absenceNum==null) "" else "缺勤${absenceNum}人 | "
            result += if (leaveNum==0 || leaveNum==null) "" else "请假${leaveNum}人 | "

            // Drop the trailing " | " separator
            if (result.isNotEmpty()) {
                // Cutting the last three characters turns "出勤30人 | 迟到2人 | " into "出勤30人 | 迟到2人".
                return result.subSequence(0, result.length - 3).toString()
            }
            return ""
        }

    val rateStr: String
        get() = "${rate?.times(100)?.toInt()}%"


    companion object {
        private var serialVersionUID = 20190816180101000L
    }

}
