/*
 * Declares a runtime field annotation that tells injectViewModel which named scope to take a
 * shared ViewModel from.
 */
package com.ks.lib_common.viewmodel

import androidx.annotation.Keep
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
@Keep
/**
 * field注解，用于注入字段时，指定ViewModel所属的scope
 * @param scopeName scope的名称，唯一
 */
annotation class VMScope(
    val scopeName: String,
)
