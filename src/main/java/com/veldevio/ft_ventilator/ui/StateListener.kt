/*
 * Collects UI states from the fragment's view model and applies them to the fragment on the main
 * thread. A successful VentilatorInfo result fills the usage panel through setDeviceUseRecord. An
 * error stops the pull-to-refresh spinner and shows a request-failed toast.
 */
package com.veldevio.ft_ventilator.ui

import com.veldevio.lib_base.ft_base.net.IUiState
import com.veldevio.lib_base.ft_base.net.result.VentilatorInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import app.util2.ViewUtils
import res.StringRes

class StateListener(private val fragment: VentilatorFragment) : FlowCollector<IUiState> {
    override suspend fun emit(value: IUiState) {
        handleState(value)
    }

    private suspend fun handleState(state: IUiState) {
        when(state) {
            is IUiState.Success -> {
                // Null results are dropped, and results of other types, including lists, change
                // nothing.
                state.result?.let {
                    // Both branches touch fragment views, so they switch to Dispatchers.Main
                    // first.
                    withContext(Dispatchers.Main) {
                        if (it is ArrayList<*>) {

                        } else if (it is VentilatorInfo) {
                            // 设置设备使用记录
                            fragment.setDeviceUseRecord(it)
                        }
                    }
                }
            }

            is IUiState.Error -> {
                withContext(Dispatchers.Main) {
                    fragment.binding.srlVentilator.isRefreshing = false
                    ViewUtils.showToast(fragment, fragment.getString(StringRes.request_failed))
                }
            }
        }
    }
}
