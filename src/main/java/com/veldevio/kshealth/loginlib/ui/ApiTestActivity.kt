/*
 * Provides a debug screen that lists login-related backend calls and runs the tapped one against
 * MessageCenter, appending each result as JSON to an on-screen log. The title strings fill the
 * RecyclerView rows and are also the keys that mListener compares to pick a call. TestAdapter
 * passes each tapped row's title back through OnTestApiListener. The phone field feeds every call.
 * A successful SMS request stores shortMsg for the login call. Login and refresh save tokens into
 * SessionManager, and logout, token fetch, refresh and unregister read them back.
 */
package com.veldevio.kshealth.loginlib.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.veldevio.kshealth.loginlib.databinding.ActivityApiTestBinding
import com.veldevio.kshealth.loginlib.databinding.ItemTestApiBinding
import com.veldevio.kshealth.loginlib.model.AccessToken
import com.veldevio.kshealth.loginlib.model.Result
import com.veldevio.kshealth.loginlib.network.MessageCenter
import session.SessionManager
import callback.ResultListener

class ApiTestActivity : AppCompatActivity() {

    companion object {
        // 打开此页面
        fun startActivity(context: Context) {
            val intent = Intent(context, ApiTestActivity::class.java)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityApiTestBinding

    /**
     * Each label is both the visible row text and the value compared by equality in mListener, so
     * changing one string changes both.
     */
    internal val API_SEND_MSG = "获取短信验证码"//获取短信
    internal val API_LOGIN = "手机号码登录"//登录
    internal val API_LOGOUT = "退出登录"//退出登录
    internal val API_GET_IFLY_TOKEN = "用户科大云端token"//获取科大云token
    private val API_GET_USER_CODE = "userCode获取"//userCode获取
    private val API_REGISTER_USER_CODE = "usercode激活"//userCode激活
    internal val API_REFRESH_TOKEN = "刷新token"//刷新token
    private val API_GET_SIM_INFO = "查询物联网卡信息"//查询物联网卡信息
    internal val API_UNREGISTER = "注销用户"//注销用户

    //手机号
    private var phone: String = ""

    //短信
    internal var shortMsg: String = ""

    /**
     * Rebuilds the whole log text on each call, with a newline before the new entry, so the first
     * entry follows an empty first line; with text "a", append("b") gives "a\nb".
     */
    fun append(log: String) {
        binding.tvLog.text = (binding.tvLog.text.toString() + "\n" + log)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be assigned here before any append runs, because append and every callback
        // reach the views through it.
        binding = ActivityApiTestBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The insertion order below is the order of the rows on screen.
        val apiList = arrayListOf<String>()
        apiList.add(API_SEND_MSG)
        apiList.add(API_LOGIN)
        apiList.add(API_LOGOUT)
        apiList.add(API_GET_IFLY_TOKEN)
        apiList.add(API_GET_USER_CODE)
        apiList.add(API_REGISTER_USER_CODE)
        apiList.add(API_REFRESH_TOKEN)
        apiList.add(API_GET_SIM_INFO)
        apiList.add(API_UNREGISTER)

        binding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Keeps phone in step with every edit, so a tap always uses the field's current text.
            override fun afterTextChanged(s: Editable?) {
                phone = s.toString()
            }

        })

        // mListener is declared below but, as a property initializer, it is built in the
        // constructor and is already set when onCreate runs.
        binding.rvApi.adapter = TestAdapter(apiList, mListener)
        binding.rvApi.layoutManager = LinearLayoutManager(this)
    }


