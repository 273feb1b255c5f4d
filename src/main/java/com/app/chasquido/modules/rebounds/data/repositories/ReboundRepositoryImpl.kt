/*
 * Runs the rebound report request on the IO dispatcher and turns each outcome into a Result
 * instead of throwing. HTTP success with a true success flag and data becomes Success, and a true
 * flag without data becomes ValidationMessage. Everything else becomes Error with a Spanish
 * message for the user, including a false flag, a non-2xx status and any caught exception.
 */
package com.app.chasquido.modules.rebounds.data.repositories

import com.app.chasquido.modules.rebounds.data.api.ReboundApiService
import com.app.chasquido.modules.rebounds.domain.dto.response.ReporteRebotesResponse
import com.app.chasquido.modules.rebounds.domain.repository.ReboundRepository
import com.app.chasquido.modules.rebounds.domain.util.Result
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class ReboundRepositoryImpl @Inject constructor(
    private val apiService: ReboundApiService
) : ReboundRepository {
    override suspend fun getRebounds(
        numeroPacking: String?,
        fechaReparto: String
    ): Result<ReporteRebotesResponse> = withContext(Dispatchers.IO) {
        try {
            val response = apiService.getRebounds(
                numeroPacking = numeroPacking,
                fechaReparto = fechaReparto
            )

            if (response.isSuccessful) {
                val apiResponse = response.body()

                // Comparing with true sends a null body, a null result or a null flag to the error
                // branch.
                if (apiResponse?.result?.success == true) {
                    val data = apiResponse.result?.data
                    if (data != null) {
                        Result.Success(data)
                    } else {
                        // Successful call without data: surface the server's validation message
                        Result.ValidationMessage(
                            apiResponse.result?.message ?: "Validación: sin mensaje específico"
                        )
                    }
                } else {
                    // The message is preferred over errors; if both are null, for example on a 200
                    // with no body, the fixed fallback text is used.
                    val errorMessage = apiResponse?.result?.message
                        ?: apiResponse?.result?.errors
                        ?: "Error al obtener detalles del packing"
                    Result.Error(errorMessage)
                }
            } else {
                // A non-2xx status such as 404 yields "Error de servidor: 404", and the error body
                // is not read.
                Result.Error("Error de servidor: ${response.code()}")
            }
        } catch (e: IOException) {
            // The specific IOException subtypes are matched before the else branch, so a timeout
            // gets its own message rather than the class-name fallback.
            when (e) {
                is SocketTimeoutException -> Result.Error("Tiempo de espera agotado. El servidor no responde.")
                is ConnectException -> Result.Error("No se puede conectar al servidor. Puede estar fuera de servicio.")
                is UnknownHostException -> Result.Error("No se puede encontrar el servidor. Verifica tu conexión a internet.")
                else -> Result.Error("Error de conexión: ${e.javaClass.simpleName}")
            }
        } catch (e: HttpException) {
            Result.Error("Error del servidor. Intenta más tarde.")
        } catch (e: Exception) {
            // If localizedMessage is null, the string template writes the text "null" into the
            // message.
            Result.Error("Error desconocido: ${e.localizedMessage}")
        }
    }
}
