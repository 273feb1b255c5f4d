// Stand-in for Firebase's FirebaseApp (com.google.firebase:firebase-common): Firebase's servers and Play
// services are not here, so the default app only keeps the application context for FirebaseMessaging.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(val applicationContext: Context) {

    companion object {
        private val apps = mutableListOf<FirebaseApp>()

        @JvmStatic
        fun getApps(context: Context): List<FirebaseApp> = synchronized(apps) { apps.toList() }

        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp = synchronized(apps) {
            check(apps.isEmpty()) { "FirebaseApp [DEFAULT] already exists!" }
            FirebaseApp(context.applicationContext).also { apps.add(it) }
        }

        @JvmStatic
        fun getInstance(): FirebaseApp = synchronized(apps) {
            apps.firstOrNull() ?: throw IllegalStateException("Default FirebaseApp is not initialized in this process.")
        }
    }
}
