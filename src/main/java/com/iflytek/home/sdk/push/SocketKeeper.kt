/*
 * Keeps one WebSocket per subscription open to the push address and pings it every 20 seconds
 * while it is open. connect builds the URL from the type and id, and the socket is stored only
 * once it opens, which also starts the ping loop. Closing, closed and failure events clear the
 * stored socket and stop the loop. Each event is then passed to socketListener, which must be set
 * before connect for the opening to be seen.
 */
package com.iflytek.home.sdk.push

import android.net.Uri
import android.os.Handler
import android.os.Message
import com.iflytek.home.sdk.IFlyHome
import h9.ByteString
import java.lang.ref.SoftReference
import java.util.concurrent.TimeUnit
import s8.OkHttpClient
import s8.Request
import s8.Response
import s8.WebSocket
import s8.WebSocketListener

/**
 * 保活连接
 *
 */
internal class SocketKeeper(
    private val client: OkHttpClient,
    val type: String,
    val deviceId: String?
) {

    /**
     * Holds its keeper through a SoftReference; once that reference is empty, a delivered ping
     * message ends the loop instead of rescheduling. The no-argument Handler binds to the Looper
     * of the constructing thread, so a keeper must be built on a thread that has one.
     */
    class KeepAliveHandler(
        keeper: SocketKeeper
    ) : Handler() {
        private val ref = SoftReference(keeper)

        /**
         * Drops queued pings and the keeper reference; a ping message already being handled then
         * stops without scheduling another.
         */
        fun clear() {
            removeMessages(CODE_START_KEEP_ALIVE)
            ref.clear()
        }

        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // Each ping message sends one ping and removes any other queued ping before queuing
            // the next one 20000 ms later, so at most one stays pending even if the loop was
            // started twice.
            when (msg?.what) {
                CODE_START_KEEP_ALIVE -> {
                    // Stop rescheduling once the keeper is gone
                    ref.get()?.sendKeepAlive() ?: return
                    removeMessages(CODE_START_KEEP_ALIVE)
                    sendEmptyMessageDelayed(CODE_START_KEEP_ALIVE, DELAY_KEEP_ALIVE)
                }
            }
        }
    }

    /**
     * All hooks default to doing nothing, so a subclass overrides only the events it handles.
     */
    abstract class SocketListener {
        open fun onOpen(keeper: SocketKeeper, response: Response?) {
        }

        open fun onMessage(keeper: SocketKeeper, bytes: ByteString?) {
        }

        open fun onMessage(keeper: SocketKeeper, text: String?) {
        }

        open fun onClosed(keeper: SocketKeeper, code: Int, reason: String?) {
        }

        open fun onClosing(keeper: SocketKeeper, code: Int, reason: String?) {
        }

        open fun onFailure(keeper: SocketKeeper, t: Throwable?, response: Response?) {
        }
    }

    companion object {
        /**
         * Sent as the fromType query value, and compared by the service to route messages.
         */
        const val TYPE_SUBSCRIBE_ALIAS = "ALIAS"
        const val TYPE_SUBSCRIBE_ACCOUNT = "ACCOUNT"

        private const val TAG = "SocketKeeper"

        /**
         * 控制保活的 handle 的指令 ID
         */
        private const val CODE_START_KEEP_ALIVE = 0

        /**
         * WebSocket 推送地址
         */
        private const val URL_WS_PUSH = "wss://api.voicehome.example/web/push"

        /**
         * 发送 keepAlive 的间隔
         */
        private val DELAY_KEEP_ALIVE = TimeUnit.SECONDS.toMillis(20)
    }

    /**
     * Adds command=connect, the SDK token, fromType and deviceId as query parameters on the fixed
     * push address.
     */
    private fun buildWsUrl(deviceId: String?, fromType: String): String {
        return Uri.parse(URL_WS_PUSH)
            .buildUpon()
            .appendQueryParameter("command", "connect")
            .appendQueryParameter("token", IFlyHome.token)
            .appendQueryParameter("fromType", fromType)
            .appendQueryParameter("deviceId", deviceId)
            .build()
            .toString()
            .also {
                log("Build url $it")
            }
    }

    /**
     * Null until onOpen and again after clear, so sendKeepAlive and disconnect do nothing while no
     * socket is stored.
     */
    var webSocket: WebSocket? = null

    var socketListener: SocketListener? = null

    val handler = KeepAliveHandler(this)

    private val listener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response?) {
            super.onOpen(webSocket, response)
            log("onOpen($webSocket, $response)")
            // Stored before the loop starts so that the first ping finds a socket.
            this@SocketKeeper.webSocket = webSocket
            handler.sendEmptyMessage(CODE_START_KEEP_ALIVE)
            socketListener?.onOpen(this@SocketKeeper, response)
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString?) {
            super.onMessage(webSocket, bytes)
            log("onFailure($webSocket, $bytes)")
            socketListener?.onMessage(this@SocketKeeper, bytes)
        }

        override fun onMessage(webSocket: WebSocket, text: String?) {
            super.onMessage(webSocket, text)
            log("onFailure($webSocket, $text)")
            socketListener?.onMessage(this@SocketKeeper, text)
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String?) {
            super.onClosing(webSocket, code, reason)
            log("onClosing($webSocket, $code, $reason)")
            // Clearing on onClosing stops pings as soon as a close begins, before onClosed
            // arrives.
            clear(webSocket)
            socketListener?.onClosing(this@SocketKeeper, code, reason)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String?) {
            super.onClosed(webSocket, code, reason)
            log("onClosed($webSocket, $code, $reason)")
            clear(webSocket)
            socketListener?.onClosed(this@SocketKeeper, code, reason)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable?, response: Response?) {
            super.onFailure(webSocket, t, response)
            log("onFailure($webSocket, $response)", t)
            clear(webSocket)
            socketListener?.onFailure(this@SocketKeeper, t, response)
        }
    }

    private fun clear(webSocket: WebSocket) {
        // Events from any socket other than the stored one leave the state and the ping loop
        // untouched.
        if (this.webSocket == webSocket) {
            log("Clearing WebSocket $webSocket")
            this.webSocket = null
            handler.removeMessages(CODE_START_KEEP_ALIVE)
        } else {
            log("WebSocket had cleared.")
        }
    }

    private fun sendKeepAlive() {
        val socket = webSocket
        if (socket != null) {
            log("$socket send ping")
            socket.send("ping")
        } else {
            log("WebSocket is closed.")
        }
    }

    fun connect() {
        val url = buildWsUrl(deviceId, type)
        val request = Request.Builder()
            .url(url)
            .build()
        // The socket returned here is not kept; the keeper gets its socket only through onOpen.
        client.newWebSocket(request, listener)
    }

    fun disconnect() {
        webSocket?.let {
            log("$it disconnect")
            it.cancel()
        }
    }

    /**
     * Discards every message, so logging has no effect.
     */
    private fun log(msg: String, t: Throwable? = null) {
        /*
         * 屏蔽掉输出
         */
    }

}
