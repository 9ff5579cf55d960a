/*
 * Keeps a single greenDAO session over the local "device_db" SQLite database and wraps each
 * entity's DAO in small lookup, save and delete calls for devices, device settings, oximeter,
 * immunoassay, menstruation, log, step, breathing and connection-time records. init must run
 * first, because it fills the shared database, DaoMaster and session fields that every other
 * method reads through a null-safe call. Until then most methods do nothing and return null, an
 * empty list, -1 or false, and a few return a new object that is not saved. Several getters also
 * create and insert default rows when nothing matches, so some reads also write. Current-user
 * scoping comes from LoginImpl or HomeImpl rather than from a parameter in the connection-time and
 * day-check methods.
 */
package app.data.repository

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import app.db.session.DaoSession

import com.veldevio.lib_base.db.DeviceDBHelper
import com.veldevio.lib_base.db.bean.DeviceDetail
import com.veldevio.lib_base.db.bean.RelatedDataModel
import com.veldevio.lib_base.db.bean.immunometer.FluoStructureBean
import com.veldevio.lib_base.db.bean.immunometer.ImmuneHomeInfo
import com.veldevio.lib_base.db.bean.immunometer.MenstruationBasicData
import com.veldevio.lib_base.db.bean.immunometer.MenstruationList
import com.veldevio.lib_base.db.bean.immunometer.RepeatWayDetailBean
import com.veldevio.lib_base.db.bean.oximeter.ConnectTimeRecord
import com.veldevio.lib_base.db.bean.oximeter.DeviceSetting
import com.veldevio.lib_base.db.bean.oximeter.OximeterDetail
import com.veldevio.lib_base.db.bean.oximeter.OximeterRecord
import com.veldevio.lib_base.db.bean.oximeter.SleepConclusion
import com.veldevio.lib_base.db.bean.oximeter.StepRecord
import com.veldevio.lib_base.db.bean.oximeter.MidaLia
import com.veldevio.lib_base.db.bean.oxygenerator.BreathingMovementBean
import com.veldevio.lib_base.db.bean.oxygenerator.LogRecord
import com.veldevio.lib_base.db.bean.reference.OximeterReference
import com.veldevio.lib_base.db.dao.BreathingMovementBeanDao
import com.veldevio.lib_base.db.dao.ConnectTimeRecordDao
import com.veldevio.lib_base.db.dao.DaoMaster
import com.veldevio.lib_base.db.dao.DeviceDetailDao
import com.veldevio.lib_base.db.dao.DeviceSettingDao
import com.veldevio.lib_base.db.dao.FluoStructureBeanDao
import com.veldevio.lib_base.db.dao.ImmuneHomeInfoDao
import com.veldevio.lib_base.db.dao.LogRecordDao
import com.veldevio.lib_base.db.dao.MenstruationBasicDataDao
import com.veldevio.lib_base.db.dao.MenstruationListDao
import com.veldevio.lib_base.db.dao.OximeterRecordDao
import com.veldevio.lib_base.db.dao.OximeterReferenceDao
import com.veldevio.lib_base.db.dao.RelatedDataModelDao
import com.veldevio.lib_base.db.dao.RepeatWayDetailBeanDao
import com.veldevio.lib_base.db.dao.StepRecordDao
import com.veldevio.lib_base.db.dao.MidaLiaDao
import com.veldevio.lib_base.ft_home.HomeImpl
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl

import app.log.AppLogger

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Kotlin object, so one instance and one session are shared by the whole process; callers see each
 * other's writes and detaches.
 */
object DeviceDbManager {
    /**
     * File name handed to DeviceDBHelper; changing it opens a different, empty database file
     * rather than renaming the existing one.
     */
    private const val dbName = "device_db"

    /** Java and Kotlin callers also reach this object as DeviceDbManager.instance and DeviceDbManager.Companion. */
    @JvmField
    val instance: DeviceDbManager = this

    @JvmField
    val Companion: DeviceDbManager = this
    /**
     * These three fields stay null until init runs, and each later call reads session again on
     * every use, so a second init swaps in a new session for all later calls.
     */
    private var daoMaster: DaoMaster? = null
    private var session: DaoSession? = null
    private var database: SQLiteDatabase? = null

