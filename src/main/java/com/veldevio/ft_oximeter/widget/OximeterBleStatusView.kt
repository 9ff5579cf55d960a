/*
 * Shows BLE status for the oximeter feature by passing every constructor argument straight to
 * BleStatusView, adding no behavior of its own.
 */
package com.veldevio.ft_oximeter.widget

import android.content.Context
import android.util.AttributeSet

import com.veldevio.lib_ble.widget.BleStatusView

class OximeterBleStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : BleStatusView(context, attrs, defStyleAttr, defStyleRes)
