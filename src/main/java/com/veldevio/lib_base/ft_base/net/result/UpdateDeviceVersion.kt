package com.veldevio.lib_base.ft_base.net.result

import base.BaseBleData

/**
 * Same fields as UpdateInfo, but all read-only; fileSize and enforceFlag are strings, not numbers.
 */
data class UpdateDeviceVersion(
    val currentVersion: Int,//当前版本号
    val compatibleVersion: Int,//兼容版本号
    val versionName: String,//版本名称
    val fileMd5: String,//升级文件Md5
    val fileSize: String,//升级文件大小
    val url: String,//升级文件下载路径
    val appModel: String,//APP支持的设备
    val appType: String,//APP类型
    val sysType: String,//系统类型
    val remark: String,//版本备注
    val updateContent: String,// "更新内容"
    val enforceFlag: String, //是否强制
):BaseBleData()
