package com.app.chasquido

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import java.time.LocalDate
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** Pedidos: the day's orders from the backend, paged, filtered, and their actions. */
class OrdersTest : AppTest() {

    // The first list is the orders'; an expanded order holds its own list of lines.
    private val list get() = compose.onAllNodes(hasScrollToNodeAction()).onFirst()

    private fun openOrders() {
        grantPermissions()
        login()
        waitForText("PACKING: P-1001")
        click("Pedidos")
        waitForText("Pedido 100001")
    }

    @Test
    fun theDaysOrdersComeTenAPageAndPullToRefreshReloadsThem() {
        openOrders()
        // The tray loads twice at start (the screen and the delivery date); an order's lines take a
        // round trip more, so both have landed before the list is paged.
        click("Pedido 100001")
        waitForText("Arroz Costeño 5kg")
        // The eleventh order of the day arrives with the second page, once the list reaches its end.
        until { runCatching { list.performScrollToNode(hasText("Pedido 100013")) }.isSuccess }
        // Another client delivers an order; pulling the list down shows it.
        call("api", "pedidos/gestionar-entrega-o-rebote", "POST",
            """{"numeroPedido":"100002","tipoProceso":"01","latitud":"","longitud":""}""", sessionToken())
        list.performScrollToIndex(0)
        list.performTouchInput { swipeDown() }
        until { compose.onAllNodes(hasText("Pedido 100002") and hasText("Entregado")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun theDateStateAndSearchFiltersReloadTheList() {
        openOrders()
        // The day before holds another packing of the plate.
        val dayBefore = LocalDate.now().minusDays(1)
        pickDate(LocalDate.now(), dayBefore)
        waitForText("Pedido 100014")
        waitForText("Pedido 100015")
        gone("Pedido 100001")
        pickDate(dayBefore, LocalDate.now())
        waitForText("Pedido 100001")
        gone("Pedido 100014")

        click("Todos")
        click("Rebotado")
        waitForText("Pedido 100011")
        waitForText("Pedido 100004")
        gone("Pedido 100001")

        compose.onAllNodesWithContentDescription("Cliente").onFirst().performClick()
        click("Vendedor")
        type(0, "luis")
        field(0).performImeAction()
        gone("Pedido 100004")
        waitForText("Pedido 100011")

        field(0).performTextClearance()
        type(0, "zzz")
        field(0).performImeAction()
        waitForText("No hay pedidos disponibles")
    }

    @Test
    fun anOrderShowsItsLinesRetriesAFailedLoadAndItsActionsFollowTheStatusRules() {
        setPosition(-12.0464, -77.0428)
        startExecution()
        openOrders()
        click("Pedido 100001")
        waitForText("Stock: 120")
        waitForText("Stock: 0")

        backend.shutdown()
        click("Pedido 100002")
        waitForText("Reintentar")
        backend.start()
        click("Reintentar")
        waitForText("Cantidad: 2")

        list.performScrollToNode(hasText("Pedido 100005"))
        longPress("Pedido 100005")
        until { ShadowToast.getTextOfLatestToast() == "El pedido ya ha sido anulado" }
        list.performScrollToNode(hasText("Pedido 100002"))
        openActions("Pedido 100002")
        click("Entregar")
        click("Confirmar")
        until { "Pedido 100002 entregado por ana.torres" in backend.log.toList() }
        list.performScrollToNode(hasText("Pedido 100001"))
        openActions("Pedido 100001")
        click("Refacturar")
        waitForText("P100 - Arroz Costeño 5kg")
        scenario!!.onActivity { @Suppress("DEPRECATION") it.onBackPressed() }
        list.performScrollToNode(hasText("Pedido 100012"))
        longPress("Pedido 100012")
        until { ShadowToast.getTextOfLatestToast() == "El pedido ya ha sido marcado como refacturado" }
    }
}
