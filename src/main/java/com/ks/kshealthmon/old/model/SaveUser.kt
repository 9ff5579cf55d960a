package com.ks.kshealthmon.old.model

import com.ks.kshealthmon.model.UserModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * 保存用户--与model相同的用户走编辑，其余用户走添加
 *
 * @param user 待保存的用户
 * @param model 用户
 */
internal suspend fun saveUser(
    user: UserModel?,
    model: UserModel,
    viewModel: OldDataViewModel
): Flow<UserModel> {
    // user must not be null: null never equals model and throws at user!!.
    return if (user == model) {
        viewModel.editUserInfoFlow(user!!)
    } else {
        viewModel.addUserInfo(user!!)
    }
}

/** Saves one legacy user onto the logged-in account (userInfoSyncCoroutine) as a flow. */
internal class SaveUser(
    private val user: UserModel,
    private val viewModel: OldDataViewModel
) {
    fun toFlow(): Flow<UserModel> = flow { userInfoSyncCoroutine(user, viewModel) }
}
