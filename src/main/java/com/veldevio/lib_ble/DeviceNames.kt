package com.veldevio.lib_ble

import android.content.Context

/**
 * The name shown for a device model: its product line in the user's language followed by the
 * model, or the model alone when it belongs to no known line.
 */
fun localizeDeviceName(context: Context, model: String?): String {
    if (model.isNullOrEmpty()) return context.getString(StringRes2.noDeviceName)
    val line = when {
        model.startsWith(BleDeviceModelNames.ksM610Name) || model.startsWith(BleDeviceModelNames.sonosatF01lName)
            || model.startsWith(BleDeviceModelNames.ksM6120Name) || model.startsWith(BleDeviceModelNames.sonosatK01lName)
            || model.startsWith(BleDeviceModelNames.sonosatK02lName) -> StringRes2.ks_model_class_monitor
        model.startsWith(BleDeviceModelNames.kswName) || model.startsWith(BleDeviceModelNames.ks68Prefix) -> StringRes2.ks_model_name_6b
        model.startsWith(BleDeviceModelNames.kspPrefix) || model.startsWith(BleDeviceModelNames.vigourName) -> StringRes2.ks_model_weight_scale
        model.startsWith(BleDeviceModelNames.ksM6200Name) || model == BleDeviceModelNames.sonosatW01ltName -> StringRes2.ks_model_pulse_monitor
        model.startsWith(BleDeviceModelNames.ksLfName) -> StringRes2.ks_model_lf
        else -> return model
    }
    return context.getString(line) + " " + model
}

@JvmName("localizeDeviceNameOf")
fun Context.localizeDeviceName(model: String?): String = localizeDeviceName(this, model)
