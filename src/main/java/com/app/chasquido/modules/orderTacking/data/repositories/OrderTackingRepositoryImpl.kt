/*
 * Wraps four remote calls of the order-tracking module (fetching an order to rebill, previewing a
 * cart, listing rebilling reasons and submitting a rebill) and turns each answer into a Result.
 * Every method runs its call on Dispatchers.IO and follows the same path. A non-2xx status becomes
 * Error with the code. A successful envelope with data becomes Success, and success without data
 * becomes ValidationMessage. Anything else becomes Error carrying the server's message. Network
 * and other exceptions are caught and mapped to fixed user-facing texts, so failures of the call
 * reach callers as a Result rather than as a thrown Exception; the methods share no state beyond
 * the injected service and need no particular call order.
 */
package com.app.chasquido.modules.orderTacking.data.repositories

import com.app.chasquido.modules.orderTacking.data.api.OrderTackingApiService
import com.app.chasquido.modules.orderTacking.domain.dto.request.CARRITO
import com.app.chasquido.modules.orderTacking.domain.dto.request.PedidoPrevisualizadoRequest
import com.app.chasquido.modules.orderTacking.domain.dto.response.MotivoRefacturacion
import com.app.chasquido.modules.orderTacking.domain.dto.response.PedidosPrevisualizadosResponse
import com.app.chasquido.modules.orderTacking.domain.repository.OrderTackingRepository
import com.app.chasquido.modules.orderTacking.domain.util.Result
import com.app.chasquido.modules.orders.domain.dto.response.PedidoARefacturarResponse
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * Gets its only dependency, the API service, through constructor injection and keeps no mutable
 * state of its own.
 */
