package com.veldevio.lib_ble

import com.veldevio.lib_base.db.bean.oximeter.DeviceSetting

/**
 * Oximeter model of a stored device setting, by the device name it was bound with: fingertip 6100
 * (primary/known), fingertip 6120 (secondary; the plain "KS M6120" without a variant suffix is
 * "prefix only") and wrist 6200 (tertiary; bound under the model name SONOSAT-W01LT).
 */
fun DeviceSetting.isKnownDevice(): Boolean = name?.startsWith(BleDeviceModelNames.ksM610Name) == true

fun DeviceSetting.isPrimaryDevice(): Boolean = name?.startsWith(BleDeviceModelNames.ksM610Name) == true

fun DeviceSetting.isSecondaryDevice(): Boolean = name?.startsWith(BleDeviceModelNames.ksM6120Name) == true

fun DeviceSetting.isSecondaryPrefixOnly(): Boolean = name == BleDeviceModelNames.ksM6120Name

fun DeviceSetting.isTertiaryDevice(): Boolean = name?.startsWith(BleDeviceModelNames.ksM6200Name) == true
        || name == BleDeviceModelNames.sonosatW01ltName

@JvmName("isTertiaryDeviceOf")
fun isTertiaryDevice(setting: DeviceSetting): Boolean = setting.isTertiaryDevice()
