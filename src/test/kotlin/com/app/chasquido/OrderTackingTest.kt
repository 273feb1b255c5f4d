/*
 * Walks one order through re-invoicing: a set position and a started execution come first, then
 * login and the order's actions. It lowers a line, previews the new order, goes back to edit, then
 * confirms with a rejection reason. Results are checked in the backend log, the order's status in
 * Pedidos and the new order's notification on Home.
 */
package com.app.chasquido

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertTrue
import org.junit.Test

/** Re-invoicing an order: edit its lines, preview the new order beside the original and confirm it. */
class OrderTackingTest : AppTest() {

    @Test
    fun anOrderIsEditedPreviewedAndReinvoicedAsANewOrder() {
        grantPermissions()
        setPosition(-12.0464, -77.0428)
        startExecution()
        login()
        waitForText("PACKING: P-1001")
        openCustomerOrders("Bodega San Martín")
        openActions("Pedido 100001")
        click("Refacturar")

        waitForText("Pedido 100001")
        waitForText("P100 - Arroz Costeño 5kg")
        waitForText("Cantidad: 1")
        // The hasClickAction filter skips non-clickable nodes with the same description, and
        // onFirst lowers the first line, the rice at quantity 1.
        compose.onAllNodes(hasContentDescription("Disminuir cantidad") and hasClickAction()).onFirst().performClick()
        click("Previsualizar Pedido")

        waitForText("Pedido Refacturado")
        click("Pedido Refacturado")
        // 3 × 25.50 + 6 × 9.90 with the bonus of the untouched oil and the 5.00 freight.
        waitForText("Galletas Soda Field x6", substring = true)
        // 3 × 25.50 = 76.50 and 6 × 9.90 = 59.40, which sum to 135.90; with 5.00 of freight that
        // gives 140.90, and the lowered rice is not in the sum.
        waitForText("140.90", substring = true)
        // Editing returns to the line editor with the edits kept, so a second preview shows the
        // same new order.
        click("Editar Pedido")
        waitForText("P100 - Arroz Costeño 5kg")
        click("Previsualizar Pedido")
        click("Pedido Refacturado")
        // Confirmar Pedido stays disabled until a rejection reason is picked; onLast takes the
        // last node with that text.
        compose.onAllNodes(hasText("Confirmar Pedido")).onLast().assertIsNotEnabled()
        click("Ingrese el motivo de Rechazo")
        click("Cliente reduce el pedido")
        click("Confirmar Pedido")
        waitForText("¿Estás seguro que deseas continuar?")
        // Here Refacturar is the dialog's confirmation, not the order action.
        click("Refacturar")
        // The backend gives the new order the number 100016.
        waitForText("Se generó el pedido N° 100016")
        assertTrue("Pedido 100001 refacturado como 100016 por ana.torres" in backend.log)
        click("Aceptar")
        // Pedidos, with the original re-invoiced; the new order's notification on Home.
        until { compose.onAllNodes(hasText("Pedido 100001") and hasText("Refacturado")).fetchSemanticsNodes().isNotEmpty() }
        click("Inicio")
        compose.onAllNodesWithContentDescription("Notificaciones").onFirst().performClick()
        waitForText("Se generó el pedido 100016 por refacturación")
    }
}
