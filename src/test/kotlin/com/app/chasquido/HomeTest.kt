/*
 * Drives Home through the AppTest fixture. Each test grants permissions, sets a position or starts
 * an execution where it needs one, logs in, clicks Compose nodes and waits for texts, backend log
 * lines or tracking records. The tracking service is seen through Robolectric's queue of started
 * services. nextService consumes that queue one intent at a time, so status checks pull intents
 * until the wanted one appears. The last test builds LocationForegroundService directly and pumps
 * the main looper until the backend has received a position.
 */
package com.app.chasquido

import android.content.Intent
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.app.chasquido.core.service.location.LocationForegroundService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Home dashboard, work modalities, pauses and the location tracking service. */
class HomeTest : AppTest() {
    /**
     * Today's ISO date (for example 2024-05-03 from LocalDate.toString), used as the date
     * parameter of the tracking queries; it is computed once per test instance.
     */
    private val userDay = java.time.LocalDate.now().toString()

    /**
     * Waits for the description, then takes the first matching node. performScrollTo throws when
     * the node has no scrollable ancestor, so runCatching swallows that and the click still
     * happens.
     */
    private fun clickDescription(description: String) {
        waitForDescription(description)
        val node = compose.onAllNodesWithContentDescription(description).onFirst()
        runCatching { node.performScrollTo() }
        node.performClick()
    }

    /**
     * Matches the whole line exactly against a toList snapshot of the backend log, so a partial
     * line never satisfies it.
     */
    private fun waitForLog(line: String) = until { line in backend.log.toList() }

    /**
     * Each call pops one intent from Robolectric's queue of started services and returns null once
     * the queue is empty, so a checked intent is gone for later calls.
     */
    private fun nextService(): Intent? = shadowOf(app).nextStartedService

    @Test
    fun dashboardShowsTheDaysDataAndRetriesASectionThatFailed() {
        grantPermissions()
        login()
        waitForText("PACKING: P-1001")
        waitForText("0 / 3 entregados", substring = true)
        waitForText("Resumen de Distribución")
        waitForText("Matinal")
        waitForText("1")

        // Home reloads its sections each time it is shown.
        backend.shutdown()
        // With the backend down, leaving Home and coming back makes every section's reload fail,
        // so each one shows its own Reintentar.
        click("Reparto")
        waitForText("Tus clientes de hoy")
        click("Inicio")
        waitForText("Reintentar")
        // The backend is up again before the retry, so only that retry's request can succeed.
        backend.start()
        // The packings' retry reloads that section alone.
        compose.onAllNodes(hasText("Reintentar"))[0].performClick()
        waitForText("PACKING: P-1001")
        // Other sections still show Reintentar, which proves the retry did not reload them.
        assertTrue(compose.onAllNodes(hasText("Reintentar")).fetchSemanticsNodes().isNotEmpty())
    }

    @Test
    fun modalitiesStartAndEndInOrderWithThePositionAndTheTrackingServiceFollows() {
        grantPermissions()
        setPosition(-12.05, -77.04)
        login()
        // Starting the delivery execution before Matinal is refused with a message; the order of
        // modalities is enforced.
        clickDescription("Iniciar Ejecución de Entrega")
        waitForText("Debes completar la modalidad Matinal primero")

        clickDescription("Iniciar Matinal")
        waitForText("Selecciona el modo de trabajo:")
        click("Seleccione una opción")
        click("Remoto")
        click("Iniciar")
        waitForLog("ana.torres inició Matinal (Remoto)")
        waitForText("En curso")
        // The stored modality carries the start latitude given to setPosition (-12.05), as it
        // appears in the tracking JSON.
        assertTrue(tracking("modalities/by-user?userCode=ana.torres&date=$userDay").contains("\"startLatitude\":-12.05"))

        clickDescription("Finalizar Matinal")
        click("Finalizar")
        waitForLog("ana.torres finalizó Matinal")
        waitForText("Finalizado")
        // Each poll consumes one queued intent, so the polling drains older intents until one has
        // status En Camino.
        until { nextService()?.getStringExtra("status") == "En Camino" }
    }

    @Test
    fun aPauseWithItsReasonStartsAndEndsAndTheServiceStatusFollows() {
        grantPermissions()
        setPosition(-12.05, -77.04)
        startExecution()
        login()
        clickDescription("Pausa Ejecución de Entrega")
        waitForText("Selecciona una razón")
        // Iniciar Pausa stays disabled while no reason is picked; onLast takes the last node with
        // that text.
        compose.onAllNodes(hasText("Iniciar Pausa")).onLast().assertIsNotEnabled()
        click("Selecciona una razón")
        click("Almuerzo")
        click("Iniciar Pausa")
        waitForLog("ana.torres inició una pausa: Almuerzo")
        waitForText("En pausa: Almuerzo")
        // generateSequence drains the whole queue until nextService returns null; any stops at the
        // first intent whose status is En Pausa.
        until { generateSequence { nextService() }.any { it.getStringExtra("status") == "En Pausa" } }

        clickDescription("Pausa Ejecución de Entrega")
        // The same button, pressed while a pause runs, asks to end it instead of starting another.
        waitForText("¿Deseas finalizar la pausa", substring = true)
        click("Finalizar Pausa")
        waitForLog("ana.torres finalizó su pausa")
        until { generateSequence { nextService() }.any { it.getStringExtra("status") == "Entrega" } }
        // The pause record for today now reports isFinished true.
        assertTrue(tracking("pauses/by-user?userCode=ana.torres&date=$userDay").contains("\"isFinished\":true"))
    }

    @Test
    fun theServicePostsThePositionWithTheUserAndTheStatus() {
        // There is no login here; the service gets the user and the status only through the
        // intent's extras.
        setPosition(-12.06, -77.03)
        val intent = Intent(app, LocationForegroundService::class.java)
            .putExtra("userId", "ana.torres").putExtra("status", "Entrega")
        // create() runs onCreate, and startCommand(0, 1) runs onStartCommand with flags 0 and
        // startId 1.
        val service = Robolectric.buildService(LocationForegroundService::class.java, intent).create().startCommand(0, 1).get()
        // Reads the foreground notification's text from the standard android.text extra.
        assertEquals("Seguimiento de ubicación activo", shadowOf(service).lastForegroundNotification?.extras?.getString("android.text"))
        // Idling the main looper runs posted work, and the 20 ms sleep lets background threads
        // progress; the loop gives up after 10 s.
        val deadline = System.currentTimeMillis() + 10_000
        while (backend.locations.size() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // If nothing was posted before the deadline, indexing locations[0] throws and the test
        // fails.
        val posted = backend.locations[0].asJsonObject
        assertEquals("ana.torres", posted["userCode"].asString)
        assertEquals("Entrega", posted["status"].asString)
        // The delta of 0.0001 tolerates the double's rounding in JSON: -12.06 must come back
        // within ±0.0001.
        assertEquals(-12.06, posted["latitude"].asDouble, 0.0001)
        // Destroys the service explicitly so its work does not outlive the test.
        service.onDestroy()
    }
}
