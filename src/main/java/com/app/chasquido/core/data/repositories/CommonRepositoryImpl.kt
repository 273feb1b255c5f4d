/*
 * Wraps each remote call of the injected API service in a suspend function that runs on the IO
 * dispatcher and turns the outcome into a Result. Every method follows the same path: it checks
 * the HTTP status first, then whether a body is present, then the envelope's result object and its
 * success flag, and finally whether data was sent. Network failures and other thrown exceptions
 * are caught and mapped to fixed Spanish messages for the user, so callers get a Result back for
 * every handled outcome instead of an exception. The class holds no state beyond the service, so
 * its methods can be called in any order.
 */
package com.app.chasquido.core.data.repositories

import android.util.Log

import com.app.chasquido.core.data.api.CommonApiService
import com.app.chasquido.core.domain.dto.request.EntregaReboteRequest
import com.app.chasquido.core.domain.dto.response.DetallePedidoResponse
import com.app.chasquido.core.domain.dto.response.MotivoReboteResponse
import com.app.chasquido.core.domain.dto.response.RepartoPendiente
import com.app.chasquido.core.domain.repositories.CommonRepository
import com.app.chasquido.core.utils.Result
import com.app.chasquido.core.utils.Result.Error

import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.HttpException

/**
 * The dependency injector builds this class with the API service, which is its only dependency;
 * every method reads it and none changes it.
 */
