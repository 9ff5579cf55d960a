package com.veldevio.lib_base.ft_zenvemex.service

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Provider of the smart-speaker module, looked up by route "/zenvemex/ZenveMexService". Its
 * presence tells whether the speaker features are in the app.
 */
interface IZenveMexService : IProvider
