/*
 * Supplies one current device location on demand: the cached last location if there is one,
 * otherwise the first fix from a high-accuracy update request, abandoned after
 * LOCATION_TIMEOUT_MS. Both Play services calls are wrapped in suspendCancellableCoroutine so
 * callers simply suspend, and getCurrentLocation turns errors and timeouts into null.
 */
package com.app.chasquido.core.service.location

import android.content.Context
import android.location.Location
import android.os.Looper
import android.util.Log
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Proveedor para obtener la ubicación actual del dispositivo
 */
@Singleton
class LocationProvider @Inject constructor(
    @ApplicationContext
    private val context: Context
) {
    /**
     * Created lazily on first use and then reused by both lookups.
     */
    private val fusedLocationClient: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(context)
    }
    
    /**
     * Asks for updates every 10 s, no faster than every 5 s and batched by at most 10 s, though
     * only the first delivered fix is used.
     */
    private val locationRequest: LocationRequest by lazy {
        LocationRequest.Builder(
            Priority.PRIORITY_HIGH_ACCURACY,
            10000L // 10 segundos
        ).apply {
            // Lets the first update arrive without waiting for a precise fix.
            setWaitForAccurateLocation(false)
            setMinUpdateIntervalMillis(5000L) // 5 segundos
            setMaxUpdateDelayMillis(10000L) // 10 segundos
        }.build()
    }
    
    /**
     * Obtiene la ubicación actual del dispositivo
     * 
     * @return La ubicación actual o null si no se puede obtener
     */
    suspend fun getCurrentLocation(): Location? {
        return try {
            // Si hay una última ubicación conocida, la devolvemos
            val lastLocation = getLastLocation()
            // A cached location is returned however old it is; no age check is made.
            if (lastLocation != null) {
                return lastLocation
            }
            
            // Si no, solicitamos una actualización
            withTimeoutOrNull(LOCATION_TIMEOUT_MS) {
                // On timeout, withTimeoutOrNull cancels this call, which triggers the cancellation
                // handler that removes the callback, and the result is null.
                requestLocationUpdates()
            }
        } catch (e: Exception) {
            // Also catches the registration failure passed on by resumeWithException, so the
            // caller gets null instead of an exception.
            Log.e(TAG, "Error al obtener la ubicación: ${e.message}", e)
            null
        }
    }
    
    /**
     * Obtiene la última ubicación conocida
     */
    private suspend fun getLastLocation(): Location? = suspendCancellableCoroutine { continuation ->
        fusedLocationClient.lastLocation
            .addOnSuccessListener { location ->
                if (location != null) {
                    Log.d(TAG, "Última ubicación conocida: $location")
                    continuation.resume(location)
                } else {
                    Log.d(TAG, "No hay última ubicación conocida disponible")
                    continuation.resume(null)
                }
            }
            .addOnFailureListener { e ->
                Log.e(TAG, "Error al obtener la última ubicación: ${e.message}")
                // A failure counts the same as no cached location, so getCurrentLocation goes on
                // to request updates.
                continuation.resume(null)
            }
    }
    
    /**
     * Solicita actualizaciones de ubicación
     */
    private suspend fun requestLocationUpdates(): Location = suspendCancellableCoroutine { continuation ->
        val locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                // A result without a location is ignored and the wait continues.
                locationResult.lastLocation?.let { location ->
                    Log.d(TAG, "Nueva ubicación recibida: $location")
                    // Unregistering before resuming delivers only one fix; a second callback would
                    // resume an already resumed continuation, which throws IllegalStateException.
                    fusedLocationClient.removeLocationUpdates(this)
                    continuation.resume(location)
                }
            }
        }
        
        // Covers the timeout path, so updates stop once nobody is waiting.
        continuation.invokeOnCancellation {
            fusedLocationClient.removeLocationUpdates(locationCallback)
        }
        
        // Callbacks run on the main looper; if registration fails, the exception is sent to the
        // waiting caller.
        fusedLocationClient.requestLocationUpdates(
            locationRequest,
            locationCallback,
            Looper.getMainLooper()
        ).addOnFailureListener { e ->
            Log.e(TAG, "Error al solicitar actualizaciones de ubicación: ${e.message}")
            continuation.resumeWithException(e)
        }
    }
    
    companion object {
        private const val TAG = "LocationProvider"
        /**
         * Upper bound on waiting for a fresh fix when no cached location exists.
         */
        private const val LOCATION_TIMEOUT_MS = 15000L // 15 segundos
    }
}
