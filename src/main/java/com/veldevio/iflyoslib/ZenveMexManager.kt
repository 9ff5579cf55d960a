package com.veldevio.iflyoslib

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.veldevio.lib_base.ft_zenvemex.service.IZenveMexService

/**
 * Provider of the smart-speaker module; ZenveMexImpl finds it by this route.
 */
@Route(path = "/zenvemex/ZenveMexService")
class ZenveMexManager : IZenveMexService {

    /**
     * Nothing to set up here: the speaker pages register their WebView with IFlyHome themselves.
     */
    override fun init(context: Context?) {
    }
}
