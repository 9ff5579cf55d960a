/*
 * Passes each authorize URL, with its tag, straight to IFlyHome.authorize.
 */
package com.iflytek.home.sdk

import com.iflytek.home.sdk.callback.AuthorizeCallback

internal class AuthorizeForwarder : AuthorizeCallback {
    override fun onAuthorizeUrlCall(tag: String, url: String) {
        IFlyHome.authorize(tag, url)
    }
}
