/*
 * Turns each distribution API call into a Result of Success, ValidationMessage or Error, so
 * callers get a Result instead of an HTTP status. Each method runs on Dispatchers.IO. It first
 * checks the HTTP status, then reads the result object inside the ApiResponse envelope, and turns
 * caught exceptions into Spanish messages for the user. The three methods use the same steps and
 * differ only in the endpoint, the parameters and the fallback error text. The injected service is
 * the only state.
 */
package com.app.chasquido.modules.distribution.data.repositories

import com.app.chasquido.modules.distribution.data.api.DistributionApiService
import com.app.chasquido.modules.distribution.domain.dto.response.ClienteResponse
import com.app.chasquido.modules.distribution.domain.dto.response.CoordenadasClienteResponse
import com.app.chasquido.modules.distribution.domain.dto.response.PedidosClienteResponse
import com.app.chasquido.modules.distribution.domain.repository.DistributionRepository
import com.app.chasquido.modules.distribution.domain.util.Result
import retrofit2.HttpException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject

class DistributionRepositoryImpl @Inject constructor(
    private val apiService: DistributionApiService
) : DistributionRepository {

    /**
     * In the ApiResponse branch, success == true with data present gives Success. Success == true
     * with null data gives ValidationMessage with the server message or a default text. Any other
     * case, including a null result, gives Error. For example, a 200 body with success=true,
     * data=null and message "Sin clientes" yields ValidationMessage("Sin clientes").
     */
    override suspend fun getCustomerTray(busqueda: String?, numeroPacking: String?): Result<List<ClienteResponse>> =
        withContext(Dispatchers.IO) {
            // The IOException subtypes are matched first: a timeout, a refused connection and an
            // unresolved host each get their own message, and other IO failures report only the
            // exception class name. Any other exception gives "Error desconocido" plus its
            // localizedMessage, which prints as "null" when that message is absent.
            try {
                // Because the service returns Response, a non-2xx status comes back here as a
                // value, not as an HttpException.
                val response = apiService.getCustomerTray(busqueda, numeroPacking)

                // isSuccessful is true only for status codes 200 to 299. Any other status skips
                // the body entirely.
                if (response.isSuccessful) {
                    // A null body, such as from a 204, falls through the elvis to the generic
                    // packings error.
                    response.body()?.let { apiResponse ->
                        // Verificar si el resultado fue exitoso
                        if (apiResponse.result?.success == true) {
                            // Devolver los datos si están disponibles
                            apiResponse.result.data?.let { data ->
                                Result.Success(data)
                            } ?: Result.ValidationMessage(apiResponse.result.message
                                ?: "Validación: sin mensaje específico")
                        } else {
                            // Error de negocio
                            Result.Error(apiResponse.result?.message
                                ?: apiResponse.result?.errors
                                ?: "Error al obtener packings")
                        }
                    } ?: Result.Error("Error al obtener packings")
                } else {
                    // The numeric status is passed on; for example, a 404 becomes "Error de
                    // servidor: 404".
                    Result.Error("Error de servidor: ${response.code()}")
                }
            } catch (e: IOException) {
                // Errores de conexión y red
                when (e) {
                    is SocketTimeoutException -> Result.Error("Tiempo de espera agotado. El servidor no responde.")
                    is ConnectException -> Result.Error("No se puede conectar al servidor. Puede estar fuera de servicio.")
                    is UnknownHostException -> Result.Error("No se puede encontrar el servidor. Verifica tu conexión a internet.")
                    else -> Result.Error("Error de conexión: ${e.javaClass.simpleName}")
                }
            } catch (e: HttpException) {
                // Errores HTTP que no fueron capturados por el if (response.isSuccessful)
                Result.Error("Error del servidor. Intenta más tarde.")
            } catch (e: Exception) {
                // Error inesperado con más detalles
                Result.Error("Error desconocido: ${e.localizedMessage}")
            }
        }

    /**
     * Uses the same steps as getCustomerTray, including its "Error al obtener packings" fallback
     * text, and sends only numeroPacking.
     */
    override suspend fun getCustomerCoordinates(numeroPacking: String?): Result<List<CoordenadasClienteResponse>> =
        withContext(Dispatchers.IO) {
            // Maps exceptions exactly as getCustomerTray does, so a timeout here produces the same
            // message.
            try {
                // A null numeroPacking is left out of the query, so the server gets no packing
                // filter.
                val response = apiService.getCustomerCoordinates(numeroPacking)
                if (response.isSuccessful) {
                    // When success is false, the error text uses message first, then errors, then
                    // the fixed fallback.
                    response.body()?.let { apiResponse ->
                        // Verificar si el resultado fue exitoso
                        if (apiResponse.result?.success == true) {
                            // Devolver los datos si están disponibles
                            apiResponse.result.data?.let { data ->
                                Result.Success(data)
                            } ?: Result.ValidationMessage(apiResponse.result.message
                                ?: "Validación: sin mensaje específico")
                        } else {
                            // Error de negocio
                            Result.Error(apiResponse.result?.message
                                ?: apiResponse.result?.errors
                                ?: "Error al obtener packings")
                        }
                    } ?: Result.Error("Error al obtener packings")
                } else {
                    // A non-2xx status is reported by its code only; the error body is not read.
                    Result.Error("Error de servidor: ${response.code()}")
                }
            } catch (e: IOException) {
                // Errores de conexión y red
                when (e) {
                    is SocketTimeoutException -> Result.Error("Tiempo de espera agotado. El servidor no responde.")
                    is ConnectException -> Result.Error("No se puede conectar al servidor. Puede estar fuera de servicio.")
                    is UnknownHostException -> Result.Error("No se puede encontrar el servidor. Verifica tu conexión a internet.")
                    else -> Result.Error("Error de conexión: ${e.javaClass.simpleName}")
                }
            } catch (e: HttpException) {
                // Errores HTTP que no fueron capturados por el if (response.isSuccessful)
                Result.Error("Error del servidor. Intenta más tarde.")
            } catch (e: Exception) {
                // Error inesperado con más detalles
                Result.Error("Error desconocido: ${e.localizedMessage}")
            }
        }


    /**
     * Uses the same steps but returns one PedidosClienteResponse instead of a list, with "Error al
     * obtener pedidos" as the fallback text.
     */
    override suspend fun getCustomersOrders(codigoCliente: String?, codigoLocal: String?): Result<PedidosClienteResponse> =
        withContext(Dispatchers.IO) {
            // The catch blocks match the other two methods, so every failure becomes an Error and
            // none reaches the caller as an exception.
            try {
                // If codigoCliente is null, Retrofit throws while building the request; that lands
                // in the general Exception catch as "Error desconocido".
                val response = apiService.getCustomersOrders(codigoCliente, codigoLocal)

                if (response.isSuccessful) {
                    // A 2xx response with success=true and data=null gives ValidationMessage, not
                    // Error. Callers must handle that case separately from a missing order.
                    response.body()?.let { apiResponse ->
                        // Verificar si el resultado fue exitoso
                        if (apiResponse.result?.success == true) {
                            // Devolver los datos si están disponibles
                            apiResponse.result.data?.let { data ->
                                Result.Success(data)
                            } ?: Result.ValidationMessage(apiResponse.result.message
                                ?: "Validación: sin mensaje específico")
                        } else {
                            // Error de negocio
                            Result.Error(apiResponse.result?.message
                                ?: apiResponse.result?.errors
                                ?: "Error al obtener pedidos")
                        }
                    } ?: Result.Error("Error al obtener pedidos")
                } else {
                    // This is reached only for non-2xx statuses, because network failures throw
                    // and are handled by the catch blocks below.
                    Result.Error("Error de servidor: ${response.code()}")
                }
            } catch (e: IOException) {
                // Errores de conexión y red
                when (e) {
                    is SocketTimeoutException -> Result.Error("Tiempo de espera agotado. El servidor no responde.")
                    is ConnectException -> Result.Error("No se puede conectar al servidor. Puede estar fuera de servicio.")
                    is UnknownHostException -> Result.Error("No se puede encontrar el servidor. Verifica tu conexión a internet.")
                    else -> Result.Error("Error de conexión: ${e.javaClass.simpleName}")
                }
            } catch (e: HttpException) {
                // Errores HTTP que no fueron capturados por el if (response.isSuccessful)
                Result.Error("Error del servidor. Intenta más tarde.")
            } catch (e: Exception) {
                // Error inesperado con más detalles
                Result.Error("Error desconocido: ${e.localizedMessage}")
            }
        }

}
