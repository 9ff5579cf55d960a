/*
 * Command 0x03 frame whose one data byte picks the request: 0x02 for communication, 0x01 for the
 * authorize code.
 */
package com.veldevio.lib_cmd.ks.ks6866.cmd

import com.veldevio.lib_cmd.ks.KSCommand
import io.netty.buffer.Unpooled

/**
 * 通讯命令
 */
class CmAuthorize : KSCommand() {
    init {
        cmd = 0x03
        end = 0x626D
    }

    //通讯
    fun communication(): KSCommand {
        // 数据域
        data = Unpooled.buffer(1)
        data?.writeByte(0x02)
        return this
    }

    //获取认证码
    fun getAuthorizeCode(): KSCommand {
        // 数据域
        data = Unpooled.buffer(1)
        data?.writeByte(0x01)
        return this
    }
}
