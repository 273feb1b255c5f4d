/*
 * Wraps the remote notification endpoints behind the NotificationRepository contract and turns
 * each HTTP reply or caught exception into a Result value. Each network method switches to
 * Dispatchers.IO and calls one NotificationApiService method. It then classifies the reply in a
 * fixed order: first the status code, then the envelope's result.success flag, then whether
 * result.data is present. Network failures are mapped to fixed Spanish user messages by exception
 * type. The class keeps no state of its own besides the injected service.
 */
package com.app.chasquido.core.data.repositories

import android.util.Log
import com.app.chasquido.core.data.api.NotificationApiService
import com.app.chasquido.core.domain.dto.request.NotificationRegistrationRequest
import com.app.chasquido.core.domain.repositories.NotificationRepository
import com.app.chasquido.core.utils.Result
import com.app.chasquido.modules.home.domain.dto.response.DetalleNotificacionResponse
import com.app.chasquido.modules.home.domain.dto.response.NotificacionResponse
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * The service comes in through constructor injection and is the only field.
 */
class NotificationRepositoryImpl @Inject constructor(private val apiService: NotificationApiService): NotificationRepository {

    /**
     * Fetches the notification list, running on the IO dispatcher so a caller on the main thread
     * is not blocked while the request completes.
     */
    override suspend fun getNotificationsByUserAndPlate(): Result<List<NotificacionResponse>> = withContext(Dispatchers.IO) {
        try {
            val resp = apiService.getNotificationsByUserAndPlate()
            // isSuccessful is true only for 2xx codes; any other code skips body parsing, so a 500
            // reply yields Error("Error de servidor: 500").
            if (resp.isSuccessful) {
                val body = resp.body()
                // success must be exactly true, so a null body, a null result or success=false all
                // fall through to the error branch.
                when {
                    // 1) Éxito (result?.success == true)
                    body?.result?.success == true -> {
                        // The success == true check above proves body and result are non-null, so
                        // they are read here without safe calls.
                        val data = body.result.data
                        // A successful envelope without data is reported as ValidationMessage
                        // rather than Error, carrying the server message or a default text.
                        if (data != null) {
                            Result.Success(data)
                        } else {
                            // Validación: success=true pero sin data
                            val validationMessage = body.result.message ?: "Validación: sin mensaje específico"
                            Result.ValidationMessage(validationMessage)
                        }
                    }

                    // 2) Cualquier otro escenario (success=false, body null, result null, etc.) → Error
                    else -> {
                        // Prefers the server message, then the errors field, then a fixed text;
                        // for example success=false, message=null, errors="x" gives Error("x").
                        val fallback = body?.result?.message
                            ?: body?.result?.errors
                            ?: "Error al obtener packings"
                        Result.Error(fallback)
                    }
                }
            } else {
                // HTTP code no fue 2xx
                Result.Error("Error de servidor: ${resp.code()}")
            }
        } catch (e: IOException) {
            // SocketTimeoutException, ConnectException and UnknownHostException are all
            // IOException subtypes, so they are told apart here; any other IOException reports
            // only its class name.
            when (e) {
                is SocketTimeoutException ->
                    Result.Error("Tiempo de espera agotado. El servidor no responde.")
                is ConnectException ->
                    Result.Error("No se puede conectar al servidor. Puede estar fuera de servicio.")
                is UnknownHostException ->
                    Result.Error("No se puede encontrar el servidor. Verifica tu conexión a internet.")
                else ->
                    Result.Error("Error de conexión: ${e.javaClass.simpleName}")
            }
        } catch (e: HttpException) {
            // HttpException is not an IOException, so it needs its own catch placed before the
            // general Exception catch.
            Result.Error("Error del servidor. Intenta más tarde.")
        } catch (e: Exception) {
            // Catches anything else and uses the exception's localized message; a null message is
            // interpolated as the text null.
            Result.Error("Error desconocido: ${e.localizedMessage}")
        }
    }

