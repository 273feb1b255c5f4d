/*
 * Converts a suspend Retrofit call returning the ApiResponse envelope into a Result of Success,
 * ValidationMessage or Error, so callers branch on the outcome instead of on HTTP codes and
 * exceptions. handleApiCall runs the call and catches thrown exceptions, handleApiResponse reads
 * 2xx envelopes, and non-2xx bodies go to handleErrorBody, which parses the raw JSON. Both paths
 * share one rule: a message without errors becomes a ValidationMessage, and anything with errors
 * or with no message becomes an Error carrying a Spanish user-facing text.
 */
package com.app.chasquido.modules.home.data.util

import android.util.Log
import com.app.chasquido.core.domain.dto.response.ApiResponse
import com.app.chasquido.modules.home.domain.util.Result
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException
import retrofit2.Response

object TrackingApiUtils {

    private const val TAG = "TrackingApiUtils"

    suspend fun <T> handleApiCall(
        tag: String,
        apiCall: suspend () -> Response<ApiResponse<T>>
    ): Result<T> {
        return try {
            Log.d(tag, "Iniciando petición a la API")
            val response = apiCall()
            Log.d(tag, "Respuesta recibida: ${response.code()}")
            handleApiResponse(tag, response)
        } catch (e: IOException) {
            // Only IOException subtypes reach this mapping; any other connection failure reports
            // its class name, e.g. an SSL handshake failure gives "Error de conexión:
            // SSLHandshakeException".
            val errorMessage = when (e) {
                is SocketTimeoutException -> "Tiempo de espera agotado. El servidor no responde."
                is ConnectException -> "No se puede conectar al servidor. Puede estar fuera de servicio."
                is UnknownHostException -> "No se puede encontrar el servidor. Verifica tu conexión a internet."
                else -> "Error de conexión: ${e.javaClass.simpleName}"
            }
            Result.Error(errorMessage)
        } catch (e: HttpException) {
            Log.e(tag, "Error HTTPException: ${e.message}", e)
            // The error body is read once here and fed to the same parser as non-2xx responses; if
            // reading or parsing throws, a generic server error is returned.
            try {
                val errorBody = e.response()?.errorBody()?.string()
                if (errorBody != null) {
                    handleErrorBody(tag, errorBody)
                } else {
                    Result.Error("Error del servidor. Intenta más tarde.")
                }
            } catch (parseException: Exception) {
                Log.e(tag, "Error al parsear respuesta de error: ${parseException.message}", parseException)
                Result.Error("Error del servidor. Intenta más tarde.")
            }
        } catch (e: Exception) {
            Log.e(tag, "Error desconocido: ${e.message}", e)
            Result.Error("Error desconocido: ${e.localizedMessage ?: "Error desconocido"}")
        }
    }

    private fun <T> handleApiResponse(tag: String, response: Response<ApiResponse<T>>): Result<T> {
        return if (response.isSuccessful) {
            val apiResponse = response.body()
            // success must be exactly true; a missing body, a missing result or a null success all
            // fall into the failure branch.
            if (apiResponse?.result?.success == true) {
                if (apiResponse.result.data != null) {
                    Log.d(tag, "Datos obtenidos correctamente")
                    Result.Success(apiResponse.result.data)
                } else {
                    Log.d(tag, "Respuesta exitosa sin datos")
                    // The unchecked cast lets endpoints typed with Void, whose envelope carries no
                    // data, still yield Success(null).
                    @Suppress("UNCHECKED_CAST")
                    Result.Success(null as T)
                }
            } else {
                val message = apiResponse?.result?.message
                val hasErrors = apiResponse?.result?.errors != null
                Log.d(tag, "Respuesta con success=false. Message: $message, HasErrors: $hasErrors")

                // Example: message "X" with errors null gives ValidationMessage("X"); an empty
                // message or any non-null errors gives Error.
                if (!message.isNullOrEmpty() && !hasErrors) {
                    Result.ValidationMessage(message)
                } else {
                    // Here a non-empty message wins over errors, while handleErrorBody prefers errors.
                    val errorMsg = message?.ifEmpty { null } ?: apiResponse?.result?.errors ?: "Error al obtener datos"
                    Result.Error(errorMsg)
                }
            }
        } else {
            // Non-2xx responses carry their payload in errorBody, not body; without one, the
            // status code alone forms the message, e.g. "Error de servidor: 500".
            try {
                val errorBody = response.errorBody()?.string()
                if (errorBody != null) {
                    handleErrorBody(tag, errorBody)
                } else {
                    Log.e(tag, "Error HTTP ${response.code()} sin body")
                    Result.Error("Error de servidor: ${response.code()}")
                }
            } catch (parseException: Exception) {
                Log.e(tag, "Error al procesar errorBody: ${parseException.message}", parseException)
                Result.Error("Error de servidor: ${response.code()}")
            }
        }
    }

    /**
     * Example: {"result":{"message":"m","errors":null}} gives ValidationMessage("m"), while
     * "errors":"e" in its place gives Error("e"), since errors win over message here.
     */
    private fun <T> handleErrorBody(tag: String, errorBody: String): Result<T> {
        return try {
            val gson = Gson()
            // A body that is not a JSON object, such as an HTML error page, makes parsing throw,
            // and the catch below returns a generic error.
            val jsonObject = gson.fromJson(errorBody, JsonObject::class.java)
            val result = jsonObject.getAsJsonObject("result")

            // JSON nulls count as missing keys; a body without result leaves both values null and
            // yields "Error desconocido del servidor".
            val message = result?.get("message")?.takeIf { !it.isJsonNull }?.asString
            val errors = result?.get("errors")?.takeIf { !it.isJsonNull }?.asString

            // Solo mensaje, sin errores
            if (message != null && errors == null) {
                Log.d(tag, "Validación: $message")
                Result.ValidationMessage(message)
            } else {
                // Error real
                val errorMsg = when {
                    errors != null -> {
                        Log.e(tag, "Error del servidor: $errors")
                        errors
                    }
                    message != null -> {
                        Log.e(tag, "Mensaje de error: $message")
                        message
                    }
                    else -> {
                        Log.e(tag, "Error desconocido del servidor")
                        "Error desconocido del servidor"
                    }
                }
                Result.Error(errorMsg)
            }
        } catch (e: Exception) {
            Log.e(tag, "Error al procesar cuerpo de error: ${e.message}")
            Result.Error("Error al procesar respuesta del servidor")
        }
    }
}
