/*
 * Holds a user profile as mutable nullable strings plus a password flag, on a BaseBleData base. An
 * instance is either created empty and filled property by property, or filled at once by the full
 * constructor, which copies each argument into the property of the same name.
 */
package com.veldevio.lib_base.ft_base.net.result

import base.BaseBleData

class UserInfo : BaseBleData {
    var patientId: String? = null
    var name: String? = null
    var nickName: String? = null
    var code: String? = null
    var sexy: String? = null
    var birthday: String? = null
    var identityCard: String? = null
    var telphone: String? = null
    var portrait: String? = null
    var weight: String? = null
    var height: String? = null
    var familyId: String? = null
    var username: String? = null
    var smsCode: String? = null
    /**
     * Defaults to false, so an instance from the empty constructor reports no password until this
     * is assigned.
     */
    var hasPassword:Boolean=false//是否设置了密码

    /**
     * Leaves every string property null.
     */
    constructor()

    /**
     * Here patientId and sexy must be non-null, though the properties still accept null later.
     */
    constructor(
        patientId: String,
        name: String?,
        nickName: String?,
        code: String?,
        sexy: String,
        birthday: String?,
        identityCard: String?,
        telphone: String?,
        portrait: String?,
        weight: String?,
        height: String?,
        familyId: String?,
        username: String?,
        smsCode: String?,
        hasPassword: Boolean
    ) : super() {
        this.patientId = patientId
        this.name = name
        this.nickName = nickName
        this.code = code
        this.sexy = sexy
        this.birthday = birthday
        this.identityCard = identityCard
        this.telphone = telphone
        this.portrait = portrait
        this.weight = weight
        this.height = height
        this.familyId = familyId
        this.username = username
        this.smsCode = smsCode
        this.hasPassword = hasPassword
    }
}
