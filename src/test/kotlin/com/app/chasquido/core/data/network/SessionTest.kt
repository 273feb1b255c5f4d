/*
 * Requests go to a MockWebServer through an OkHttp client with the two interceptors. Each call
 * enqueues one response, runs the request, and returns the Authorization header the server
 * received. The tests cover three rules: the session is cleared while the FCM token survives, the
 * bearer header is left off public paths, and a 401 expires the session only when the request
 * carried the token.
 */
package com.app.chasquido.core.data.network

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.app.chasquido.core.data.network.interceptor.TokenAuthInterceptor
import com.app.chasquido.core.data.network.interceptor.TokenResponseInterceptor
import com.app.chasquido.core.data.network.session.TokenExpirationHandler
import com.app.chasquido.core.data.network.session.TokenManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The session store and the two interceptors that the main API's client runs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SessionTest {
    /**
     * JUnit creates a new instance per test, so every test gets its own server.
     */
    private val server = MockWebServer()
    private lateinit var tokenManager: TokenManager
    private lateinit var handler: TokenExpirationHandler
    private lateinit var client: OkHttpClient

    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        tokenManager = TokenManager(context)
        handler = TokenExpirationHandler(tokenManager, context)
        // The auth interceptor is added first, so it sees the request first and the response last.
        client = OkHttpClient.Builder()
            .addInterceptor(TokenAuthInterceptor(tokenManager, handler))
            .addInterceptor(TokenResponseInterceptor(handler))
            .build()
        server.start()
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * takeRequest returns the request the server recorded for the one enqueued response; the
     * response is closed so its connection is released.
     */
    private fun call(path: String, code: Int = 200): String? {
        server.enqueue(MockResponse().setResponseCode(code).setBody("{}"))
        client.newCall(Request.Builder().url(server.url(path)).build()).execute().close()
        return server.takeRequest().getHeader("Authorization")
    }

    private fun login() = runBlocking {
        tokenManager.saveToken("token-1")
        tokenManager.saveUserInfo("Ana Torres", "U1", "ABC-123", "12345678", "2026-12-17")
    }

    @Test
    fun keepsTheSessionUntilItIsClearedButNotTheFcmToken() = runBlocking {
        // No session exists before login.
        assertFalse(tokenManager.isLoggedInSuspend())
        login()
        tokenManager.saveFcmToken("fcm-1")
        assertTrue(tokenManager.isLoggedInSuspend())
        assertEquals("token-1", tokenManager.getToken())
        assertEquals("ABC-123", tokenManager.getUserPlate().first())

        // Clears the session data, while the FCM token checked below survives.
        tokenManager.clearSession()

        assertFalse(tokenManager.isLoggedInSuspend())
        assertNull(tokenManager.getUserName().first())
        assertNull(tokenManager.getUserDeliveryDate().first())
        assertEquals("fcm-1", tokenManager.getFcmTokenFlow().first())
    }

    @Test
    fun sendsTheBearerTokenExceptOnPublicPaths() {
        assertNull(call("/api/packings"))
        login()
        assertEquals("Bearer token-1", call("/api/packings"))
        // Both the login path and the DNI validation path go without a header even while a token
        // is stored.
        assertNull(call("/api/autenticacion/iniciar-sesion"))
        assertNull(call("/api/usuarios/validar/dni/12345678"))
    }

    @Test
    fun a401ToACallWithTheTokenExpiresTheSession() {
        login()
        // A 401 on a path sent without the token leaves the session intact.
        call("/api/autenticacion/iniciar-sesion", 401)
        assertFalse(handler.tokenExpired.value)

        call("/api/packings", 401)
        // Expiry may finish on the main looper or later, so the loop idles the looper until
        // tokenExpired turns true, for at most 5 s.
        val deadline = System.currentTimeMillis() + 5_000
        while (!handler.tokenExpired.value && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertTrue(handler.tokenExpired.value)
        // The expiry also logs out the stored session.
        assertFalse(runBlocking { tokenManager.isLoggedInSuspend() })
    }
}