class OrderTackingRepositoryImpl @Inject constructor(
    private val apiService: OrderTackingApiService
) : OrderTackingRepository {

    /**
     * Loads the order identified by numeroPedido; the Success payload is the data field of the
     * server's result envelope.
     */
    override suspend fun getOrderToBeRebilled(numeroPedido: String): Result<PedidoARefacturarResponse> {
        // The whole try/catch is the value of the withContext block, so each branch below must end
        // in a Result, which becomes the method's return value.
        return withContext(Dispatchers.IO) {
            try {
                val apiResponse = apiService.getOrderToBeRebilled(numeroPedido)

                // Retrofit treats codes 200–299 as successful; only then is the body read and
                // inspected.
                if (apiResponse.isSuccessful) {
                    val body = apiResponse.body()

                    // Branch order matters: the first branch needs both success and non-null data,
                    // so moving the second above it would turn responses with data into
                    // ValidationMessage.
                    when {
                        // Once success == true has been checked, body and its result are known
                        // non-null, so the following accesses skip the safe-call operator.
                        body?.result?.success == true && body.result.data != null -> {
                            Result.Success(body.result.data)
                        }

                        // Success flagged without data, e.g. success=true, data=null,
                        // message=null, yields ValidationMessage with the default validation text.
                        body?.result?.success == true -> {
                            Result.ValidationMessage(
                                message = body.result.message ?: "Validación: sin mensaje específico"
                            )
                        }

                        else -> {
                            // Reached when success is false or null, or when the body or its
                            // result is absent; message is preferred, then errors, then a fixed
                            // fallback, so a 200 with an empty body gives Error("Error al obtener
                            // bandeja de pedidos").
                            val errorMsg = body?.result?.message
                                ?: body?.result?.errors
                                ?: "Error al obtener bandeja de pedidos"
                            // The string template yields a String whatever type errors has.
                            Result.Error("$errorMsg")
                        }
                    }
                } else {
                    // The body is not read here; a 404, for example, produces "Error de servidor:
                    // 404".
                    Result.Error("Error de servidor: ${apiResponse.code()}")
                }

            } catch (e: IOException) {
                // All three checked types are IOException subtypes and none extends another, so
                // one catch distinguishes them and the order of these checks does not change the
                // result.
                when (e) {
                    is SocketTimeoutException -> {
                        Result.Error("Tiempo de espera agotado. El servidor no responde.")
                    }

                    is ConnectException -> {
                        Result.Error("No se puede conectar al servidor. Puede estar fuera de servicio.")
                    }

                    is UnknownHostException -> {
                        Result.Error("No se puede encontrar el servidor. Verifica tu conexión a internet.")
                    }

                    else -> {
                        // Other I/O failures report only the exception's class name, e.g. an
                        // EOFException gives "Error de conexión: EOFException".
                        Result.Error("Error de conexión: ${e.javaClass.simpleName}")
                    }
                }
            } catch (e: HttpException) {
                // Error HTTP (4xx, 5xx)
                Result.Error("Error del servidor. Intenta más tarde.")
            } catch (e: Exception) {
                // Cualquier otro error
                Result.Error("Error desconocido: ${e.localizedMessage}")
            }
        }
    }

    /**
     * Sends the cart for a preview; the envelope handling and exception mapping match
     * getOrderToBeRebilled, with the preview response as the Success payload.
     */
    override suspend fun previewOrderToBeRebilled(carrito: CARRITO): Result<PedidosPrevisualizadosResponse> {
        return withContext(Dispatchers.IO) {
            try {
                // The cart is handed to the service as received; no validation happens before the
                // request.
                val apiResponse = apiService.previewOrderToBeRebilled(carrito)

                if (apiResponse.isSuccessful) {
                    val body = apiResponse.body()

                    when {
                        // A preview whose data is present becomes Success even if the envelope
                        // also carries a message, since message is only read in the later
                        // branches.
                        body?.result?.success == true && body.result.data != null -> {
                            Result.Success(body.result.data)
                        }

                        body?.result?.success == true -> {
                            Result.ValidationMessage(
                                message = body.result.message ?: "Validación: sin mensaje específico"
                            )
                        }

                        else -> {
                            val errorMsg = body?.result?.message
                                ?: body?.result?.errors
                                ?: "Error al obtener bandeja de pedidos"
                            Result.Error("$errorMsg")
                        }
                    }
                } else {
                    // As in the other methods, the status code is the only detail surfaced for
                    // non-2xx answers.
                    Result.Error("Error de servidor: ${apiResponse.code()}")
                }

            } catch (e: IOException) {
                when (e) {
                    is SocketTimeoutException -> {
                        Result.Error("Tiempo de espera agotado. El servidor no responde.")
                    }

                    is ConnectException -> {
                        Result.Error("No se puede conectar al servidor. Puede estar fuera de servicio.")
                    }

                    is UnknownHostException -> {
                        Result.Error("No se puede encontrar el servidor. Verifica tu conexión a internet.")
                    }

                    else -> {
                        Result.Error("Error de conexión: ${e.javaClass.simpleName}")
                    }
                }
            } catch (e: HttpException) {
                // Error HTTP (4xx, 5xx)
                Result.Error("Error del servidor. Intenta más tarde.")
            } catch (e: Exception) {
                // Cualquier otro error
                Result.Error("Error desconocido: ${e.localizedMessage}")
            }
        }
    }

    /**
     * Takes no input; on success the payload is the server's list of rebilling reasons.
     */
    override suspend fun getRebillingReasons(): Result<List<MotivoRefacturacion>> {
        return withContext(Dispatchers.IO) {
            try {
                val apiResponse = apiService.getRebillingReasons()

                if (apiResponse.isSuccessful) {
                    val body = apiResponse.body()

                    when {
                        // An empty list is non-null, so a server answering success with no reasons
                        // still yields Success with an empty list, not ValidationMessage.
                        body?.result?.success == true && body.result.data != null -> {
                            Result.Success(body.result.data)
                        }

                        body?.result?.success == true -> {
                            Result.ValidationMessage(
                                message = body.result.message ?: "Validación: sin mensaje específico"
                            )
                        }

                        else -> {
                            val errorMsg = body?.result?.message
                                ?: body?.result?.errors
                                ?: "Error al obtener bandeja de pedidos"
                            Result.Error("$errorMsg")
                        }
                    }
                } else {
                    Result.Error("Error de servidor: ${apiResponse.code()}")
                }

            } catch (e: IOException) {
                // Same mapping of network exceptions to fixed messages as in the other three
                // methods.
                when (e) {
                    is SocketTimeoutException -> {
                        Result.Error("Tiempo de espera agotado. El servidor no responde.")
                    }

                    is ConnectException -> {
                        Result.Error("No se puede conectar al servidor. Puede estar fuera de servicio.")
                    }

                    is UnknownHostException -> {
                        Result.Error("No se puede encontrar el servidor. Verifica tu conexión a internet.")
                    }

                    else -> {
                        Result.Error("Error de conexión: ${e.javaClass.simpleName}")
                    }
                }
            } catch (e: HttpException) {
                // Error HTTP (4xx, 5xx)
                Result.Error("Error del servidor. Intenta más tarde.")
            } catch (e: Exception) {
                // Cualquier otro error
                Result.Error("Error desconocido: ${e.localizedMessage}")
            }
        }
    }

    /**
     * Submits the previewed order for rebilling; the Success payload is the String in the
     * envelope's data field.
     */
    override suspend fun rebillOrder(orderToRebill: PedidoPrevisualizadoRequest): Result<String> {
        return withContext(Dispatchers.IO) {
            try {
                val apiResponse = apiService.rebillOrder(orderToRebill)

                if (apiResponse.isSuccessful) {
                    val body = apiResponse.body()

                    when {
                        // An empty string in data is non-null and therefore still counts as
                        // Success.
                        body?.result?.success == true && body.result.data != null -> {
                            Result.Success(body.result.data)
                        }

                        body?.result?.success == true -> {
                            Result.ValidationMessage(
                                message = body.result.message ?: "Validación: sin mensaje específico"
                            )
                        }

                        else -> {
                            // With success false and a null message, the server's errors value
                            // becomes the Error text.
                            val errorMsg = body?.result?.message
                                ?: body?.result?.errors
                                ?: "Error al obtener bandeja de pedidos"
                            Result.Error("$errorMsg")
                        }
                    }
                } else {
                    // A rejected submission with a non-2xx status reports only the code, e.g.
                    // "Error de servidor: 500".
                    Result.Error("Error de servidor: ${apiResponse.code()}")
                }

            } catch (e: IOException) {
                when (e) {
                    is SocketTimeoutException -> {
                        Result.Error("Tiempo de espera agotado. El servidor no responde.")
                    }

                    is ConnectException -> {
                        Result.Error("No se puede conectar al servidor. Puede estar fuera de servicio.")
                    }

                    is UnknownHostException -> {
                        Result.Error("No se puede encontrar el servidor. Verifica tu conexión a internet.")
                    }

                    else -> {
                        Result.Error("Error de conexión: ${e.javaClass.simpleName}")
                    }
                }
            } catch (e: HttpException) {
                // Error HTTP (4xx, 5xx)
                Result.Error("Error del servidor. Intenta más tarde.")
            } catch (e: Exception) {
                // Cualquier otro error
                Result.Error("Error desconocido: ${e.localizedMessage}")
            }
        }
    }
}
