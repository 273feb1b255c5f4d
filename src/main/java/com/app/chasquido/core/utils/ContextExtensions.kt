package com.app.chasquido.core.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * Extensión para obtener la Activity a partir de un Context.
 *
 * Recorre la cadena de ContextWrapper hasta encontrar una Activity;
 * devuelve null si no hay ninguna.
 */

fun Context.getActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.getActivity()
    else -> null
}
