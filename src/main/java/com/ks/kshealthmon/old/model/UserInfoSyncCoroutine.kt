/*
 * Moves one old local user onto the logged-in account. It fills an empty nickname, the cached
 * avatar url, height and weight into the login info and sends it with updateInfo. On success it
 * marks the old user deleted, maps it to the new patient id in userCache and rebinds each device
 * from queryDevice. It then stores the login info in HomeImpl. Errors go to errorData keyed by
 * user. The user is emitted after a failed update or after the device step, but not when no one is
 * logged in.
 */
package com.ks.kshealthmon.old.model

import android.text.TextUtils
import android.util.Log
import com.veldevio.lib_base.ft_home.HomeImpl
import com.ks.kshealthmon.model.UserModel
import app.db2.DaoManager
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<UserModel>.userInfoSyncCoroutine(
    user: UserModel,
    viewModel: OldDataViewModel
) {
    val homeImpl = HomeImpl.getInstance()
    val currentUser = homeImpl?.loginUserInfo
    if (currentUser == null) {
        viewModel.errorData[user] = "当前用户为空，有bug"
        // Returns without emitting, so a collector gets no value for this user.
        return
    }
    //当前登录用户的昵称是空，就用旧用户的昵称
    if (TextUtils.isEmpty(currentUser.nickName)) {
        currentUser.nickName = user.name
    }

    //查询一下用户头像的服务器url
    val picUrlCache = viewModel.picUrlCache
    // Without a cached url the account keeps its current portrait.
    if (picUrlCache.containsKey(user)) {
        currentUser.portrait = picUrlCache[user]
    }

    currentUser.height = user.height.toString()
    currentUser.weight = user.weight.toString()
    val api = viewModel.api

    //发起更新用户信息的请求
    val updateResult = api.updateInfo(currentUser)
    // Any code other than "0" ends the sync here, and the old user is not marked deleted or mapped
    // in userCache.
    if (updateResult.code != "0") {
        viewModel.errorData[user] = updateResult.code + "," + updateResult.msg
        emit(user)
        return
    }
    //用户信息更新完了，接口返回也正常
    //之前保存的用户可以标记为删除了
    user.delete = true
    val patientId = currentUser.patientId
    //将旧数据的用户id和新id保存
    val userCache = viewModel.userCache
    // patientId must be non-null here, otherwise !! throws before any device is bound.
    userCache[user] = patientId!!
    //更新一下oldUserModel这个对象
    DaoManager.getDaoSession().getUserModelDao().update(user)
    //查询设备信息表，查到的是在这个用户名下绑定过的设备
    val deviceList = viewModel.queryDevice()
    //开始上传设备信息
    Log.d("JustRush", "查询到的已经绑定过的设备数据:$deviceList")
    try {
        for (device in deviceList) {
            // Each bind has its own try, so one failing device records its error and the loop
            // moves on to the next.
            val deviceResult = try {
                api.bindDevice(device)
            } catch (exception: Exception) {
                exception.printStackTrace()
                viewModel.errorData[user] = exception.toString()
                continue
            }
            // A later error overwrites an earlier one, because errorData keeps one message per
            // user.
            if (deviceResult.code != "0") {
                viewModel.errorData[user] = deviceResult.code + "," + deviceResult.msg
            }
        }
    } catch (exception: Exception) {
        exception.printStackTrace()
        viewModel.errorData[user] = exception.toString()
    } finally {
        //设备信息也传了
        val loginUserInfo = currentUser
        //将内存和数据库缓存的用户信息更新
        val homeImplInstance = HomeImpl.getInstance()
        // Being in finally, the login info is saved even if some binds failed or the loop threw.
        homeImplInstance?.loginUserInfo = loginUserInfo

        val instance = HomeImpl.getInstance()
        instance?.updateUserInfo(loginUserInfo)
        //完成了这个用户的用户信息
        emit(user)
    }
}
