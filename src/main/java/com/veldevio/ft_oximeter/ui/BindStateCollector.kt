package com.veldevio.ft_oximeter.ui

import com.veldevio.lib_base.ft_base.net.IUiState
import i8.f_2
import i8.q0_2
import l8.e_2
import app.util2.ViewUtils

class BindStateCollector(private val fragment: OximeterFragment) : e_2<IUiState> {
    override suspend fun emit(value: IUiState) {
        handleBindState(value)
    }

    suspend fun handleBindState(state: IUiState) {
        when (state) {
            is IUiState.Success -> {
                // A success with a null result leaves the device state unchanged.
                if (state.result != null) {
                    f_2.c(q0_2.c()) {
                                    fragment.onDeviceReady()
                                }
                }
            }
            is IUiState.Error -> {
                f_2.c(q0_2.c()) {
                                // Only save-bind failures show a message and disconnect. Errors
                                // from other paths are ignored.
                                if (state.path == "/nurse/device/saveBind") {
                                    ViewUtils.showMessage(fragment, state.throwable?.message.toString())
                        fragment.bleController?.disconnect()
                                }
                            }
            }
        }
    }
}
