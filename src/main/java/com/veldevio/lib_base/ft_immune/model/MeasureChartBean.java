/*
 * Carries chart data for two test kinds, HCG and LH, each as a scale list and a show list of
 * MeasureImmuneData, plus a PeriodInfo. Unlike CalendarBean and Period, its getters return the
 * fields exactly as set, so any list never set comes back null.
 */
package com.veldevio.lib_base.ft_immune.model;

import base.BaseBleData;

import java.util.List;

public class MeasureChartBean extends BaseBleData {
    //hcg刻度数据集合
    List<MeasureImmuneData> hcgScaleList;
    //hcg显示数据集合
    List<MeasureImmuneData> hcgShowList;
    //lh刻度数据集合
    List<MeasureImmuneData> lhScaleList;
    //lh显示数据集合
    List<MeasureImmuneData> lhShowList;
    //周期数据
    PeriodInfo periodInfo;

    public List<MeasureImmuneData> getHcgScaleList() {
        return hcgScaleList;
    }

    public List<MeasureImmuneData> getHcgShowList() {
        return hcgShowList;
    }

    public List<MeasureImmuneData> getLhScaleList() {
        return lhScaleList;
    }

    public List<MeasureImmuneData> getLhShowList() {
        return lhShowList;
    }

    /**
     * Named getPeriod but returns the PeriodInfo, not a Period; setPeriod likewise takes a
     * PeriodInfo.
     */
    public PeriodInfo getPeriod() {
        return periodInfo;
    }

    public void setHcgScaleList(List<MeasureImmuneData> hcgScaleList) {
        this.hcgScaleList = hcgScaleList;
    }

    public void setHcgShowList(List<MeasureImmuneData> hcgShowList) {
        this.hcgShowList = hcgShowList;
    }

    public void setLhScaleList(List<MeasureImmuneData> lhScaleList) {
        this.lhScaleList = lhScaleList;
    }

    public void setLhShowList(List<MeasureImmuneData> lhShowList) {
        this.lhShowList = lhShowList;
    }

    public void setPeriod(PeriodInfo periodInfo) {
        this.periodInfo = periodInfo;
    }
}
