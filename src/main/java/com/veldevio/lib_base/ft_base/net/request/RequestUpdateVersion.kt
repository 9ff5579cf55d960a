/*
 * Holds a version string; appType and appModel both default to "3".
 */
package com.veldevio.lib_base.ft_base.net.request

import base.BaseBleData

data class RequestUpdateVersion(
    val currentVersion: String,  // 版本号
    val appType: String = "3",
    val appModel: String = "3"
): BaseBleData()
