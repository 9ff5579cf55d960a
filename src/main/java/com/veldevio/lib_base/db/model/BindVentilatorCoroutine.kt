package com.veldevio.lib_base.db.model

import app.convert.OximeterConverters
import com.veldevio.lib_base.ft_base.net.IUiState
import com.veldevio.lib_base.ft_base.net.request.DeviceBean
import com.veldevio.lib_base.ft_base.net.result.DeviceResult
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl
import kotlinx.coroutines.flow.FlowCollector

/**
 * Coroutine to assign one ventilator
 *
 */
class BindVentilatorCoroutine(
    private val patientIdValue: String,
    private val dataModel: DeviceDataModel
) {
    suspend operator fun invoke() {
        // Without a login service or patient id nothing is sent, and the failure is reported as
        // an Error tagged with the bind path, as on the other bind paths. toLong() throws
        // NumberFormatException if the id is not numeric.
        val patientIdText = LoginImpl.instance?.patientId
        if (patientIdText == null) {
            dataModel._uiState.value =
                IUiState.Error("/nurse/device/saveBind", null, Exception("LoginImpl is not init"))
            return
        }
        val patientId = patientIdText.toLong()
        // patientIdValue is sent as serialNum, while patientId carries the logged-in patient.
        val bean = DeviceBean(patientId = patientId, serialNum = patientIdValue)
        // Send bind device request
        val result = dataModel.sendRequestBindVentilator(bean)
        dataModel.result(result, "/nurse/device/saveBind", BindVentilatorResultCollector(patientId, dataModel))
    }
}

/**
 * Handles the bind ventilator response and updates UI state.
 */
class BindVentilatorResultCollector(private val patientId: Long,
                                    private val dataModel: DeviceDataModel) : FlowCollector<DeviceResult> {
    override suspend fun emit(value: DeviceResult) {
        OximeterConverters.toDeviceDetail(value).apply {
            OximeterConverters.attachDeviceId(this, patientId.toString())
        }
        // Report success, then reset the state
        dataModel._uiState.value =
            IUiState.Success("/nurse/device/saveBind")
        // Clears the bind success so it is not replayed. There is no success listener on this
        // path.
        dataModel._uiState.value =
            IUiState.Success(null)
    }
}
