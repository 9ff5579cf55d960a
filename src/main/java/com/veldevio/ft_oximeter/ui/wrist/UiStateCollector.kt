/*
 * Collects the controller's UI state flow for SleepActivity, showing an error for Error states
 * that carry a throwable and ignoring every other state.
 */
package com.veldevio.ft_oximeter.ui.wrist

import app.util2.ViewUtils
import com.veldevio.lib_base.ft_base.net.IUiState
import kotlinx.coroutines.flow.FlowCollector

class UiStateCollector(
    private val activity: SleepActivity
) : FlowCollector<IUiState> {

    override suspend fun emit(value: IUiState) {
        when (value) {
            is IUiState.Error -> {
                value.throwable?.also { ViewUtils.showError(activity, it) }
            }
            else -> {}
        }
    }
}
