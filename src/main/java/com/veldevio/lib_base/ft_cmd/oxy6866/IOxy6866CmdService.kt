/*
 * Declares the oxy6866 command contract, which is looked up through ARouter as an IProvider. Each
 * builder method returns a ByteArray or null. parseOxyData takes raw bytes together with an
 * OxyControl callback.
 */
package com.veldevio.lib_base.ft_cmd.oxy6866

import com.alibaba.android.arouter.facade.template.IProvider

import oxycontrol.OxyControl as IOxyStatusControl

interface IOxy6866CmdService : IProvider {
    fun  shakeHand() : ByteArray?
    fun  communication() : ByteArray?
    fun  getAuthorizeCode() : ByteArray?
    fun controlSleepMode(open: Boolean): ByteArray?
    fun controlVideo(open: Boolean): ByteArray?
    fun controlOxySwitch(open: Boolean): ByteArray?
    fun adjustFlow(flow: Int): ByteArray?
    fun adjustTime(minute: Int): ByteArray?
    fun controlNetworkConfig(): ByteArray?
    fun closeConnect(): ByteArray?
    fun parseOxyData(data: ByteArray, iOxyStatusControl: IOxyStatusControl)
}
