/*
 * Migrates locally stored legacy user and measurement data to the server and reports which legacy
 * devices are bound. async starts asyncData, which loads all UserModel rows, emits them through
 * userUploadFlow and passes each emitted user through a strictly sequential chain: optional avatar
 * upload, user save, then finger-clip, wrist and step record conversion. A failure anywhere in the
 * chain sets isError and posts to errorLiveData. Only a run without error marks the migration done
 * and clears the legacy MAC prefs, and completeLiveData always receives 1 or 2 at the end.
 * createWaveFile writes XML wave files, and the uploadSpoRecord and uploadRecord overloads send
 * files and records, each handing this view model to a helper task.
 */
package com.ks.kshealthmon.old.model

import android.text.TextUtils
import android.util.Log
import android.util.Xml
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ble.auth.DeviceAuthorizer
import com.veldevio.lib_base.db.bean.oximeter.OximeterRecord
import com.veldevio.lib_base.ft_base.net.DeviceDataApi
import com.veldevio.lib_base.ft_base.net.request.DeviceBean
import com.veldevio.lib_base.ft_base.net.request.UploadBean
import com.veldevio.lib_base.ft_base.net.result.FileUploadResult
import com.veldevio.lib_base.ft_base.net.result.ServiceResult
import com.veldevio.lib_base.ft_base.service.impl.MainImpl
import com.veldevio.lib_base.ft_home.HomeImpl
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl
import com.veldevio.lib_base.vm.BaseViewModel
import com.veldevio.lib_ble.BleDeviceModelNames
import com.ks.kshealthmon.db.OxygenModelDao
import com.ks.kshealthmon.db.OxygenWristModelDao
import com.ks.kshealthmon.model.OxygenDetailModel
import com.ks.kshealthmon.model.OxygenModel
import com.ks.kshealthmon.model.OxygenWristModel
import com.ks.kshealthmon.model.UserModel
import app.convert.OximeterMeasureExporter
import app.db2.DaoManager
import util.DateFormatUtil
import java.io.File
import java.io.FileOutputStream
import kotlin.text.Charsets
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import common.AppPrefs
import app.util2.EncryptedPrefs
import app.util2.TextFormatter

class OldDataViewModel : BaseViewModel() {

    /**
     * Keyed by UserModel, so lookups in this map and picUrlCache depend on UserModel's equals and
     * hashCode.
     */
    val userCache = HashMap<UserModel, String>()
    val picUrlCache = HashMap<UserModel, String>()
    var errorData = hashMapOf<Any, String>()
    /**
     * Set only by the catch in asyncData and never reset here, so once a run fails, any later run
     * in the same instance also reports failure.
     */
    var isError: Boolean = false

    /**
     * 异步任务完成状态
     */
    private val _completeLiveData = MutableLiveData<Int>()
    /**
     * Receives 1 when the migration run finished without error and 2 when it failed, posted two
     * seconds after the work ends.
     */
    val completeLiveData: LiveData<Int> = _completeLiveData

    /**
     * 异常
     */
    private val _errorLiveData = MutableLiveData<Throwable>()
    val errorLiveData: LiveData<Throwable> = _errorLiveData

    /**
     * 添加用户信息
     */
    suspend fun addUserInfo(info: UserModel): Flow<UserModel> {
        // The returned flow is cold, so nothing is uploaded until a caller collects it.
        return UploadUser(info, this).toFlow()
    }

    /**
     * 编辑/保存用户信息
     */
    suspend fun editUserInfoFlow(info: UserModel): Flow<UserModel> {
        return SaveUser(info, this).toFlow()
    }

    /**
     * 查询设备
     */
    fun queryDevice(): List<DeviceBean> {
        // The finger-clip device is added first, then the wrist device. Either one is left out
        // when no matching record gave it a name.
        val deviceList = arrayListOf<DeviceBean>()
        findOximeterData()?.let {
            if (!TextUtils.isEmpty(it.deviceName)) {
                deviceList.add(it)
            }
        }

        findWristDevice()?.let {
            if (!TextUtils.isEmpty(it.deviceName)) {
                deviceList.add(it)
            }
        }
        return deviceList
    }

