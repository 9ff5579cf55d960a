package common

import android.content.Context
import android.content.pm.PackageManager

/**
 * Distribution channel switches. The channel is the manifest meta-data "APP_CHANNEL" of the
 * application; without it the app is the mainland (domestic) build. "overseas" is the overseas
 * build, which hides the ICP filing row and the phone number; "flavorA" and "restricted" name
 * builds with those restrictions.
 */
object AppChannelHelper {
    @JvmField
    val instance: AppChannelHelper = this

    private fun channel(context: Context): String = try {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        info.metaData?.getString("APP_CHANNEL") ?: ""
    } catch (e: Exception) {
        ""
    }

    fun isOverseasChannel(context: Context): Boolean = channel(context) == "overseas"

    fun isInMainlandChina(context: Context): Boolean = !isOverseasChannel(context)

    fun isHidden(context: Context): Boolean = isOverseasChannel(context)

    fun isPhoneHidden(context: Context): Boolean = isOverseasChannel(context)

    fun isFlavorA(context: Context): Boolean = channel(context) == "flavorA"

    fun isRestricted(context: Context): Boolean = channel(context) == "restricted"
}
