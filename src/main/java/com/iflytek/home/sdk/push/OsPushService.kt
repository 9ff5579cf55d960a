package com.iflytek.home.sdk.push

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log
import androidx.annotation.CallSuper
import com.iflytek.home.sdk.IFlyHome
import s8.OkHttpClient
import s8.Response
import javax.net.SocketFactory

/**
 * 推送服务封装，提供 TCP 消息推送订阅
 *
 * 支持设备状态订阅 [subscribeUserDeviceState]；
 * 支持单个设备的媒体状态订阅 [subscribeDeviceMediaState].
 */
open class OsPushService : Service() {

    companion object {
        private const val TAG = "OsPushService"
    }

    /**
     * 设备的"状态"/"媒体"消息通知回调
     */
    open class SubscribeCallback {
        /**
         * 用户的设备"状态"改变时，通过 TCP 传来的变更消息
         *
         * @param userId 用户的唯一标识
         * @param message TCP 传来的变更消息
         */
        open fun onDeviceStateMessage(userId: String?, message: String?) {
        }

        /**
         * 设备的媒体状态发生改变时，通过 TCP 传来的变更消息
         *
         * @param deviceId 设备的唯一标识
         * @param message TCP 传来的变更消息
         */
        open fun onMediaStateMessage(deviceId: String?, message: String?) {
        }

        /**
         * 开始监听用户设备状态
         *
         * @param userId 用户的唯一标识
         */
        open fun onUserDeviceStateSubscribed(userId: String?) {
        }

        /**
         * 取消监听用户设备状态
         *
         * @param userId 用户的唯一标识
         */
        open fun onUserDeviceStateUnsubscribed(userId: String?) {
        }

        /**
         * 开始监听设备的媒体状态
         *
         * @param deviceId 设备的唯一标识
         */
        open fun onDeviceMediaStateSubscribed(deviceId: String?) {
        }

        /**
         * 取消监听设备的媒体状态
         *
         * @param deviceId 设备的唯一标识
         */
        open fun onDeviceMediaStateUnsubscribed(deviceId: String?) {
        }
    }

    /**
     * A set, so adding the same callback instance twice registers it once. Events go out in
     * insertion order.
     */
    private val callbacks: MutableSet<SubscribeCallback> = mutableSetOf()

    /**
     * Holds only keepers whose socket has opened. A keeper enters in onOpen and leaves on its
     * first failure or close, and this set feeds the subscribed lists and, with pendingKeepers,
     * the duplicate checks.
     */
    private val socketKeepers: MutableSet<SocketKeeper> = mutableSetOf()

    /**
     * Keepers whose socket is still connecting. A keeper leaves when it opens, fails or closes.
     */
    private val pendingKeepers: MutableSet<SocketKeeper> = mutableSetOf()

    /** Set at destroy: a socket that opens after it is disconnected at once. */
    @Volatile
    private var destroyed = false

    private val client = OkHttpClient.Builder()
        .socketFactory(SocketFactory.getDefault())
        .build()

