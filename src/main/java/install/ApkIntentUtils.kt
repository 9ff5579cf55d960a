package install

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

/** Intent that hands a downloaded APK to the package installer. */
object ApkIntentUtils {

    /** [apkPath] is a file in the app's external files dir (see res/xml/file_paths). */
    @JvmStatic
    fun createInstallIntent(context: Context, apkPath: String?): Intent {
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", File(apkPath ?: ""))
        return Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
}
