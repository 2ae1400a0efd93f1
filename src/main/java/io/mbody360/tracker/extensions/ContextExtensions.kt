@file:JvmName("ContextExtensionsKt")

package io.mbody360.tracker.extensions

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes

/** The colour a theme attribute resolves to in this context's theme (0 without a context). */
fun Context?.getAttrFromTheme(@AttrRes attr: Int): Int {
    if (this == null) return 0
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    return value.data
}
