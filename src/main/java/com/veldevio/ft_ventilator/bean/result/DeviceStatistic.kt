/*
 * Groups four mutable lists of records: use time, pressure, AHI and leak.
 */
package com.veldevio.ft_ventilator.bean.result

data class DeviceStatistic(val useTime:ArrayList<UseTime>, val pressure:ArrayList<Pressure>,val ahi:ArrayList<AHI>,val leak:ArrayList<Leak>)
