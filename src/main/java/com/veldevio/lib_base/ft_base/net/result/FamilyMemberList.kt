/*
 * Pairs a familyId with a UserInfo list; the no-argument constructor leaves both null.
 */
package com.veldevio.lib_base.ft_base.net.result

import base.BaseBleData

class FamilyMemberList : BaseBleData {
    var familyId: String? = null
    /**
     * Nullable, so readers must handle absence.
     */
    var patientInfo: ArrayList<UserInfo>? = null

    constructor()
    constructor(familyId: String, patientInfo: ArrayList<UserInfo>) {
        this.familyId = familyId
        this.patientInfo = patientInfo
    }
}
