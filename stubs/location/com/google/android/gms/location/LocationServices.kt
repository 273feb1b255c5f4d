// Stand-in for Google Play services location (com.google.android.gms:play-services-location), which needs
// Play services on the device: the fused provider is answered from the platform's LocationManager.
package com.google.android.gms.location

import android.content.Context

object LocationServices {
    @JvmStatic
    fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient =
        FusedLocationProviderClient(context.applicationContext)
}
