/*
 * Converts lists of score beans into the data that the radar and ring chart widgets draw, and
 * builds the axis labels. The static methods share no state and can be called in any order.
 */
package com.cyrevel.fjyfx.evaluation.base;

import android.graphics.Color;

import com.lornevik.widget.baseView.FloatEntity;
import com.lornevik.widget.chart.RadarChartView;
import com.lornevik.widget.chart.ringChart.RingChartEntity;
import com.cyrevel.fjyfx.evaluation.dataStatistics.bean.DataRatioBean;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EvaDataChartTool {

    /**
     * Builds one radar series with a fixed colour and one point per bean, in list order, each
     * named by the bean's honor name.
     */
    public static RadarChartView.ItemBean trans(List<DataRatioBean> data,int maxScore){
        RadarChartView.ItemBean radarItemBean = new RadarChartView.ItemBean();
        ArrayList<FloatEntity> entityList = new ArrayList<>();
        radarItemBean.setColor(Color.parseColor("#289456"));
        for (int i = 0; i < data.size(); i++) {
            DataRatioBean dataRatioBean = data.get(i);
            FloatEntity floatEntity = new FloatEntity();
            // Shifts each score by |maxScore| so negative totals stay on the chart: a total of -3
            // with maxScore 10 (or -10) plots as 7.
            floatEntity.setValue(dataRatioBean.getTotalScore() + Math.abs(maxScore));
            floatEntity.setName(dataRatioBean.getHonorName());
            entityList.add(floatEntity);
        }
        radarItemBean.setDataList(entityList);
        return radarItemBean;
    }


    /**
     * Returns each bean's title in list order, or null when the list is null; an empty list gives
     * an empty list.
     */
    @Nullable
    public static ArrayList<String> transTitles(@Nullable ArrayList<DataRatioBean> data){
        if (data != null) {
            ArrayList<String> dataStrList = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                DataRatioBean dataRatioBean = data.get(i);
                dataStrList.add(dataRatioBean.getTitle());
            }
            return dataStrList;
        }
        return null;
    }

    /**
     * Wraps two counts as a two-slice ring: s1 and s2 become the values and their text, each with
     * a fixed title and type 0.
     */
    @Nullable
    public static List<RingChartEntity> trans(final int s1, final int s2) {
        List<RingChartEntity> list = new ArrayList<>();
        list.add(new RingChartEntity() {
            @Override
            public float getValue() {
                return s1;
            }

            @Override
            public String getValueStr() {
                return "" + s1;
            }

            @Override
            public String getTitle() {
                return "表扬";
            }

            @Override
            public int getType() {
                return 0;
            }
        });

        list.add(new RingChartEntity() {
            @Override
            public float getValue() {
                return s2;
            }

            @Override
            public String getValueStr() {
                return "" + s2;
            }

            @Override
            public String getTitle() {
                return "提醒";
            }

            @Override
            public int getType() {
                return 0;
            }
        });
        return list;
    }

    /**
     * 获取坐标值 数量:5
     */
    @NotNull
    public static String[] getNamesOfAxisValue(int max, int min) {
        String[] names = new String[6];
        // The step is max divided by 5, rounded up; for example, max 12 and min 0 give step 3 and
        // the labels 0, 3, 6, 9, 12, 15.
        int step = max / 5;
        if (max % 5 != 0) {
            step++;
        }
        // Always makes six labels starting at min, because five steps make five intervals.
        for (int i = 0; i < 6; i++) {
            names[i] = "" + (i * step + min);
        }
        return names;
    }
}
