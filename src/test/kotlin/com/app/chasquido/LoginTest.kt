/*
 * Logs in through the AppTest flow, then checks that Home shows the user's packing and the
 * statistics and that the session store holds the plate ABC-123.
 */
package com.app.chasquido

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class LoginTest : AppTest() {

    @Test
    fun loginWithDniAndPasswordReachesHomeWithTheUsersPackingsAndStatistics() {
        grantPermissions()
        login()
        waitForText("PACKING: P-1001")
        waitForText("Resumen de Distribución")
        assertEquals("ABC-123", runBlocking { app.tokenManager.getUserPlate().first() })
    }
}