    // 统一语言代码为 zh / de / en，无法识别时返回空串
    private fun normalizeLanguage(language: String?): String {
        // Null input returns "" at once; otherwise the code trims, lowercases with Locale.US and
        // turns underscores into hyphens. Examples: "zh_CN" becomes "zh-cn" and maps to "zh", " CN
        // " becomes "cn" and maps to "zh", "de-AT" maps to "de", and "fr" falls through to "".
        val value = language?.trim()?.lowercase(Locale.US)?.replace("_", "-") ?: return ""
        return when {
            // Order matters only for "cn", which does not start with "zh" and so needs its own
            // equality test to land on "zh".
            value.startsWith("zh") || value == "cn" -> "zh"
            value.startsWith("de") -> "de"
            value.startsWith("en") -> "en"
            else -> ""
        }
    }
    /**
     * A new SimpleDateFormat is built on each call, so the method keeps no shared formatter state.
     * The default pattern yields a day string such as "2000-01-31", and
     * getOrCreateConnectTimeRecord uses that string as its day key.
     */
    fun formatDate(date: Date, format: String = "yyyy-MM-dd"): String {
        val dateFormat = SimpleDateFormat(format)
        return dateFormat.format(date)
    }
    /**
     * Must run before any other method. It opens a writable database through DeviceDBHelper,
     * builds a DaoMaster over it and keeps one session for all later queries.
     */
    fun init(context: Context) {
        // 获取数据库
        val helper = DeviceDBHelper(
            context,
            dbName
        )
        // writableDatabase opens or creates the file, so a storage error surfaces here and not in
        // later calls.
        database = helper.writableDatabase
        // 初始化数据库表
        daoMaster = DaoMaster(database)
        session = daoMaster?.newSession()
    }
    fun findBreathingMovement(patientId: String, startDayTime: Long): BreathingMovementBean? {
        // Both conditions must match; if several rows share the patient and day start, the first
        // row in query order is returned, and null if there is none or no session.
        return session?.breathingMovementBeanDao?.queryBuilder()?.where(
            BreathingMovementBeanDao.Properties.PatientId.eq(patientId),
            BreathingMovementBeanDao.Properties.StartDayTime.eq(startDayTime)
        )?.list()?.firstOrNull()
    }
    /**
     * 获取相关数据
     *
     * @param confTypeCode 配置类型
     * @return 相关数据
     */
    fun getRelatedDataValue(confTypeCode: String): String {
        // Matches on the type code only and ignores confLanguage, so with several language rows
        // the first one returned by the query wins; callers that need a language should use
        // getRelatedDataValueByLanguage.
        val relatedDataModelDao = session?.relatedDataModelDao
        val wristList = relatedDataModelDao?.queryBuilder()
            ?.where(RelatedDataModelDao.Properties.ConfTypeCode.eq(confTypeCode))
            ?.list()
        // isNullOrEmpty covers both a missing session and no matching rows, and both give "".
        return if (!wristList.isNullOrEmpty()) {
            wristList[0].confValue
        } else {
            ""
        }
    }

    fun getRelatedDataValueByLanguage(confTypeCode: String, confLanguage: String): String {
        // Blank code or language gives "" without querying.
        if (confTypeCode.isBlank() || confLanguage.isBlank()) {
            return ""
        }
        // The stored and requested languages go through the same normalisation, so "zh_CN" in a
        // row matches a request for "zh-cn" or "cn".
        val normalizedLanguage = normalizeLanguage(confLanguage)
        // A language that normalises to "" (for example "fr") returns "" early; otherwise rows
        // whose own language also normalises to "" would match it.
        if (normalizedLanguage.isEmpty()) {
            return ""
        }
        // The language filter runs in memory after loading every row for the type code; the first
        // row whose language matches supplies confValue.
        return session?.relatedDataModelDao
            ?.queryBuilder()
            ?.where(RelatedDataModelDao.Properties.ConfTypeCode.eq(confTypeCode))
            ?.list()
            ?.firstOrNull { normalizeLanguage(it.confLanguage) == normalizedLanguage }
            ?.confValue
            ?: ""
    }

    /**
     * Same query as getRelatedDataValue but returns the whole row, or null when there is no row or
     * no session.
     */
    fun findRelatedDataByType(confTypeCode: String): RelatedDataModel?{
        return session?.relatedDataModelDao?.queryBuilder()
                ?.where(RelatedDataModelDao.Properties.ConfTypeCode.eq(confTypeCode))
            ?.list()?.takeIf { it.isNotEmpty() }?.get(0)
    }

