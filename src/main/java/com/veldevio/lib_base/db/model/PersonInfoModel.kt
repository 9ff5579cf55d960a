/*
 * Loads the logged-in patient's profile, bound devices, family members and menstruation base data
 * from `api`. Each request is wrapped in a cold flow and handed to `result` along with its request
 * path. `getPersonInfo` is the entry point: once the profile arrives, it stores it in `HomeImpl`,
 * starts `getDeviceList`, and then either fetches the family list or builds a one-member list.
 * Results are shared through the LiveData fields, the `HomeImpl` singleton and `DeviceDbManager`.
 */
package com.veldevio.lib_base.db.model

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.veldevio.lib_base.db.bean.DeviceDetail
import com.veldevio.lib_base.db.bean.immunometer.MenstruationBasicData
import com.veldevio.lib_base.ft_base.net.IUiState
import com.veldevio.lib_base.ft_base.net.request.RequestDownDevices
import com.veldevio.lib_base.ft_base.net.request.RequestFamilyList
import com.veldevio.lib_base.ft_base.net.request.RequestPersonInfo
import com.veldevio.lib_base.ft_base.net.result.DeviceResult
import com.veldevio.lib_base.ft_base.net.result.FamilyMemberList
import com.veldevio.lib_base.ft_base.net.result.ServiceResult
import com.veldevio.lib_base.ft_base.net.result.UserInfo
import com.veldevio.lib_base.ft_home.HomeImpl
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl
import com.veldevio.lib_base.vm.BaseViewModel
import app.convert.attachDeviceId
import app.convert.toDeviceDetail
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import app.data.repository.DeviceDbManager

class PersonInfoModel : BaseViewModel() {
    // 设备列表
    private val _deviceLiveData: MutableLiveData<ArrayList<DeviceDetail>> = MutableLiveData()
    val deviceLiveData: LiveData<ArrayList<DeviceDetail>>
        get() = _deviceLiveData

    // 家庭列表
    private val _familyLiveData: MutableLiveData<FamilyMemberList> = MutableLiveData()
    val familyLiveData: LiveData<FamilyMemberList>
        get() = _familyLiveData

    // 创建时从登录信息读取的患者id
    val patientId = LoginImpl.getInstance()?.patientId

    //查看个人信息
    private fun queryPersonInfo(patientId: String) = flow<ServiceResult<UserInfo>> {
        // `toLong()` runs only when the flow is collected, and it throws there if the id is not
        // numeric.
        val requestPersonInfo = RequestPersonInfo(patientId = patientId.toLong())
        val requestBm = api.getPersonInfo(requestPersonInfo)
        emit(requestBm)
    }

    //查看家庭成员
    private fun queryFamilyList(familyId: String) = flow<ServiceResult<FamilyMemberList>> {
        val requestFamilyList = RequestFamilyList(familyId)
        val requestFamilyMember = api.getFamilyMemberList(requestFamilyList)
        emit(requestFamilyMember)
    }

    /**
     * 获取患者已绑定设备信息
     */
    private fun getDeviceList(patientId: Long) = flow<ServiceResult<ArrayList<DeviceResult>>> {
        val deviceList = RequestDownDevices(patientId)
        val resultDeviceList = api.downBindingDevices(deviceList)
        // Tags the result with the same path that `getDeviceList()` passes to `result`.
        resultDeviceList.requestPath ="/nurse/device/getBindList"
        emit(resultDeviceList)
    }

    fun getDeviceList() {
        viewModelScope.launch {
            val patientId = LoginImpl.getInstance()?.patientId
            if (patientId != null){
                getDeviceList(patientId.toLong())
                    .result("/nurse/device/getBindList") {
                        // Removes this patient's stored devices before the fresh list is
                        // published, so devices that are no longer bound do not stay in the
                        // database.
                        DeviceDbManager.instance.deleteDevicesByPatient(patientId)
                        _deviceLiveData.value = arrayListOf<DeviceDetail>().apply {
                            // Each server `DeviceResult` becomes a `DeviceDetail` stamped with the
                            // current patient id. An empty response publishes an empty list.
                            it.forEach { deviceResult ->
                                add(deviceResult.toDeviceDetail().attachDeviceId(patientId))
                            }

                            Log.d("JustRust", "设备数据更新")
                        }
                    }
            }else{
                // Without a login id, no request is sent and the error state carries the request
                // path.
                _uiState.value = IUiState.Error("/nurse/device/getBindList",null, Exception("LoginImpl is not init"))
            }
        }
    }

    fun getFamilyList(familyId: String) {
        viewModelScope.launch {
            queryFamilyList(familyId).result("/nurse/patient/getFamilyMemberList") {
                // The list is put in `HomeImpl` first, so screens that read the singleton see the
                // same data that observers receive.
                HomeImpl.getInstance()?.memberList = it
                _familyLiveData.value = it
            }
        }
    }

    /**
     * 查询经期基础数据
     */
    private fun queryMenstruationBasicData(patientId: String) = flow<ServiceResult<MenstruationBasicData>> {
        val requestBm = api.getMenstruationBasicData(RequestPersonInfo(patientId.toLong()))
        emit(requestBm)
    }

    /**
     * 经期基础数据
     */
    fun getMenstruationBasicData() {
        viewModelScope.launch {
            val patientId = LoginImpl.getInstance()?.patientId
            // Unlike `getDeviceList()`, nothing happens here when no login id is present.
            if (patientId != null) {
                queryMenstruationBasicData(patientId).result("/nurse/v21/menstruation/getInfo") {
                    it?.apply {
                        // Overwrites the server's patient id with the current login id before
                        // saving, so the stored record belongs to this patient.
                        this.patientId = LoginImpl.getInstance()?.patientId
                        DeviceDbManager.instance.saveMenstruationBasicData(this)
                    }
                }
            }
        }
    }

    /**
     * 个人信息
     */
    fun getPersonInfo() {
        viewModelScope.launch {
            val patientId = LoginImpl.getInstance()?.patientId
            if (patientId != null) {
                queryPersonInfo(patientId).result("/nurse/patient/getInfo") {
                    HomeImpl.getInstance()?.loginUserInfo = it//任何界面都可以获取当前登录的用户信息
                    // Each profile load also refreshes the device list, in a separate coroutine.
                    getDeviceList()
                    val family_id = it.familyId
                    // A family id means the family version, so members come from the server.
                    if (family_id != null) {
                        getFamilyList(family_id);
                    } else {
                        // With no family id, the user alone is the current member: the list holds
                        // just this one user, and `currentMemberId` is set to their id.
                        HomeImpl.getInstance()?.memberInfo = it// 个人版，设置当前家庭的成员
                        val familyMemberList = FamilyMemberList().apply {
                            val userInfo = it
                            patientInfo = arrayListOf(userInfo)//没有家庭信息，设置家庭成员的时候有主的概念，放个主成员
                        }
                        HomeImpl.getInstance()?.memberList = familyMemberList
                        // `!!` throws if the profile comes back without a `patientId`.
                        HomeImpl.getInstance()?.currentMemberId = it.patientId!!
                        // Publishes null rather than the one-member list, so observers must handle
                        // a null value to mean that there is no family.
                        _familyLiveData.value = null
                    }
                }

            }
        }
    }
}
