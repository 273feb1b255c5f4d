/*
 * Runs a foreground service that reads the fused provider's last known location every INTERVAL_MS
 * and posts it, with the stored user code and status, through TrackingRepository. The companion
 * helpers build the intents: starting goes through startForegroundService, a status change through
 * startService, and stopping through stopService. userId and status are mutable fields read on
 * each send, so a status change affects the next post without restarting the loop. trackingJob
 * keeps repeated starts from launching a second loop, and onDestroy cancels the scope, which ends
 * the loop.
 */
package com.app.chasquido.core.service.location

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.location.Location
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.content.ContextCompat
import com.app.chasquido.R
import com.app.chasquido.modules.home.domain.dto.request.SaveLocationRequest
import com.app.chasquido.modules.home.domain.repository.TrackingRepository
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task
import dagger.hilt.android.AndroidEntryPoint
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Bridges a Play services Task into a coroutine, returning null instead of throwing when the task
 * fails so the caller can skip that tick; a successful task with no cached fix also yields null.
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

/**
 * Foreground service that posts the device position, with the user's code and the current tracking
 * status ("En Camino", "Entrega", "En Pausa"), to the tracking API every [INTERVAL_MS].
 */
@AndroidEntryPoint
class LocationForegroundService : Hilt_LocationForegroundService() {

    @Inject
    lateinit var trackingRepository: TrackingRepository

    /**
     * The IO dispatcher keeps the network post off the main thread; the scope lives as long as the
     * service and is cancelled in onDestroy.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * A non-null value means the send loop is already running; it is not cleared while this
     * service instance lives.
     */
    private var trackingJob: Job? = null
    /**
     * Both fields stay empty until an intent supplies them and are sent exactly as stored.
     */
    private var userId = ""
    private var status = ""

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_UPDATE_STATUS -> {
                // A missing extra keeps the previous status instead of clearing it.
                status = intent.getStringExtra(EXTRA_STATUS) ?: status
                // Nothing is tracked yet: a status alone does not start the tracking.
                if (trackingJob == null) stopSelf()
            }
            else -> {
                // A null intent, which the system delivers when it recreates a sticky service,
                // also lands here and keeps the current values, which are empty in a fresh
                // instance.
                userId = intent?.getStringExtra(EXTRA_USER_ID) ?: userId
                status = intent?.getStringExtra(EXTRA_STATUS) ?: status
                // Runs on every start, so a startForegroundService call is always followed by
                // startForeground.
                startInForeground()
                if (trackingJob == null) {
                    trackingJob = scope.launch {
                        // The first post happens immediately; after that, starts are spaced
                        // INTERVAL_MS plus the send time, so a send taking 2 s gives 32 s.
                        while (isActive) {
                            sendCurrentLocation()
                            delay(INTERVAL_MS)
                        }
                    }
                }
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, which later
        // reaches onStartCommand with a null intent.
        return START_STICKY
    }

    override fun onDestroy() {
        // Cancelling the scope ends the loop and any send in flight before the service is torn
        // down.
        scope.cancel()
        super.onDestroy()
    }

    private fun startInForeground() {
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel that already exists does not fail, so repeating this on each start is
        // harmless; low importance means the notification makes no sound.
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, "Seguimiento de ubicación", NotificationManager.IMPORTANCE_LOW)
        )
        val notification = Notification.Builder(this, CHANNEL_ID)
            .setContentTitle("Chasquido")
            .setContentText("Seguimiento de ubicación activo")
            .setSmallIcon(R.drawable.ic_truck)
            .setOngoing(true)
            .build()
        // From Q on, the location service type is passed; older versions do not have this
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }
    }

    private suspend fun sendCurrentLocation() {
        // Uses the cached location, not a fresh fix; a null result skips this tick without
        // posting.
        val location = LocationServices.getFusedLocationProviderClient(this).lastLocation.await() ?: return
        // Fields this service has no values for are sent as empty strings or an empty list.
        val request = SaveLocationRequest(
            latitude = location.latitude,
            longitude = location.longitude,
            timestamp = LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME),
            userCode = userId,
            routeCodes = emptyList(),
            speed = location.speed.toDouble(),
            status = status,
            codeApp = CODE_APP,
            customerCode = "",
            establishmentCode = "",
            relationId = ""
        )
        // The repository result is only logged; nothing here acts on it.
        Log.d(TAG, "Enviando ubicación ($status): ${trackingRepository.sendLocation(request)}")
    }

    companion object {
        private const val TAG = "LocationService"
        private const val CHANNEL_ID = "location_tracking"
        private const val NOTIFICATION_ID = 1001
        private const val CODE_APP = "DELIVERY"
        const val INTERVAL_MS = 30_000L
        /**
         * No branch matches this action directly; like any action other than the status update, it
         * takes the start path.
         */
        private const val ACTION_START = "com.app.chasquido.location.START"
        private const val ACTION_UPDATE_STATUS = "com.app.chasquido.location.UPDATE_STATUS"
        private const val EXTRA_USER_ID = "userId"
        private const val EXTRA_STATUS = "status"

        fun startLocationTracking(context: Context, userId: String, status: String) {
            val intent = Intent(context, LocationForegroundService::class.java)
                .setAction(ACTION_START)
                .putExtra(EXTRA_USER_ID, userId)
                .putExtra(EXTRA_STATUS, status)
            // startForegroundService lets a start happen from the background, and it is then
            // honoured by startInForeground.
            ContextCompat.startForegroundService(context, intent)
        }

        fun updateTrackingStatus(context: Context, status: String) {
            // If the service is not running, this creates it, and the update branch stops it again
            // at once.
            context.startService(
                Intent(context, LocationForegroundService::class.java)
                    .setAction(ACTION_UPDATE_STATUS)
                    .putExtra(EXTRA_STATUS, status)
            )
        }

        fun stopLocationTracking(context: Context) {
            // Stopping the service leads to onDestroy, which cancels the loop.
            context.stopService(Intent(context, LocationForegroundService::class.java))
        }
    }
}
