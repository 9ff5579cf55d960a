/*
 * Handles the answer to an authorization prompt for the oximeter fragment: a matching code is
 * saved on the device detail, and cancelling disconnects the BLE link.
 */
package com.veldevio.ft_oximeter.ui

import app.data.repository.DeviceDbManager
import app.ble.auth.AuthorizeCallback2 as AuthorizeCallback

class AuthorizeCallback2(private val code: String, private val fragment: OximeterFragment) :
    AuthorizeCallback {
    override fun onAuthorized(codeText: String) {
        if (code == codeText) {
            val detail = fragment.deviceDetail
            if (detail != null) {
                detail.authorizeCode = codeText
                DeviceDbManager.saveDeviceDetail(detail)
            }
        }

        // Runs even when the codes differ, so an unmatched code is still sent but never saved.
        fragment.oximeterController?.sendAuthorizeCode(codeText)
    }

    override fun onCancel() {
        fragment.bleController?.disconnect()
    }
}