    /**
     * Returns a new empty ArrayList when there is no session, so callers can iterate without a
     * null check.
     */
    fun listRelatedDataByKind(confKindCode: String): List<RelatedDataModel> {
        return session?.relatedDataModelDao
            ?.queryBuilder()
            ?.where(RelatedDataModelDao.Properties.ConfKindCode.eq(confKindCode))
            ?.list()
            ?: ArrayList()
    }
    // 获取设备信息
    fun findDeviceBySerial(deviceCode: String): DeviceDetail? {
        // Serial number is the lookup key; with duplicates, the first row in query order wins.
        return session?.deviceDetailDao?.queryBuilder()
            ?.where(DeviceDetailDao.Properties.SerialNum.eq(deviceCode))
            ?.list()
            ?.firstOrNull()
    }
    /**
     * Plain alias of findDeviceBySerial; the device code is matched against the serial number
     * column.
     */
    fun findDeviceByCode(deviceCode: String): DeviceDetail? = findDeviceBySerial(deviceCode)
    /**
     * Both patient and serial must match, so the same serial bound to another patient is not
     * returned.
     */
    fun findDeviceByPatientAndSerial(patientId: String, deviceCode: String): DeviceDetail? {
        return session?.deviceDetailDao?.queryBuilder()
            ?.where(DeviceDetailDao.Properties.PatientID.eq(patientId), DeviceDetailDao.Properties.SerialNum.eq(deviceCode))
            ?.list()
            ?.firstOrNull()
    }
    /**
     * Returns false only when there is no session; with a session it returns true even if the
     * patient had no devices.
     */
    fun deleteDevicesByPatient(patientId: String): Boolean {
        // 删除设备
        val deviceDetailDao = session?.deviceDetailDao ?: return false
        // Rows are loaded first and deleted one at a time, each delete a separate statement
        // outside any shared transaction.
        val deviceList = deviceDetailDao.queryBuilder().where(DeviceDetailDao.Properties.PatientID.eq(patientId)).list()
        // 删除设备
        deviceList?.let {
            for (device in it) {
                deviceDetailDao.delete(device)
            }
        }
        return true
    }
    /**
     * Matches on MAC across all patients; findDeviceByPatientAndMac narrows it to one patient.
     */
    fun findDeviceByMac(macAddress: String): DeviceDetail? {
        return session?.deviceDetailDao?.queryBuilder()
            ?.where(DeviceDetailDao.Properties.MacAddress.eq(macAddress))
            ?.list()
            ?.firstOrNull()
    }
    fun findDeviceByPatientAndMac(patientId: String, macAddress: String): DeviceDetail? {
        return session?.deviceDetailDao?.queryBuilder()
            ?.where(DeviceDetailDao.Properties.PatientID.eq(patientId), DeviceDetailDao.Properties.MacAddress.eq(macAddress))
            ?.list()
            ?.firstOrNull()
    }
    /**
     * Sorted by BindTime descending, so the first row is the most recently bound device of that
     * type for the patient.
     */
    fun findLatestDeviceByType(patientId: String, deviceType: String): DeviceDetail? {
        return session?.deviceDetailDao?.queryBuilder()
            ?.where(
                DeviceDetailDao.Properties.PatientID.eq(patientId),
                DeviceDetailDao.Properties.DeviceType.eq(deviceType)
            )
            ?.orderDesc(DeviceDetailDao.Properties.BindTime)
            ?.list()
            ?.firstOrNull()
    }
    fun listDevicesByPatient(patientId: String): List<DeviceDetail> {
        return session?.deviceDetailDao?.queryBuilder()
            ?.where(DeviceDetailDao.Properties.PatientID.eq(patientId))
            ?.list()
            ?: ArrayList()
    }
    /**
     * Returns true once delete has been called with a session, and false only when there is no
     * session.
     */
    fun deleteDevice(deviceDetail: DeviceDetail): Boolean {
        val deviceDetailDao = session?.deviceDetailDao
        if (deviceDetailDao != null) {
            deviceDetailDao.delete(deviceDetail)
            return true
        }
        return false
    }
    // 设备配置信息
    fun getDeviceSetting(macAddress: String): DeviceSetting? {
        val setDao = session?.deviceSettingDao ?: return null
        val list = setDao.queryBuilder().where(DeviceSettingDao.Properties.DeviceMacAddress.eq(macAddress)).list()
        // A setting first found by serial gets the current MAC written back and saved, so the next
        // call finds it in the first step.
        return list?.firstOrNull() ?: findDeviceByMac(macAddress)
            ?.let { device ->
                setDao.queryBuilder()
                    ?.where(DeviceSettingDao.Properties.DeviceCode.eq(device.serialNum))
                    ?.list()
                    ?.firstOrNull()
                    ?.also { setting ->
                        setting.deviceMacAddress = macAddress
                        // Saves the copied MAC at once, so the fallback lookup happens only once
                        // per setting.
                        setDao.update(setting)
                    }
                    ?: createDefaultSetting(device)
            }
    }
    /**
     * Unlike getDeviceSetting, it only looks up by MAC and never falls back or creates a row.
     */
    fun findDeviceSetting(macAddress: String): DeviceSetting? {
        val setDao = session?.deviceSettingDao
        val list = setDao?.queryBuilder()?.where(DeviceSettingDao.Properties.DeviceMacAddress.eq(macAddress))?.list()
        return list?.firstOrNull()
    }
    /**
     * Never returns null. With no session it returns a new, unsaved reference; with a session and
     * no row for the patient, it inserts a default one with patientId set and returns it.
     */
    fun getOximeterReference(patientId: String): OximeterReference {
        val referenceDao = session?.oximeterReferenceDao ?: return OximeterReference()
        return referenceDao.queryBuilder()
            ?.where(OximeterReferenceDao.Properties.PatientId.eq(patientId))
            ?.list()
            ?.firstOrNull()
            ?: OximeterReference().apply {
                this.patientId = patientId
                // insert assigns the row id to the new entity, so later updateOximeterReference
                // calls can find this row.
                referenceDao.insert(this)
            }
    }
    /**
     * With no session it returns a new empty reference and not the argument, so callers can tell
     * the write was skipped only by comparing instances.
     */
    fun updateOximeterReference(oximeterReference: OximeterReference): OximeterReference? {
        val reference = session?.oximeterReferenceDao
        if (reference != null) {
            reference.update(oximeterReference)
            return oximeterReference
        }
        return OximeterReference()
    }
    /**
     * Two chained where calls are combined with AND, and rows come newest first by TimeStamp.
     */
    fun listFluoStructures(patientId: String, type: Int): MutableList<FluoStructureBean>? {
        return session?.fluoStructureBeanDao?.queryBuilder()
            ?.where(FluoStructureBeanDao.Properties.PatientId.eq(patientId))
            ?.where(FluoStructureBeanDao.Properties.ReagentType.eq(type))
            ?.orderDesc(FluoStructureBeanDao.Properties.TimeStamp)
            ?.list()
    }
    /**
     * Filters on the IsUpdate flag so callers can fetch only flagged or only unflagged results for
     * a patient.
     */
    fun listFluoStructuresByUpdate(patientId: String, update: Boolean): List<FluoStructureBean>? {
        return session?.fluoStructureBeanDao?.queryBuilder()
            ?.where(FluoStructureBeanDao.Properties.PatientId.eq(patientId), FluoStructureBeanDao.Properties.IsUpdate.eq(update))
            ?.list()
    }
    /**
     * Returns the row id from insertOrReplace, or -1 when there is no session.
     */
    fun saveFluoStructure(fluoStructureBean: FluoStructureBean): Long {
        val fluoStructureBeanDao = session?.fluoStructureBeanDao
        return fluoStructureBeanDao?.insertOrReplace(fluoStructureBean) ?: -1
    }
    fun updateFluoStructure(fluoStructureBean: FluoStructureBean) {
        val update = session?.fluoStructureBeanDao
        update?.update(fluoStructureBean)
    }
    // 免疫定量检测
    fun findImmuneHomeInfo(patientId: String): ImmuneHomeInfo? {
        return session?.immuneHomeInfoDao?.queryBuilder()
            ?.where(ImmuneHomeInfoDao.Properties.PatientId.eq(patientId))?.list()?.takeIf { it.size > 0 }?.get(0)
    }
    /**
     * Needs an exact Timestamp match as well as the patient id.
     */
    fun findImmuneHomeInfoByTime(patientId: String, timeStamp: Long): ImmuneHomeInfo? {
        return session?.immuneHomeInfoDao?.queryBuilder()
            ?.where(ImmuneHomeInfoDao.Properties.PatientId.eq(patientId))?.where(ImmuneHomeInfoDao.Properties.Timestamp.eq(timeStamp))?.list()?.takeIf { it.size > 0 }?.get(
                0
            )
    }
    /**
     * Loads every row for the patient and deletes them one by one; returns quietly when there is
     * no session.
     */
    fun deleteImmuneHomeInfo(patientId: String) {
        val immuneHomeInfoDao = session?.immuneHomeInfoDao ?: return
        val list = immuneHomeInfoDao.queryBuilder().where(ImmuneHomeInfoDao.Properties.PatientId.eq(patientId)).list()
        // 删除
        list?.let {
            for (info in it) {
                immuneHomeInfoDao.delete(info)
            }
        }
    }
    /**
     * insertOrReplace overwrites a row with the same key, or inserts a new one.
     */
    fun saveImmuneHomeInfo(data: ImmuneHomeInfo) {
        val immuneInfoDao = session?.immuneHomeInfoDao
        immuneInfoDao?.insertOrReplace(data)
    }
    // 日志
    fun listLogRecords(userId: String, deviceNo : String, offset: Int, limit: Int) : List<LogRecord>{
        AppLogger.d("JustRush","userId = $userId, deviceNo = $deviceNo, offset = $offset, limit = $limit")
        return session?.let {
            it.logRecordDao.queryBuilder()
                .where(LogRecordDao.Properties.UserId.eq(userId),LogRecordDao.Properties.DeviceNo.eq(deviceNo))
                .orderDesc(LogRecordDao.Properties.Id)
                .offset(offset)
                .limit(limit)
                .list()
        } ?: emptyList()
    }
    /**
     * Highest id is treated as latest, so this follows insert order and not HappenedTimeStamp.
     */
    fun findLatestLogRecord(userId: String, deviceNo: String): LogRecord? {
        return session?.logRecordDao?.queryBuilder()
            ?.where(LogRecordDao.Properties.UserId.eq(userId), LogRecordDao.Properties.DeviceNo.eq(deviceNo))
            ?.orderDesc(LogRecordDao.Properties.Id)
            ?.list()
            ?.takeIf { it.isNotEmpty() }
            ?.get(0)
    }
    /**
     * Skips the insert when a row already has the same user, device type, device number, log
     * number and happened time, so calling it twice with the same log stores it once.
     */
    fun saveLogRecordIfAbsent(logMsg: LogRecord) {
        val recordDao = session?.logRecordDao
        // 数据存在相同的数据
        val record = recordDao?.queryBuilder()
            ?.where(
                LogRecordDao.Properties.UserId.eq(logMsg.userId),
                LogRecordDao.Properties.DeviceType.eq(logMsg.deviceType),
                LogRecordDao.Properties.DeviceNo.eq(logMsg.deviceNo),
                LogRecordDao.Properties.LogNum.eq(logMsg.logNum),
                LogRecordDao.Properties.HappenedTimeStamp.eq(logMsg.happenedTimeStamp)
            )
            ?.limit(1)
            ?.unique()
        // With no session, record is null too, but the insert below is also skipped by the
        // null-safe call.
        if (record == null) {
            recordDao?.insert(logMsg)
        }
    }
    // 月经
    fun findMenstruationBasicData(patientId: String): MenstruationBasicData? {
        return session?.menstruationBasicDataDao?.queryBuilder()
            ?.where(MenstruationBasicDataDao.Properties.PatientId.eq(patientId))?.list()?.takeIf { it.size > 0 }?.get(
                0
            )
    }
    fun saveMenstruationBasicData(data: MenstruationBasicData) {
        val basicDataDao = session?.menstruationBasicDataDao
        basicDataDao?.insertOrReplace(data)
    }
    /**
     * Same first-row pattern as findMenstruationBasicData, for the menstruation list entity.
     */
    fun findMenstruationList(patientId: String): MenstruationList? {
        return session?.menstruationListDao?.queryBuilder()
            ?.where(MenstruationListDao.Properties.PatientId.eq(patientId))?.list()?.takeIf { it.size > 0 }?.get(
                0
            )
    }
    fun saveMenstruationList(data: MenstruationList) {
        val menstruationListDao = session?.menstruationListDao
        menstruationListDao?.insertOrReplace(data)
    }
    fun saveConnectTimeRecord(connectTimeRecord: ConnectTimeRecord) {
        session?.connectTimeRecordDao?.insertOrReplace(connectTimeRecord)
    }

