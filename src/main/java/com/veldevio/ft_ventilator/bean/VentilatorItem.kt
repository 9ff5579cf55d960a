/*
 * Display row whose drawableRes falls back to -1 when no drawable resource is given.
 */
package com.veldevio.ft_ventilator.bean

import androidx.annotation.DrawableRes

data class VentilatorItem (val title:String,val value:String,val isHtml:Boolean,@DrawableRes val drawableRes:Int = -1 )
