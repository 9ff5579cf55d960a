package com.veldevio.ft_ventilator.ui

import com.veldevio.lib_base.ft_base.net.IUiState
import com.veldevio.lib_base.ft_base.net.result.VentilatorTableData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import app.util2.ViewUtils

/**
 * Turns uiState emissions into chart updates and loading-dialog dismissal for one TableActivity.
 */
class UiStateCollector(private val activity: TableActivity): FlowCollector<IUiState> {

    override suspend fun emit(value: IUiState) {
        handleState(value)
    }

    private suspend fun handleState(state: IUiState) {
        when (state) {
            is IUiState.Success -> {
                val data = state.result
                if (data != null) {
                    // A non-null result of any type other than VentilatorTableData leads to no
                    // chart update and no dismissal.
                    when (data) {
                        is VentilatorTableData -> {
                            // The chart update and dismissal run on the main thread.
                            withContext(Dispatchers.Main) {
                                activity.onStatisticDataSet(data)
                                activity.dismissLoading()
                            }
                        }
                    }
                } else {
                    // A successful result with no data only closes the dialog; the charts stay
                    // hidden.
                    activity.dismissLoading()
                }
            }

            is IUiState.Error -> {
                // The error is shown only when a throwable is present, and the dialog is closed
                // either way.
                state.throwable?.let { ViewUtils.showError(activity, it) }
                activity.dismissLoading()
            }

        }
    }
}
