/*
 * Wraps a mutable ArrayList of Device records under a single data property.
 */
package com.veldevio.ft_ventilator.bean.result

data class DeviceList(val data:ArrayList<Device>)