    /**
     * Finds or creates today's record for the logged-in patient and the given device, keyed on
     * user id, day string from formatDate and device code. Without a session the returned record
     * is built but not saved and has no id.
     */
    fun getOrCreateConnectTimeRecord(deviceCode: String): ConnectTimeRecord {
        val dao = session?.connectTimeRecordDao ?: return ConnectTimeRecord().apply {
            checkTime = formatDate(Date())
            this.deviceCode = deviceCode
            userId = LoginImpl.getInstance()?.getPatientId()
        }
        // The user id can be null when LoginImpl returns no patient id; it is still used in the
        // query and stored on a new record.
        val userId = LoginImpl.getInstance()?.getPatientId()
        val nowTime = formatDate(Date())
        val record = dao.queryBuilder()
            ?.where(
                ConnectTimeRecordDao.Properties.UserId.eq(userId),
                ConnectTimeRecordDao.Properties.CheckTime.eq(nowTime),
                ConnectTimeRecordDao.Properties.DeviceCode.eq(deviceCode)
            )
            ?.list()
            ?.firstOrNull()
            ?: ConnectTimeRecord().apply {
                checkTime = formatDate(Date())
                this.deviceCode = deviceCode
                this.userId = userId
                // insertOrReplace returns the new row id, which is stored back so later updates
                // hit the same row.
                this.id = dao.insertOrReplace(this)
            }
        return record
    }

