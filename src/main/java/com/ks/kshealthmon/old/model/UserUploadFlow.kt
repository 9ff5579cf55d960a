/*
 * Emits each listed user in order, skips guests and waits 500 ms before each emit. A null list
 * throws.
 */
package com.ks.kshealthmon.old.model

import com.ks.kshealthmon.model.UserModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * 顺序发出需要上传的用户
 *
 * @param users
 */
internal suspend fun FlowCollector<UserModel>.userUploadFlow(
    users: List<UserModel>?
) {
    for (model in users!!) {
        if (model.name != "guest" && model.name != "客人") {//过滤客人
            delay(500)//控制速度
            emit(model)
        }
    }
}
