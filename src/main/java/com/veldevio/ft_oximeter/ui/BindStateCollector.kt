/*
 * Reacts to bind-request states, switching to the main dispatcher before touching the fragment. A
 * success with a non-null result marks the device ready. An error from the save-bind path shows
 * its message and drops the BLE connection.
 */
package com.veldevio.ft_oximeter.ui

import com.veldevio.lib_base.ft_base.net.IUiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import app.util2.ViewUtils

class BindStateCollector(private val fragment: OximeterFragment) : FlowCollector<IUiState> {
    override suspend fun emit(value: IUiState) {
        handleBindState(value)
    }

    suspend fun handleBindState(state: IUiState) {
        when (state) {
            is IUiState.Success -> {
                if (state.result != null) {
                    withContext(Dispatchers.Main) {
                                    fragment.onDeviceReady()
                                }
                }
            }
            is IUiState.Error -> {
                withContext(Dispatchers.Main) {
                                // Errors from any other request path are ignored, so only a failed
                                // bind disconnects.
                                if (state.path == "/nurse/device/saveBind") {
                                    // If the throwable or its message is null, toString() yields
                                    // the text "null", and that text is shown.
                                    ViewUtils.showMessage(fragment, state.throwable?.message.toString())
                        fragment.bleController?.disconnect()
                                }
                            }
            }
        }
    }
}
