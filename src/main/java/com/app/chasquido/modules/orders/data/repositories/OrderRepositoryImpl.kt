/*
 * Fetches one page of the order tray on the IO dispatcher and turns every outcome into a Result
 * instead of throwing. The response is checked in three layers: the HTTP status, then the body's
 * result.success flag, then whether data is present. Each failing layer yields its own Result
 * variant and message. Exceptions raised by the call are mapped by type to user-facing messages.
 */
package com.app.chasquido.modules.orders.data.repositories

import com.app.chasquido.core.domain.dto.response.PageResponse
import com.app.chasquido.modules.orders.data.api.OrderApiService
import com.app.chasquido.modules.orders.domain.dto.response.PedidoResponse
import com.app.chasquido.modules.orders.domain.repository.OrderRepository
import com.app.chasquido.modules.orders.domain.util.Result
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * Implementación del repositorio de órdenes
 */
class OrderRepositoryImpl @Inject constructor(
    private val apiService: OrderApiService
) : OrderRepository {

    override suspend fun getOrderTray(
        fechaPedido: String,
        codigoEstado: String,
        tipoBusqueda: String,
        busqueda: String,
        pagina: Int,
        registrosPorPagina: Int
    ): Result<PageResponse<PedidoResponse>> = withContext(Dispatchers.IO) {
        // Catch order matters: IOException subtypes are matched first, then HttpException, then
        // any other Exception.
        try {
            val response = apiService.getOrderTray(
                fechaPedido = fechaPedido,
                codigoEstado = codigoEstado,
                tipoBusqueda = tipoBusqueda,
                busqueda = busqueda,
                pagina = pagina,
                registrosPorPagina = registrosPorPagina
            )

            // Only 2xx statuses reach the body checks.
            if (response.isSuccessful) {
                val apiResponse = response.body()
                // A null body, a null result or a success flag that is not true all fall to the
                // error branch.
                if (apiResponse?.result?.success == true) {
                    // Success without data becomes ValidationMessage rather than Error, so callers
                    // can show it as a notice.
                    if (apiResponse.result.data != null) {
                        Result.Success(apiResponse.result.data)
                    } else {
                        // Respuesta exitosa sin datos: se trata como mensaje de validación
                        Result.ValidationMessage(
                            apiResponse.result.message ?: "Validación: sin mensaje específico"
                        )
                    }
                } else {
                    // Prefers message, then errors, then a fixed text: with message null and
                    // errors "x", the result is Error("x").
                    val errorMsg = apiResponse?.result?.message
                        ?: apiResponse?.result?.errors ?: "Error al obtener bandeja de pedidos"
                    Result.Error(errorMsg)
                }
            } else {
                // The error body is not read; only the status code appears, as in "Error de
                // servidor: 500".
                Result.Error("Error de servidor: ${response.code()}")
            }
        } catch (e: IOException) {
            // Other IOException subclasses report only their simple class name, as in "Error de
            // conexión: SSLHandshakeException".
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
            // Yields a generic message that carries no status code.
            Result.Error("Error del servidor. Intenta más tarde.")
        } catch (e: Exception) {
            // Catches everything else, such as a parsing failure, and appends the exception's
            // localized message.
            Result.Error("Error desconocido: ${e.localizedMessage}")
        }
    }
}
