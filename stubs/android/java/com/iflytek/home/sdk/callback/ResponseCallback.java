/*
 * Stand-in for the speaker SDK's answer callback of its REST calls (the SDK core is not
 * published): what the SDK's Retrofit callbacks (RevokeCallback and those beside it) pass on.
 */
package com.iflytek.home.sdk.callback;

import retrofit2.Call;
import retrofit2.Response;

public interface ResponseCallback {

    void onResponse(Response<String> response);

    void onFailure(Call<String> call, Throwable t);
}
