/*
 * Carries one honor's bad, good and total scores and serves as a navigation-bar item, titled by
 * honorName and coded by getItemCode.
 */
package com.cyrevel.fjyfx.evaluation.dataStatistics.bean

import android.text.TextUtils
import com.lornevik.widget.NavigationTopView
import java.io.Serializable

data class DataRatioBean(var badScore: Int = 0, var goodScore: Int = 0, var honorName: String = "", var honorCode:String?, var totalScore: Int = 0): NavigationTopView.ItemBean, Serializable{
    // Without an explicit code, the code is derived from the honor name
    override fun getItemCode(): String {
        // A non-empty honorCode wins; otherwise five listed names map to two-letter codes, and any
        // other name gives an empty code.
        return if (!TextUtils.isEmpty(honorCode)) honorCode!!
        else when(honorName){
            "慧慧" -> "HH"
            "美美" -> "MM"
            "能能" -> "NN"
            "康康" -> "KK"
            "强强" -> "QQ"
            else -> ""
        }
    }

    override fun getTitle(): String {
        return honorName
    }

    companion object {
        val serialVersionUID: Long = 20190924171717001L
    }
}
