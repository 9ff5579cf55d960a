/*
 * Passes the application to four shared helpers in a fixed order: confirm dialog, app manager,
 * encrypted preferences, then notification resources.
 */
package com.ks.lib_common

import android.app.Application
import ui.ConfirmDialogHelper
import app.util2.AppManager
import app.util2.EncryptedPrefs
import app.util2.NotificationHelper

/**
 * 初始化一些公共库
 */
object LibInitializer {
    fun init(application: Application) {
        // 初始化ConfirmDialogHelper
        ConfirmDialogHelper.getInstance().init(application)
        AppManager.init(application)
        EncryptedPrefs.getInstance().init(application)
        NotificationHelper.getInstance().initNotificationResources(application)
    }
}
