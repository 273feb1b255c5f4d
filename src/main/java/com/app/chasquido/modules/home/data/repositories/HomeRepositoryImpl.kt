/*
 * Turns each HomeApiService call into a Result value that callers can branch on without handling
 * exceptions themselves. All six methods switch to Dispatchers.IO, make one request and sort the
 * outcome into three shapes. A payload becomes Success. A server-reported success without data
 * becomes ValidationMessage. A non-2xx status, a reported failure or a thrown exception becomes
 * Error. The methods share no state beyond the injected service, so no call order is needed. The
 * body checks and exception mapping are repeated in every method, so a change to one branch must
 * be copied to the others to keep messages consistent.
 */
package com.app.chasquido.modules.home.data.repositories

import android.util.Log
import com.app.chasquido.modules.auth.domain.dto.request.AutenticacionRequest
import com.app.chasquido.modules.auth.domain.dto.response.AutenticacionResponse
import com.app.chasquido.modules.home.data.api.HomeApiService
import com.app.chasquido.modules.home.domain.dto.request.LiquidarPackingRequest
import com.app.chasquido.modules.home.domain.dto.response.DetallePackingResponse
import com.app.chasquido.modules.home.domain.dto.response.EstadisticaPedidoResponse
import com.app.chasquido.modules.home.domain.dto.response.PackingResponse
import com.app.chasquido.modules.home.domain.repository.HomeRepository
import com.app.chasquido.modules.home.domain.util.Result
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Implementación del repositorio de Home con Hilt.
 * Maneja la comunicación con la API remota.
 */