    /**
     * Returns an empty list when there is no logged-in patient id, before any query.
     */
    fun listUnuploadedConnectTimes(): List<ConnectTimeRecord> {
        val dao = session?.connectTimeRecordDao
        val userId = LoginImpl.getInstance()?.getPatientId() ?: return emptyList()
        return dao?.queryBuilder()
            ?.where(
                ConnectTimeRecordDao.Properties.UserId.eq(userId),
                ConnectTimeRecordDao.Properties.Uploaded.eq(false)
            )
            ?.list()
            ?: emptyList()
    }

    /**
     * Keyed the same way as getOrCreateConnectTimeRecord. A new row is stamped with the current
     * user and marked uploaded; an existing row only takes the new connectionTime and keeps its
     * own uploaded flag.
     */
    fun saveConnectTimeRecordForUser(connectTimeRecord: ConnectTimeRecord) {
        val dao = session?.connectTimeRecordDao ?: return
        val userId = LoginImpl.getInstance()?.getPatientId()
        val existing = dao.queryBuilder()
            ?.where(
                ConnectTimeRecordDao.Properties.UserId.eq(userId),
                ConnectTimeRecordDao.Properties.CheckTime.eq(connectTimeRecord.checkTime),
                ConnectTimeRecordDao.Properties.DeviceCode.eq(connectTimeRecord.deviceCode)
            )
            ?.list()
            ?.firstOrNull()
        if (existing == null) {
            connectTimeRecord.userId = userId
            connectTimeRecord.uploaded = true
            dao.insertOrReplace(connectTimeRecord)
        } else {
            existing.connectionTime = connectTimeRecord.connectionTime
            dao.update(existing)
        }
    }

