/*
 * Builds, via AlarmTextDialogBuilder.create(), an alarm dialog that cannot be cancelled and hides
 * its negative button. The message and positive text are resolved to strings, and the object
 * forwards to the Activity extension.
 */
package app.oximeter.sleep

import android.app.Activity
import com.ks.lib_common.dialog.AlarmTextDialog

fun Activity.showAlarmDialog(title: Int, message: Int, positive: Int) {
    AlarmTextDialog.AlarmTextDialogBuilder(this)
        .setMessage(getString(message))
        .setTitle(title)
        .setPositiveText(getString(positive))
        .setCancelable(false)
        .setNegativeVisible(false)
        .create()
}

object AlarmDialogHelper {
    fun showAlarmDialog(activity: Activity, title: Int, message: Int, positive: Int) =
        activity.showAlarmDialog(title, message, positive)
}
