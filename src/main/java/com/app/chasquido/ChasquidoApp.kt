/*
 * Sets up the Hilt application. On start it initializes Firebase if needed, then on API 26 and
 * above fetches the FCM token, stores it through TokenManager and, when a session exists,
 * registers it with the notification repository on an IO coroutine. It also hands WorkManager a
 * configuration built on the injected Hilt worker factory, so workers can get injected
 * dependencies.
 */
package com.app.chasquido

import android.os.Build
import android.util.Log
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import com.app.chasquido.core.data.network.session.TokenManager
import com.app.chasquido.core.di.NotificationRepositoryEntryPoint
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltAndroidApp
class ChasquidoApp : Hilt_ChasquidoApp(), Configuration.Provider {

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    @Inject
    lateinit var tokenManager: TokenManager

    override fun onCreate() {
        // Must run first: Hilt's generated base class performs field injection here, which
        // tokenManager relies on below.
        super.onCreate()


        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this)
        }

        // Below API 26 no token is fetched, saved or registered at startup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            initializeFcmToken()
        }
    }

    private fun initializeFcmToken() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val token = task.result
                Log.d("ChasquidoApp", "FCM Token: $token")

                // Guardar token localmente y registrar si está logueado
                CoroutineScope(Dispatchers.IO).launch {
                    // The token is stored even when no session exists; registration below happens
                    // only with one.
                    tokenManager.saveFcmToken(token)
                    Log.d("ChasquidoApp",tokenManager.isLoggedInSuspend().toString())

                    if (tokenManager.isLoggedInSuspend()) {
                        // A failure while getting the repository or registering is logged and
                        // dropped; the saved token is kept.
                        try {
                            // Obtener NotificationRepository usando EntryPoint
                            val notificationRepository = EntryPointAccessors.fromApplication(
                                applicationContext,
                                NotificationRepositoryEntryPoint::class.java
                            ).notificationRepository()

                            notificationRepository.registerDevice(token)
                            Log.d("ChasquidoApp", "FCM Token registrado al inicio")

                        } catch (e: Exception) {
                            Log.e("ChasquidoApp", "Error al registrar FCM token inicial", e)
                        }
                    }
                }
            } else {
                // On failure nothing is saved or registered.
                Log.e("ChasquidoApp", "Error al obtener FCM token", task.exception)
            }
        }
    }

    // Configuración para WorkManager
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()
}
