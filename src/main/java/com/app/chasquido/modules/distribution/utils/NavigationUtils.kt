package com.app.chasquido.modules.distribution.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.app.chasquido.modules.distribution.presentation.utils.MapControlUtils

/**
 * Acciones de la ficha del cliente: indicaciones en Google Maps y llamadas.
 */
object NavigationUtils {

    /** Opens the customer's position in Google Maps (or the browser), labelled with its address. */
    fun navigateToGoogleMaps(context: Context, latitude: Double, longitude: Double, address: String) {
        MapControlUtils.openInGoogleMaps(context = context, latitude = latitude, longitude = longitude, label = address)
    }

    /** Opens the dialer with the number; the user places the call. */
    fun makePhoneCall(context: Context, phoneNumber: String) {
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))
    }
}
