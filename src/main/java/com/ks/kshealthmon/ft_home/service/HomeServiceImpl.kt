/*
 * Bridges the home service interface to the member state held in ApiPatient. The current member's
 * id is also stored in AppPrefs under SP_KEY_CURRENT_MEMBER_ID, where "-1" means no member is
 * selected. The family list and the logged-in user stay only in ApiPatient.
 */
package com.ks.kshealthmon.ft_home.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.veldevio.lib_base.ft_base.net.result.FamilyMemberList
import com.veldevio.lib_base.ft_base.net.result.UserInfo
import com.veldevio.lib_base.ft_home.service.IHomeService
import com.ks.kshealthmon.ft_home.netork.ApiPatient
import common.AppPrefs

@Route(path = "/home/HomeService")
class HomeServiceImpl: IHomeService {
    override fun init(context: Context?) {

    }

    /**
     * Passing null stores "-1", the same default that getCurrentMemberId returns when nothing is
     * stored. Callers therefore see a single "no member" value.
     */
    override fun setMemberInfo(model: UserInfo?) {
        ApiPatient.setCurrentMember(model)
        if (model != null) {
            AppPrefs.getInstance().putString("SP_KEY_CURRENT_MEMBER_ID", model.patientId)
        } else {
            AppPrefs.getInstance().putString("SP_KEY_CURRENT_MEMBER_ID", "-1")
        }
    }

    override fun getMemberInfo(): UserInfo?{
        return ApiPatient.getCurrentMember()
    }

    /**
     * Only the stored id changes here, not ApiPatient's current member, so the two can differ
     * until setMemberInfo is called.
     */
    override fun setCurrentMemberId(userId: String) {
        AppPrefs.getInstance().putString("SP_KEY_CURRENT_MEMBER_ID", userId)
    }

    override fun getCurrentMemberId(): String? {
        return AppPrefs.getInstance()
            .getString("SP_KEY_CURRENT_MEMBER_ID", "-1")
    }

    override fun setMemberList(memberList: FamilyMemberList?) {
        ApiPatient.familyList = memberList
    }

    override fun getFamilyMembers(): FamilyMemberList? {
        return ApiPatient.familyList
    }

    override fun setLoginUserInfo(info: UserInfo?) {
        ApiPatient.setLoginMember(info)
    }

    override fun getLoginUserInfo(): UserInfo? {
        return ApiPatient.getLoginMember()
    }

    /**
     * Delegates the update of this user's entry in the family list to
     * ApiPatient.replaceFamilyList.
     */
    override fun updateUserInfo(info: UserInfo?) {
        ApiPatient.replaceFamilyList(info)
    }


}
