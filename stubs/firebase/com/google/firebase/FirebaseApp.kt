// Stand-in for Firebase's FirebaseApp (com.google.firebase:firebase-common): Firebase's servers and Play
// services are not here, so the default app only keeps the application context for FirebaseMessaging.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(val applicationContext: Context) {

    companion object {
        private val apps = mutableListOf<FirebaseApp>()

        /** The apps of this application (a test process may create several applications). */
        @JvmStatic
        fun getApps(context: Context): List<FirebaseApp> = synchronized(apps) {
            apps.filter { it.applicationContext === context.applicationContext }
        }

        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp = synchronized(apps) {
            check(getApps(context).isEmpty()) { "FirebaseApp [DEFAULT] already exists!" }
            FirebaseApp(context.applicationContext).also { apps.add(it) }
        }

        /** The default app: the one initialized last. */
        @JvmStatic
        fun getInstance(): FirebaseApp = synchronized(apps) {
            apps.lastOrNull() ?: throw IllegalStateException("Default FirebaseApp is not initialized in this process.")
        }
    }
}
