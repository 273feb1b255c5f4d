package com.app.chasquido

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import java.io.File
import java.io.PrintStream
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import stubs.backend.StubBackend

/**
 * The README's start command (not a test of the suite): Robolectric creates ChasquidoApp and
 * launches MainActivity from the manifest, against the stand-in backend; the Splash and the first
 * screen after it are left as PNGs in app/target/start, with the app's log in app/target/start/app.log.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val out = File("target/start").apply { mkdirs() }

    private fun save(view: View, name: String) {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File(out, name).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun start() {
        ShadowLog.stream = PrintStream(File(out, "app.log"))
        // The stand-in backend in this process, unless it already runs on its own (-Pbackend).
        val backend = StubBackend().takeIf { runCatching { java.net.ServerSocket(StubBackend.settingsPort()).close() }.isSuccess }
        backend?.start()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.waitForIdle()
            scenario.onActivity { save(it.window.decorView, "splash.png") }
            compose.waitUntil(15_000) {
                compose.onAllNodesWithText("Iniciar Sesión por telefono").fetchSemanticsNodes().isNotEmpty()
            }
            scenario.onActivity { save(it.window.decorView, "screen.png") }
        }
        backend?.shutdown()
    }
}
