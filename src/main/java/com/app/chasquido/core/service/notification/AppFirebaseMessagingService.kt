/*
 * Turns FCM callbacks into a stored token and notifications the user can tap. onNewToken works on
 * this service's own IO-dispatcher coroutine scope, which onDestroy cancels, so pending token work
 * ends with the service. onMessageReceived runs on the calling thread and builds the notification
 * straight from the message's data map.
 */
package com.app.chasquido.core.service.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.util.Log
import androidx.core.app.NotificationCompat
import com.app.chasquido.MainActivity
import com.app.chasquido.R
import com.app.chasquido.core.data.network.session.TokenManager
import com.app.chasquido.core.domain.repositories.NotificationRepository
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Receives the FCM token and the push messages. A new token is saved and, with a session,
 * registered with the backend; a message becomes a notification that opens MainActivity on the
 * notification's detail (extras tipo, numeroPedidoOriginal and notificationId).
 */
@AndroidEntryPoint
class AppFirebaseMessagingService : Hilt_AppFirebaseMessagingService() {

    @Inject
    lateinit var notificationRepository: NotificationRepository

    @Inject
    lateinit var tokenManager: TokenManager

    /**
     * With SupervisorJob, one failed token job does not cancel the scope, so later tokens still
     * launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onNewToken(token: String) {
        scope.launch {
            // The token is saved before the session check, so a token that arrives while logged
            // out is still kept.
            tokenManager.saveFcmToken(token)
            if (tokenManager.isLoggedInSuspend()) {
                Log.d(TAG, "Registro del nuevo token: ${notificationRepository.registerDevice(token)}")
            }
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        // A missing or non-numeric notificationId becomes 0, so all such messages share
        // notification id and request code 0, and each replaces the previous one.
        val notificationId = data["notificationId"]?.toLongOrNull() ?: 0L
        val intent = Intent(this, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra("tipo", data["tipo"])
            .putExtra("numeroPedidoOriginal", data["numeroPedidoOriginal"])
            .putExtra("notificationId", notificationId)
        // The request code keeps PendingIntents apart per notification, and FLAG_UPDATE_CURRENT
        // refreshes the extras when a code repeats. toInt() keeps the low 32 bits of the Long, so
        // 4294967297 becomes 1.
        val pendingIntent = PendingIntent.getActivity(
            this, notificationId.toInt(), intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel whose id already exists does not reset the user's settings for it, so
        // this can run on every message.
        manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "Notificaciones", NotificationManager.IMPORTANCE_HIGH))
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_bell)
            .setContentTitle(message.notification?.title ?: data["titulo"] ?: "Chasquido")
            .setContentText(message.notification?.body ?: data["mensaje"])
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
        manager.notify(notificationId.toInt(), notification)
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        private const val TAG = "AppFirebaseMessaging"
        private const val CHANNEL_ID = "notificaciones"
    }
}
