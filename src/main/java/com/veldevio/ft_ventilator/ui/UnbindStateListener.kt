/*
 * Handles results from the fragment's unbind model. A non-null String success, while the fragment
 * still holds a device, resets it to the no-device layout through onDeviceUnbind. Errors are
 * ignored.
 */
package com.veldevio.ft_ventilator.ui

import com.veldevio.lib_base.ft_base.net.IUiState
import kotlinx.coroutines.flow.FlowCollector

class UnbindStateListener(private val fragment: VentilatorFragment) : FlowCollector<IUiState> {
    override suspend fun emit(value: IUiState) {
        handleState(value)
    }

    private suspend fun handleState(state: IUiState) {
        when(state) {
            is IUiState.Success -> {
                state.result?.let {
                    if (it is String) {
                        // 解绑成功
                        fragment.deviceDetail ?: return
                        fragment.onDeviceUnbind()
                    }
                }
            }

            is IUiState.Error -> {
            }
        }
    }
}
