/*
 * A plain holder pairing a leave count with an optional list of grade records.
 */
package com.cyrevel.fjyfx.evaluation.worker.bean

import com.cyrevel.fjyfx.evaluation.normal.bean.GradeBean

class LeaveDataBean {

    var leaveNum: Int = 0
    var infos: ArrayList<GradeBean>? = null

}