    /**
     * 查找手表设备
     */
    private fun findWristDevice(): DeviceBean? {
        // A missing bound wrist MAC means no wrist device. The lookup in findOximeterData works
        // the same way for CONNECTED_MAC.
        var mac = EncryptedPrefs.getInstance().getString("BIND_WRIST_MAC", null)
        if (mac == null) {
            return null
        }

        val patientId = LoginImpl.getInstance()?.patientId ?: return null
        var deviceName = ""
        var deviceOtherName: String? = ""
        // Prefers the last matching OxygenModel and falls back to the last OxygenWristModel. If
        // neither exists, deviceName stays empty and queryDevice drops the bean.
        val oxygenModel = queryLastWristModel()
        try {
            if (oxygenModel != null) {
                deviceName = oxygenModel.deviceName
                deviceOtherName = oxygenModel.deviceOtherName
            } else {
                val modelForSleep = queryLastWristModelForSleep()
                if (modelForSleep != null) {
                    deviceName = modelForSleep.deviceName
                    deviceOtherName = modelForSleep.deviceOtherName
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Unlike the finger-clip bean, the fourth argument is a fixed model name rather than the
        // stored device name, and the version slot is empty.
        val deviceType = BleDeviceModelNames.instance.sonosatW01ltName
        return DeviceBean(
            deviceName,
            mac,
            "5",
            deviceType,
            mac,
            deviceOtherName,
            "",
            patientId.toLong(),
            ""
        )
    }

    /**
     * 查询设备
     */
    private fun findOximeterData(): DeviceBean? {
        //查找设备的MAC地址，版本号
        val mac = EncryptedPrefs.getInstance().getString("CONNECTED_MAC", null) ?: return null
        //患者ID
        val patientId = LoginImpl.getInstance()?.patientId ?: return null


        //获取设备名称
        var deviceName = ""
        var deviceOtherName: String? = ""
        queryLastOxyModel()?.let {
            try {
                deviceName = it.deviceName
                deviceOtherName = it.deviceOtherName
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        //获取设备版本
        val version = EncryptedPrefs.getInstance().getString(DeviceAuthorizer.authorizeKey(mac), "")
        // The same deviceName fills both the first and fourth slots, and the MAC fills the second
        // and fifth, as in the wrist bean.
        return DeviceBean(
            deviceName,
            mac,
            "4",
            deviceName,
            mac,
            deviceOtherName,
            version,
            patientId.toLong(),
            ""
        )
    }

    /**
     * 查询最近的测量记录
     */
    private fun queryLastWristModel(): OxygenModel? {
        // Matches every row whose device name starts with the ksM6200 model name. The trailing %
        // makes it a prefix match.
        val deviceName =
            OxygenModelDao.Properties.DeviceName.like("${BleDeviceModelNames.instance.ksM6200Name}%")
        // With no orderBy, lastOrNull takes the last row in the database's default order. The use
        // block closes the lazy list's cursor after reading.
        return DaoManager.getDaoSession().getOxygenModelDao().queryBuilder()
            .where(deviceName)
            .listLazy()
            .use { it.lastOrNull() }
    }

    /**
     * 查询最近的测量记录
     */
    private fun queryLastWristModelForSleep(): OxygenWristModel? {
        val deviceName =
            OxygenWristModelDao.Properties.DeviceName.like("${BleDeviceModelNames.instance.ksM6200Name}%")
        return DaoManager.getDaoSession().getOxygenWristModelDao().queryBuilder()
            .where(deviceName)
            .listLazy()
            .use { it.lastOrNull() }
    }

    /**
     * 查询最近的测量记录
     */
    private fun queryLastOxyModel(): OxygenModel? {
        val deviceNameProperty = OxygenModelDao.Properties.DeviceName
        // Rows are matched when the name starts with either the ksM610 or the ksM6120 prefix;
        // whereOr joins the two conditions.
        val deviceName = deviceNameProperty.like("${BleDeviceModelNames.instance.ksM610Name}%")
        val deviceName2 =
            deviceNameProperty.like("${BleDeviceModelNames.instance.ksM6120Name}%")
        return DaoManager.getDaoSession().getOxygenModelDao().queryBuilder()
            .whereOr(deviceName, deviceName2)
            .listLazy()
            .use { it.lastOrNull() }
    }

    /**
     * 发送测量记录
     */
    suspend fun sendMeasureRecord(measureRecordUpload: UploadBean): Flow<ServiceResult<String>> {
        // The upload runs only when the flow is collected. requestPath is stamped onto the
        // returned result after the call succeeds.
        return flow {
            val api: DeviceDataApi = this@OldDataViewModel.api
            val result = api.uploadRecord(measureRecordUpload)
            result.requestPath = "/nurse/medical/uploadData"
            emit(result)
        }
    }

    /**
     * 转换指夹式的记录数据
     */
    private fun translateOximeterMeasureData(info: UserModel): Flow<UserModel> {
        return OximeterUploadCoroutine(info, this).toFlow()
    }

    /**
     * 转换腕式
     */
    private fun translateWristMeasureData(info: UserModel): Flow<UserModel> {
        return WristRecordUploadFlow(info, this).toFlow()
    }

    /**
     * 转换步数记录
     */
    private fun translateWristStep(info: UserModel): Flow<UserModel> {
        return StepRecordUploadFlow(info, this).toFlow()
    }

    /**
     * 上传用户的头像
     */
    private suspend fun uploadUserPic(info: UserModel): Flow<UserModel> {
        return UserAvatarUploadFlow(info, this).toFlow()
    }

    /**
     * 开始异步操作任务
     */
    fun async() {
        viewModelScope.launch {
            asyncData()
        }
    }

    /**
     * 异步进行数据转换和上传的操作
     */
    private suspend fun asyncData() {
        // Reads every UserModel row with no filter.
        val list = DaoManager.getDaoSession().getUserModelDao().queryBuilder().list()
        // With no users nothing is sent and the run ends as complete.
        val first = list.firstOrNull()
        flow<UserModel> {
            userUploadFlow(list)
        }
            //头像上传
            .flatMapConcat {
                if (TextUtils.isEmpty(it.avatar)) {
                    flowOf(it)
                } else {
                    uploadUserPic(it)
                }
            }
            //保存用户信息
            .flatMapConcat {
                // first is the first user loaded above. The !! is reached only when a user was
                // emitted, so it holds whenever this stage runs.
                saveUser(it, first!!, this)
            }
            //指夹式改为新版数据
            .flatMapConcat {
                Log.d("JustRush", "转换指甲式数据中" + it.name)
                translateOximeterMeasureData(it)
            }
            //腕式改为新版数据
            .flatMapConcat {
                Log.d("JustRush", "转换腕式数据中" + it.name)
                translateWristMeasureData(it)
            }
            //转换步数记录
            .flatMapConcat {
                Log.d("JustRush", "转换步数记录中" + it.name)
                translateWristStep(it)
            }
            .catch {
                isError = true
                _errorLiveData.value = it
                Log.d("JustRush", "出错了", it)
            }
            .collect(UploadLogCollector)

        if (!isError) {
            // The done flag and the pref cleanup below happen only after a run without error, so a
            // failed run leaves the legacy MACs in place.
            AppPrefs.getInstance().putBoolean("KEY_UPLOAD_OLD_DATA", true)

            //睡眠结束时间改成HH:mm格式
            EncryptedPrefs.getInstance().getString("KEY_SLEEP_END_TIME", null)
                ?.let { endTime ->
                    try {
                        // For example, "7:5" splits into "7" and "5". Each part is trimmed, parsed
                        // and passed through TextFormatter.format, and the results are joined with
                        // ":". A value without ":" or with a non-numeric part throws, the
                        // exception is caught, and the stored value stays unchanged.
                        val values = endTime.split(":")
                        val start = TextFormatter.format(values[0].trim().toInt())
                        val end = TextFormatter.format(values[1].trim().toInt())
                        EncryptedPrefs.getInstance()
                            .putString2("KEY_SLEEP_END_TIME", "$start:$end")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            //移除旧版本数据中的mac
            EncryptedPrefs.getInstance()
                .putString2(
                    "CONNECTED_MAC",
                    null
                )

            EncryptedPrefs.getInstance()
                .putString2(
                    "BIND_WRIST_MAC",
                    null
                )

            Log.d("JustRush", "所有数据已经上传完成")
        }

        // Called whether or not the run failed.
        HomeImpl.getInstance()?.setUploadCompleted()

        delay(2000)
        _completeLiveData.value = if (isError) 2 else 1
    }

    /**
     * 生成波形文件
     */
    fun createWaveFile(name: String, pointData: List<OxygenDetailModel>): File {
        val fileName = "$name.xml"
        val serializer = Xml.newSerializer()
        val wavePath = MainImpl.instance.getWavePath()
        // Throws if MainImpl reports no wave path. Any existing file of the same name is deleted
        // and recreated, so each call overwrites it.
        val file = File(wavePath!!, fileName)
        if (file.exists()) {
            file.delete()
        }
        file.createNewFile()
        val stream = FileOutputStream(file)
        val charset = Charsets.UTF_8
        serializer.setOutput(stream, charset.displayName())
        serializer.startDocument(charset.displayName(), true)
        serializer.startTag(null, "wave")
        // Writes one point element per model, in list order, under a single wave root. Each
        // element carries spo, pr, pi and the time value from time.time as attributes.
        for (model in pointData) {
            serializer.startTag(null, "point")
            serializer.attribute(null, "spo", model.spo2.toString())
            serializer.attribute(null, "pr", model.pr.toString())
            serializer.attribute(null, "pi", model.pi.toString())
            serializer.attribute(null, "time", model.time.time.toString())
            serializer.endTag(null, "point")
        }
        serializer.endTag(null, "wave")
        serializer.endDocument()
        // The stream is closed only on this normal path.
        stream.close()
        return file
    }

    /**
     * 上传波形文件
     */
    fun getUploadFileFlow(file: File): Flow<ServiceResult<FileUploadResult>> {
        return WaveFileUploadFlow(file, this).toFlow()
    }

    /**
     * 上传腕式血氧记录
     */
    fun uploadSpoRecord(waveFile: File, model: OxygenWristModel, oximeterRecord: OximeterRecord) {
        viewModelScope.launch {
            // The record is uploaded, with the wave file's address, once the file upload succeeds.
            WristWaveUploadTask(waveFile, this@OldDataViewModel, oximeterRecord, model).upload()
        }
    }

    /**
     * 上传指夹式血氧记录
     */
    fun uploadSpoRecord(waveFile: File, model: OxygenModel, oximeterRecord: OximeterRecord) {
        viewModelScope.launch {
            OxygenWaveUploadTask(waveFile, this@OldDataViewModel, oximeterRecord, model).upload()
        }
    }

    /**
     * 上传记录
     */
    internal fun uploadRecord(model: OxygenWristModel, record: OximeterRecord) {
        Log.d("JustRush", "上传测量记录中" + record)
        // Builds the same UploadBean shape as the OxygenModel overload below. The user id is
        // widened to Long, and the start time is converted to Long before formatting.
        val oximetry = OximeterMeasureExporter.buildMeasureData(record)
        val measureRecordUpload = UploadBean(
            record.userId.toLong(),
            record.deviceCode,
            DateFormatUtil.formatTime(record.startTime.toLong()),
            record.uuid,
            oximetry
        )
        viewModelScope.launch {
            //请求数据
            sendMeasureRecord(measureRecordUpload)
                .result("/nurse/medical/uploadData", flow = WristDeleteCollector(record, model))
        }
    }

    /**
     * 上传记录
     */
    internal fun uploadRecord(model: OxygenModel, record: OximeterRecord) {
        Log.d("JustRush", "上传测量记录中" + record)
        val oximetry = OximeterMeasureExporter.buildMeasureData(record)
        val measureRecordUpload = UploadBean(
            record.userId.toLong(),
            record.deviceCode,
            DateFormatUtil.formatTime(record.startTime.toLong()),
            record.uuid,
            oximetry
        )
        viewModelScope.launch {
            //请求数据
            sendMeasureRecord(measureRecordUpload)
                .result("/nurse/medical/uploadData", flow = OxygenDeleteCollector(record, model))
        }
    }
}
