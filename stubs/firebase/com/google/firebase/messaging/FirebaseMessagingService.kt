// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: the service that receives a new
// token and incoming messages. With no Firebase servers here, Android (or a test) calls them directly.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {

    open fun onNewToken(token: String) {}

    open fun onMessageReceived(message: RemoteMessage) {}

    override fun onBind(intent: Intent?): IBinder? = null
}
