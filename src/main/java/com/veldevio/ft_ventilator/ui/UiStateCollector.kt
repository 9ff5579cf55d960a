/*
 * Routes each uiState emission to whichever activity the chosen constructor supplied, and the
 * TableActivity path is checked first. Only Success and Error states are acted on, and the calls
 * that hand on a result run on Dispatchers.Main.
 */
package com.veldevio.ft_ventilator.ui

import com.veldevio.lib_base.ft_base.net.IUiState
import com.veldevio.lib_base.ft_base.net.result.VentilatorInfo
import com.veldevio.lib_base.ft_base.net.result.VentilatorTableData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import app.util2.ViewUtils

/**
 * Turns uiState emissions into screen updates: VentilatorInfo results for one DataDetailActivity,
 * or chart updates and loading-dialog dismissal for one TableActivity.
 */
class UiStateCollector private constructor(
    private val activity: DataDetailActivity?,
    private val tableActivity: TableActivity?
) : FlowCollector<IUiState> {

    constructor(activity: DataDetailActivity) : this(activity, null)

    constructor(activity: TableActivity) : this(null, activity)

    override suspend fun emit(value: IUiState) {
        if (tableActivity != null) {
            handleState(tableActivity, value)
            return
        }
        // On the detail screen, a Success that carries a VentilatorInfo goes to onDataGet. A
        // Success with any other result type, or an Error without a throwable, is ignored.
        val activity = activity ?: return
        when (value) {
            is IUiState.Success -> {
                value.result?.let {
                    if (it is VentilatorInfo) {
                        withContext(Dispatchers.Main) { activity.onDataGet(it.unitDate, it.unitValue, it) }
                    }
                }
            }
            is IUiState.Error -> {
                value.throwable?.let { ViewUtils.showError(activity, it) }
            }
        }
    }

    /**
     * A VentilatorTableData result updates the chart data and then closes the loading dialog. A
     * null result or an Error also closes the dialog, but a Success with another result type
     * leaves it open.
     */
    private suspend fun handleState(activity: TableActivity, state: IUiState) {
        when (state) {
            is IUiState.Success -> {
                val data = state.result
                if (data != null) {
                    when (data) {
                        is VentilatorTableData -> {
                            withContext(Dispatchers.Main) {
                                activity.onStatisticDataSet(data)
                                activity.dismissLoading()
                            }
                        }
                    }
                } else {
                    activity.dismissLoading()
                }
            }

            is IUiState.Error -> {
                state.throwable?.let { ViewUtils.showError(activity, it) }
                activity.dismissLoading()
            }

        }
    }
}