    /**
     * Runs the call whose label matches title; a title that matches no branch does nothing.
     */
    private val mListener = object : OnTestApiListener {
        override fun onApiClick(v: View, title: String) {

            // This check applies to every row, including calls that send no phone number.
            if (TextUtils.isEmpty(phone)) {
                Snackbar.make(v, "请输入手机号码", Snackbar.LENGTH_SHORT).show()
                return
            }

            if (title == API_SEND_MSG) {
                MessageCenter.getShortMessage(phone, object : ResultListener() {
                    override fun onFailure(reason: Any?) {
                        append("$API_SEND_MSG onFailure:" + Gson().toJson(reason) + " \n")
                    }

                    override fun onSuccess(response: Any?) {
                        append("$API_SEND_MSG onSuccess:" + Gson().toJson(response) + " \n")
                        // The cast assumes getShortMessage reports a Result; only code 0 counts as
                        // success.
                        response as Result
                        if (response.code == 0) {
                            // The message text is kept as the code that the login row sends later.
                            shortMsg = response.msg
                            append("获取短信成功,短信:$shortMsg" + " \n")
                        }
                    }

                })
            } else if (title == API_LOGIN) {
                // Sends whatever shortMsg holds now, which stays empty until a send-SMS call has
                // returned code 0.
                MessageCenter.login(phone, shortMsg, object : ResultListener() {
                    override fun onFailure(reason: Any?) {
                        append("$API_LOGIN onFailure:" + Gson().toJson(reason) + " \n")
                    }

                    override fun onSuccess(response: Any?) {
                        append("$API_LOGIN onSuccess:" + Gson().toJson(response) + " \n")
                        response as AccessToken
                        // Saving the token puts a user in the session, which the logout, token,
                        // refresh and unregister rows read.
                        val session = SessionManager.Companion.getInstance()!!
                        session.saveAccessToken(response)
                        append("登录成功 \n")
                    }

                })
            } else if (title == API_LOGOUT) {
                // Reads the access token of the user that a successful login saved in
                // SessionManager.
                MessageCenter.logout(
                    SessionManager.Companion.getInstance()!!.getUser()!!.accessToken!!,
                    object : ResultListener() {
                        override fun onFailure(reason: Any?) {
                            append("$API_LOGOUT onFailure:" + Gson().toJson(reason) + " \n")
                        }

                        override fun onSuccess(response: Any?) {
                            append("$API_LOGOUT onSuccess:" + Gson().toJson(response) + " \n")
                            response as Result
                            if (response.code == 0) {
                                append("退出登录成功 \n")
                            }
                        }

                    })
            } else if (title == API_GET_IFLY_TOKEN) {
                // Uses the same stored access token as logout; on code 0 the log records success
                // but the response is not kept.
                MessageCenter.getUserToken(
                    SessionManager.Companion.getInstance()!!.getUser()!!.accessToken!!,
                    object : ResultListener() {
                        override fun onFailure(reason: Any?) {
                            append("$API_GET_IFLY_TOKEN onFailure:" + Gson().toJson(reason) + " \n")
                        }

                        override fun onSuccess(response: Any?) {
                            append("$API_GET_IFLY_TOKEN onSuccess:" + Gson().toJson(response) + " \n")
                            response as Result
                            if (response.code == 0) {
                                append("获取token " + " \n")
                            }
                        }

                    })
            } else if (title == API_GET_USER_CODE || title == API_REGISTER_USER_CODE) {
            } else if (title == API_REFRESH_TOKEN) {
                // Sends the stored refresh token rather than the access token.
                MessageCenter.refreshToken(
                    SessionManager.Companion.getInstance()!!.getUser()!!.refreshToken!!,
                    object : ResultListener() {
                        override fun onFailure(reason: Any?) {
                            append("$API_REFRESH_TOKEN onFailure:" + Gson().toJson(reason) + " \n")
                        }

                        override fun onSuccess(response: Any?) {
                            append("$API_REFRESH_TOKEN onSuccess:" + Gson().toJson(response) + " \n")
                            response as AccessToken
                            val session = SessionManager.Companion.getInstance()!!
                            // Overwrites the session token with the refreshed one, so later calls
                            // use the new access token.
                            session.saveAccessToken(response)
                        }

                    })
            } else if (title == API_GET_SIM_INFO) {
            } else if (title == API_UNREGISTER) {
                // Takes both the user id, as a string, and the access token from the stored user;
                // the log shows success only when the Result code is 0.
                MessageCenter.unregisterUser(
                    SessionManager.Companion.getInstance()!!.getUser()!!.id!!.toString(),
                    SessionManager.Companion.getInstance()!!.getUser()!!.accessToken!!, object : ResultListener() {
                        override fun onFailure(reason: Any?) {
                            append("$API_UNREGISTER onFailure:" + Gson().toJson(reason) + " \n")
                        }

                        override fun onSuccess(response: Any?) {
                            append("$API_UNREGISTER onSuccess:" + Gson().toJson(response) + " \n")
                            response as Result
                            if (response.code == 0) {
                                append("注销用户成功 \n")
                            }
                        }

                    })
            }
        }

    }

    /**
     * Carries the tapped view, which the empty-phone Snackbar anchors to, and the row's title.
     */
    interface OnTestApiListener {
        fun onApiClick(v: View, title: String)
    }


    /**
     * Shows one text row per entry of apiList and reports taps to listener.
     */
    class TestAdapter(val apiList: List<String>, val listener: OnTestApiListener) :
        RecyclerView.Adapter<TestAdapter.APIHolder>() {
        override fun getItemCount(): Int {
            return apiList.size
        }

        override fun onBindViewHolder(holder: APIHolder, position: Int) {
            val title = apiList[position]
            holder.binding.tvApi.text = title
            // The tag holds the title bound most recently, so a recycled row reports its current
            // label, not the one it first showed.
            holder.binding.tvApi.tag = title
            holder.binding.tvApi.setOnClickListener { v ->
                listener.onApiClick(v, v.tag as String)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): APIHolder {
            // attachToRoot is false because RecyclerView adds the row view itself.
            val binding =
                ItemTestApiBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return APIHolder(binding)
        }

        /**
         * Holds the row binding so onBindViewHolder can reach tvApi without looking it up again.
         */
        class APIHolder(val binding: ItemTestApiBinding) : RecyclerView.ViewHolder(binding.root)
    }
}
