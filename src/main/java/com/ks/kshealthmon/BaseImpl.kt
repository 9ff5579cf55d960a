package com.ks.kshealthmon

import android.app.Application
import android.content.Context
import android.os.Environment
import com.alibaba.android.arouter.facade.annotation.Route
import com.veldevio.lib_base.ft_base.service.IMainService
import com.tencent.bugly.Bugly
import com.tencent.bugly.crashreport.CrashReport
import app.db2.DaoManager
import app.util2.EncryptedPrefs
import app.log.AppLogger
import common.AppPrefs

@Route(path = "/base/MainActivity")
class BaseImpl: IMainService {
    override fun init(context: Context) {
    }
    override fun getContext(): Context {
        return BaseApplication.getGlobalContext()
    }

    override fun getAppUrl(): String {
        return "https://api.example"
    }

    /**
     * Reports old data only when both the user table and the oxygen-detail table have rows. If
     * either query throws, it flags KEY_UPLOAD_OLD_DATA and reports no old data.
     */
    override fun checkOldData(): Boolean {
        return try {
            val userModels = DaoManager.getDaoSession().userModelDao.queryBuilder().list()
            val models = DaoManager.getDaoSession().oxygenDetailModelDao.queryBuilder().list()
            userModels.isNotEmpty() && models.isNotEmpty()
        }catch (e: Exception) {
            AppLogger.e("BaseImpl", "checkOldData error", e)
            AppPrefs.getInstance().putBoolean("KEY_UPLOAD_OLD_DATA", true)
            false
        }
    }

    override fun buglyInit(application: Application): Boolean {
        // Bugly starts only after the collection consent flag is 1. Without consent nothing is
        // started and false is returned.
        if (EncryptedPrefs.getInstance().getInt("KEY_HAS_AGREE_FOR_COLLECT", 0) == 1) {
            EncryptedPrefs.getInstance().putInt2("KEY_HAS_AGREE_FOR_COLLECT", 1)
            Bugly.init(application, "YOUR_BUGLY_APP_ID", false)
            CrashReport.startCrashReport()
            return true
        }
        return false
    }

    override fun buglyClose() {
        CrashReport.closeCrashReport()
    }

    override fun buglyTest() {
        // Throws on purpose so that a crash shows up in the Bugly report.
        throw RuntimeException("This Crash create for Test! You can go to Bugly see more detail!")
    }

    /**
     * Each call adds one to the stored open count, so call it once per launch. On the third call
     * it returns true if consent is still 0.
     */
    override fun showUserForCollection(): Boolean {
        // 累计打开次数，第三次起且未同意时提示
        val openTimes = EncryptedPrefs.getInstance().getInt("KEY_APP_OPEN_TIMES", 0) + 1
        EncryptedPrefs.getInstance().putInt2("KEY_APP_OPEN_TIMES", openTimes)
        val isAgree = EncryptedPrefs.getInstance().getInt("KEY_HAS_AGREE_FOR_COLLECT", 0)
        return openTimes >= 3 && isAgree == 0
    }

    override fun getWavePath(): String {
        return BaseApplication.getGlobalContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)!!.path
    }

    override fun getFileDownloadPath(): String {
        return BaseApplication.getGlobalContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.path
    }
}
