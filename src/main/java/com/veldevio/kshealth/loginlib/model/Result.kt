package com.veldevio.kshealth.loginlib.model

/**
 * The server's answer envelope as the API test console reads it: code 0 is success.
 */
class Result(var code: Int = -1, var msg: String = "", var data: Any? = null)
