/*
 * OkHttp interceptor that adds the TokenManager's token as a Bearer Authorization header, except
 * on paths treated as public, which pass through untouched. With no stored token, the request
 * proceeds without the header. Both cases are logged at debug level.
 */
package com.app.chasquido.core.data.network.interceptor

import android.util.Log
import com.app.chasquido.core.data.network.session.TokenExpirationHandler
import com.app.chasquido.core.data.network.session.TokenManager
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

class TokenAuthInterceptor @Inject constructor(
    private val tokenManager: TokenManager,
    private val tokenExpirationHandler: TokenExpirationHandler
) : Interceptor {

    companion object {
        private const val TAG = "TokenAuthInterceptor"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Only the path is tested, so the host and query string never affect the public-route
        // check.
        val requestPath = request.url.toUri().path

        // Verificar si la ruta es pública (no requiere token)
        if (isPublicRoute(requestPath)) {
            return chain.proceed(request)
        }

        // Obtener el token de autenticación
        val token = tokenManager.getToken()

        // Si hay un token, agregarlo al encabezado
        val newRequest = if (token != null && token.isNotEmpty()) {
            // header() replaces any existing Authorization value. The log prints the original URL,
            // which the rebuilt request keeps.
            request.newBuilder()
                .header("Authorization", "Bearer $token")
                .build()
                .also {
                    Log.d(TAG, "Token añadido a la solicitud: ${request.url}")
                }
        } else {
            Log.d(TAG, "No hay token disponible para: ${request.url}")
            request
        }

        return chain.proceed(newRequest)
    }

    private fun isPublicRoute(path: String): Boolean {
        // Substring match, so /api/usuarios/repartos-pendientes is public, while a bare /usuarios
        // with no trailing slash is not.
        return path.contains("/autenticacion/") || path.contains("/usuarios/")
    }
}
