/*
 * Receives log lines from the controller's flow and, on the main thread, prepends each one to
 * SleepActivity's log view, so the newest line sits on top.
 */
package com.veldevio.ft_oximeter.ui.wrist

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class LogCollector(
    private val activity: SleepActivity
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        withContext(Dispatchers.Main) {
            activity.binding.tvLog.text = "$value\n${activity.binding.tvLog.text}"
        }
    }
}
