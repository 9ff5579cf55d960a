/*
 * Declares the requests that DeviceDataService turns into a Retrofit implementation through
 * getApi. Each one is a suspend POST whose bean body Gson serialises, and whose answer comes
 * wrapped in ServiceResult so that status and data arrive together. The OkHttp client behind it
 * adds the bearer token and Accept-Language to every call and opens the token-expired screen on a
 * 401, so no method here passes headers. DeviceDataModel wraps single calls in a flow and feeds
 * them to its result collectors.
 */
package com.veldevio.lib_base.ft_base.net

import com.veldevio.lib_base.db.bean.immunometer.MenstruationBasicData
import com.veldevio.lib_base.ft_base.net.request.DeleteMeasureRecord
import com.veldevio.lib_base.ft_base.net.request.DeviceBean
import com.veldevio.lib_base.ft_base.net.request.DeviceEditBean
import com.veldevio.lib_base.ft_base.net.request.RequestAddUser
import com.veldevio.lib_base.ft_base.net.request.RequestDownDevices
import com.veldevio.lib_base.ft_base.net.request.RequestDownloadRecord
import com.veldevio.lib_base.ft_base.net.request.RequestFamilyList
import com.veldevio.lib_base.ft_base.net.request.RequestMonthlySleepRecord
import com.veldevio.lib_base.ft_base.net.request.QueryVentilator
import com.veldevio.lib_base.ft_base.net.request.QueryVentilatorCycle
import com.veldevio.lib_base.ft_base.net.request.QueryVentilatorTableData
import com.veldevio.lib_base.ft_base.net.request.RequestPersonInfo
import com.veldevio.lib_base.ft_base.net.request.SimCardInfoCondition
import com.veldevio.lib_base.ft_base.net.request.UploadBean
import com.veldevio.lib_base.ft_base.net.result.AddUserResult
import com.veldevio.lib_base.ft_base.net.result.DeviceResult
import com.veldevio.lib_base.ft_base.net.result.FamilyMemberList
import com.veldevio.lib_base.ft_base.net.result.FileUploadResult
import com.veldevio.lib_base.ft_base.net.result.MeasureHistory
import com.veldevio.lib_base.ft_base.net.result.ServiceResult
import com.veldevio.lib_base.ft_base.net.result.SimCardInfo
import com.veldevio.lib_base.ft_base.net.result.SleepBatchRecord
import com.veldevio.lib_base.ft_base.net.result.UserInfo
import com.veldevio.lib_base.ft_base.net.result.VentilatorInfo
import com.veldevio.lib_base.ft_base.net.result.VentilatorResult
import com.veldevio.lib_base.ft_base.net.result.VentilatorTableData
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * The device, member and record requests of the view models (suspend Retrofit calls). Callers
 * set ServiceResult.requestPath to tell the answers apart.
 */
interface DeviceDataApi {

    /**
     * Multipart upload: the Part carries its own form-data name and file body, because Retrofit
     * forbids a name on a MultipartBody.Part parameter.
     */
    @Multipart
    @POST(Api.UPLOAD_FILE)
    suspend fun uploadFile(@Part file: MultipartBody.Part): ServiceResult<FileUploadResult>

    /**
     * Same endpoint with a body the caller builds whole, such as a ready multipart body with its
     * boundary; Kotlin picks the overload by argument type.
     */
    @POST(Api.UPLOAD_FILE)
    suspend fun uploadFile(@Body body: RequestBody): ServiceResult<FileUploadResult>

    @POST("/nurse/medical/uploadData")
    suspend fun uploadRecord(@Body bean: UploadBean): ServiceResult<String>

    @POST("/nurse/medical/getHistoryDataByDate")
    suspend fun queryMonthSleepRecord(@Body request: RequestMonthlySleepRecord): ServiceResult<ArrayList<SleepBatchRecord>>

    @POST("/nurse/medical/getHistoryDataPage")
    suspend fun downloadRecords(@Body record: RequestDownloadRecord): ServiceResult<MeasureHistory>

    @POST("/nurse/device/measureRecords/delete")
    suspend fun deleteRecords(@Body record: DeleteMeasureRecord): ServiceResult<Any?>

    /**
     * DeviceDataModel.bindDevice emits this answer with requestPath /nurse/device/saveBind and, on
     * success, stores the device locally.
     */
    @POST("/nurse/device/saveBind")
    suspend fun bindDevice(@Body device: DeviceBean): ServiceResult<DeviceResult>

    /**
     * Takes the same DeviceBean as bindDevice, so the device is named by the fields it was bound
     * with.
     */
    @POST("/nurse/device/unBind")
    suspend fun unbindDevice(@Body device: DeviceBean): ServiceResult<String>

    /**
     * DeviceDataModel fills the DeviceEditBean from the stored DeviceDetail's serial number,
     * authorize code and firmware version, plus the new name.
     */
    @POST("/nurse/device/edit")
    suspend fun editDevice(@Body device: DeviceEditBean): ServiceResult<String>

    /**
     * refreshDevice passes this list to its result lambda, which converts each entry to a
     * DeviceDetail tagged with the patient id before saving it.
     */
    @POST("/nurse/device/getBindList")
    suspend fun downBindingDevices(@Body request: RequestDownDevices): ServiceResult<ArrayList<DeviceResult>>

    @POST("/nurse/patient/getInfo")
    suspend fun getPersonInfo(@Body request: RequestPersonInfo): ServiceResult<UserInfo>

    @POST("/nurse/patient/getFamilyMemberList")
    suspend fun getFamilyMemberList(@Body request: RequestFamilyList): ServiceResult<FamilyMemberList>

    @POST("/nurse/patient/addFamilyMember")
    suspend fun addFamilyMember(@Body request: RequestAddUser): ServiceResult<AddUserResult>

    @POST("/nurse/patient/updateInfo")
    suspend fun updateInfo(@Body user: UserInfo): ServiceResult<Any?>

    /**
     * Reuses RequestPersonInfo as the body, the same request type as getPersonInfo.
     */
    @POST("/nurse/v21/menstruation/getInfo")
    suspend fun getMenstruationBasicData(@Body request: RequestPersonInfo): ServiceResult<MenstruationBasicData>

    /**
     * A list answer; SimCardInfoCollector publishes only its first card, and a null or empty list
     * leaves simCardInfoData unchanged.
     */
    @POST("/nurse/device/getCardUnionByCondition")
    suspend fun getSimCardInfo(@Body condition: SimCardInfoCondition): ServiceResult<ArrayList<SimCardInfo>>

    /** The ventilator with this code, or null data when the server knows none. */
    @POST("/nurse/device/breathing/getDeviceList")
    suspend fun queryVentilator(@Body request: QueryVentilator): ServiceResult<VentilatorResult?>

    /** The ventilator's averages over its last day of use. */
    @POST("/nurse/device/breathing/getLastInfo")
    suspend fun queryVentilatorLastInfo(@Body request: QueryVentilator): ServiceResult<VentilatorInfo>

    /** The ventilator's averages over unitValue periods of unitDate that end on endDate. */
    @POST("/nurse/device/breathing/getCycleInfo")
    suspend fun queryVentilatorCycleInfo(@Body request: QueryVentilatorCycle): ServiceResult<VentilatorInfo>

    /** The ventilator's daily values over the unitDate period that ends on endDate. */
    @POST("/nurse/device/breathing/getStatistic")
    suspend fun queryVentilatorStatistic(@Body request: QueryVentilatorTableData): ServiceResult<VentilatorTableData>
}
