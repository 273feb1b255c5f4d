/*
 * Launches MainActivity without the AppTest fixture. One test starts with no session and expects
 * login. The other grants permissions and writes a session before launch, then expects Home,
 * detected by the Notificaciones description.
 */
package com.app.chasquido

import android.Manifest
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app starts as Android starts it: ChasquidoApp, then the launcher MainActivity. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * A getter, so every use reads the current application context.
     */
    private val app get() = ApplicationProvider.getApplicationContext<ChasquidoApp>()

    /**
     * Polls for up to 15 s until any node shows the exact text; a timeout throws and fails the
     * test.
     */
    private fun waitForText(text: String) = compose.waitUntil(15_000) {
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    private fun waitForDescription(description: String) = compose.waitUntil(15_000) {
        compose.onAllNodesWithContentDescription(description).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun withoutSessionSplashLeadsToLogin() {
        ActivityScenario.launch(MainActivity::class.java).use {
            waitForText("Iniciar Sesión por telefono")
        }
    }

    @Test
    fun withSessionAndPermissionsSplashLeadsToHome() {
        // All three permissions are granted before launch, so the splash can go straight to Home.
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.POST_NOTIFICATIONS
        )
        // The session is written and the write completes before the activity launches, so the
        // splash finds it.
        runBlocking {
            app.tokenManager.saveToken("token")
            app.tokenManager.saveUserInfo("Ana Torres", "U1", "ABC-123", "12345678", "17-12-2026")
        }
        ActivityScenario.launch(MainActivity::class.java).use {
            waitForDescription("Notificaciones")
        }
    }
}
