/*
 * Runs the sign-in flows through MainActivity against StubBackend, checking both the screens and
 * the lines the backend writes to its log. saveSession seeds the token manager before launch when
 * a test needs an existing session. SMS codes are read back from the backend's log by
 * lastCodeSentTo. Tests that get past login finish by waiting for the Notificaciones description.
 */
package com.app.chasquido

import android.provider.Settings
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextClearance
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The auth jobs from the app's start: splash, permissions, logins, register, password, expiry. */
class AuthTest : AppTest() {

    /**
     * Takes the last four characters of the latest "SMS a <phone>" log line, so the code must end
     * that line. It throws if no SMS to that phone was logged.
     */
    private fun lastCodeSentTo(phone: String) = backend.log.last { it.startsWith("SMS a $phone") }.takeLast(4)

    /**
     * runBlocking makes both saves complete before the test launches the activity, so the app
     * starts with a session.
     */
    private fun saveSession() = runBlocking {
        app.tokenManager.saveToken(sessionToken())
        app.tokenManager.saveUserInfo("Ana Torres Quispe", "ana.torres", "ABC-123", "12345678", today)
    }

    @Test
    fun withSessionButAPermissionMissingSplashLeadsToPermissionsWhichContinuesOnceGranted() {
        saveSession()
        launch()
        // With a session but no permissions granted, the splash leads to the permissions screen
        // instead of login.
        waitForText("Ir a Configuración")
        click("Ir a Configuración")
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).nextStartedActivity.action)

        grantPermissions()
        // Stepping back to STARTED and then RESUMED plays the return from Settings, so the screen
        // checks the permissions again and now finds them granted.
        scenario!!.moveToState(Lifecycle.State.STARTED)
        scenario!!.moveToState(Lifecycle.State.RESUMED)
        waitForText("Continuar")
        click("Continuar")
        waitForDescription("Notificaciones")
    }

    @Test
    fun aWrongPasswordShowsTheBackendsMessageAndTheDeliveryMustBeChosen() {
        launch()
        waitForText("Iniciar Sesión por telefono")
        type(0, "12345678")
        type(1, "otra-clave")
        click("Iniciar Sesión")
        waitForText("Usuario o contraseña incorrectos")

        // The field must be cleared first, or the new password would be appended to the wrong one.
        field(1).performTextClearance()
        type(1, "secreto1")
        click("Iniciar Sesión")
        waitForText("Confirmar Reparto")
        // Accepting without choosing a delivery is refused with a prompt.
        click("Aceptar")
        waitForText("Por favor selecciona un reparto disponible")
    }

    @Test
    fun loginByPhoneWithTheCodeOfTheSmsAndAResentCode() {
        grantPermissions()
        launch()
        waitForText("Iniciar Sesión por telefono")
        click("Iniciar Sesión por telefono")
        type(0, "98765432")
        // With eight digits the button stays disabled; the ninth digit typed next enables it.
        compose.onAllNodes(hasText("Enviar código")).onLast().assertIsNotEnabled()
        type(0, "1")
        click("Enviar código")
        pickDelivery("XYZ-789")
        waitForText("Hemos enviado un código a 987654321")
        val first = lastCodeSentTo("987654321")

        click("Solicítelo nuevamente")
        // Waits for the second SMS; the code from the first one is then rejected, as the next
        // steps check.
        compose.waitUntil(10_000) { backend.log.count { it.startsWith("SMS a 987654321") } == 2 }
        type(0, first)
        click("Iniciar Sesión")
        waitForText("Código de verificación incorrecto")

        field(0).performTextClearance()
        type(0, lastCodeSentTo("987654321"))
        click("Iniciar Sesión")
        waitForDescription("Notificaciones")
        // The backend logs the user, the chosen plate and today's date for the login.
        assert(backend.log.any { it == "Inicio de sesión de ana.torres con la placa XYZ-789 ($today)" })
    }

    @Test
    fun registerFillsNameAndUserFromTheDniAndSavesTheAccount() {
        launch()
        waitForText("Registro")
        click("Registro")
        type(0, "87654321")
        // The IME action on the DNI field triggers the lookup that fills in the name and user.
        field(0).performImeAction()
        waitForText("Luis Ramos Soto")
        type(3, "clave99")
        type(4, "clave98")
        waitForText("Las contraseñas no coinciden")
        field(4).performTextClearance()
        type(4, "clave99")
        type(5, "955123456")
        click("Registrar")
        waitForText("Iniciar Sesión por telefono")
        assert(backend.log.any { it == "Usuario luis.ramos registrado para el DNI 87654321" })
        // Confirms that the new account works by calling the backend directly with the user and
        // password just registered.
        assertEquals(true, api("usuarios/repartos-pendientes?credencial=luis.ramos&clave=clave99").contains("\"success\":true"))
    }

    @Test
    fun forgotPasswordSetsANewPasswordThatLogsIn() {
        grantPermissions()
        launch()
        waitForText("¿Olvidaste tu Contraseña?")
        click("¿Olvidaste tu Contraseña?")
        type(0, "987654321")
        click("Enviar código")
        waitForText("Hemos enviado un código a 987654321")
        type(0, lastCodeSentTo("987654321"))
        click("Continuar")
        waitForText("Actualizar")
        type(0, "nueva1")
        type(1, "nueva1")
        click("Actualizar")
        waitForText("Iniciar Sesión por telefono")

        login(password = "nueva1")
        waitForDescription("Notificaciones")
    }

    @Test
    fun whenTheBackendRejectsTheTokenTheSessionIsClearedAndLoginShows() {
        grantPermissions()
        login()
        waitForDescription("Notificaciones")
        // A backend with another signing key no longer accepts the session's token.
        restartBackend()
        // The next request carries the old token, which the restarted backend rejects.
        click("Pedidos")
        waitForText("Iniciar Sesión por telefono")
        // Besides showing login, the rejection must also have cleared the stored session.
        assertFalse(runBlocking { app.tokenManager.isLoggedInSuspend() })
    }
}
