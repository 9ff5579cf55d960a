/*
 * Declares the get/set pairs that HomeImpl forwards to; HomeImpl null-checks the provider and
 * posts user-info changes to its own LiveData.
 */
package com.veldevio.lib_base.ft_home.service

import com.alibaba.android.arouter.facade.template.IProvider
import com.veldevio.lib_base.ft_base.net.result.FamilyMemberList
import com.veldevio.lib_base.ft_base.net.result.UserInfo

/**
 * The home module's member store, routed at /home/HomeService; HomeImpl wraps it.
 */
interface IHomeService : IProvider {
    /**
     * HomeImpl.setMemberInfo calls this before emitting the same info to userInfoLiveData.
     */
    fun setMemberInfo(model: UserInfo?)
    fun getMemberInfo(): UserInfo?
    fun setCurrentMemberId(userId: String)
    fun getCurrentMemberId(): String?
    fun setMemberList(memberList: FamilyMemberList?)
    fun getFamilyMembers(): FamilyMemberList?
    fun setLoginUserInfo(info: UserInfo?)
    fun getLoginUserInfo(): UserInfo?
    fun updateUserInfo(info: UserInfo?)
}
