/*
 * Turns one discipline's good and bad scores into histogram data and a navigation-bar item.
 * getDataItems builds two bars, good first and bad second, on its first call and caches them. The
 * title is the discipline name, and the code falls back to a lookup by that name.
 */
package com.cyrevel.fjyfx.evaluation.dataStatistics.bean

import android.graphics.Color
import android.text.TextUtils
import com.lornevik.widget.NavigationTopView
import com.lornevik.widget.chart.HistogramView
import com.lornevik.widget.chart.HistogramView.DataItem
import com.cyrevel.fjyfx.evaluation.utils.DataTransUtils
import java.io.Serializable
import kotlin.math.abs

data class LineGraphDisciplineDetailBean(var badScore: Int?, var disciplineName: String, var disciplineCode: String?, var goodScore: Int?) : HistogramView.Data(), NavigationTopView.ItemBean, Serializable{

    /**
     * Built on the first getDataItems call and reused afterwards, so the bars keep the scores seen
     * at that first call.
     */
    private var arrayList: ArrayList<DataItem>? = null

    override fun getDataItems(): ArrayList<DataItem> {
        if (arrayList == null){
            arrayList = ArrayList()
            // A null score is drawn as a zero-height bar.
            arrayList!!.add(newItemBean(goodScore?:0, Color.parseColor("#36cb8c")))
            arrayList!!.add(newItemBean(badScore?:0, Color.parseColor("#ff7250")))
        }
        return arrayList!!
    }

    private fun newItemBean(     score: Int, parseColor: Int): DataItem {
        return object : DataItem() {
            override fun getValue(): Float {
                // Bars plot magnitude, so a score of -3 gives a bar of height 3.
                return abs(score.toFloat())
            }

            override fun getColor(): Int {
                return parseColor
            }

            override fun getTitle(): String {
                return ""
            }

            override fun getValueString(): String {
                return ""
            }
        }
    }
    override fun getTitle(): String {
        return disciplineName
    }

    override fun getItemCode(): String? {
        // A null or empty disciplineCode defers to DataTransUtils.getDisciplineCode, looked up by
        // disciplineName.
        return if (!TextUtils.isEmpty(disciplineCode)) disciplineCode
        else DataTransUtils.getDisciplineCode(disciplineName)
    }

    companion object {
        val serialVersionUID: Long = 20190925171717003L
    }
}
