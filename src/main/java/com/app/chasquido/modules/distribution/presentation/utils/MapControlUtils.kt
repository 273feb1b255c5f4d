package com.app.chasquido.modules.distribution.presentation.utils

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Utilidades para controlar el comportamiento del mapa
 */
object MapControlUtils {

    /**
     * Aplica zoom al mapa utilizando el CameraPositionState
     *
     * @param cameraState Estado de la cámara del mapa que se va a modificar
     * @param zoomChange Cambio en el zoom (positivo para acercar, negativo para alejar)
     * @param scope CoroutineScope para ejecutar la animación
     * @param durationMs Duración de la animación en ms (por defecto 500ms)
     */
    fun zoomMap(
        cameraState: CameraPositionState?,
        zoomChange: Float,
        scope: CoroutineScope,
        durationMs: Int = 500
    ) {
        // A null state is ignored before any coroutine is launched.
        if (cameraState == null) return
        scope.launch {
            // zoomBy is relative to the current zoom, so +1 from 15 goes to 16.
            cameraState.animate(
                update = CameraUpdateFactory.zoomBy(zoomChange),
                durationMs = durationMs
            )
        }
    }

    /**
     * Abre Google Maps en la ubicación especificada
     *
     * @param context Contexto de la aplicación
     * @param latitude Latitud de la ubicación
     * @param longitude Longitud de la ubicación
     * @param label Etiqueta opcional para mostrar en Google Maps
     * @param zoom Nivel de zoom opcional (se ignora si hay etiqueta)
     */
    fun openInGoogleMaps(
        context: Context,
        latitude: Double,
        longitude: Double,
        label: String? = null,
        zoom: Float? = null
    ) {
        // A label takes priority and makes the zoom ignored. For example, 1.0, 2.0 with label "A"
        // gives geo:1.0,2.0?q=1.0,2.0(A).
        val gmmIntentUri = if (label != null) {
            Uri.parse("geo:$latitude,$longitude?q=$latitude,$longitude(${Uri.encode(label)})")
        } else if (zoom != null) {
            Uri.parse("geo:$latitude,$longitude?z=$zoom")
        } else {
            Uri.parse("geo:$latitude,$longitude")
        }

        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        // Pinning the Maps package is what makes resolveActivity below return null when that app
        // is missing, which sends the call to the browser branch.
        mapIntent.setPackage("com.google.android.apps.maps")

        if (mapIntent.resolveActivity(context.packageManager) != null) {
            context.startActivity(mapIntent)
        } else {
            // Si Google Maps no está instalado, abrir en un navegador
            val uri = Uri.parse("https://www.google.com/maps/search/?api=1&query=$latitude,$longitude")
            // The browser fallback carries only the coordinates, so the label and zoom are
            // dropped.
            val browserIntent = Intent(Intent.ACTION_VIEW, uri)
            context.startActivity(browserIntent)
        }
    }

    /**
     * Obtiene la ubicación actual del mapa y abre Google Maps
     *
     * @param context Contexto de la aplicación
     * @param cameraState Estado de la cámara del mapa
     */
    fun openCurrentPositionInGoogleMaps(
        context: Context,
        cameraState: CameraPositionState?
    ) {
        // With a null camera state nothing opens and nothing is reported.
        cameraState?.let { state ->
            val position = state.position
            // No label is passed, so the z= form is used; a zoom of 15.0 gives geo:lat,lng?z=15.0.
            openInGoogleMaps(
                context = context,
                latitude = position.target.latitude,
                longitude = position.target.longitude,
                zoom = position.zoom
            )
        }
    }

    /**
     * Centra el mapa sobre la ubicación actual del usuario
     *
     * @param context Contexto de la aplicación
     * @param cameraState Estado de la cámara del mapa que se va a modificar
     * @param scope CoroutineScope para ejecutar la animación
     * @param zoomLevel Nivel de zoom al centrar (por defecto 18)
     * @param animationDuration Duración de la animación en ms (por defecto 500ms)
     */
    fun centerOnUserLocation(
        context: Context,
        cameraState: CameraPositionState?,
        scope: CoroutineScope,
        zoomLevel: Float = 18f,
        animationDuration: Int = 500
    ) {
        // Verificar permisos
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            Toast.makeText(
                context,
                "Se requieren permisos de ubicación para esta funcionalidad",
                Toast.LENGTH_SHORT
            ).show()
            Log.w("MapControlUtils", "Intento de acceso a ubicación sin permisos")
            // Only informs the user; no permission request is made here.
            return
        }

        try {
            // Obtener el LocationManager aquí
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

            // Intentar con proveedor GPS primero
            val gpsLocation = if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // Each provider is read only when its own permission is granted; the check above
                // only ensures at least one is.
                locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            } else null

            // Luego intentar con proveedor de red si GPS no está disponible
            val networkLocation = if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            } else null

            // GPS is preferred when both exist. These are last known fixes only, so either may be
            // null or old, and no fresh fix is requested.
            val bestLocation = gpsLocation ?: networkLocation

            // Si se obtuvo una ubicación, centrar el mapa
            if (bestLocation != null) {
                val userLocation = LatLng(bestLocation.latitude, bestLocation.longitude)
                // The animation runs after this function returns, so the log below fires before
                // the camera moves, and errors thrown inside it are not caught by this try.
                scope.launch {
                    // With a null camera state the location is still read and logged, but the map
                    // does not move.
                    cameraState?.animate(
                        update = CameraUpdateFactory.newLatLngZoom(
                            userLocation,
                            zoomLevel
                        ),
                        durationMs = animationDuration
                    )
                }
                Log.d("MapControlUtils", "Ubicación del usuario centrada en: $userLocation")
            } else {
                Toast.makeText(
                    context,
                    "No se pudo obtener la ubicación actual",
                    Toast.LENGTH_SHORT
                ).show()
                Log.w("MapControlUtils", "No se pudo obtener la ubicación del usuario")
            }
        } catch (e: SecurityException) {
            Toast.makeText(
                context,
                "Error de permisos: ${e.localizedMessage}",
                Toast.LENGTH_SHORT
            ).show()
            Log.e("MapControlUtils", "SecurityException al acceder a la ubicación: ${e.message}")
        } catch (e: Exception) {
            Toast.makeText(
                context,
                "Error al centrar en ubicación: ${e.localizedMessage}",
                Toast.LENGTH_SHORT
            ).show()
            Log.e("MapControlUtils", "Error al centrar en ubicación: ${e.message}")
        }
    }
}
