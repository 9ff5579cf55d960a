/*
 * Acts as a singleton facade over the IOxy6866CmdService provider registered at /command/oxy6866.
 * The provider is injected when the single instance is first built. Each command method forwards
 * its arguments to the provider and returns the provider's ByteArray, or null when no provider was
 * injected. parseOxyData hands incoming bytes and an OxyControl callback to the provider and
 * silently does nothing without one.
 */
package com.veldevio.lib_base.ft_cmd

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.veldevio.lib_base.ft_cmd.oxy6866.IOxy6866CmdService

import router.RouterHelper
import oxycontrol.OxyControl as IOxyStatusControl

class CommandBuilderImpl {

    @Autowired(name = "/command/oxy6866")
    @JvmField
    var oxy6866Service: IOxy6866CmdService? = null

    //通过静态内部类的方式获取一个单例
    companion object {
        @JvmStatic
        val instance: CommandBuilderImpl
            get() = SingletonHolder.instance
    }

    private object SingletonHolder {
        /**
         * JVM class initialization creates this once, on the first read of
         * CommandBuilderImpl.instance.
         */
        val instance = CommandBuilderImpl()
    }

    init {
        // 注入被@Autowired标注的服务
        RouterHelper.getInstance().inject(this)
    }
    /**
     * Exposes the possibly null provider to callers that need it directly instead of these
     * forwarding methods.
     */
    fun getOxy6866Service(): IOxy6866CmdService? = oxy6866Service
    fun shakeHand() : ByteArray? = oxy6866Service?.shakeHand()
    fun communication() : ByteArray? = oxy6866Service?.communication()
    fun getAuthorizeCode(): ByteArray? = oxy6866Service?.getAuthorizeCode()
    fun controlSleepMode(open: Boolean): ByteArray? = oxy6866Service?.controlSleepMode(open)
    fun controlVideo(open: Boolean): ByteArray? = oxy6866Service?.controlVideo(open)
    fun controlOxySwitch(open: Boolean): ByteArray? = oxy6866Service?.controlOxySwitch(open)
    fun adjustFlow(flow: Int): ByteArray? = oxy6866Service?.adjustFlow(flow)
    fun adjustTime(minute: Int): ByteArray? = oxy6866Service?.adjustTime(minute)
    fun controlNetworkConfig(): ByteArray? = oxy6866Service?.controlNetworkConfig()
    fun closeConnect(): ByteArray? = oxy6866Service?.closeConnect()
    fun parseOxyData(data: ByteArray, iOxyStatusControl: IOxyStatusControl) {
        oxy6866Service?.parseOxyData(data, iOxyStatusControl)
    }
}
