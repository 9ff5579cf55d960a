/*
 * Holds three non-null strings: bucketName, fileName and url of an upload.
 */
package com.veldevio.lib_base.ft_base.net.result

import base.BaseBleData

data class FileUploadResult(
    val bucketName: String,
    val fileName: String,
    val url: String
) : BaseBleData()
