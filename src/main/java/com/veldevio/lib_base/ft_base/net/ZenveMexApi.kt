package com.veldevio.lib_base.ft_base.net

/**
 * The speaker platform's service; BaseViewModel holds it, no request is declared yet.
 */
interface ZenveMexApi
