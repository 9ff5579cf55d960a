/*
 * Drives a BLE oxygen device: startReadMeasure subscribes to notifications, then either starts a
 * one-second handshake loop or requests an authorization code with an eight-second timeout, and
 * incoming bytes go to the shared parser. shakeHandDispose, isShakeSuccess and shakeTime hold the
 * handshake state; callShakeFinish ends the loop and resetWhenDisconnected clears it for the next
 * connection. The switch, video and sleep toggles share one five-second throttle, while time and
 * flow settings go through sendCommand.
 */
package com.veldevio.ft_oxy6866.cmd.impl

import command.CommandType
import com.veldevio.lib_ble.device.BleConnectCallback
import app.log.AppLogger
import com.veldevio.lib_base.ft_cmd.CommandBuilderImpl
import com.veldevio.lib_ble.device.BleDeviceController
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.UUID
import java.util.concurrent.TimeUnit

class Oxy6866CmdController(controller: BleDeviceController) :
    AbstractOxyAuthorizeControl(controller) {

    private val NEW_BLUETOOTH_SERVICE_SIZE = 3

    /**
     * Holds whichever timer is pending, either the authorization timeout or the next handshake
     * tick; every path that cancels it also sets it to null, which the timeout's null check relies
     * on.
     */
    private var shakeHandDispose: Disposable? = null
    private var isShakeSuccess = false
    /**
     * Counts handshake ticks: nine handshake commands are written, and the tenth tick, about ten
     * seconds after start, finds 9 > 8 and disconnects.
     */
    private var shakeTime = 0

    override fun startReadMeasure() {
        // Set before subscribing, because shakeHand only writes and reschedules while getBind() is
        // true.
        setBind(true)
        controller?.notify(UUID.fromString("0000ffe4-0000-1000-8000-00805f9b34fb"), object : BleConnectCallback {
            override fun onNotifySuccess() {
                // With no authorizer the handshake starts at once; with one, it starts only once
                // authorization is already granted.
                if (controller?.authorizer != null) {
                    if (controller?.authorizer!!.isAuthorized()) {
                        shakeHand()
                    } else {
                        getAuthorizeCode()
                    }
                } else {
                    shakeHand()
                }
            }

            override fun onNotifyFail(throwable: Throwable) {}

            override fun onNotificationReceived(value: ByteArray?) {
                // Null payloads are dropped; the raw bytes go to the shared parser together with
                // this controller.
                value?.let {
                    CommandBuilderImpl.instance.parseOxyData(it, this@Oxy6866CmdController)
                }
            }
        })
    }

    /**
     * 获取授权码
     */
    private fun getAuthorizeCode() {
        // Cancels any pending tick or timeout so that only the new eight-second timeout stays
        // live.
        shakeHandDispose?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
            shakeHandDispose = null
        }

        CommandBuilderImpl.instance.getAuthorizeCode()?.let {
            writeCmd(it)
        }

        shakeHandDispose = Observable.timer(8, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (controller != null && shakeHandDispose != null) {
                    if (controller?.authorizer != null) {
                        // Disconnects only if the device is still unauthorized and no dialog is
                        // open, so a user who is still answering keeps the link.
                        if (!controller?.authorizer!!.isAuthorized() && !controller?.authorizer!!.isDialogShowing()) {
                            controller?.disconnect()
                        }
                    }
                }
            }, { t -> t.printStackTrace() })
    }

    /**
     * 握手
     */
    private fun shakeHand() {
        shakeHandDispose = Observable.timer(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A tick that was already scheduled ends quietly once callShakeFinish has set the
                // flag.
                if (isShakeSuccess) {
                    return@subscribe
                }
                if (shakeTime > 8) {
                    controller?.disconnect()
                } else {
                    shakeTime++
                    if (getBind()) {
                        CommandBuilderImpl.instance.shakeHand()?.let {
                            writeCmd(it)
                        }
                        shakeHand()
                    }
                }
            }, { t -> t.printStackTrace() })
    }

    fun callShakeFinish() {
        AppLogger.log("6866", "shakeHandFinish")
        isShakeSuccess = true
        shakeHandDispose?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
            shakeHandDispose = null
        }
    }

    fun resetWhenDisconnected() {
        // Clearing the flag, the count and the bind state lets the next startReadMeasure begin a
        // fresh handshake of up to nine attempts.
        isShakeSuccess = false
        shakeTime = 0;
        shakeHandDispose?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
            shakeHandDispose = null
        }
        setBind(false)
    }

    fun communication() {
        CommandBuilderImpl.instance.communication()?.let {
            writeCmd(it)
        }
    }

    fun controlOxySwitch(open: Boolean) {
        val command = CommandBuilderImpl.instance.controlOxySwitch(open)
        command?.let {
            val currentTime = System.currentTimeMillis()
            // lastSwitchTime is shared with controlVideo and controlSleepMode, so any toggle
            // throttles the others; a clock set backwards resets it so the gap is not negative.
            if (lastSwitchTime > currentTime)
                lastSwitchTime = 0
            // Example: a toggle at 10,000 ms and this one at 13,000 ms gives a 3,000 ms gap, so
            // the command goes to sendSwitchCommand instead of writeCmd.
            if (currentTime - lastSwitchTime >= 5 * 1000) {
                writeCmd(it)
                lastSwitchTime = currentTime
            } else {
                sendSwitchCommand(CommandType.COMMAND_TYPE_SWITCH_OXY, it)
            }
        }
    }

    fun adjustTime(hour: String, minute: String) {
        // "7" and "30" give 450 minutes; non-numeric text makes toInt throw NumberFormatException.
        val hourMin = hour.toInt() * 60 + minute.toInt()
        CommandBuilderImpl.instance.adjustTime(hourMin)?.let {
            sendCommand(CommandType.COMMAND_TYPE_ADJUST_TIME, it)
        }
    }

    fun adjustFlow(flow: Float) {
        // Flow is sent in tenths: 2.5 becomes 25, and toInt truncates any remaining fraction
        // toward zero.
        CommandBuilderImpl.instance.adjustFlow((flow * 10).toInt())?.let {
            sendCommand(CommandType.COMMAND_TYPE_ADJUST_FLOW, it)
        }
    }

    fun controlVideo(open: Boolean) {
        val command = CommandBuilderImpl.instance.controlVideo(open)
        command?.let {
            val currentTime = System.currentTimeMillis()
            if (lastSwitchTime > currentTime)
                lastSwitchTime = 0
            if (currentTime - lastSwitchTime >= 5 * 1000) {
                writeCmd(it)
                lastSwitchTime = currentTime
            } else {
                sendSwitchCommand(CommandType.COMMAND_TYPE_VIDEO, it)
            }
        }
    }

    fun controlSleepMode(open: Boolean) {
        val command = CommandBuilderImpl.instance.controlSleepMode(open)
        command?.let {
            val currentTime = System.currentTimeMillis()
            if (lastSwitchTime > currentTime)
                lastSwitchTime = 0
            if (currentTime - lastSwitchTime >= 5 * 1000) {
                writeCmd(it)
                lastSwitchTime = currentTime
            } else {
                sendSwitchCommand(CommandType.COMMAND_TYPE_SLEEP, it)
            }
        }
    }

    fun enterConfigureNetworkMode() {
        // Like communication, this command is written directly, with neither the throttle nor
        // sendCommand.
        CommandBuilderImpl.instance.controlNetworkConfig()?.let {
            writeCmd(it)
        }
    }
}
