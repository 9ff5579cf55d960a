/*
 * Routed service that turns each device request into a newly built frame and turns incoming frames
 * into calls on a status controller. The handshake and the two authorize requests use their own
 * command classes. Each other control sets one field on a new Oxy6866Command, whose build encodes
 * only the fields that are set. parseOxyData parses one frame and forwards every field that frame
 * filled; fields the frame lacked are never pushed to the controller.
 */
package com.veldevio.lib_cmd.ks.ks6866

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.veldevio.lib_base.ft_cmd.oxy6866.IOxy6866CmdService
import com.veldevio.lib_cmd.ks.ks6866.cmd.CmAuthorize
import com.veldevio.lib_cmd.ks.ks6866.cmd.CmShakeHands
import com.veldevio.lib_cmd.ks.ks6866.cmd.Oxy6866Command
import oxycontrol.OxyControl as IOxyStatusControl

@Route(path =  "/command/oxy6866")
class Oxy6866CmdService : IOxy6866CmdService {
    override fun init(context: Context?) {
    }

    override fun shakeHand(): ByteArray {
        return CmShakeHands().build()
    }

    /**
     * communication and getAuthorizeCode differ only in the single data byte that CmAuthorize
     * writes.
     */
    override fun communication(): ByteArray {
        return CmAuthorize().communication().build()
    }

    override fun getAuthorizeCode(): ByteArray {
        return CmAuthorize().getAuthorizeCode().build()
    }

    /**
     * Only a flow entry is encoded, and flow goes out as one byte, so only its low 8 bits reach
     * the device.
     */
    override fun adjustFlow(flow: Int): ByteArray {
        return Oxy6866Command().addFlowControl(flow).build()
    }

    override fun controlOxySwitch(open: Boolean): ByteArray {
        return Oxy6866Command().controlOxySwitch(open).build()
    }

    override fun controlVideo(open: Boolean): ByteArray {
        return Oxy6866Command().controlVoiceOpen(open).build()
    }

    /**
     * minute is encoded as a four-byte integer in the timing entry.
     */
    override fun adjustTime(minute: Int): ByteArray {
        return Oxy6866Command().useTiming(minute).build()
    }

    override fun closeConnect(): ByteArray {
        // Produces a frame with one reset entry whose value is always 1.
        return Oxy6866Command().closeConnect().build()
    }

    override fun controlNetworkConfig(): ByteArray {
        return Oxy6866Command().openNetWorkSetting().build()
    }

    override fun controlSleepMode(open: Boolean): ByteArray {
        return Oxy6866Command().setSleepMode(open).build()
    }

    /**
     * Parsing throws on a checksum mismatch before any controller call, so a bad frame reaches no
     * setter.
     */
    override fun parseOxyData(data: ByteArray, iOxyStatusControl: IOxyStatusControl) {
        val oxy6866Command = Oxy6866Command()
        oxy6866Command.parse(data)
        // Each field stays null unless this frame carried it, so each setter runs only for values
        // present here.
        oxy6866Command.flow?.let { iOxyStatusControl.setOxyFlow(it) }
        oxy6866Command.potency?.let { iOxyStatusControl.setOxyConcentration(it) }
        oxy6866Command.timeSum?.let { iOxyStatusControl.setDeviceUsedTime(it) }
        oxy6866Command.singleTime?.let { iOxyStatusControl.setDeviceRunningTimeCircle(it) }
        oxy6866Command.timing?.let { iOxyStatusControl.setDeviceTiming(it) }
        oxy6866Command.openOxy?.let { iOxyStatusControl.controlSwitch(it) }
        oxy6866Command.sleepMode?.let { iOxyStatusControl.controlLEDLight(it) }
        oxy6866Command.openVoice?.let { iOxyStatusControl.controlVoice(it) }
        oxy6866Command.version?.let { iOxyStatusControl.getVersion(it) }
        // The serial number goes out together with modelName, which is null unless the same frame
        // also carried a model name entry.
        oxy6866Command.sn?.let { iOxyStatusControl.getSN(it, oxy6866Command.modelName) }
        oxy6866Command.ccid?.let { iOxyStatusControl.getCcid(it) }
        oxy6866Command.networkConnectStatus?.let { iOxyStatusControl.getWifiStatus(it) }
        oxy6866Command.authorizeCode?.let {  iOxyStatusControl.getAuthorizeCode(it)}
    }
}