class HomeRepositoryImpl @Inject constructor(
    private val apiService: HomeApiService
) : HomeRepository {

    /**
     * Fetches the packing list. The body is accepted only when result.success is exactly true, so
     * a missing body, a missing result, or a success of false or null all fall to the error
     * branch.
     */
    override suspend fun getPackings(): Result<List<PackingResponse>> = withContext(Dispatchers.IO) {
        try {
            val response = apiService.getPackings()

            // Only a 2xx status reaches the body checks. Any other code yields an Error quoting
            // it, e.g. a 404 becomes "Error de servidor: 404", and the error body is never read.
            when {
                response.isSuccessful -> {
                    val apiResponse = response.body()
                    val result = apiResponse?.result
                    // Checking apiResponse for null together with success == true lets the
                    // compiler treat apiResponse and its result as non-null inside this branch.
                    if (apiResponse != null && result?.success == true) {
                        // Success with null data is reported as a validation notice, not a
                        // failure. The caller gets the server's message, or the fixed fallback
                        // text when that is null too.
                        if (apiResponse.result.data != null) {
                            Result.Success(apiResponse.result.data)
                        } else {
                            Result.ValidationMessage(apiResponse.result.message ?: "Validación: sin mensaje específico")
                        }
                    } else {
                        // message takes priority over errors, and the method-specific default is
                        // used only when both are null. E.g. success false, message null and
                        // errors set returns Error built from errors.
                        val errorMessage = apiResponse?.result?.message ?: 
                            apiResponse?.result?.errors ?: 
                            "Error al obtener packings"
                        Result.Error(errorMessage)
                    }
                }

                else -> Result.Error("Error de servidor: ${response.code()}")
            }
        } catch (e: IOException) {
            // Connection problems get user-facing texts by exception type. None of the three named
            // types extends another, so their order does not matter. Any other IOException reports
            // only its class name, e.g. "Error de conexión: EOFException".
            val errorMessage = when (e) {
                is java.net.SocketTimeoutException -> "Tiempo de espera agotado. El servidor no responde."
                is java.net.ConnectException -> "No se puede conectar al servidor. Puede estar fuera de servicio."
                is java.net.UnknownHostException -> "No se puede encontrar el servidor. Verifica tu conexión a internet."
                else -> "Error de conexión: ${e.javaClass.simpleName}"
            }
            Result.Error(errorMessage)
        } catch (e: retrofit2.HttpException) {
            // HttpException is not an IOException, so it needs its own catch. It always maps to
            // the same fixed text, whatever status it carries.
            Result.Error("Error del servidor. Intenta más tarde.")
        } catch (e: Exception) {
            // Everything not matched above ends here. localizedMessage may be null, and the string
            // template then prints it as "null".
            Result.Error("Error desconocido: ${e.localizedMessage}")
        }
    }

    /**
     * Loads the detail of one packing by id, following the same branching as getPackings. Here
     * only apiResponse?.result?.success == true is tested, which already rules out a null body and
     * a null result, so the outcome matches the explicit null check used elsewhere.
     */
    override suspend fun getPackingDetail(packingId: String): Result<DetallePackingResponse> =
        withContext(Dispatchers.IO) {
            try {
                // Writes the requested id to the debug log before the request, so each detail
                // lookup can be traced in logcat.
                Log.d("HomeRepositoryImpl", "getPackingDetail: " + packingId);
                val response = apiService.getPackingDetail(packingId)

                when {
                    response.isSuccessful -> {
                        val apiResponse = response.body()

                        if(apiResponse?.result?.success == true) {
                            if (apiResponse.result.data != null) {
                                Result.Success(apiResponse.result.data)
                            } else {
                                Result.ValidationMessage(apiResponse.result.message ?: "Validación: sin mensaje específico")
                            }
                        }else{
                            // The default text here is "Error al obtener detalles del packing",
                            // used when the server gives neither message nor errors.
                            val errorMessage = apiResponse?.result?.message ?: 
                                apiResponse?.result?.errors ?: 
                                "Error al obtener detalles del packing"
                            Result.Error(errorMessage)
                        }
                    }

                    else -> Result.Error("Error de servidor: ${response.code()}")
                }
            } catch (e: IOException) {
                val errorMessage = when (e) {
                    is java.net.SocketTimeoutException -> "Tiempo de espera agotado. El servidor no responde."
                    is java.net.ConnectException -> "No se puede conectar al servidor. Puede estar fuera de servicio."
                    is java.net.UnknownHostException -> "No se puede encontrar el servidor. Verifica tu conexión a internet."
                    else -> "Error de conexión: ${e.javaClass.simpleName}"
                }
                Result.Error(errorMessage)
            } catch (e: retrofit2.HttpException) {
                Result.Error("Error del servidor. Intenta más tarde.")
            } catch (e: Exception) {
                Result.Error("Error desconocido: ${e.localizedMessage}")
            }
        }

    /**
     * Sends the liquidation request. Because data is a Boolean, a body with success true and data
     * false still becomes Success(false). Callers must read the value rather than treat Success
     * alone as a completed liquidation.
     */
    override suspend fun liquidatePacking(liquidarPackingRequest: LiquidarPackingRequest): Result<Boolean> =
        withContext(Dispatchers.IO) {
            try {
                val response = apiService.liquidatePacking(liquidarPackingRequest)

                when {
                    response.isSuccessful -> {
                        val apiResponse = response.body()

                        // A null body or result, or a success flag other than true, goes to the
                        // else branch below.
                        if(apiResponse?.result?.success == true) {
                            if (apiResponse.result.data != null) {
                                Result.Success(apiResponse.result.data)
                            } else {
                                Result.ValidationMessage(apiResponse.result.message ?: "Validación: sin mensaje específico")
                            }
                        }else{
                            // Falls back to "Error al liquidar el packing" when the server gives
                            // neither message nor errors.
                            val errorMessage = apiResponse?.result?.message ?: 
                                apiResponse?.result?.errors ?: 
                                "Error al liquidar el packing"
                            Result.Error(errorMessage)
                        }
                    }

                    else -> Result.Error("Error de servidor: ${response.code()}")
                }
            } catch (e: IOException) {
                val errorMessage = when (e) {
                    is java.net.SocketTimeoutException -> "Tiempo de espera agotado. El servidor no responde."
                    is java.net.ConnectException -> "No se puede conectar al servidor. Puede estar fuera de servicio."
                    is java.net.UnknownHostException -> "No se puede encontrar el servidor. Verifica tu conexión a internet."
                    else -> "Error de conexión: ${e.javaClass.simpleName}"
                }
                Result.Error(errorMessage)
            } catch (e: retrofit2.HttpException) {
                Result.Error("Error del servidor. Intenta más tarde.")
            } catch (e: Exception) {
                Result.Error("Error desconocido: ${e.localizedMessage}")
            }
        }

    /**
     * Loads order statistics as a single EstadisticaPedidoResponse. The branching matches
     * getPackings exactly; only the default failure text differs.
     */
    override suspend fun getEstadisticasPedidos(): Result<EstadisticaPedidoResponse> =
        withContext(Dispatchers.IO) {
            try {
                val response = apiService.getEstadisticasPedidos()

                when {
                    response.isSuccessful -> {
                        val apiResponse = response.body()
                        val result = apiResponse?.result
                        // As in getPackings, both the body and result.success must be present and
                        // true before data is examined.
                        if (apiResponse != null && result?.success == true) {
                            if (apiResponse.result.data != null) {
                                Result.Success(apiResponse.result.data)
                            } else {
                                Result.ValidationMessage(apiResponse.result.message ?: "Validación: sin mensaje específico")
                            }
                        } else {
                            // "Error al obtener estadísticas" is the text shown when a failed body
                            // carries no message or errors.
                            val errorMessage = apiResponse?.result?.message ?: 
                                apiResponse?.result?.errors ?: 
                                "Error al obtener estadísticas"
                            Result.Error(errorMessage)
                        }
                    }

                    else -> Result.Error("Error de servidor: ${response.code()}")
                }
            } catch (e: IOException) {
                val errorMessage = when (e) {
                    is java.net.SocketTimeoutException -> "Tiempo de espera agotado. El servidor no responde."
                    is java.net.ConnectException -> "No se puede conectar al servidor. Puede estar fuera de servicio."
                    is java.net.UnknownHostException -> "No se puede encontrar el servidor. Verifica tu conexión a internet."
                    else -> "Error de conexión: ${e.javaClass.simpleName}"
                }
                Result.Error(errorMessage)
            } catch (e: retrofit2.HttpException) {
                Result.Error("Error del servidor. Intenta más tarde.")
            } catch (e: Exception) {
                Result.Error("Error desconocido: ${e.localizedMessage}")
            }
        }

    /**
     * Requests plate data for the given user and returns it as one String payload. The user value
     * goes to the service unchanged, and the content of the string is whatever the server sends.
     */
    override suspend fun getNumbersPlates(user: String): Result<String> = withContext(Dispatchers.IO) {
        try {
            val response = apiService.getNumbersPlates(user)

            when {
                response.isSuccessful -> {
                    val apiResponse = response.body()
                    val result = apiResponse?.result
                    if (apiResponse != null && result?.success == true) {
                        // A non-null String is returned even when it is empty, so an empty payload
                        // counts as Success and not as a validation notice.
                        if (apiResponse.result.data != null) {
                            Result.Success(apiResponse.result.data)
                        } else {
                            // Si data es null, usar el mensaje de la respuesta
                            Result.ValidationMessage(apiResponse.result.message ?: "Validación: sin mensaje específico")
                        }
                    } else {
                        // A failed lookup without server text reports "Error al obtener placas".
                        val errorMessage = apiResponse?.result?.message ?: 
                            apiResponse?.result?.errors ?: 
                            "Error al obtener placas"
                        Result.Error(errorMessage)
                    }
                }

                else -> Result.Error("Error de servidor: ${response.code()}")
            }
        } catch (e: IOException) {
            val errorMessage = when (e) {
                is java.net.SocketTimeoutException -> "Tiempo de espera agotado. El servidor no responde."
                is java.net.ConnectException -> "No se puede conectar al servidor. Puede estar fuera de servicio."
                is java.net.UnknownHostException -> "No se puede encontrar el servidor. Verifica tu conexión a internet."
                else -> "Error de conexión: ${e.javaClass.simpleName}"
            }
            Result.Error(errorMessage)
        } catch (e: retrofit2.HttpException) {
            Result.Error("Error del servidor. Intenta más tarde.")
        } catch (e: Exception) {
            Result.Error("Error desconocido: ${e.localizedMessage}")
        }
    }

    /**
     * Authenticates through the plate endpoint. A login the server rejects inside a 2xx body
     * returns Error with the server's own message. A rejected HTTP status such as 401 yields only
     * "Error de servidor: 401", because the error body is not parsed.
     */
    override suspend fun loginByPlate(autenticacionRequest: AutenticacionRequest): Result<AutenticacionResponse> =
        withContext(Dispatchers.IO) {
            try {
                val response = apiService.loginByPlate(autenticacionRequest)

                when {
                    response.isSuccessful -> {
                        val apiResponse = response.body()
                        val result = apiResponse?.result
                        
                        // Si la respuesta es exitosa y tiene data, devolverla
                        if(apiResponse != null && result?.success == true) {
                            // A successful login without an AutenticacionResponse is surfaced as
                            // ValidationMessage. Callers must handle that case separately from
                            // Success before treating the user as logged in.
                            if (apiResponse.result.data != null) {
                                Result.Success(apiResponse.result.data)
                            } else {
                                // Si data es null, usar el mensaje de la respuesta
                                Result.ValidationMessage(apiResponse.result.message ?: "Validación: sin mensaje específico")
                            }
                        } else {
                            // Si hay un error en el campo result, devolver el mensaje de error
                            val errorMessage = apiResponse?.result?.message ?: 
                                apiResponse?.result?.errors ?: 
                                "Error al iniciar sesión"
                            Result.Error(errorMessage)
                        }
                    }

                    else -> Result.Error("Error de servidor: ${response.code()}")
                }
            } catch (e: IOException) {
                // Network failures during login map to the same texts as the other calls, so the
                // screen can show them without knowing which request failed.
                val errorMessage = when (e) {
                    is java.net.SocketTimeoutException -> "Tiempo de espera agotado. El servidor no responde."
                    is java.net.ConnectException -> "No se puede conectar al servidor. Puede estar fuera de servicio."
                    is java.net.UnknownHostException -> "No se puede encontrar el servidor. Verifica tu conexión a internet."
                    else -> "Error de conexión: ${e.javaClass.simpleName}"
                }
                Result.Error(errorMessage)
            } catch (e: retrofit2.HttpException) {
                Result.Error("Error del servidor. Intenta más tarde.")
            } catch (e: Exception) {
                // Any unexpected exception during login becomes an Error whose text starts with
                // "Error desconocido:", keeping the suspend function from throwing to its caller
                // for every exception type.
                Result.Error("Error desconocido: ${e.localizedMessage}")
            }
        }
}
