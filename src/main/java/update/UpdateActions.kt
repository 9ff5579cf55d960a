package update

import android.app.Activity
import android.app.Application
import android.os.Build
import androidx.appcompat.app.AlertDialog
import com.veldevio.lib_base.ft_base.net.Api
import com.veldevio.lib_base.ft_base.net.DeviceDataService
import com.veldevio.lib_base.ft_base.net.request.RequestUpdateVersion
import com.veldevio.lib_base.ft_base.net.result.ServiceResult
import com.veldevio.lib_base.ft_base.net.result.UpdateInfo
import com.veldevio.libupdate.update.UpdateService
import common.AppPrefs
import res.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import toast.ToastUtils

/**
 * App update: asks the server for the newest version of this app, offers it in a dialog and hands
 * the download to UpdateService, whose finished-download broadcast (ACTION_APK_DOWNLOADED) Home
 * listens for on sCheckResultAction.
 */
object UpdateActions {

    const val ACTION_APK_DOWNLOADED = "com.ks.kshealthmon.ACTION_APK_DOWNLOADED"

    /** The action Home registers its install receiver on; set by init. */
    @JvmStatic
    var sCheckResultAction: String? = null

    val instance: UpdateActions
        get() = this

    private interface UpdateApi {
        @POST(Api.UPDATE_SUFFIX)
        fun getNurseAppVersion(@Body request: RequestUpdateVersion): Call<ServiceResult<UpdateInfo>>
    }

    fun init(application: Application) {
        sCheckResultAction = ACTION_APK_DOWNLOADED
    }

    /** The check Home runs when it starts; showLatest as in checkUpdate. */
    fun getActions(activity: Activity, showLatest: Boolean) {
        checkUpdate(activity, showLatest)
    }

    /**
     * Offers the server's version when it is newer than this build. With showLatest the user is
     * also told when there is nothing newer or the check failed.
     */
    fun checkUpdate(activity: Activity, showLatest: Boolean) {
        val current = versionCode(activity)
        if (showLatest) {
            ToastUtils.showToast(activity, R.string.strToastCheckingUpgrade)
        }
        DeviceDataService.getApi(UpdateApi::class.java)
            .getNurseAppVersion(RequestUpdateVersion(current.toString()))
            .enqueue(object : Callback<ServiceResult<UpdateInfo>> {
                override fun onResponse(
                    call: Call<ServiceResult<UpdateInfo>>,
                    response: Response<ServiceResult<UpdateInfo>>
                ) {
                    val info = response.body()?.takeIf { it.code == "0" }?.data
                    // Settings marks its update row from this answer (IS_LATEST_VERSION).
                    info?.let { AppPrefs.getInstance().putBoolean("IS_LATEST_VERSION", it.currentVersion <= current) }
                    if (activity.isFinishing) return
                    if (info == null) {
                        if (showLatest) ToastUtils.showToast(activity, R.string.strToastCheckUpgradeError)
                    } else if (info.currentVersion > current) {
                        offer(activity, info)
                    } else if (showLatest) {
                        ToastUtils.showToast(activity, R.string.strToastYourAreTheLatestVersion)
                    }
                }

                override fun onFailure(call: Call<ServiceResult<UpdateInfo>>, t: Throwable) {
                    if (showLatest && !activity.isFinishing) {
                        ToastUtils.showToast(activity, R.string.strToastCheckUpgradeError)
                    }
                }
            })
    }

    private fun offer(activity: Activity, info: UpdateInfo) {
        // enforceFlag "1" is a forced update: the dialog can't be dismissed without upgrading.
        val forced = info.enforceFlag == "1"
        val builder = AlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.update_title))
            .setMessage(info.versionName + "\n" + info.updateContent)
            .setCancelable(!forced)
            .setPositiveButton(R.string.strUpgradeDialogUpgradeBtn) { _, _ ->
                UpdateService.start(activity, info.url, info.fileSize.toLongOrNull(), info.fileMd5)
            }
        if (!forced) {
            builder.setNegativeButton(R.string.strUpgradeDialogCancelBtn, null)
        }
        builder.show()
    }

    private fun versionCode(activity: Activity): Long {
        val packageInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo.longVersionCode
        } else {
            @Suppress("DEPRECATION")
            packageInfo.versionCode.toLong()
        }
    }
}
