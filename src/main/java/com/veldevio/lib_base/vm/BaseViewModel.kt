/*
 * Base for view models that call the network APIs and report failures through a single StateFlow
 * of IUiState, which starts as Success(null). The flow extensions run the upstream on the given
 * dispatcher, or on Default when it is null, and collect in the caller's coroutine. When an
 * exception occurs or the result code is not "0", they set uiState to Error tagged with the given
 * key or path and emit nothing. The result overloads only reorder arguments or choose the
 * dispatcher, and all of them end in the same extension. Each one suspends until the flow
 * completes, so it must be called from a coroutine.
 */
package com.veldevio.lib_base.vm

import android.util.Log
import androidx.lifecycle.ViewModel
import com.veldevio.lib_base.ft_base.net.DeviceDataApi
import com.veldevio.lib_base.ft_base.net.DeviceDataService
import com.veldevio.lib_base.ft_base.net.DownloadApi
import com.veldevio.lib_base.ft_base.net.ZenveMexApi
import com.veldevio.lib_base.ft_base.net.IUiState
import com.veldevio.lib_base.ft_base.net.result.ServiceResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlin.coroutines.CoroutineContext

open class BaseViewModel : ViewModel() {
    var toastCallback: ToastDisplayer? = null
    val api : DeviceDataApi = DeviceDataService.getDeviceDataApi()
    val downloadApi : DownloadApi = DeviceDataService.downloadApi
    val zenveMexApi : ZenveMexApi = DeviceDataService.zenveMexApi

    /**
     * Each Error replaces the earlier state, so only the latest failure stays visible.
     */
    val _uiState = MutableStateFlow<IUiState>(IUiState.Success(null))
    val uiState : StateFlow<IUiState> = _uiState

    suspend fun <T> Flow<T>.catchAndSend(key: String,
                                                   context: CoroutineContext? = Dispatchers.Default,
                                                   collector: FlowCollector<T>) {
        // flowOn moves only the upstream, so catch and the collector still run in the caller's
        // context.
        flowOn(context ?: Dispatchers.Default)
            .catch {
                Log.d("BaseViewModel","catch Exception",it)
                // After catch the flow completes normally, so the call returns without throwing
                // and the collector gets no further values.
                _uiState.value = IUiState.Error(key, throwable = it)
            }
            .collect {
                collector.emit(it)
            }
    }

    // Emits the data only when the service answers with code "0", otherwise publishes an error state
    suspend fun <T> Flow<ServiceResult<T>>.result(path: String,
                                                            context: CoroutineContext? = Dispatchers.Default,
                                                            collector: FlowCollector<T>) {
        flowOn(context ?: Dispatchers.Default)
            .catch {
                Log.d("BaseViewModel","catch Exception",it)
                _uiState.value = IUiState.Error(path, throwable = it)
            }
            .collect {
                // For example, a result with code "1" and msg "timeout" emits nothing. It sets
                // Error, carrying the whole ServiceResult as data and an Exception whose message
                // is "timeout".
                if (it.code == "0") {
                    collector.emit(it.data)
                } else {
                    _uiState.value = IUiState.Error(path, data = it, throwable = Exception(it.msg))
                    Log.d("BaseViewModel","request error:${it.msg}")
                }
            }
    }

    suspend fun <T> Flow<ServiceResult<T>>.result(path: String, flow: FlowCollector<T>) =
        result(path, Dispatchers.Default, flow)

    /**
     * The JVM name keeps this method apart from the two-argument extension above, which compiles
     * to the same parameter list.
     */
    @JvmName("resultOf")
    suspend fun <T> result(flow: Flow<ServiceResult<T>>, path: String, collector: FlowCollector<T>) =
        flow.result(path, Dispatchers.Default, collector)

    @JvmName("resultOn")
    suspend fun <T> result(flow: Flow<ServiceResult<T>>, path: String, context: CoroutineContext?,
                           collector: FlowCollector<T>) = flow.result(path, context, collector)

    /**
     * A null context here falls back to Dispatchers.Default inside the extension.
     */
    @JvmName("resultOfSearch")
    suspend fun <T> result(flow: Flow<ServiceResult<T>>, searchPath: String, collector: FlowCollector<T>,
                           context: CoroutineContext? = null) = flow.result(searchPath, context, collector)

    /** The data of a successful answer goes to onMiddle; failures go to uiState under path. */
    @JvmName("resultThen")
    suspend fun <T> result(flow: Flow<ServiceResult<T>>, path: String, onMiddle: suspend (T) -> Unit) =
        flow.result(path, Dispatchers.Default) { onMiddle(it) }
}
