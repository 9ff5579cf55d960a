package com.veldevio.ft_ventilator.ui

import com.veldevio.lib_base.ft_base.net.IUiState
import com.veldevio.lib_base.ft_base.net.result.VentilatorInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import app.util2.ViewUtils

class UiStateCollector(private val activity: DataDetailActivity) : FlowCollector<IUiState> {
    override suspend fun emit(value: IUiState) {
        // Only VentilatorInfo results reach the activity; other results and other state types are
        // ignored.
        when (value) {
            is IUiState.Success<*> -> {
                value.result?.let {
                    if (it is VentilatorInfo) {
                        // onDataGet writes to views, so it is switched onto the main thread.
                        withContext(Dispatchers.Main) { activity.onDataGet(it.unitDate, it.unitValue, it) }
                    }
                }
            }
            is IUiState.Error -> {
                // An error without a throwable shows nothing.
                value.throwable?.let { ViewUtils.showError(activity, it) }
            }
        }
    }
}
