/*
 * Serves as a base Application that applies the saved language choice to the base context. During
 * onCreate it initialises the router, the preferences, the common library and the device database.
 * Subclasses inherit this startup order.
 */
package com.ks.kshealthmon

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.view.ContextThemeWrapper
import androidx.multidex.MultiDex
import app.data.repository.DeviceDbManager
import app.util2.AppManager
import com.ks.kshealthmon.ft_home.R
import com.ks.lib_common.LibInitializer
import common.AppPrefs
import router.RouterHelper

/**
 * 通用Application父类，统一处理打包库文件的初始化
 */
abstract class CommonApplication: Application() {
    override fun attachBaseContext(base: Context) {
        // The language index comes from "language_selected", and 0 is used when nothing has been
        // saved.
        val context = AppManager.attachBaseContext(base, AppPrefs.getInstance().getInt("language_selected", 0))
        val configuration = context.resources.configuration
        // The wrapper copies the localized configuration into any override configuration. This
        // stops later override requests from replacing the chosen locale.
        super.attachBaseContext(object : ContextThemeWrapper(context, R.style.Theme_AppCompat_Empty) {
            override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
                overrideConfiguration.setTo(configuration)
                super.applyOverrideConfiguration(overrideConfiguration)
            }
        })
        // MultiDex is installed after the base context is attached, so the wrapped context is the
        // one in use.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        RouterHelper.init(this)
        AppPrefs.getInstance().init(this)
        LibInitializer.init(this)
        DeviceDbManager.init(this)
        // The language is applied again on the application itself once AppPrefs has been
        // initialised.
        applyLanguage()
    }

    private fun applyLanguage() {
        AppManager.attachBaseContext(this, AppPrefs.getInstance().getInt("language_selected", 0))
    }

}
