/*
 * Watches unbind-request states and calls the fragment's onDeviceUnbind only when a success result
 * is a String equal to the current device's serial number.
 */
package com.veldevio.ft_oximeter.ui

import com.veldevio.lib_base.ft_base.net.IUiState
import kotlinx.coroutines.flow.FlowCollector

class UnbindStateCollector(private val fragment: OximeterFragment) : FlowCollector<IUiState> {
    override suspend fun emit(value: IUiState) {
        handleUnbindState(value)
    }

    suspend fun handleUnbindState(state: IUiState) {
        when (state) {
            is IUiState.Success -> {
                val sn = state.result as? String
                // With no device detail the comparison is false, so nothing happens.
                if (sn != null && fragment.deviceDetail?.serialNum == sn) {
                    fragment.onDeviceUnbind()
                }
            }
            else -> {}
        }
    }
}
