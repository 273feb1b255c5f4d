package com.app.chasquido

import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Reparto: the map, the customers, the customer sheet and the customer's orders. */
class DistributionTest : AppTest() {

    /** Clicks a customer's pin once the map shows it (the camera centres on the customers first). */
    private fun clickPin(name: String) {
        waitForDescription(name)
        val pin = compose.onAllNodesWithContentDescription(name).onFirst()
        until { runCatching { pin.assertIsDisplayed() }.isSuccess }
        pin.performClick()
    }

    private fun longPress(text: String) {
        waitForText(text)
        compose.onAllNodesWithText(text).onFirst().performTouchInput { longClick() }
    }

    /** Long-presses the order until the backend's status check opens its action menu. */
    private fun openActions(order: String) {
        var tries = 0
        until {
            if (tries++ % 20 == 0) longPress(order)
            compose.onAllNodesWithText("Entregar").fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun repartoShowsThePinsAndCustomersFiltersThemAndOpensACustomersSheet() {
        grantPermissions()
        login()
        waitForText("PACKING: P-1001")
        click("Reparto")
        waitForDescription("Bodega San Martín")
        waitForDescription("Licorería El Sol")
        click("P-1002")
        until { compose.onAllNodesWithContentDescription("Bodega San Martín").fetchSemanticsNodes().isEmpty() }
        waitForDescription("Licorería El Sol")
        click("Todos")
        waitForDescription("Bodega San Martín")

        clickPin("Minimarket Rosa")
        waitForText("Indicaciones")
        click("Indicaciones")
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).nextStartedActivity.action)
        click("Ver Pedidos")
        waitForText("Ver Pedidos")
        waitForText("C002 - Minimarket Rosa")
    }

    @Test
    fun customerOrdersShowLinesAndDeliverAnOrderWhileDeliveriesRun() {
        grantPermissions()
        setPosition(-12.0464, -77.0428)
        login()
        waitForText("PACKING: P-1001")
        click("Reparto")
        clickPin("Bodega San Martín")
        waitForText("Indicaciones")
        click("Ver Pedidos")
        waitForText("Pedido 100001")
        click("Pedido 100001")
        waitForText("Arroz Costeño 5kg")

        longPress("Pedido 100005")
        until { ShadowToast.getTextOfLatestToast() == "El pedido ya ha sido anulado" }

        openActions("Pedido 100001")
        click("Entregar")
        waitForText("Debes iniciar la modalidad Matinal para continuar")
        click("Cancelar")

        startExecution()
        openActions("Pedido 100001")
        click("Entregar")
        waitForText("¿Confirmar entrega?")
        click("Confirmar")
        until { "Pedido 100001 entregado por ana.torres" in backend.log.toList() }
        waitForText("Entregado")
        assertTrue(api("toma-pedido/100001/estado").isNotEmpty())
    }

    @Test
    fun aReboundNeedsAReasonAndIsRecorded() {
        grantPermissions()
        setPosition(-12.0464, -77.0428)
        startExecution()
        login()
        waitForText("PACKING: P-1001")
        click("Reparto")
        clickPin("Minimarket Rosa")
        waitForText("Indicaciones")
        click("Ver Pedidos")
        openActions("Pedido 100002")
        click("Rebotar")
        waitForText("Registrar Rebote")
        // The reasons come from the backend; until then the selector is disabled and click waits.
        click("Selecciona un motivo")
        click("Local cerrado")
        click("Confirmar Rebote")
        until { "Pedido 100002 rebotado por ana.torres" in backend.log.toList() }
        waitForText("Rebotado")
    }
}