    /**
     * Uses the current member from HomeImpl, not the logged-in patient, and returns false when
     * there is no session or no member.
     */
    fun hasOximeterRecordOnDay(daytime: Long): Boolean {
        val dao = session?.oximeterRecordDao ?: return false
        val userId = HomeImpl.getInstance()?.getCurrentMemberId() ?: return false
        // 按秒级时间戳前缀匹配开始时间
        val dayPrefix = "${daytime / 1000}%"
        return dao.queryBuilder()
            ?.where(
                OximeterRecordDao.Properties.UserId.eq(userId),
                OximeterRecordDao.Properties.StartTime.like(dayPrefix)
            )
            ?.list()
            ?.size
            ?.let { it > 0 }
            ?: false
    }


    /**
     * A null patientId or a missing session gives a new empty list; otherwise the query result is
     * cast to ArrayList.
     */
    fun listWristReminds(patientId: String?, deviceCode: String): ArrayList<MidaLia>{
        return patientId?.let {
            session?.midaLiaDao?.queryBuilder()?.where(MidaLiaDao.Properties.PatientId.eq(it),
                MidaLiaDao.Properties.DeviceCode.eq(deviceCode))?.list()
                as ArrayList<MidaLia>?} ?:
                kotlin.run {
                    ArrayList()
                }
    }
    /**
     * Builds seven reminders from the fixed times below, all switched off, and inserts each one
     * separately so each gets its row id. With no session nothing is built and an empty list comes
     * back.
     */
    fun createDefaultWristReminds(patientId: String?, deviceCode: String): ArrayList<MidaLia>{
        return session?.midaLiaDao?.run {
            val timeString = arrayListOf("6:30", "7:00", "7:30", "12:00", "12:30", "18:00", "18:30")
            val wristReminds = ArrayList<MidaLia>()
            repeat(7){
                val midaLia = MidaLia()
                // Each "H:MM" string splits on the colon, so "6:30" becomes hour 6 and minute 30.
                val (hour, minute) = timeString[it].split(":")
                midaLia.hour = hour.toInt()
                midaLia.minute= minute.toInt()
                midaLia.patientId = patientId
                midaLia.deviceCode = deviceCode
                midaLia.isOn = false
                midaLia.id = this.insert(midaLia)
                wristReminds.add(midaLia)
            }
            wristReminds
        } ?: ArrayList()

    }
    /**
     * updateInTx writes the whole list in one transaction, so a failure leaves none of the rows
     * changed.
     */
    fun updateWristReminds(remind: ArrayList<MidaLia>){
        session?.midaLiaDao?.updateInTx(remind)
    }
    fun insertOximeterRecord(oximeterRecord: OximeterRecord): Long {
        return session?.oximeterRecordDao?.insertOrReplace(oximeterRecord) ?: -1
    }
    /**
     * A record without an id is inserted first to get one. The conclusion, if given, is saved and
     * linked by id, and then the record is written again so the stored conclusionId is included.
     * Returns the row id of that last write, or -1 with no session.
     */
    fun saveOximeterRecord(oximeterRecord: OximeterRecord, sleepConclusion: SleepConclusion?): Long {
        val oximeterRecordDao = session?.oximeterRecordDao ?: return -1L
        if (oximeterRecord.id == null) {
            oximeterRecord.id = oximeterRecordDao.insertOrReplace(oximeterRecord)
        }
        val sleepConclusionDao = session?.sleepConclusionDao
        sleepConclusion?.let {
            // sleepConclusionDao can be null here only if the session lacks it, in which case the
            // conclusion id becomes null.
            it.id = sleepConclusionDao?.insertOrReplace(it)
            oximeterRecord.conclusion = it
            oximeterRecord.conclusionId = it.id
        }
        return oximeterRecordDao.insertOrReplace(oximeterRecord)
    }
    fun deleteOximeterRecord(oximeterRecord: OximeterRecord) {
        session?.oximeterRecordDao?.let { dao ->
            dao.delete(oximeterRecord)
        }
    }
    /**
     * Needs a saved record: a null record id returns -1 without touching the detail, as does a
     * missing session.
     */
    fun saveOximeterDetail(oximeterRecord: OximeterRecord, oximeterDetail: OximeterDetail): Long {
        val oximeterDetailDao = session?.oximeterDetailDao ?: return -1
        // 记录尚未入库时无法关联详情
        oximeterRecord.id ?: return -1
        oximeterDetail.recordId = oximeterRecord.id
        return oximeterDetailDao.insertOrReplace(oximeterDetail)
    }
    fun findRepeatWayDetail(patientId: String, type: Int): RepeatWayDetailBean? {
        return session?.repeatWayDetailBeanDao?.queryBuilder()
            ?.where(RepeatWayDetailBeanDao.Properties.PatientId.eq(patientId), RepeatWayDetailBeanDao.Properties.Type.eq(type))
            ?.list()
            ?.firstOrNull()
    }
    fun saveRepeatWayDetail(repeatWayDetailBean: RepeatWayDetailBean): Long {
        val repeatWayDetailBeanDao = session?.repeatWayDetailBeanDao
        return repeatWayDetailBeanDao?.insertOrReplace(repeatWayDetailBean) ?: -1
    }
    /**
     * Never returns null. With no match, or no session, it returns a new unsaved StepRecord with
     * only the date set, so callers must pass it to saveStepRecord to persist it.
     */
    fun findStepRecord(date: String, deviceCode: String): StepRecord {
        val stepRecordDao = session?.stepRecordDao
        val query = stepRecordDao?.queryBuilder()?.where(StepRecordDao.Properties.Date.eq(date))
        val stepRecord = query
            ?.where(StepRecordDao.Properties.DeviceCode.eq(deviceCode))
            ?.list()
            ?.takeIf { it.size > 0 }
            ?.get(0)
            ?: StepRecord().apply {
                this.date = date
            }
        return stepRecord
    }
    fun saveStepRecord(stepRecord: StepRecord) {
        val stepRecordDao = session?.stepRecordDao
        stepRecordDao?.run { insertOrReplace(stepRecord) }
    }
    fun saveDeviceDetail(deviceDetail: DeviceDetail): Boolean {
        val deviceDetailDao = session?.deviceDetailDao ?: return false
        deviceDetailDao.insertOrReplace(deviceDetail)
        return true
    }
    /**
     * Uses the session's generic insertOrReplace, which picks the DAO from the entity class;
     * nothing happens without a session.
     */
    fun saveDeviceSetting(deviceSetting: DeviceSetting) {
        session?.run {
            insertOrReplace(deviceSetting)
        }
    }
    /**
     * Detach removes the entity from the session's identity cache, so the next query builds a
     * fresh object from the database instead of handing back this instance.
     */
    fun detachOximeterReference(reference: OximeterReference) {
        session?.run {
            this.oximeterReferenceDao.detach(reference)
        }
    }
    fun detachDeviceSetting(deviceSetting: DeviceSetting){
        session?.run {
            this.deviceSettingDao.detach(deviceSetting)
        }
    }
    /**
     * Loads all breathing rows for the patient and deletes them in one transaction.
     */
    fun deleteBreathingMovements(patientId: String){
        session?.run {
           val result =  breathingMovementBeanDao.queryBuilder()
               .where(BreathingMovementBeanDao.Properties.PatientId.eq(patientId))
               .list()
            this.breathingMovementBeanDao.deleteInTx(result)
        }
    }
    fun saveBreathingMovement(breathingMovementBean: BreathingMovementBean) {
        session?.breathingMovementBeanDao?.insertOrReplace(breathingMovementBean)
    }
    /**
     * listLazy returns a greenDAO lazy list that loads entities from the query cursor as they are
     * accessed, not all at once.
     */
    fun listUnuploadedOximeterRecords(userId : String): List<OximeterRecord> {
        return session?.oximeterRecordDao?.queryBuilder()
            ?.where(OximeterRecordDao.Properties.UserId.eq(userId), OximeterRecordDao.Properties.Uploaded.eq(false))
            ?.listLazy() ?: emptyList()
    }
    /**
     * The flag is set on the passed object even when there is no session, in which case nothing is
     * written.
     */
    fun markOximeterRecordUploaded(oximeterRecord: OximeterRecord) {
        oximeterRecord.uploaded = true
        session?.oximeterRecordDao?.update(oximeterRecord)
    }
    fun removeOximeterRecord(oximeterRecord: OximeterRecord){
        session?.run {
            this.oximeterRecordDao.delete(oximeterRecord)
        }
    }
    /**
     * Same effect as saveDeviceDetail: true when a session existed and insertOrReplace ran, false
     * otherwise.
     */
    fun saveDevice(deviceDetail: DeviceDetail) : Boolean{
        return accessDao{
            insertOrReplace(deviceDetail)
        }
    }
    /**
     * Replaces the whole related-data table: deleteAll empties it, detachAll clears cached
     * entities so old instances are not returned from the cache, and insertInTx adds the new list
     * in one transaction.
     */
    fun replaceRelatedData(configs: List<RelatedDataModel>) {
        session?.relatedDataModelDao?.run {
            deleteAll()
            detachAll()
            insertInTx(configs)
        }
    }
    /**
     * Runs the block against the device DAO and reports true when a session existed, false when it
     * did not; exceptions from the block are not caught.
     */
    private inline fun accessDao(block: DeviceDetailDao.() -> Unit) = session?.let { session ->
        session.deviceDetailDao.block()
        true
    } ?: false

