package com.app.chasquido

import org.junit.Test

/** The Rebotes tab: the day's report, computed by the backend from the rebounded orders. */
class ReboundsTest : AppTest() {

    @Test
    fun theReportShowsTheReboundedOrdersArticlesAndTheEmptyStateForAPackingWithout() {
        grantPermissions()
        login()
        waitForText("PACKING: P-1001")
        click("Rebotes")
        waitForText("Resumen General")
        waitForText("Docs. rebotados")
        waitForText("P300 - Vino Tabernero Borgoña 750ml")
        waitForText("P200 - Aceite Primor 1L")

        click("Todos")
        click("P-1001")
        waitForText("Genial!! No tenemos ningún rebote registrado")
    }
}
