/*
 * Holds a response envelope made of an int code, a msg of any type and a data part. The data part
 * carries average cycle-phase lengths as strings and a list of per-cycle records. Each record
 * holds start and end date strings, an int menstruation length, and a PeriodBean of string lists
 * grouped by phase. All levels are plain mutable holders extending BaseBleData and are linked only
 * through setters. Getters return the stored references, so a list taken from a getter and then
 * changed also changes the bean. Nothing is validated, and every field stays null or 0 until it is
 * set.
 */
package com.veldevio.ft_immunometer.bean;

import base.BaseBleData;

import java.util.List;

/**
 * Top-level envelope; callers reach the cycle figures through getData(), which is null until
 * setData is called.
 */
public class CycleAnalysisBeanNew extends BaseBleData{

    /**
     * The code defaults to 0 when never set, so a 0 cannot be told apart from a missing code.
     */
    private int code;
    private DataBean data;
    /**
     * Typed as Object, so any value may be stored, and callers must check its runtime type before
     * using it as text.
     */
    private Object msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public Object getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    public static class DataBean extends BaseBleData {

        /**
         * The averages are kept as strings, so arithmetic needs parsing first, and an unset
         * average is null rather than 0.
         */
        private String avgPeriod;// 平均周期
        private String avgMenstruation;// 平均月经期
        private String avgLutealPhase;// 平均黄体期
        private String avgFollicularPhase;// 平均滤泡期
        private String avgOvulation;// 平均排卵期
        /**
         * This list is null until set, so code that iterates it must check for null first.
         */
        private List<PeriodListBean> periodList;

        public String getAvgPeriod() {
            return avgPeriod;
        }

        public String getAvgMenstruation() {
            return avgMenstruation;
        }

        public String getAvgLutealPhase() {
            return avgLutealPhase;
        }

        public String getAvgFollicularPhase() {
            return avgFollicularPhase;
        }

        public String getAvgOvulation() {
            return avgOvulation;
        }

        /**
         * Returns the held list itself rather than a copy, so adding or removing entries changes
         * this bean.
         */
        public List<PeriodListBean> getPeriodList() {
            return periodList;
        }

        public void setAvgPeriod(String avgPeriod) {
            this.avgPeriod = avgPeriod;
        }

        public void setAvgMenstruation(String avgMenstruation) {
            this.avgMenstruation = avgMenstruation;
        }

        public void setAvgLutealPhase(String avgLutealPhase) {
            this.avgLutealPhase = avgLutealPhase;
        }

        public void setAvgFollicularPhase(String avgFollicularPhase) {
            this.avgFollicularPhase = avgFollicularPhase;
        }

        public void setAvgOvulation(String avgOvulation) {
            this.avgOvulation = avgOvulation;
        }

        public void setPeriodList(List<PeriodListBean> periodList) {
            this.periodList = periodList;
        }

        /**
         * One cycle entry: the date range, its menstruation length, and the phase breakdown in
         * PeriodBean.
         */
        public static class PeriodListBean extends BaseBleData {

            /**
             * Dates are plain strings, and no format or start-before-end order is enforced here.
             */
            private String startDate;// 开始来潮日期
            private String endDate;// 来潮结束日期
            private PeriodBean period;
            /**
             * An int, so it reads 0 when unset, unlike the String fields beside it, which read
             * null.
             */
            private int menstruationPeriod;// 月经期

            public String getStartDate() {
                return startDate;
            }

            public String getEndDate() {
                return endDate;
            }

            public PeriodBean getPeriod() {
                return period;
            }

            public int getMenstruationPeriod() {
                return menstruationPeriod;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }

            public void setPeriod(PeriodBean period) {
                this.period = period;
            }

            public void setMenstruationPeriod(int menstruationPeriod) {
                this.menstruationPeriod = menstruationPeriod;
            }

            /**
             * Each of the eight lists holds strings for one category. The lists are never checked
             * against each other, so nothing stops the same entry from appearing in several of
             * them.
             */
            public static class PeriodBean extends BaseBleData {
                private List<String> ovulation;// 排卵
                private List<String> follicularPhase;// 卵泡期
                private List<String> easyPregnancy;// 容易怀孕
                /**
                 * The predicted lists are separate fields from the observed ovulation and
                 * menstruation lists, so a reader has to pick which of the two to show.
                 */
                private List<String> predictOvulation;// 预测排卵
                private List<String> safePeriod;// 安全期
                private List<String> menstruation;// 月经
                private List<String> lutealPhase;// 黄体期
                private List<String> predictMenstruation;// 预测月经

                public List<String> getOvulation() {
                    return ovulation;
                }

                public List<String> getFollicularPhase() {
                    return follicularPhase;
                }

                public List<String> getEasyPregnancy() {
                    return easyPregnancy;
                }

                public List<String> getPredictOvulation() {
                    return predictOvulation;
                }

                public List<String> getSafePeriod() {
                    return safePeriod;
                }

                public List<String> getMenstruation() {
                    return menstruation;
                }

                public List<String> getLutealPhase() {
                    return lutealPhase;
                }

                public List<String> getPredictMenstruation() {
                    return predictMenstruation;
                }

                public void setOvulation(List<String> ovulation) {
                    this.ovulation = ovulation;
                }

                public void setFollicularPhase(List<String> follicularPhase) {
                    this.follicularPhase = follicularPhase;
                }

                public void setEasyPregnancy(List<String> easyPregnancy) {
                    this.easyPregnancy = easyPregnancy;
                }

                public void setPredictOvulation(List<String> predictOvulation) {
                    this.predictOvulation = predictOvulation;
                }

                public void setSafePeriod(List<String> safePeriod) {
                    this.safePeriod = safePeriod;
                }

                public void setMenstruation(List<String> menstruation) {
                    this.menstruation = menstruation;
                }

                public void setLutealPhase(List<String> lutealPhase) {
                    this.lutealPhase = lutealPhase;
                }

                public void setPredictMenstruation(List<String> predictMenstruation) {
                    this.predictMenstruation = predictMenstruation;
                }
            }


        }
    }
}
