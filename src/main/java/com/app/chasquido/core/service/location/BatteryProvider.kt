package com.app.chasquido.core.service.location

import android.content.Context
import android.os.BatteryManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Proveedor para obtener información sobre la batería.
 */
@Singleton
class BatteryProvider @Inject constructor(
    @ApplicationContext private val context: Context
) {
    /**
     * Obtiene el nivel de batería actual del dispositivo en porcentaje (0-100).
     *
     * @return El nivel de batería como un entero entre 0 y 100, o -1 si no se puede obtener.
     */
    fun getCurrentBatteryLevel(): Int {
        // Any exception, including a failed cast if the service is unavailable, yields -1, so
        // callers must treat -1 as unknown.
        return try {
            val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
            // The property value is returned as is, without range checks.
            batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        } catch (e: Exception) {
            -1 // Valor por defecto si hay error
        }
    }


}
