package com.app.chasquido.core.service.location

import android.location.Location
import android.util.Log
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A failed task resolves to null instead of throwing, so callers treat a failure as having no
 * location.
 */
private suspend fun Task<Location>.await(): Location? = suspendCancellableCoroutine { continuation ->
    addOnSuccessListener { location ->
        continuation.resume(location) {}
    }
    addOnFailureListener { e ->
        Log.e("LocationService", "Error al obtener ubicación: ${e.message}")
        continuation.resume(null) {}
    }
}