    /**
     * Oximeter defaults differ from the generic ones in sound on, auto-on on and backlight time
     * 255; the MAC is set inside apply and the serial number after it, and the row is inserted so
     * the returned setting carries its id.
     */
    fun createDefaultOximeterSetting(device: DeviceDetail): DeviceSetting? {
        return session?.run {
            val deviceSettingDao = deviceSettingDao
            DeviceSetting().apply {
                isSound = true
                isGravity = true
                isVoiceBroadcast = true
                isAppAlarm = true
                deviceMacAddress = device.macAddress
                name = device.deviceModel ?: ""
                isAutoOn = true
                spoMin = 90
                spo2Max = 100
                prMin = 60
                prMax = 100
                backlightingLuminance = 4
                backlightingTime = 255
            }.run {
                deviceCode = device.serialNum
                id = deviceSettingDao.insert(this)
                this
            }
        }
    }
    /**
     * Generic defaults: sound off, auto-on off, backlight time 60, with the same SpO2 and pulse
     * limits as the oximeter defaults. Returns null when there is no session.
     */
    fun createDefaultDeviceSetting(device: DeviceDetail): DeviceSetting? {
        return session?.run {
            val deviceSettingDao = deviceSettingDao
            DeviceSetting().apply {
                isSound = false
                isGravity = true
                isVoiceBroadcast = true
                isAppAlarm = true
                name = device.deviceModel ?: ""
                isAutoOn = false
                spoMin = 90
                spo2Max = 100
                prMin = 60
                prMax = 100
                backlightingLuminance = 4
                backlightingTime = 60
            }.run {
                deviceCode = device.serialNum
                deviceMacAddress = device.macAddress
                id = deviceSettingDao.insert(this)
                this
            }
        }
    }

    /**
     * Chooses the defaults by deviceType: the string "4" gets the oximeter defaults and every
     * other value, including null, gets the generic ones. Both branches insert the new setting.
     */
    fun createDefaultSetting(device: DeviceDetail): DeviceSetting? {
        return when (device.deviceType) {
            "4" -> createDefaultOximeterSetting(device)
            else -> createDefaultDeviceSetting(device)
        }
    }

}
