/*
 * Tests the Rebotes report against backend data. The first test rebounds an order in Pedidos and
 * sees it appear in the report of the packing chosen earlier. The second test switches the date,
 * makes two quick packing picks while one response is delayed, and exercises pull-to-refresh and
 * retry with the backend down.
 */
package com.app.chasquido

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.onAllNodesWithText
import java.time.LocalDate
import org.junit.Assert.assertTrue
import org.junit.Test

/** The Rebotes tab: the day's report, computed by the backend from the rebounded orders. */
class ReboundsTest : AppTest() {

    /**
     * Both summary texts must show before the report counts as loaded.
     */
    private fun openRebounds() {
        click("Rebotes")
        waitForText("Resumen General")
        waitForText("Docs. rebotados")
    }

    @Test
    fun anOrderReboundedInPedidosShowsInItsPackingsReport() {
        grantPermissions()
        setPosition(-12.0464, -77.0428)
        startExecution()
        login()
        waitForText("PACKING: P-1001")
        openRebounds()
        // Today's report across all packings lists P300 and P200.
        waitForText("P300 - Vino Tabernero Borgoña 750ml")
        waitForText("P200 - Aceite Primor 1L")
        click("Todos")
        click("P-1001")
        // Filtered to P-1001, the report has no rebounds yet.
        waitForText("Genial!! No tenemos ningún rebote registrado")

        click("Pedidos")
        openActions("Pedido 100002")
        click("Rebotar")
        click("Selecciona un motivo")
        click("Cliente ausente")
        click("Confirmar Rebote")
        until { "Pedido 100002 rebotado por ana.torres" in backend.log.toList() }

        // Back on Rebotes the tab keeps its packing, and its report is loaded again.
        openRebounds()
        // The report for P-1001 now lists the rice from the rebounded order 100002.
        waitForText("P100 - Arroz Costeño 5kg")
        waitForText("P-1001")
        // P300 is absent, so the tab kept P-1001 rather than all packings.
        assertTrue(compose.onAllNodesWithText("P300 - Vino Tabernero Borgoña 750ml").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun theDateFilterPullToRefreshAndRetryReloadTheReport() {
        grantPermissions()
        login()
        waitForText("PACKING: P-1001")
        openRebounds()
        waitForText("P300 - Vino Tabernero Borgoña 750ml")
        val dayBefore = LocalDate.now().minusDays(1)
        pickDate(LocalDate.now(), dayBefore)
        waitForText("P400 - Galletas Soda Field x6")
        gone("P300 - Vino Tabernero Borgoña 750ml")
        pickDate(dayBefore, LocalDate.now())
        waitForText("P300 - Vino Tabernero Borgoña 750ml")
        gone("P400 - Galletas Soda Field x6")

        // Two quick packing picks: the first one's report comes late and must not replace the second's.
        slowDown { "numeroPacking=P-1001" in it }
        click("Todos")
        click("P-1001")
        click("P-1001")
        click("Todos")
        waitForText("P300 - Vino Tabernero Borgoña 750ml")
        // Waits past the delayed response, and the recheck shows that it did not replace the
        // all-packings report.
        Thread.sleep(2500)
        waitForText("P300 - Vino Tabernero Borgoña 750ml")

        backend.shutdown()
        // With the backend down, pulling down the list that has a vertical scroll range makes the
        // reload fail and show Reintentar.
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)).performTouchInput { swipeDown() }
        waitForText("Reintentar")
        backend.start()
        click("Reintentar")
        waitForText("P300 - Vino Tabernero Borgoña 750ml")
    }
}
