@file:JvmName("HexExt")

package util

import app.ble.scan.ByteUtils

/** Upper-case hex of the bytes, no separators. */
fun ByteArray.toHex(): String = ByteUtils.toHexString(this)

/** Upper-case hex of the bytes, no separators. */
fun ByteArray.toHexString(): String = ByteUtils.toHexString(this)
