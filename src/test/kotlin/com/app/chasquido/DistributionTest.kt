/*
 * Exercises the Reparto tab: a map pin per customer, the packing filter, the customer sheet with
 * its directions and call intents, and the orders reached from it. Each test logs in through the
 * UI and waits for packing P-1001 before opening Reparto. Results are checked on screen, in the
 * intents Robolectric records, and in StubBackend's log. The order tests set a device position and
 * call startExecution, because the backend refuses a delivery until Matinal is done.
 */
package com.app.chasquido

import android.content.Intent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import kotlin.math.abs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Reparto: the map, the customers, the customer sheet and the customer's orders. */
class DistributionTest : AppTest() {

    @Test
    fun repartoShowsThePinsAndCustomersFiltersThemAndOpensACustomersSheet() {
        grantPermissions()
        login()
        waitForText("PACKING: P-1001")
        click("Reparto")
        waitForDescription("Bodega San Martín")
        waitForDescription("Licorería El Sol")
        // Choosing packing P-1002 drops the pins of customers outside it: Bodega San Martín's pin
        // disappears while Licorería El Sol's stays.
        click("P-1002")
        until { compose.onAllNodesWithContentDescription("Bodega San Martín").fetchSemanticsNodes().isEmpty() }
        waitForDescription("Licorería El Sol")
        click("Todos")
        waitForDescription("Bodega San Martín")

        clickPin("Minimarket Rosa")
        waitForText("Indicaciones")
        click("Indicaciones")
        // Robolectric records the intent each action starts, so the test reads it instead of
        // opening another app.
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).nextStartedActivity.action)
        // Minimarket Rosa has no phone of its own: only the seller's call is offered.
        click("Llamar al vendedor")
        shadowOf(app).nextStartedActivity.let {
            assertEquals(Intent.ACTION_DIAL, it.action)
            // The dial intent carries the seller's number.
            assertEquals("tel:988777666", it.dataString)
        }
        // No clickable node offers to call the customer.
        assertTrue(compose.onAllNodes(hasText("Llamar al cliente") and hasClickAction()).fetchSemanticsNodes().isEmpty())
        click("Ver Pedidos")
        waitForText("Ver Pedidos")
        waitForText("C002 - Minimarket Rosa")
    }

    /** Where a pin points on the screen: the bottom centre of its dot. */
    private fun pinPoint(name: String): Offset =
        compose.onAllNodesWithContentDescription(name).onFirst().fetchSemanticsNode().boundsInRoot.bottomCenter

    @Test
    fun repartoRetriesFailedLoadsSearchesCustomersAndMovesTheCamera() {
        grantPermissions()
        login()
        waitForText("PACKING: P-1001")
        // Stopping the backend before opening Reparto makes every load on the tab fail and show
        // Reintentar.
        backend.shutdown()
        click("Reparto")
        waitForText("Reintentar")
        backend.start()
        // The packings and the pins retry on the map, the list in its sheet, each its own load.
        val retries = compose.onAllNodes(hasText("Reintentar") and hasClickAction())
        // Clicks the first Reintentar on each pass until only one remains. The let { false } keeps
        // the condition false after a click, so the count is checked again on the next pass.
        until { retries.fetchSemanticsNodes().size == 1 || runCatching { retries.onFirst().performClick() }.let { false } }
        click("Tus clientes de hoy")
        click("Reintentar")
        waitForText("P-1002")
        waitForDescription("Bodega San Martín")
        waitForText("C001 - Bodega San Martín")

        // Typed fast: the answer for "r" comes late and must not replace the one for "rosa".
        slowDown { it.endsWith("busqueda=r") }
        type(0, "r")
        type(0, "osa")
        waitForText("C002 - Minimarket Rosa")
        gone("C001 - Bodega San Martín")
        // Sleeps past the 1.5 s delay so the late answer for "r" has arrived, then checks that it
        // did not bring Bodega San Martín back.
        Thread.sleep(2500)
        gone("C001 - Bodega San Martín")
        click("Tus clientes de hoy")

        // The on-screen distance between two pins grows with the zoom, so it measures the camera's
        // zoom without reading the map itself.
        fun distance() = (pinPoint("Bodega San Martín") - pinPoint("Licorería El Sol")).getDistance()
        val before = distance()
        compose.onAllNodesWithContentDescription("Acercar").onFirst().performClick()
        // One press of Acercar should double the distance, as one zoom level doubles the map
        // scale; the ratio must land within 1% of 2.
        until { abs(distance() / before - 2f) < 0.01f }

        setPosition(-12.045, -77.045)
        compose.onAllNodesWithContentDescription("Mi ubicación").onFirst().performClick()
        val map = compose.onAllNodesWithContentDescription("Mapa").onFirst().fetchSemanticsNode().boundsInRoot
        // After Mi ubicación, the camera centres on the device position, where the test expects
        // Licorería El Sol's pin to sit within 2 px of the map's centre.
        until { (pinPoint("Licorería El Sol") - map.center).getDistance() < 2f }
    }

    @Test
    fun customerOrdersShowLinesAndDeliverAnOrderWhileDeliveriesRun() {
        grantPermissions()
        setPosition(-12.0464, -77.0428)
        login()
        waitForText("PACKING: P-1001")
        openCustomerOrders("Bodega San Martín")
        waitForText("Pedido 100001")
        click("Pedido 100001")
        waitForText("Arroz Costeño 5kg")

        longPress("Pedido 100005")
        // An order that is already cancelled opens no menu; the long press only shows this toast.
        until { ShadowToast.getTextOfLatestToast() == "El pedido ya ha sido anulado" }

        openActions("Pedido 100001")
        click("Entregar")
        // Before startExecution, delivering is refused with this message.
        waitForText("Debes iniciar la modalidad Matinal para continuar")
        click("Cancelar")

        startExecution()
        // The same order and action now pass the backend's modality check.
        openActions("Pedido 100001")
        click("Entregar")
        waitForText("¿Confirmar entrega?")
        click("Confirmar")
        // Waits for the backend to record the delivery before checking the new status on screen.
        until { "Pedido 100001 entregado por ana.torres" in backend.log.toList() }
        waitForText("Entregado")
    }

    @Test
    fun aReboundNeedsAReasonAndIsRecorded() {
        grantPermissions()
        setPosition(-12.0464, -77.0428)
        // Here the modalities start before login, so the first rebound attempt already passes the
        // check.
        startExecution()
        login()
        waitForText("PACKING: P-1001")
        openCustomerOrders("Minimarket Rosa")
        openActions("Pedido 100002")
        click("Rebotar")
        waitForText("Registrar Rebote")
        // The reasons come from the backend; until then the selector is disabled and click waits.
        click("Selecciona un motivo")
        click("Local cerrado")
        click("Confirmar Rebote")
        // The rebound is confirmed only after the backend logs it against the order and user.
        until { "Pedido 100002 rebotado por ana.torres" in backend.log.toList() }
        waitForText("Rebotado")
    }
}
