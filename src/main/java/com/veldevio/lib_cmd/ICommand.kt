/*
 * Contract for a command that encodes itself to bytes and fills itself from bytes.
 */
package com.veldevio.lib_cmd

interface ICommand {

    fun build(): ByteArray

    fun parse(inData: ByteArray)
}
