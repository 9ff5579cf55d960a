package com.veldevio.ft_ventilator.model

/**
 * The ventilator screens' period names, sent as the unitDate of the data requests and compared
 * with VentilatorInfo.unitDate when the answers come back.
 */
class VentilatorModel {

    enum class VentilatorPeriod(private val unit: String) {
        DAY("day"),
        WEEK("week"),
        MONTH("month"),
        SEASON("season"),

        /** The statistics table: one bar a day over the week that ends on the picked day. */
        DEFAULT("week");

        fun value(): String = unit

        companion object {
            fun day(): String = DAY.value()

            fun week(): String = WEEK.value()

            fun month(): String = MONTH.value()

            fun season(): String = SEASON.value()
        }
    }
}
