/*
 * Payload carrying one device alias under the key alias.
 */
package com.iflytek.home.sdk.model

data class AliasBody(var alias: String?)
