package com.veldevio.ft_oximeter.cmd.impl

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The device log text shown in the debug pane. */
typealias LogState = StateFlow<String>

object DeviceLogHelper {
    fun create(initial: String): MutableStateFlow<String> = MutableStateFlow(initial)
}
