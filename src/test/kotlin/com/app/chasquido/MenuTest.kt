/*
 * Tests the profile menu, notifications, push messages and packing detail on a logged-in app,
 * checking results on screen, in the backend log and in tokenManager. loggedIn waits for the first
 * packing so Home is loaded before any click. openMenu waits for Cambiar Placa so the menu is open
 * before its items are clicked. The push test feeds a message to the Firebase messaging service
 * directly, takes the posted notification's intent and relaunches MainActivity with it.
 */
package com.app.chasquido

import android.app.NotificationManager
import android.content.Intent
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.app.chasquido.core.service.notification.AppFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** User menu, notifications, push messages and packing detail. */
class MenuTest : AppTest() {

    /**
     * Takes the first node described Perfil, since the description may match more than one node.
     */
    private fun openMenu() {
        waitForDescription("Perfil")
        compose.onAllNodesWithContentDescription("Perfil").onFirst().performClick()
        waitForText("Cambiar Placa")
    }

    private fun loggedIn() {
        grantPermissions()
        login()
        waitForText("PACKING: P-1001")
    }

    @Test
    fun theMenuChangesThePlateContactsSupportAndLogsOut() {
        loggedIn()
        openMenu()
        waitForText("ana.torres")
        // The menu lists the user's packings joined by commas, and the match is on a substring of
        // the text.
        waitForText("P-1001,P-1002", substring = true)
        click("Cambiar Placa")
        pickDelivery("ABC-123")
        // Picking the plate already assigned is refused with this message.
        waitForText("No puedes seleccionar la misma placa que ya tienes asignada.")
        // Opens the dropdown on the current plate label, then picks XYZ-789 from it.
        click("Placa: ABC-123 - $today")
        click("Placa: XYZ-789 - $today")
        click("Aceptar")
        waitForText("CONSOLIDADO: C-2001")
        // The new plate is persisted, not only shown.
        assertEquals("XYZ-789", runBlocking { app.tokenManager.getUserPlate().first() })

        openMenu()
        click("Contactar a Soporte")
        assertTrue(shadowOf(app).nextStartedActivity.data.toString().startsWith("https://wa.me/"))

        openMenu()
        click("Cerrar Sesión")
        waitForText("Iniciar Sesión por telefono")
        // Logging out clears the stored session as well as returning to login.
        assertTrue(!runBlocking { app.tokenManager.isLoggedInSuspend() })
    }

    @Test
    fun notificationsListOpenTheirDetailAndTheNewOrdersCustomer() {
        loggedIn()
        compose.onAllNodesWithContentDescription("Notificaciones").onFirst().performClick()
        waitForText("Nuevo Pedido Generado")
        waitForText("Error en Refacturación")
        click("Nuevo Pedido Generado")
        waitForText("Notificación #1")
        // The detail shows the new order's customer.
        waitForText("Licorería El Sol", substring = true)
        click("Visualizar Nuevo Pedido")
        waitForText("Ver Pedidos")
        waitForText("Licorería El Sol", substring = true)
    }

    @Test
    fun aPushMessageBecomesANotificationThatOpensItsDetailAndNewTokensAreRegistered() {
        loggedIn()
        // Login has already stored an FCM token.
        assertNotNull(runBlocking { app.tokenManager.getFcmTokenFlow().first() })
        val service = Robolectric.buildService(AppFirebaseMessagingService::class.java).create().get()
        // A refreshed token is registered on the backend for the logged-in user, as the log line
        // confirms.
        service.onNewToken("token-nuevo")
        until { "Dispositivo registrado para ana.torres: token-nuevo" in backend.log.toList() }

        // A data-only message built from a map: its type, the original order number, the
        // notification id and the text.
        service.onMessageReceived(RemoteMessage(
            mapOf("tipo" to "PE", "numeroPedidoOriginal" to "100003", "notificationId" to "1", "mensaje" to "Nuevo pedido")
        ))
        val manager = app.getSystemService(NotificationManager::class.java)!!
        // single() fails unless exactly one notification was posted.
        val notification = shadowOf(manager).allNotifications.single()
        val intent: Intent = shadowOf(notification.contentIntent).savedIntent
        // The first activity is closed so that only the one launched from the notification's
        // intent runs.
        scenario!!.close()
        ActivityScenario.launch<MainActivity>(intent).use {
            // MainActivity looks at the intent every 500 ms until the splash has passed.
            until {
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
                compose.onAllNodesWithText("Notificación #1").fetchSemanticsNodes().isNotEmpty()
            }
            // A re-created activity (rotation) keeps one detail on its back stack, not two.
            it.recreate()
            // After recreate, three 500 ms idles give MainActivity's intent check time to run
            // again.
            repeat(3) { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500)) }
            // The comparison with false also fails when there is no previous entry, because null
            // == false is false. So a previous entry must exist and must not be a detail.
            it.onActivity { a -> assertTrue(a.navController.previousBackStackEntry?.destination?.route?.startsWith("notification_detail") == false) }
        }
    }

    @Test
    fun aPackingOpensItsDetailAndClosesOnlyWithoutPendingOrders() {
        loggedIn()
        click("PACKING: P-1001")
        waitForText("Cerrar Packing")
        click("Cerrar Packing")
        // P-1001 still has 3 pending orders, so closing it is refused.
        waitForText("El packing P-1001 tiene 3 pedidos pendientes")

        scenario!!.onActivity { @Suppress("DEPRECATION") it.onBackPressed() }
        click("PACKING: P-1002")
        waitForText("Cerrar Packing")
        click("Cerrar Packing")
        // P-1002 has no pending orders, so it closes and a toast containing liquidado appears.
        until { ShadowToast.getTextOfLatestToast()?.contains("liquidado") == true }
        assertTrue("Packing P-1002 liquidado" in backend.log)
    }
}
