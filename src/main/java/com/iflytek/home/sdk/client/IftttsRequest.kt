/*
 * Implements the rule-management operations by building JSON request bodies, obtaining an
 * IftttsApi from the held client and enqueueing each call asynchronously. Each request method
 * builds its body if it needs one, calls getIftttsApi and enqueues the call. It then forwards
 * Retrofit's onFailure as callback.onFailure(call, t) and onResponse as
 * callback.onResponse(response). No state is kept beyond the client reference.
 */
package com.iflytek.home.sdk.client

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.iflytek.home.sdk.api.IftttsApi
import com.iflytek.home.sdk.callback.ResponseCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import s8.MediaType
import s8.RequestBody

/**
 * client is nullable. When it is null, or createApi yields null, the safe-call chains below stop
 * before enqueueing and neither callback method runs.
 */
class IftttsRequest(private var client: Client?) : Ifttts {
    override fun addTrainingPlan(token: String?, body: String, callback: ResponseCallback) {
        val rb = RequestBody.create(MediaType.parse("application/json"), body)
        // A null or empty token collapses to an empty string because Retrofit throws on a null
        // @Path value. The request then goes to /sdk/v1/ifttt/ with an empty final segment.
        var tk = ""
        if (!token.isNullOrEmpty()) {
            tk = token
        }
        this.getIftttsApi()?.addTrainingPlan(tk, rb)?.enqueue(object : Callback<String> {
            override fun onFailure(call: Call<String>?, t: Throwable?) {
                callback.onFailure(call, t)
            }

            // Retrofit calls onResponse for any HTTP reply, error statuses included, so
            // callback.onResponse must inspect the status itself. The Call is dropped here and
            // only the Response is forwarded.
            override fun onResponse(call: Call<String>?, response: Response<String>?) {
                callback.onResponse(response)
            }
        })
    }

    override fun checkPlanValid(text: String, callback: ResponseCallback) {
        // Wraps the sentence as {"text": text}; Gson escapes quotes and control characters, so any
        // string yields valid JSON.
        val body = JsonObject()
        body.addProperty("text", text)
        val rb = RequestBody.create(MediaType.parse("application/json"), body.toString())

        this.getIftttsApi()?.checkPlanValid(rb)?.enqueue(object : Callback<String> {
            override fun onFailure(call: Call<String>?, t: Throwable?) {
                callback.onFailure(call, t)
            }

            override fun onResponse(call: Call<String>?, response: Response<String>?) {
                callback.onResponse(response)
            }
        })
    }

    override fun deletePlan(tokens: List<String>, callback: ResponseCallback) {
        // Builds {"tokens": [...]}, keeping the list's order and duplicates. For tokens a and b
        // the body is {"tokens":["a","b"]}, and an empty list still sends {"tokens":[]}.
        val body = JsonObject()
        val array = JsonArray()
        tokens.forEach {
            array.add(it)
        }
        body.add("tokens", array)
        val rb = RequestBody.create(MediaType.parse("application/json"), body.toString())
        this.getIftttsApi()?.deletePlan(rb)?.enqueue(object : Callback<String> {
            override fun onFailure(call: Call<String>?, t: Throwable?) {
                callback.onFailure(call, t)
            }

            override fun onResponse(call: Call<String>?, response: Response<String>?) {
                callback.onResponse(response)
            }
        })
    }

    /**
     * Calls client.createApi on each request instead of storing the result here; returns null when
     * client is null.
     */
    override fun getIftttsApi(): IftttsApi? {
        return this.client?.createApi(IftttsApi::class.java);
    }

    override fun getPlanActionType(execType: String, actionType: String, callback: ResponseCallback) {
        this.getIftttsApi()?.getPlanActionType(execType, actionType)?.enqueue(object : Callback<String> {
            override fun onFailure(call: Call<String>?, t: Throwable?) {
                callback.onFailure(call, t)
            }

            override fun onResponse(call: Call<String>?, response: Response<String>?) {
                callback.onResponse(response)
            }
        })
    }

    override fun getPlanActionTypes(execType: String, callback: ResponseCallback) {
        this.getIftttsApi()?.getPlanActionTypes(execType)?.enqueue(object : Callback<String> {
            override fun onFailure(call: Call<String>?, t: Throwable?) {
                callback.onFailure(call, t)
            }

            override fun onResponse(call: Call<String>?, response: Response<String>?) {
                callback.onResponse(response)
            }
        })
    }

    /**
     * token goes straight into the path; unlike in addTrainingPlan it is non-null by type, so
     * there is no fallback to an empty string.
     */
    override fun getPlanDetail(token: String, callback: ResponseCallback) {

        this.getIftttsApi()?.getPlanDetail(token)?.enqueue(object : Callback<String> {
            override fun onFailure(call: Call<String>?, t: Throwable?) {
                callback.onFailure(call, t)
            }

            override fun onResponse(call: Call<String>?, response: Response<String>?) {
                callback.onResponse(response)
            }
        })
    }

    override fun getPlanMoreItem(
        execType: String,
        actionType: String,
        iotId: String,
        body: String,
        callback: ResponseCallback
    ) {
        // body is passed through verbatim as JSON; unlike in checkPlanValid and deletePlan, the
        // caller builds its structure.
        val rb = RequestBody.create(MediaType.parse("application/json"), body)

        this.getIftttsApi()?.getPlanMoreItem(execType, actionType, iotId, rb)
            ?.enqueue(object : Callback<String> {
                override fun onFailure(call: Call<String>?, t: Throwable?) {
                    callback.onFailure(call, t)
                }

                override fun onResponse(call: Call<String>?, response: Response<String>?) {
                    callback.onResponse(response)
                }
            })
    }

    /**
     * It is the only request method here with neither a body nor a path value.
     */
    override fun getTrainingPlanList(callback: ResponseCallback) {
        this.getIftttsApi()?.getTrainingPlanList()?.enqueue(object : Callback<String> {
            override fun onFailure(call: Call<String>?, t: Throwable?) {
                callback.onFailure(call, t)
            }

            override fun onResponse(call: Call<String>?, response: Response<String>?) {
                callback.onResponse(response)
            }
        })
    }

}