class CommonRepositoryImpl @Inject constructor(
    private val apiService: CommonApiService
) : CommonRepository {

    /**
     * Fetches the packing numbers for the given delivery date. The nullable date goes to the
     * service unchanged, so any handling of null is left to the service.
     */
    override suspend fun getPackingsNumbers(
        fechaReparto: String?
    ): Result<String> = withContext(Dispatchers.IO) {
        // The try covers both the request and the reading of its body, so a failure in either one
        // ends in one of the catch branches below.
        try {
            // The service returns a Retrofit Response rather than the bare body, so a non-2xx
            // status arrives here as a value to check, not as a thrown HttpException.
            val response = apiService.getPackingNumbers(fechaReparto)
            // isSuccessful is true for codes 200 to 299. Any other code, for example 404, yields
            // Error("Error de servidor: 404") without reading the body.
            if (response.isSuccessful) {
                // A 2xx reply with an empty or unparsed body gives a null body, which falls
                // through to the elvis fallback and yields a generic Error.
                response.body()?.let {
                    // A missing result object and a success flag set to false both lead to the
                    // Error branch. Its message prefers the server's message, then its errors
                    // field, then a fixed text; for example, success=false, message=null,
                    // errors="x" gives Error("x").
                    if (it.result != null && it.result.success) {

                        // Success needs both the success flag and non-null data. A reply with
                        // success=true and data=null becomes a ValidationMessage that carries the
                        // server's message, or a fixed text when that is also null.
                        if (it.result.data != null) {
                            Result.Success(it.result.data)
                        } else {
                            Result.ValidationMessage(
                                it.result.message ?: "Validación: sin mensaje específico"
                            )
                        }
                    } else
                        Error(
                            it.result?.message ?: it.result?.errors ?: "Error al obtener packings",
                        )
                }
                    ?: Error("Error al obtener packings")
            } else
                Error("Error de servidor: ${response.code()}")

        } catch (e: IOException) {
            // Each named type is a separate subclass of IOException, so the order of the branches
            // does not change which message is chosen.
            when (e) {
                is SocketTimeoutException -> {
                    Error("Tiempo de espera agotado. El servidor no responde.")
                }
                is ConnectException -> {
                    Error("No se puede conectar al servidor. Puede estar fuera de servicio.")
                }
                is UnknownHostException -> {
                    Error("No se puede encontrar el servidor. Verifica tu conexión a internet.")
                }
                else -> {
                    // Any other IOException reports only its simple class name, so an
                    // SSLHandshakeException, for instance, becomes "Error de conexión:
                    // SSLHandshakeException".
                    Error("Error de conexión: ${e.javaClass.simpleName}")
                }
            }

        } catch (e: HttpException) {
            // Maps an HttpException to one generic server message, whatever its status code.
            Error("Error del servidor. Intenta más tarde.")
        } catch (e: Exception) {
            // The catch for Exception comes last so the narrower IOException and HttpException
            // clauses match first. Anything else reaches the caller as an Error that includes the
            // exception's localized message.
            Error("Error desconocido: ${e.localizedMessage}")
        }

    }

    /**
     * Fetches the list of rebound reasons with no arguments. It uses the same status, body and
     * envelope checks as the packing call, including the same fallback texts.
     */
    override suspend fun getReboundReasons(): Result<List<MotivoReboteResponse>> =
        withContext(Dispatchers.IO) {
            try {
                val response = apiService.getReboundReasons()
                if (response.isSuccessful) {
                    response.body()?.let {
                        // As in the other methods, the only way to a Success is a success flag
                        // together with non-null data; here that data is the list of reasons.
                        if (it.result != null && it.result.success) {

                            // An empty list is non-null, so a successful reply with no reasons
                            // gives Success with that empty list rather than a ValidationMessage.
                            if (it.result.data != null) {
                                Result.Success(it.result.data)
                            } else {
                                Result.ValidationMessage(
                                    it.result.message ?: "Validación: sin mensaje específico",
                                )
                            }
                        } else
                            Error(
                                it.result?.message ?: it.result?.errors
                                ?: "Error al obtener packings",
                            )
                    }
                        ?: Error("Error al obtener packings")
                } else
                    Error("Error de servidor: ${response.code()}")

            } catch (e: IOException) {
                // Connection failures map to the same four messages as in the packing call, so
                // callers see the same wording for each network case.
                when (e) {
                    is SocketTimeoutException -> {
                        Error("Tiempo de espera agotado. El servidor no responde.")
                    }
                    is ConnectException -> {
                        Error("No se puede conectar al servidor. Puede estar fuera de servicio.")
                    }
                    is UnknownHostException -> {
                        Error("No se puede encontrar el servidor. Verifica tu conexión a internet.")
                    }
                    else -> {
                        Error("Error de conexión: ${e.javaClass.simpleName}")
                    }
                }

            } catch (e: HttpException) {
                Error("Error del servidor. Intenta más tarde.")
            } catch (e: Exception) {
                Error("Error desconocido: ${e.localizedMessage}")
            }

        }

    /**
     * Sends a delivery or rebound request and returns the Boolean data from the server's reply.
     */
    override suspend fun manageDeliveryOrRebound(
        deliveryOrReboundRequest: EntregaReboteRequest
    ): Result<Boolean> = withContext(Dispatchers.IO) {
        try {
            val response = apiService.manageDeliveryOrRebound(deliveryOrReboundRequest)
            if (response.isSuccessful) {
                response.body()?.let {
                    if (it.result != null && it.result.success) {
                        // A successful reply whose data is null becomes a ValidationMessage, not
                        // Success(false). Success carries whatever Boolean the server sent, so
                        // callers must still check its value.
                        if (it.result.data != null) {
                            Result.Success(it.result.data)
                        } else {
                            Result.ValidationMessage(
                                it.result.message ?: "Validación: sin mensaje específico"
                            )
                        }
                    } else
                        Error(
                            it.result?.message ?: it.result?.errors ?: "Error al obtener packings",
                        )
                }
                    ?: Error("Error al obtener packings")
            } else
                Error("Error de servidor: ${response.code()}")

        } catch (e: IOException) {
            when (e) {
                is SocketTimeoutException -> {
                    Error("Tiempo de espera agotado. El servidor no responde.")
                }
                is ConnectException -> {
                    Error("No se puede conectar al servidor. Puede estar fuera de servicio.")
                }
                is UnknownHostException -> {
                    Error("No se puede encontrar el servidor. Verifica tu conexión a internet.")
                }
                else -> {
                    Error("Error de conexión: ${e.javaClass.simpleName}")
                }
            }
        } catch (e: HttpException) {
            Error("Error del servidor. Intenta más tarde.")
        } catch (e: Exception) {
            Error("Error desconocido: ${e.localizedMessage}")
        }
    }

    /**
     * Loads the detail lines of one order by its identifier, which is passed to the service as
     * given.
     */
    override suspend fun getOrderDetail(orderId: String): Result<List<DetallePedidoResponse>> =
        withContext(Dispatchers.IO) {
            try {
                val response = apiService.getOrderDetail(orderId)
                if (response.isSuccessful) {
                    response.body()?.let {
                        if (it.result != null && it.result.success) {
    
                            // As with rebound reasons, a non-null empty list counts as data and
                            // gives a Success with no lines.
                            if (it.result.data != null) {
                                Result.Success(it.result.data)
                            } else {
                                Result.ValidationMessage(
                                    it.result.message ?: "Validación: sin mensaje específico"
                                )
                            }
                        } else
                            Error(
                                it.result?.message ?: it.result?.errors
                                ?: "Error al obtener packings",
                            )
                    }
                        ?: Error("Error al obtener packings")
                } else
                    Error("Error de servidor: ${response.code()}")
    
            } catch (e: IOException) {
                when (e) {
                    is SocketTimeoutException -> {
                        Error("Tiempo de espera agotado. El servidor no responde.")
                    }
    
                    is ConnectException -> {
                        Error("No se puede conectar al servidor. Puede estar fuera de servicio.")
                    }
    
                    is UnknownHostException -> {
                        Error("No se puede encontrar el servidor. Verifica tu conexión a internet.")
                    }
    
                    else -> {
                        Error("Error de conexión: ${e.javaClass.simpleName}")
                    }
                }
    
            } catch (e: HttpException) {
                Error("Error del servidor. Intenta más tarde.")
            } catch (e: Exception) {
                Error("Error desconocido: ${e.localizedMessage}")
            }
    
        }

    /**
     * Reads the current status of one order as a string, using the same checks as the other calls.
     */
    override suspend fun getOrderStatus(orderId: String): Result<String> =
        withContext(Dispatchers.IO) {
            try {
                val response = apiService.getOrderStatus(orderId)
                // Logs the Response's string form at debug level before its status is checked, so
                // every reply is logged, whether it succeeded or not.
                Log.d("CommonRepositoryImpl", "Response: $response")
                if (response.isSuccessful) {
                    response.body()?.let {
                        if (it.result != null && it.result.success) {
    
                            if (it.result.data != null) {
                                Result.Success(it.result.data)
                            } else {
                                Result.ValidationMessage(
                                    it.result.message ?: "Validación: sin mensaje específico"
                                )
                            }
                        } else
                            Error(
                                it.result?.message ?: it.result?.errors
                                ?: "Error al obtener packings",
                            )
                    }
                        ?: Error("Error al obtener packings")
                } else {
                    // A non-2xx status returns before any body is read, so the server's error body
                    // never appears in the message; only the numeric code does.
                    Error("Error de servidor: ${response.code()}")
                }
    
            } catch (e: IOException) {
                when (e) {
                    is SocketTimeoutException -> {
                        Error("Tiempo de espera agotado. El servidor no responde.")
                    }
    
                    is ConnectException -> {
                        Error("No se puede conectar al servidor. Puede estar fuera de servicio.")
                    }
    
                    is UnknownHostException -> {
                        Error("No se puede encontrar el servidor. Verifica tu conexión a internet.")
                    }
    
                    else -> {
                        Error("Error de conexión: ${e.javaClass.simpleName}")
                    }
                }
    
            } catch (e: HttpException) {
                Error("Error del servidor. Intenta más tarde.")
            } catch (e: Exception) {
                Error("Error desconocido: ${e.localizedMessage}")
            }
    
        }

    /**
     * Follows the same flow as the order status call, but for the consolidated status, and it does
     * not log the raw response.
     */
    override suspend fun getOrderConsolidatedStatus(orderId: String): Result<String> =
        withContext(Dispatchers.IO) {
            try {
                val response = apiService.getOrderConsolidatedStatus(orderId)
                if (response.isSuccessful) {
                    response.body()?.let {
                        if (it.result != null && it.result.success) {
    
                            if (it.result.data != null) {
                                Result.Success(it.result.data)
                            } else {
                                Result.ValidationMessage(
                                    it.result.message ?: "Validación: sin mensaje específico"
                                )
                            }
                        } else
                            Error(
                                it.result?.message ?: it.result?.errors
                                ?: "Error al obtener packings",
                            )
                    }
                        ?: Error("Error al obtener packings")
                } else
                    Error("Error de servidor: ${response.code()}")
    
            } catch (e: IOException) {
                when (e) {
                    is SocketTimeoutException -> {
                        Error("Tiempo de espera agotado. El servidor no responde.")
                    }
    
                    is ConnectException -> {
                        Error("No se puede conectar al servidor. Puede estar fuera de servicio.")
                    }
    
                    is UnknownHostException -> {
                        Error("No se puede encontrar el servidor. Verifica tu conexión a internet.")
                    }
    
                    else -> {
                        Error("Error de conexión: ${e.javaClass.simpleName}")
                    }
                }
    
            } catch (e: HttpException) {
                Error("Error del servidor. Intenta más tarde.")
            } catch (e: Exception) {
                Error("Error desconocido: ${e.localizedMessage}")
            }
        }

    /**
     * Fetches the pending deliveries for a user, passing the username and password to the service
     * as given.
     */
    override suspend fun getPendingDeliveries(
        username: String,
        password: String
    ): Result<List<RepartoPendiente>> =
        withContext(Dispatchers.IO) {
            try {
                // This call has its own fallback texts about available deliveries. They are used
                // when the body is missing, or when the result reports failure without a message
                // or errors.
                val response = apiService.getPendingDeliveries(username, password)
                if (response.isSuccessful) {
                    response.body()?.let {
                        // A successful reply with data=null becomes a ValidationMessage, while any
                        // non-null list, even an empty one, becomes a Success.
                        if (it.result != null && it.result.success) {
    
                            if (it.result.data != null) {
                                Result.Success(it.result.data)
                            } else {
                                Result.ValidationMessage(
                                    it.result.message ?: "Validación: sin mensaje específico"
                                )
                            }
                        } else
                            Error(
                                it.result?.message ?: it.result?.errors
                                ?: "Error al obtener entregas disponibles",
                            )
                    }
                        ?: Error("Error al obtener entregas disponibles")
                } else
                    Error("Error de servidor: ${response.code()}")
    
            } catch (e: IOException) {
                when (e) {
                    is SocketTimeoutException -> {
                        Error("Tiempo de espera agotado. El servidor no responde.")
                    }
    
                    is ConnectException -> {
                        Error("No se puede conectar al servidor. Puede estar fuera de servicio.")
                    }
    
                    is UnknownHostException -> {
                        Error("No se puede encontrar el servidor. Verifica tu conexión a internet.")
                    }
    
                    else -> {
                        Error("Error de conexión: ${e.javaClass.simpleName}")
                    }
                }
    
            } catch (e: HttpException) {
                Error("Error del servidor. Intenta más tarde.")
            } catch (e: Exception) {
                // withContext returns the value of whichever branch ran, so every path through
                // this try, including this final catch, must produce a Result of the declared list
                // type.
                Error("Error desconocido: ${e.localizedMessage}")
            }
    
    
        }
}
