@file:JvmName("ViewBindingExt")

package util

import androidx.annotation.StringRes
import androidx.viewbinding.ViewBinding

/** The string resource [id], read through the context of this binding's root view. */
fun ViewBinding.getTextResource(@StringRes id: Int): String = root.context.getString(id)
