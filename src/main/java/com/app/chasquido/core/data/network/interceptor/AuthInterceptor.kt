/*
 * OkHttp interceptor that puts the TokenManager's token on each request as a Bearer Authorization
 * header. When the token is null or empty, the request is forwarded unchanged.
 */
package com.app.chasquido.core.data.network.interceptor

import com.app.chasquido.core.data.network.session.TokenManager
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor @Inject constructor(
    private val tokenManager: TokenManager
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val token = tokenManager.getToken()

        val newRequest = if (token != null && token.isNotEmpty()) {
            // header() replaces any existing Authorization value instead of adding a second one.
            originalRequest.newBuilder()
                .header("Authorization", "Bearer $token")
                .build()
        } else {
            originalRequest
        }

        return chain.proceed(newRequest)
    }
}
