package com.app.chasquido

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.time.LocalDate
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import java.time.format.DateTimeFormatter
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

/** Drives MainActivity against the stand-in backend, as a user would. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    var backend = StubBackend()
        private set
    val app: ChasquidoApp get() = ApplicationProvider.getApplicationContext()
    val today: String = LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy"))
    var scenario: ActivityScenario<MainActivity>? = null

    @Before
    fun startBackend() {
        if (System.getProperty("app.log") != null) org.robolectric.shadows.ShadowLog.stream = System.out
        backend.start()
    }

    @After
    fun stopBackend() {
        scenario?.close()
        backend.shutdown()
    }

    /** A new backend on the same port: a new state and a new signing key. */
    fun restartBackend() {
        backend.shutdown()
        backend = StubBackend().apply { start() }
    }

    /** Answers the requests whose path matches 1.5 s late, as a slow network would. */
    fun slowDown(matches: (String) -> Boolean) {
        val server = backend.server!!
        val answers = server.dispatcher
        server.dispatcher = object : okhttp3.mockwebserver.Dispatcher() {
            override fun dispatch(request: okhttp3.mockwebserver.RecordedRequest) =
                answers.dispatch(request).also { if (matches(request.path!!)) Thread.sleep(1500) }
        }
    }

    /** Calls the backend directly, as another client would: `base` is "api" or "tracking". */
    fun call(base: String, path: String, method: String = "GET", body: String? = null, token: String? = null): String = okhttp3.OkHttpClient().newCall(
        okhttp3.Request.Builder().url("http://localhost:${StubBackend.settingsPort()}/$base/$path")
            .method(method, body?.toRequestBody("application/json".toMediaType()))
            .apply { token?.let { header("Authorization", "Bearer $it") } }.build()
    ).execute().use { it.body!!.string() }

    fun api(path: String) = call("api", path)

    fun tracking(path: String, method: String = "GET", body: String? = null) = call("tracking", path, method, body)

    /** Today's Matinal done and Ejecución de Entrega running for ana.torres, in the tracking API. */
    fun startExecution() {
        val day = LocalDate.now()
        val start = """{"mode":"Remoto","status":"%s","userCode":"ana.torres","startLatitude":-12.0,"startLongitude":-77.0,"startTime":"${day}T08:00:00","batteryLevel":90}"""
        tracking("modalities/start", "POST", start.format("Matinal"))
        tracking("modalities/end", "PUT", """{"status":"Matinal","userCode":"ana.torres","endLatitude":-12.0,"endLongitude":-77.0,"endTime":"${day}T09:00:00"}""")
        tracking("modalities/start", "POST", start.format("Ejecución de Entrega"))
    }

    /** A session token of the backend for this user and delivery. */
    fun sessionToken(dni: String = "12345678", password: String = "secreto1", plate: String = "ABC-123"): String {
        val body = """{"credencial":"$dni","clave":"$password","numeroPlaca":"$plate","fechaReparto":"$today"}"""
        val answer = call("api", "autenticacion/iniciar-sesion", "POST", body)
        return Regex("\"token\":\"([^\"]+)\"").find(answer)!!.groupValues[1]
    }

    fun launch() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    fun grantPermissions() = shadowOf(app).grantPermissions(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_BACKGROUND_LOCATION,
        Manifest.permission.POST_NOTIFICATIONS
    )

    /** The device position, as Android's location manager reports it. */
    fun setPosition(latitude: Double, longitude: Double) {
        val manager = app.getSystemService(LocationManager::class.java)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            time = System.currentTimeMillis()
        })
    }

    /** Waits, running the main looper's tasks (Play services' task listeners among them). */
    fun until(condition: () -> Boolean) = compose.waitUntil(15_000) {
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    fun waitForText(text: String, substring: Boolean = false) = until {
        compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()
    }

    fun gone(text: String) = until { compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    fun waitForDescription(description: String) = until {
        compose.onAllNodesWithContentDescription(description).fetchSemanticsNodes().isNotEmpty()
    }

    fun field(index: Int): SemanticsNodeInteraction = compose.onAllNodes(hasSetTextAction())[index]

    fun type(index: Int, text: String) = field(index).performTextInput(text)

    /** Clicks the last clickable node with this text (a button after a tab of the same name). */
    fun click(text: String) {
        val nodes = compose.onAllNodes(hasText(text) and hasClickAction())
        // A popup that is still being laid out, or a list that is reloading, refuses touches for a
        // moment, and a button stays disabled while its data loads: the node is looked up, brought
        // into view and clicked again until it is enabled and takes it.
        until {
            runCatching { nodes.onLast().performScrollTo() }
            runCatching { nodes.onLast().assertIsEnabled().performClick() }.isSuccess
        }
    }

    /** Clicks a customer's pin once the map shows it (the camera centres on the customers first). */
    fun clickPin(name: String) {
        waitForDescription(name)
        val pin = compose.onAllNodesWithContentDescription(name).onFirst()
        // Until the map has centred on the customers, their pins lie on top of each other.
        until {
            val node = runCatching { pin.assertIsDisplayed().fetchSemanticsNode() }.getOrNull() ?: return@until false
            compose.onAllNodes(hasClickAction() and hasContentDescription("", substring = true)).fetchSemanticsNodes()
                .none { it.id != node.id && it.boundsInRoot.overlaps(node.boundsInRoot) }
        }
        pin.performClick()
    }

    /** From Reparto, the customer's orders through its pin's sheet. */
    fun openCustomerOrders(customer: String) {
        click("Reparto")
        clickPin(customer)
        waitForText("Indicaciones")
        click("Ver Pedidos")
    }

    fun longPress(text: String) {
        waitForText(text)
        compose.onAllNodesWithText(text).onFirst().performTouchInput { longClick() }
    }

    /** Long-presses the order until the backend's status check opens its action menu. */
    fun openActions(order: String) {
        var tries = 0
        until {
            if (tries++ % 20 == 0) longPress(order)
            compose.onAllNodesWithText("Entregar").fetchSemanticsNodes().isNotEmpty()
        }
    }

    /** Opens the date picker from the box that shows [shown] and picks [day]. */
    fun pickDate(shown: LocalDate, day: LocalDate) {
        click(shown.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")))
        // The picker opens on the shown day's month.
        if (day.month != shown.month) compose.onNodeWithContentDescription("Change to ${if (day < shown) "previous" else "next"} month").performClick()
        click((if (day == LocalDate.now()) "Today, " else "") + day.format(DateTimeFormatter.ofPattern("EEEE, MMMM d, yyyy", java.util.Locale.US)))
        click("Seleccionar Fecha")
    }

    /** From the start: logs in with DNI and password and picks the delivery of this plate. */
    fun login(dni: String = "12345678", password: String = "secreto1", plate: String = "ABC-123") {
        launch()
        waitForText("Iniciar Sesión por telefono")
        type(0, dni)
        type(1, password)
        click("Iniciar Sesión")
        pickDelivery(plate)
    }

    fun pickDelivery(plate: String) {
        waitForText("Confirmar Reparto")
        click("Seleccione una opción")
        waitForText("Placa: $plate - $today")
        click("Placa: $plate - $today")
        click("Aceptar")
    }
}
