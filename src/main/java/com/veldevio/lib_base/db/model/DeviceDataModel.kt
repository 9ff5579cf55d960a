package com.veldevio.lib_base.db.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.convert.DateUtils2
import app.convert.attachDeviceId
import app.convert.toDeviceDetail
import app.data.repository.DeviceDbManager
import com.veldevio.lib_base.db.bean.DeviceDetail
import com.veldevio.lib_base.ft_base.net.request.DeviceBean
import com.veldevio.lib_base.ft_base.net.request.DeviceEditBean
import com.veldevio.lib_base.ft_base.net.request.QueryVentilator
import com.veldevio.lib_base.ft_base.net.request.QueryVentilatorCycle
import com.veldevio.lib_base.ft_base.net.request.QueryVentilatorTableData
import com.veldevio.lib_base.ft_base.net.request.RequestDownDevices
import com.veldevio.lib_base.ft_base.net.result.DeviceResult
import com.veldevio.lib_base.ft_base.net.result.ServiceResult
import com.veldevio.lib_base.ft_base.net.result.SimCardInfo
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl
import com.veldevio.lib_base.vm.BaseViewModel
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * The device screens' view model: binds a device to the logged-in patient on the server and keeps
 * the bound device in the local table, renames devices. Results go to uiState as
 * Success(request path) followed by Success(null), failures as Error(request path).
 */
open class DeviceDataModel : BaseViewModel() {

    fun bindDevice(bean: DeviceBean): Flow<ServiceResult<DeviceResult>> = flow {
        emit(api.bindDevice(bean).apply { requestPath = "/nurse/device/saveBind" })
    }

    fun editDevice(bean: DeviceEditBean): Flow<ServiceResult<String>> = flow {
        emit(api.editDevice(bean).apply { requestPath = "/nurse/device/edit" })
    }

    /**
     * Binds the device to the logged-in patient; on success stores it locally, reports
     * Success("/nurse/device/saveBind") and runs next.
     */
    fun bindDevice(deviceName: String?, deviceCode: String?, deviceType: String, deviceModel: String?,
                   macAddress: String?, deviceAlias: String, authCode: String?, firmwareVersion: String,
                   next: (() -> Unit)? = null) {
        // BindDeviceCoroutine takes the fields in DeviceBean's order.
        viewModelScope.launch {
            BindDeviceCoroutine(deviceName, deviceCode, deviceType, deviceModel, macAddress, deviceAlias, authCode,
                firmwareVersion, this@DeviceDataModel, next)()
        }
    }

    /** Renames the device on the server, then in the local table. */
    fun editDeviceDetail(name: String, deviceDetail: DeviceDetail) {
        viewModelScope.launch {
            val bean = DeviceEditBean(deviceDetail.serialNum, name, deviceDetail.authorizeCode, deviceDetail.firmwareVersion)
            editDevice(bean).result("/nurse/device/edit", EditAliasResultCollector(deviceDetail, name, this@DeviceDataModel))
        }
    }

    // Runs DeviceViewModel's upload path for the records still marked not uploaded.
    private val uploader by lazy { DeviceViewModel() }

    /** 上传未上传的离线数据 */
    fun searchNoUploadData() = uploader.searchNoUploadData()

    /** Re-reads the logged-in patient's bound devices from the server into the local table. */
    fun refreshDevice() {
        viewModelScope.launch {
            val patientId = LoginImpl.getInstance().patientId ?: return@launch
            flow { emit(api.downBindingDevices(RequestDownDevices(patientId.toLong()))) }
                .result("/nurse/device/getBindList") { list ->
                    // Devices no longer bound on the server do not linger locally.
                    DeviceDbManager.deleteDevicesByPatient(patientId)
                    list.forEach { DeviceDbManager.saveDeviceDetail(it.toDeviceDetail().attachDeviceId(patientId)) }
                }
        }
    }

    fun getQueryVentilatorFlow(request: QueryVentilator) = flow {
        emit(api.queryVentilator(request).apply { requestPath = "/nurse/device/breathing/getDeviceList" })
    }

    /** Looks the ventilator up by its serial number; the result goes to uiState. */
    fun queryVentilator(sn: String) {
        viewModelScope.launch { VentilatorLoader(sn, this@DeviceDataModel, false)(this) }
    }

    /** Looks the ventilator up by its serial number and binds it to the logged-in patient. */
    fun bindVentilator(sn: String) {
        viewModelScope.launch { VentilatorLoader(sn, this@DeviceDataModel, true)(this) }
    }

    /** The ventilator's last day of use; the VentilatorInfo goes to uiState. */
    fun queryVentilatorLastInfo(sn: String) {
        viewModelScope.launch {
            flow { emit(api.queryVentilatorLastInfo(QueryVentilator(sn))) }
                .result("/nurse/device/breathing/getLastInfo", VentilatorInfoCollector(this@DeviceDataModel))
        }
    }

    /** The averages over unitValue periods of unitDate up to today, stamped with both. */
    fun queryVentilatorCycleInfo(sn: String, unitDate: String, unitValue: Int) {
        viewModelScope.launch {
            val request = QueryVentilatorCycle(sn, unitDate, unitValue, DateUtils2.formatDefault(java.util.Date()))
            flow { emit(api.queryVentilatorCycleInfo(request)) }
                .result("/nurse/device/breathing/getCycleInfo",
                    UnitVentilatorInfoCollector(unitDate, unitValue, this@DeviceDataModel))
        }
    }

    /** The daily chart values of the unitDate period that ends on endDate (yyyy-MM-dd). */
    fun queryVentilatorStatistic(sn: String, endDate: String, unitDate: String) {
        viewModelScope.launch {
            flow { emit(api.queryVentilatorStatistic(QueryVentilatorTableData(sn, endDate, unitDate))) }
                .result("/nurse/device/breathing/getStatistic", VentilatorTableDataCollector(this@DeviceDataModel))
        }
    }

    /** The SIM card last looked up by querySim (its data left in gprsLeft). */
    val simCardInfoData = MutableLiveData<SimCardInfo>()

    fun simCardInfoFlow(cardNos: ArrayList<String>) = flow { SimCardInfoFlow(cardNos, this@DeviceDataModel)(this) }

    /** Looks the SIM card up on the server by its number; the card goes to simCardInfoData. */
    fun querySim(cardNo: String) {
        viewModelScope.launch { SimCardInfoLoader(cardNo, this@DeviceDataModel)(this) }
    }

    override fun onCleared() {
        uploader.viewModelScope.cancel()
    }
}