    private val socketListener = object : SocketKeeper.SocketListener() {

        override fun onFailure(keeper: SocketKeeper, t: Throwable?, response: Response?) {
            @Suppress("INACCESSIBLE_TYPE")
            super.onFailure(keeper, t, response)
            pendingKeepers.remove(keeper)
            // The membership check makes the unsubscribed callback fire once per keeper, even when
            // both a failure and a close arrive. It never fires for a socket that failed before
            // opening.
            if (socketKeepers.contains(keeper)) {
                socketKeepers.remove(keeper)
                when (keeper.type) {
                    SocketKeeper.TYPE_SUBSCRIBE_ACCOUNT -> {
                        onUserDeviceStateUnsubscribed(keeper.deviceId)
                    }

                    SocketKeeper.TYPE_SUBSCRIBE_ALIAS -> {
                        onDeviceMediaStateUnsubscribed(keeper.deviceId)
                    }
                }
            }
        }

        override fun onMessage(keeper: SocketKeeper, text: String?) {
            super.onMessage(keeper, text)
            when (keeper.type) {
                SocketKeeper.TYPE_SUBSCRIBE_ACCOUNT -> {
                    onDeviceStateMessage(keeper.deviceId, text)
                }

                SocketKeeper.TYPE_SUBSCRIBE_ALIAS -> {
                    onMediaStateMessage(keeper.deviceId, text)
                }
            }
        }

        override fun onOpen(keeper: SocketKeeper, response: Response?) {
            super.onOpen(keeper, response)
            // Added before subscribers are notified, so a callback that reads the subscribed lists
            // already sees this id.
            pendingKeepers.remove(keeper)
            if (destroyed) {
                keeper.disconnect()
                return
            }
            socketKeepers.add(keeper)
            when (keeper.type) {
                SocketKeeper.TYPE_SUBSCRIBE_ACCOUNT -> {
                    onUserDeviceStateSubscribed(keeper.deviceId)
                }

                SocketKeeper.TYPE_SUBSCRIBE_ALIAS -> {
                    onDeviceMediaStateSubscribed(keeper.deviceId)
                }
            }
        }

        override fun onClosed(keeper: SocketKeeper, code: Int, reason: String?) {
            super.onClosed(keeper, code, reason)
            pendingKeepers.remove(keeper)
            // Same once-only guard as in onFailure. A keeper removed there is not reported again
            // here.
            if (socketKeepers.contains(keeper)) {
                socketKeepers.remove(keeper)
                when (keeper.type) {
                    SocketKeeper.TYPE_SUBSCRIBE_ACCOUNT -> {
                        onUserDeviceStateUnsubscribed(keeper.deviceId)
                    }

                    SocketKeeper.TYPE_SUBSCRIBE_ALIAS -> {
                        onDeviceMediaStateUnsubscribed(keeper.deviceId)
                    }
                }
            }
        }

    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Add a callback to receive the changed message of device state,
     * and the state of device media.
     *
     * 添加回调，用于监听来自设备的状态和媒体的改变消息
     */
    fun addSubscribeCallback(callback: SubscribeCallback) {
        callbacks.add(callback)
    }

    /**
     * Get all users who have been subscribed.
     *
     * 获取所有已经订阅的用户
     */
    fun getSubscribedDeviceStateUsers(): List<String?> {
        return socketKeepers.filter {
            it.type == SocketKeeper.TYPE_SUBSCRIBE_ACCOUNT
        }.map {
            // For account keepers the deviceId field holds the user id that was passed to
            // subscribeUserDeviceState.
            it.deviceId
        }
    }

    /**
     * Get all devices who have been subscribed for their media state.
     *
     * 获取所有已经订阅的媒体设备
     */
    fun getSubscribedMediaStateDevices(): List<String?> {
        return socketKeepers.filter {
            it.type == SocketKeeper.TYPE_SUBSCRIBE_ALIAS
        }.map {
            it.deviceId
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Callbacks are cleared first, so any close or failure that follows the disconnects below
        // reaches no subscriber.
        destroyed = true
        callbacks.clear()
        socketKeepers.forEach {
            it.disconnect()
        }
    }

    /**
     * On the device media state subscribed.
     *
     * 开始监听某个设备的媒体状态改变
     */
    @CallSuper
    protected open fun onDeviceMediaStateSubscribed(deviceId: String?) {
        // runCatching isolates subscribers: one that throws is printed and the rest still get the
        // event. This holds for every dispatch method below. An override that skips super leaves
        // all registered callbacks unnotified.
        callbacks.forEach {
            runCatching {
                it.onDeviceMediaStateSubscribed(deviceId)
            }.onFailure {
                it.printStackTrace()
            }
        }
    }

    /**
     * On the device media state unsubscribed.
     *
     * 停止监听某个设备的媒体状态改变
     */
    @CallSuper
    protected open fun onDeviceMediaStateUnsubscribed(deviceId: String?) {
        callbacks.forEach {
            runCatching {
                it.onDeviceMediaStateUnsubscribed(deviceId)
            }.onFailure {
                it.printStackTrace()
            }
        }
    }

    /**
     * On receiving the message from the specified user state changed.
     *
     * 指定的某个用户的状态改变时接收到消息
     */
    @CallSuper
    protected open fun onDeviceStateMessage(userId: String?, message: String?) {
        callbacks.forEach {
            runCatching {
                it.onDeviceStateMessage(userId, message)
            }.onFailure {
                it.printStackTrace()
            }
        }
    }

    /**
     * On receiving the message from the specified device state changed.
     *
     * 指定的某个设备的状态改变时接收到消息
     */
    @CallSuper
    protected open fun onMediaStateMessage(deviceId: String?, message: String?) {
        callbacks.forEach {
            runCatching {
                it.onMediaStateMessage(deviceId, message)
            }.onFailure {
                it.printStackTrace()
            }
        }
    }

    /**
     * On the user's device state subscribed.
     *
     * 开始监听用户的设备状态改变
     */
    @CallSuper
    protected open fun onUserDeviceStateSubscribed(userId: String?) {
        callbacks.forEach {
            runCatching {
                it.onUserDeviceStateSubscribed(userId)
            }.onFailure {
                it.printStackTrace()
            }
        }
    }

    /**
     * On the user's device state unsubscribed.
     *
     * 停止监听用户的设备状态改变
     */
    @CallSuper
    protected open fun onUserDeviceStateUnsubscribed(userId: String?) {
        callbacks.forEach {
            runCatching {
                it.onUserDeviceStateUnsubscribed(userId)
            }.onFailure {
                it.printStackTrace()
            }
        }
    }

    /**
     * Remove an specified callback while you no longer want to keep listen the device state
     * and the device media state.
     *
     * 移除监听用户的设备状态和设备的媒体状态
     */
    fun removeSubscribeCallback(callback: SubscribeCallback) {
        callbacks.remove(callback)
    }

    /**
     * Subscribe an specified device to listen its device media state message.
     *
     * 指定单个设备监听其媒体状态消息推送
     *
     * @param deviceId the specified device's unique id.
     * @return 0 if the SDK is not ready, -3 if the token is empty,
     * -2 if the id had been subscribed, 1 if the subscription started.
     */
    fun subscribeDeviceMediaState(deviceId: String?) = with(IFlyHome) {
        if (!isReady()) {
            0
        } else {
            // The token is checked before connecting because it is sent as a query parameter of
            // the socket URL.
            if (token.isNullOrEmpty()) {
                /*
                 * Invalid token.
                 * 非法的 token
                 */
                -3
            } else {
                if (socketKeepers.isNotEmpty() || pendingKeepers.isNotEmpty()) {
                    // The id is compared against keepers of both types, so an id already open as a
                    // user subscription also returns -2 here.
                    if ((socketKeepers + pendingKeepers).any {
                            it.deviceId == deviceId
                        }) {
                        /*
                     * Had subscribed.
                     * 已经订阅过
                     */
                        Log.e(TAG, "device media state had been subscribe: $deviceId. 指定的设备已经在订阅中")
                        -2
                    } else {
                        // The keeper waits in pendingKeepers until onOpen moves it to
                        // socketKeepers, and the caller gets 1 before the connection exists.
                        SocketKeeper(client, SocketKeeper.TYPE_SUBSCRIBE_ALIAS, deviceId).apply {
                            socketListener = this@OsPushService.socketListener
                            pendingKeepers.add(this)
                            connect()
                        }
                        1
                    }
                } else {
                    /*
                     * Do subscribe.
                     * 开始订阅
                     */
                    SocketKeeper(client, SocketKeeper.TYPE_SUBSCRIBE_ALIAS, deviceId).apply {
                        socketListener = this@OsPushService.socketListener
                        pendingKeepers.add(this)
                        connect()
                    }
                    1
                }
            }
        }
    }

    /**
     * Subscribe an specified account's device state message.
     *
     * 指定单个用户的设备状态监听
     *
     * @param userId the account's unique id.
     * @return 0 if the SDK is not ready, -3 if the token is empty,
     * -2 if the id had been subscribed, 1 if the subscription started.
     */
    fun subscribeUserDeviceState(userId: String?) = with(IFlyHome) {
        if (!isReady()) {
            0
        } else {
            if (token.isNullOrEmpty()) {
                /*
                 * Invalid token.
                 * 非法的 token
                 */
                -3
            } else {
                if (socketKeepers.isNotEmpty() || pendingKeepers.isNotEmpty()) {
                    // The id is compared against keepers of both types, so an id already open as a
                    // media subscription also returns -2 here.
                    if ((socketKeepers + pendingKeepers).any {
                            it.deviceId == userId
                        }) {
                        /*
                     * Had subscribed.
                     * 已经订阅过
                     */
                        Log.e(TAG, "user device state had been subscribed: $userId. 指定的用户已经在订阅中")
                        -2
                    } else {
                        // As with media subscriptions, the keeper waits in pendingKeepers until
                        // its socket opens.
                        SocketKeeper(client, SocketKeeper.TYPE_SUBSCRIBE_ACCOUNT, userId).apply {
                            socketListener = this@OsPushService.socketListener
                            pendingKeepers.add(this)
                            connect()
                        }
                        1
                    }
                } else {
                    /*
                     * Do subscribe.
                     * 开始订阅
                     */
                    SocketKeeper(client, SocketKeeper.TYPE_SUBSCRIBE_ACCOUNT, userId).apply {
                        socketListener = this@OsPushService.socketListener
                        pendingKeepers.add(this)
                        connect()
                    }
                    1
                }
            }
        }
    }

    /**
     * Cancel subscribe the specified device media state message.
     *
     * 取消指定设备的消息推送监听
     *
     * @param deviceId the specified device's unique id.
     * @return 0 if the SDK is not ready, -3 if the token is empty,
     * -2 if the device was not subscribed, 1 after disconnecting.
     */
    fun unsubscribeDeviceMediaState(deviceId: String?) = with(IFlyHome) {
        if (!isReady()) {
            0
        } else {
            if (token.isNullOrEmpty()) {
                /*
                 * Invalid token.
                 * 非法的 token
                 */
                -3
            } else {
                // Only media keepers that have opened count, so an id whose socket is still
                // connecting returns -2.
                if (!getSubscribedMediaStateDevices().contains(deviceId)) {
                    /*
                     * Not subscribed.
                     * 未订阅过
                     */
                    -2
                } else {
                    /*
                     * Do unsubscribe.
                     * 取消订阅
                     */
                    socketKeepers.filter {
                        // Matching on type as well keeps a user subscription with the same id
                        // connected.
                        it.type == SocketKeeper.TYPE_SUBSCRIBE_ALIAS && it.deviceId == deviceId
                    }.forEach {
                        it.disconnect()
                    }
                    // Returns as soon as disconnect is requested. Removal from the set and the
                    // unsubscribed callback follow when the socket reports failure or close.
                    1
                }
            }
        }
    }

    /**
     * Cancel subscribe the specified account's device state message.
     *
     * 取消指定订阅者的设备状态推送监听
     *
     * @param userId the account's unique id.
     * @return 0 if the SDK is not ready, -3 if the token is empty,
     * -2 if the user was not subscribed, 1 after disconnecting.
     */
    fun unsubscribeUserDeviceState(userId: String?) = with(IFlyHome) {
        if (!isReady()) {
            0
        } else {
            if (token.isNullOrEmpty()) {
                /*
                 * Invalid token.
                 * 非法的 token
                 */
                -3
            } else {
                // Only account keepers that have opened count, so a user whose socket is still
                // connecting returns -2.
                if (!getSubscribedDeviceStateUsers().contains(userId)) {
                    /*
                     * Not subscribed.
                     * 未订阅过
                     */
                    -2
                } else {
                    /*
                     * Do unsubscribe.
                     * 取消订阅
                     */
                    socketKeepers.filter {
                        // Matching on type as well keeps a media subscription with the same id
                        // connected.
                        it.type == SocketKeeper.TYPE_SUBSCRIBE_ACCOUNT && it.deviceId == userId
                    }.forEach {
                        it.disconnect()
                    }
                    // As with media, the set entry and the unsubscribed callback are handled later
                    // by the socket listener.
                    1
                }
            }
        }
    }

}
