/*
 * Turns the model's UI states into changes on the history fragment. A failed delete shows a toast,
 * and any other failure clears the refresh and loading flags and marks the adapter as failed, so
 * paging can start again. A successful delete removes the selected rows and confirms with a toast.
 * It works directly on the fragment's public binding, adapter and flags.
 */
package com.veldevio.ft_oximeter.ui

import com.veldevio.lib_base.ft_base.net.IUiState
import com.veldevio.lib_base.ft_base.net.request.DeleteMeasureRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import strings.StringRes2
import toast.ToastUtils

internal class UiStateCollector constructor(val fragment: OximeterHistoryFragment) :
    FlowCollector<IUiState> {
    override suspend fun emit(uiState: IUiState) {
        when (uiState) {
            is IUiState.Error -> {
                // Failures are told apart by request path: only this delete path gets a toast, and
                // every other error is treated as a failed page load.
                if (uiState.path == "/nurse/device/measureRecords/delete") {
                    ToastUtils.show(fragment.context, fragment.getString(StringRes2.delete_failed))
                } else {
                    // Switched to the main thread because these lines update views and the flags
                    // that the scroll listener reads.
                    withContext(Dispatchers.Main){
                        fragment.binding.srlHistory.isRefreshing = false
                        fragment.adapter.refreshing = false
                        fragment.adapter.loadFailed = true
                        fragment.loadingMore = false
                        fragment.refreshing = false
                    }
                }
            }

            is IUiState.Success -> {
                if (uiState.result is DeleteMeasureRecord) {
                    fragment.adapter.removeSelected()
                    ToastUtils.show(fragment.context, fragment.getString(StringRes2.delete_success))
                }
            }
        }
    }
}
