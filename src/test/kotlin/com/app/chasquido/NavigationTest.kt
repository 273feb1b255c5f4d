/*
 * Checks MainActivity's back handling by calling the deprecated onBackPressed, then reading
 * isFinishing and the screen's nodes.
 */
package com.app.chasquido

import androidx.compose.ui.test.onAllNodesWithText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** MainActivity's back rules and the bottom bar's tabs. */
class NavigationTest : AppTest() {

    private fun back() = scenario!!.onActivity { @Suppress("DEPRECATION") it.onBackPressed() }

    /**
     * onActivity runs its block synchronously on the main thread, so the local var is set before
     * it is returned.
     */
    private fun finishing(): Boolean {
        var finishing = false
        scenario!!.onActivity { finishing = it.isFinishing }
        return finishing
    }

    @Test
    fun backIsIgnoredOnLoginReturnsHomeFromATabAndClosesTheAppOnHome() {
        launch()
        waitForText("Iniciar Sesión por telefono")
        back()
        compose.waitForIdle()
        // On login, back neither finishes the activity nor adds a second login screen.
        assertFalse(finishing())
        assertEquals(1, compose.onAllNodesWithText("Iniciar Sesión por telefono").fetchSemanticsNodes().size)

        // The first scenario is closed before login runs the logged-in flow.
        scenario!!.close()
        grantPermissions()
        login()
        waitForDescription("Notificaciones")
        click("Reparto")
        waitForText("Tus clientes de hoy")
        click("Pedidos")
        waitForText("Pedido 100001")
        click("Rebotes")
        waitForText("Tus Rebotes")
        // From a tab other than Home, back returns to Home; the second back, on Home, finishes the
        // activity.
        back()
        waitForText("Resumen de Distribución")
        back()
        assertTrue(finishing())
    }
}
