package com.app.chasquido.modules.home.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

/**
 * Contact with the support team.
 */
object SupportUtils {
    private const val SUPPORT_PHONE = "51999999999"
    private const val SUPPORT_MESSAGE = "Hola, necesito ayuda con la aplicación Chasquido."

    /** Opens a WhatsApp chat with support, or says so when WhatsApp cannot be opened. */
    fun openWhatsAppSupport(context: Context) {
        val uri = Uri.parse("https://wa.me/$SUPPORT_PHONE?text=${Uri.encode(SUPPORT_MESSAGE)}")
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, "No se pudo abrir WhatsApp", Toast.LENGTH_SHORT).show()
        }
    }
}
