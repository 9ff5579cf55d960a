/*
 * Handshake frame: command 0x01, tail 0x626D, with no data field.
 */
package com.veldevio.lib_cmd.ks.ks6866.cmd

import com.veldevio.lib_cmd.ks.KSCommand

/**
 * 握手命令
 */
class CmShakeHands : KSCommand() {
    init {
        cmd = 0x01
        end = 0x626D
    }
}
