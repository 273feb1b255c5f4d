package com.app.chasquido.core.data.network.interceptor

import android.util.Log
import com.app.chasquido.core.data.network.session.TokenExpirationHandler
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

class TokenResponseInterceptor @Inject constructor(
    private val tokenExpirationHandler: TokenExpirationHandler
) : Interceptor {

    companion object {
        private const val TAG = "TokenResponseInterceptor"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // Ejecutar la solicitud original
        val response = chain.proceed(request)

        // Verificar si la respuesta es un 401 o 403
        if (response.code == 401 || response.code == 403) {
            Log.w(TAG, "Respuesta 401 Unauthorized detectada: ${request.url}")

            // Comprobar si hay token en la solicitud
            val authHeader = request.header("Authorization")

            if (authHeader != null && authHeader.isNotEmpty()) {
                // Notificar que el token ha expirado
                Log.w(TAG, "Token rechazado por el servidor, iniciando proceso de logout")
                tokenExpirationHandler.notifyTokenExpired()
            }
        }

        return response
    }
}