    /**
     * Fetches the notification count with the same classification as the list call, except that
     * Success carries an Int.
     */
    override suspend fun getNotificationsCount(): Result<Int> = withContext(Dispatchers.IO) {
        try {
            val resp = apiService.getNotificationsCount()

            if (resp.isSuccessful) {
                val body = resp.body()
                when {
                    // 1) Éxito (result?.success == true)
                    body?.result?.success == true -> {
                        val data = body.result.data
                        if (data != null) {
                            Result.Success(data)
                        } else {
                            // Validación: success=true pero sin data
                            val validationMessage = body.result.message ?: "Validación: sin mensaje específico"
                            Result.ValidationMessage(validationMessage)
                        }
                    }

                    // 2) Cualquier otro escenario (success=false, body null, result null, etc.) → Error
                    else -> {
                        val fallback = body?.result?.message
                            ?: body?.result?.errors
                            ?: "Error al obtener packings"
                        Result.Error(fallback)
                    }
                }
            } else {
                // For a non-2xx status the code number is embedded in the text, so a 401 reply
                // gives "Error de servidor: 401".
                Result.Error("Error de servidor: ${resp.code()}")
            }
        } catch (e: IOException) {
            when (e) {
                is SocketTimeoutException ->
                    Result.Error("Tiempo de espera agotado. El servidor no responde.")
                is ConnectException ->
                    Result.Error("No se puede conectar al servidor. Puede estar fuera de servicio.")
                is UnknownHostException ->
                    Result.Error("No se puede encontrar el servidor. Verifica tu conexión a internet.")
                else ->
                    Result.Error("Error de conexión: ${e.javaClass.simpleName}")
            }
        } catch (e: HttpException) {
            Result.Error("Error del servidor. Intenta más tarde.")
        } catch (e: Exception) {
            Result.Error("Error desconocido: ${e.localizedMessage}")
        }
    }


    /**
     * Sends the push token to the server and returns the Long that the server puts in result.data.
     */
    override suspend fun registerDevice(token: String): Result<Long> = withContext(Dispatchers.IO) {
        try {
            Log.d("NotificationRepository", "registerDevice")
            // The token is wrapped in the request body as tokenFCM and passed through unchanged,
            // even when it is empty.
            val request = NotificationRegistrationRequest(tokenFCM = token)
            val response = apiService.registerDevice(request)
            if (response.isSuccessful) {
                val body = response.body()
                if (body?.result?.success == true) {
                    // A successful envelope with no data still counts as Success here and returns
                    // Success(-1L), not ValidationMessage as in the other calls.
                    Result.Success(body.result.data ?: -1L)
                } else {
                    // Uses the same fallback chain as the other calls, ending in a
                    // registration-specific text.
                    val errorMessage = body?.result?.message ?: body?.result?.errors ?: "Error al registrar dispositivo"
                    Result.Error(errorMessage)
                }
            } else {
                Result.Error("Error de servidor: ${response.code()}")
            }
        } catch (e: IOException) {
            when (e) {
                is SocketTimeoutException -> Result.Error("Tiempo de espera agotado. El servidor no responde.")
                is ConnectException -> Result.Error("No se puede conectar al servidor. Puede estar fuera de servicio.")
                is UnknownHostException -> Result.Error("No se puede encontrar el servidor. Verifica tu conexión a internet.")
                else -> Result.Error("Error de conexión: ${e.javaClass.simpleName}")
            }
        } catch (e: Exception) {
            // There is no separate HttpException catch in this method, so such an exception lands
            // here and is reported as "Error desconocido" with its message.
            Result.Error("Error desconocido: ${e.localizedMessage}")
        }
    }

    override suspend fun sendTestNotification(token: String, title: String?, message: String?): Result<Unit> {
        TODO("Not yet implemented")
    }

    /**
     * Loads the detail of one notification; the id goes straight to the service and the reply is
     * classified like the list call, with Success carrying a DetalleNotificacionResponse.
     */
    override suspend fun getNotificationDetail(notificationId: Long): Result<DetalleNotificacionResponse> = withContext(Dispatchers.IO){

        try {
            val resp = apiService.getNotificationDetail(notificationId)
            if (resp.isSuccessful) {
                val body = resp.body()
                when {
                    // 1) Éxito (result?.success == true)
                    body?.result?.success == true -> {
                        val data = body.result.data
                        if (data != null) {
                            Result.Success(data)
                        } else {
                            // Validación: success=true pero sin data
                            val validationMessage = body.result.message ?: "Validación: sin mensaje específico"
                            Result.ValidationMessage(validationMessage)
                        }
                    }

                    // 2) Cualquier otro escenario (success=false, body null, result null, etc.) → Error
                    else -> {
                        val fallback = body?.result?.message
                            ?: body?.result?.errors
                            ?: "Error al obtener packings"
                        Result.Error(fallback)
                    }
                }
            } else {
                // HTTP code no fue 2xx
                Result.Error("Error de servidor: ${resp.code()}")
            }
        } catch (e: IOException) {
            // Uses the same exception mapping as the list and count calls, so identical network
            // failures produce identical messages across these read methods.
            when (e) {
                is SocketTimeoutException ->
                    Result.Error("Tiempo de espera agotado. El servidor no responde.")
                is ConnectException ->
                    Result.Error("No se puede conectar al servidor. Puede estar fuera de servicio.")
                is UnknownHostException ->
                    Result.Error("No se puede encontrar el servidor. Verifica tu conexión a internet.")
                else ->
                    Result.Error("Error de conexión: ${e.javaClass.simpleName}")
            }
        } catch (e: HttpException) {
            Result.Error("Error del servidor. Intenta más tarde.")
        } catch (e: Exception) {
            Result.Error("Error desconocido: ${e.localizedMessage}")
        }

    }
}
