/*
 * Implements the BLE write callback with empty handlers, so write start, success and failure all
 * produce no action.
 */
package com.veldevio.ft_oximeter.cmd.impl

import com.veldevio.lib_ble.device.BleWriteCallback
import java.util.UUID

class GetStepWriteCallback : BleWriteCallback {

    override fun onWriteStart(uuid: UUID, data: ByteArray?) {
    }

    override fun onWriteSuccess(uuid: UUID, data: ByteArray?) {
    }

    override fun onWriteFailed(uuid: UUID, data: ByteArray?, throwable: Throwable?) {
    }
}
