/*
 * Uploads one legacy user to the server. If isDelete already marks the user as uploaded, it
 * instead finds the matching family member to get back its server id. On success, either path
 * stores the server patientId in viewModel.userCache, keyed by the model. A failed add stores the
 * code and message in errorData. The model is always emitted at the end, so downstream collectors
 * go on to the next user.
 */
package com.ks.kshealthmon.old.model

import com.veldevio.lib_base.ft_base.net.request.RequestAddUser
import com.veldevio.lib_base.ft_base.net.result.UserInfo
import com.veldevio.lib_base.ft_home.HomeImpl
import com.ks.kshealthmon.model.UserModel
import app.db2.DaoManager
import app.db2.toUserInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

/**
 * 上传用户
 *
 * @param model 用户
 */
internal suspend fun FlowCollector<UserModel>.uploadUser(
    model: UserModel,
    viewModel: OldDataViewModel
) {
    //组装需要上传的数据
    val user = model.toUserInfo()

    //已缓存头像地址时使用缓存的地址
    if (viewModel.picUrlCache.containsKey(model)) {
        user.portrait = viewModel.picUrlCache[model]
    }

    //已上传
    if (model.isDelete) {
        try {
            // first throws when no member matches nickname, height and weight. The catch then
            // leaves userCache with no entry for this model.
            val info = HomeImpl.instance()?.familyMembers?.patientInfo?.first { it:UserInfo ->
                it.nickName == model.name && it.height == model.height.toString() && it.weight == model.weight.toString()
            }
            info?.let {
                viewModel.userCache[model] = it.patientId!!
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    } else {//需要上传
        val result = viewModel.api.addFamilyMember(RequestAddUser(user))
        if (result.code == "0") {
            //标记为已上传
            model.isDelete = true
            // The flag is saved before the result data is read, so a later run takes the lookup
            // branch instead of adding the member again.
            DaoManager.getDaoSession().getUserModelDao().update(model)

            //上传的userInfo 更新return返回的实际id(服务器)
            user.patientId = result.data?.patientId
            user.familyId = result.data?.familyId

            //使用服务器返回的id做关联
            viewModel.userCache[model] = user.patientId!!
            //通知主页模块刷新userinfo
            HomeImpl.instance()?.updateUserInfo(user)
        } else {
            viewModel.errorData[model] = "${result.code},${result.msg}"
        }
    }
    this.emit(model)
}

/** The upload of one legacy user as a flow that emits the user when done. */
internal class UploadUser(
    private val model: UserModel,
    private val viewModel: OldDataViewModel
) {
    fun toFlow(): Flow<UserModel> = flow { uploadUser(model, viewModel) }
}
