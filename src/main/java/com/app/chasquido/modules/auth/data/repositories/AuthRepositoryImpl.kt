/*
 * Implements the authentication repository by turning each call into one request to AuthApiService
 * and folding every outcome into a Result. Each method moves to Dispatchers.IO, builds or passes
 * its request, then checks the Retrofit response in a fixed order: HTTP status, then the body's
 * result wrapper and its success flag, then its data payload. A present payload becomes Success, a
 * successful call without data becomes ValidationMessage, and everything else becomes Error
 * carrying Spanish text for display. Thrown exceptions are caught and mapped to Error text, so
 * callers only branch on the Result type.
 */
package com.app.chasquido.modules.auth.data.repositories

import com.app.chasquido.modules.auth.data.api.AuthApiService
import com.app.chasquido.modules.auth.domain.dto.request.ActualizarClaveRequest
import com.app.chasquido.modules.auth.domain.dto.request.ActualizarUsuarioRequest
import com.app.chasquido.modules.auth.domain.dto.request.AutenticacionRequest
import com.app.chasquido.modules.auth.domain.dto.response.AutenticacionResponse
import com.app.chasquido.modules.auth.domain.dto.response.DniResponse
import com.app.chasquido.modules.auth.domain.dto.response.UsuarioResponse
import com.app.chasquido.modules.auth.domain.repository.AuthRepository
import com.app.chasquido.modules.auth.domain.util.Result

import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.HttpException

/**
 * The injected service is the only field, and no mutable state is shared between calls, so methods
 * can be invoked in any order. The same status, body and exception ladder is repeated in every
 * method, so a change to message mapping must be made in each copy.
 */
class AuthRepositoryImpl @Inject constructor(private val authApiService: AuthApiService) : AuthRepository {
    /**
     * Signs in with a credential and password plus a plate number and delivery date; all four
     * strings are forwarded unchanged with no local checks, so empty values are judged only by the
     * server.
     */
    override suspend fun login(
        username: String,
        password: String,
        numeroPlaca: String,
        fechaReparto: String
    ): Result<AutenticacionResponse> =
        withContext(Dispatchers.IO) {
            // The try is used as an expression: whichever branch or catch clause runs last
            // produces the Result returned.
            try {
                // The username value is sent in the request's credencial field.
                val request =
                    AutenticacionRequest(
                        credencial = username,
                        clave = password,
                        fechaReparto = fechaReparto,
                        numeroPlaca = numeroPlaca
                    )

                // The request goes to iniciarSesion, the password endpoint, not the code-based one
                // used by loginWithPhoneAndCode.
                val response = authApiService.iniciarSesion(request)

                // isSuccessful is true only for status codes 200 to 299; any other status, for
                // example 401, skips the body entirely and yields Error("Error de servidor: 401").
                if (response.isSuccessful) {
                    // Even on a 2xx status the body can be null, and the wrapper's result can be
                    // null; both cases collapse into apiResult being null, which lands in the
                    // Error branch with the fixed fallback text.
                    val wrapper = response.body()
                    val apiResult = wrapper?.result
                    // Only a non-null result whose success flag is true reaches the data check;
                    // success false goes straight to Error whatever data it carries.
                    if (apiResult != null && apiResult.success) {
                        val data = apiResult.data
                        if (data != null) {
                            Result.Success(data)
                        } else {
                            // A successful call that returns no data is reported as
                            // ValidationMessage rather than Error, so the caller can treat it as a
                            // message to show; the server's message wins over the default text.
                            Result.ValidationMessage(apiResult.message ?: "Credenciales inválidas")
                        }
                    } else {
                        // Fallback chain: message is used first, errors only when message is null,
                        // and the fixed text only when both are null; for example message null and
                        // errors "Usuario bloqueado" gives Error("Usuario bloqueado").
                        Result.Error(apiResult?.message ?: apiResult?.errors ?: "Error al iniciar sesión")
                    }
                } else {
                    // The raw HTTP status is embedded in the text, for example "Error de servidor:
                    // 500".
                    Result.Error("Error de servidor: ${response.code()}")
                }
            } catch (e: IOException) {
                // SocketTimeoutException, ConnectException and UnknownHostException are all
                // IOException subclasses, so they are caught here and matched in this when; any
                // other IO failure reports its class name, for example "Error de conexión:
                // SSLHandshakeException".
                Result.Error(
                    when (e) {
                        is SocketTimeoutException -> "Tiempo de espera agotado. El servidor no responde."
                        is ConnectException -> "No se puede conectar al servidor. Puede estar fuera de servicio."
                        is UnknownHostException -> "No se puede encontrar el servidor. Verifica tu conexión a internet."
                        else -> "Error de conexión: ${e.javaClass.simpleName}"
                    }
                )
            } catch (e: HttpException) {
                // Kotlin uses the first catch clause that matches, so this Retrofit HttpException
                // clause must stay before the generic Exception clause or its fixed message would
                // never be produced.
                Result.Error("Error del servidor. Intenta más tarde.")
            } catch (e: Exception) {
                // Any remaining exception, such as a body parsing failure, ends here; if
                // localizedMessage is null, string interpolation prints the text "null" after the
                // prefix.
                Result.Error(
                    "Error desconocido: ${e.localizedMessage}"
                )
            }
        }

    /**
     * Code-based sign-in: same flow as login, but the request carries a verification code instead
     * of a password and is sent to iniciarSesionPorCodigo; the clave field is not passed here.
     */
    override suspend fun loginWithPhoneAndCode(
        phoneNumber: String,
        code: String,
        numerPlaca: String,
        fechaReparto: String
    ): Result<AutenticacionResponse> =
        withContext(Dispatchers.IO) {
            try {
                // The phone number travels in the credencial field, and codigoVerificacion takes the
                // place of the password used by login.
                val request =
                    AutenticacionRequest(
                        credencial = phoneNumber,
                        codigoVerificacion = code,
                        fechaReparto = fechaReparto,
                        numeroPlaca = numerPlaca
                    )

                val response = authApiService.iniciarSesionPorCodigo(request)

                if (response.isSuccessful) {
                    val wrapper = response.body()
                    val apiResult = wrapper?.result
                    if (apiResult != null && apiResult.success) {
                        val data = apiResult.data
                        if (data != null) {
                            Result.Success(data)
                        } else {
                            // Success without user data is reported with "Código inválido" unless
                            // the server supplies its own message.
                            Result.ValidationMessage(apiResult.message ?: "Código inválido")
                        }
                    } else {
                        // Same message, then errors, then fixed-text order as login, with a
                        // default that names the code-based sign-in.
                        Result.Error(apiResult?.message ?: apiResult?.errors ?: "Error al iniciar sesión con código")
                    }
                } else {
                    Result.Error("Error de servidor: ${response.code()}")
                }
            } catch (e: IOException) {
                Result.Error(
                    when (e) {
                        is SocketTimeoutException -> "Tiempo de espera agotado. El servidor no responde."
                        is ConnectException -> "No se puede conectar al servidor. Puede estar fuera de servicio."
                        is UnknownHostException -> "No se puede encontrar el servidor. Verifica tu conexión a internet."
                        else -> "Error de conexión: ${e.javaClass.simpleName}"
                    }
                )
            } catch (e: HttpException) {
                Result.Error("Error del servidor. Intenta más tarde.")
            } catch (e: Exception) {
                Result.Error(
                    "Error desconocido: ${e.localizedMessage}"
                )
            }
        }

    /**
     * Asks the server to send a verification code to the given phone number; the number is passed
     * unchanged, and the Boolean payload is the server's own answer.
     */
    override suspend fun sendPhoneVerificationCode(phoneNumber: String): Result<Boolean> =
        withContext(Dispatchers.IO) {
            try {
                val response = authApiService.solicitarCodigoVerificacion(phoneNumber)

                if (response.isSuccessful) {
                    val wrapper = response.body()
                    val apiResult = wrapper?.result
                    if (apiResult != null && apiResult.success) {
                        val data = apiResult.data
                        if (data != null) {
                            // A Boolean false is still non-null data, so a response with success
                            // true and data false becomes Success(false), not an error; callers
                            // must inspect the value itself.
                            Result.Success(data)
                        } else {
                            // Only a missing Boolean, not a false one, triggers this
                            // ValidationMessage.
                            Result.ValidationMessage(apiResult.message ?: "No se pudo enviar el código")
                        }
                    } else {
                        Result.Error(apiResult?.message ?: apiResult?.errors ?: "Error al enviar código de verificación")
                    }
                } else {
                    Result.Error("Error de servidor: ${response.code()}")
                }
            } catch (e: IOException) {
                Result.Error(
                    when (e) {
                        is SocketTimeoutException -> "Tiempo de espera agotado. El servidor no responde."
                        is ConnectException -> "No se puede conectar al servidor. Puede estar fuera de servicio."
                        is UnknownHostException -> "No se puede encontrar el servidor. Verifica tu conexión a internet."
                        else -> "Error de conexión: ${e.javaClass.simpleName}"
                    }
                )
            } catch (e: HttpException) {
                Result.Error("Error del servidor. Intenta más tarde.")
            } catch (e: Exception) {
                Result.Error(
                    "Error desconocido: ${e.localizedMessage}"
                )
            }
        }

    /**
     * Checks a verification code alone, with no phone number sent, and on success returns the user
     * record the server associates with that code.
     */
    override suspend fun validateVerificationCode(code: String): Result<UsuarioResponse> =
        withContext(Dispatchers.IO) {
            try {
                // The code string is forwarded as is; its format is checked only by the server.
                val response = authApiService.validarCodigoVerificacion(code)

                if (response.isSuccessful) {
                    val wrapper = response.body()
                    val apiResult = wrapper?.result
                    if (apiResult != null && apiResult.success) {
                        val data = apiResult.data
                        if (data != null) {
                            Result.Success(data)
                        } else {
                            // Shares the "Código inválido" default with loginWithPhoneAndCode, so
                            // the same text can come from either flow.
                            Result.ValidationMessage(apiResult.message ?: "Código inválido")
                        }
                    } else {
                        Result.Error(apiResult?.message ?: apiResult?.errors ?: "Error al validar código")
                    }
                } else {
                    Result.Error("Error de servidor: ${response.code()}")
                }
            } catch (e: IOException) {
                Result.Error(
                    when (e) {
                        is SocketTimeoutException -> "Tiempo de espera agotado. El servidor no responde."
                        is ConnectException -> "No se puede conectar al servidor. Puede estar fuera de servicio."
                        is UnknownHostException -> "No se puede encontrar el servidor. Verifica tu conexión a internet."
                        else -> "Error de conexión: ${e.javaClass.simpleName}"
                    }
                )
            } catch (e: HttpException) {
                Result.Error("Error del servidor. Intenta más tarde.")
            } catch (e: Exception) {
                Result.Error(
                    "Error desconocido: ${e.localizedMessage}"
                )
            }
        }

    /**
     * Sets a new password by sending the new value together with the verification code to
     * actualizarClave; the outcome is the server's Boolean payload.
     */
    override suspend fun resetPassword(
        phoneNumber: String,
        code: String,
        newPassword: String
    ): Result<Boolean> =
        withContext(Dispatchers.IO) {
            try {
                // Named arguments bind nuevaClave and codigoVerificacion explicitly, so the two
                // strings cannot be swapped by argument order.
                val request = ActualizarClaveRequest(nuevaClave = newPassword,codigoVerificacion = code)
                val response = authApiService.actualizarClave(request)

                if (response.isSuccessful) {
                    val wrapper = response.body()
                    val apiResult = wrapper?.result
                    if (apiResult != null && apiResult.success) {
                        val data = apiResult.data
                        if (data != null) {
                            // As with sendPhoneVerificationCode, Success(false) is possible when
                            // the server reports success but returns false as data.
                            Result.Success(data)
                        } else {
                            Result.ValidationMessage(apiResult.message ?: "No se pudo actualizar la contraseña")
                        }
                    } else {
                        Result.Error(apiResult?.message ?: apiResult?.errors ?: "Error al actualizar contraseña")
                    }
                } else {
                    Result.Error("Error de servidor: ${response.code()}")
                }
            } catch (e: IOException) {
                Result.Error(
                    when (e) {
                        is SocketTimeoutException -> "Tiempo de espera agotado. El servidor no responde."
                        is ConnectException -> "No se puede conectar al servidor. Puede estar fuera de servicio."
                        is UnknownHostException -> "No se puede encontrar el servidor. Verifica tu conexión a internet."
                        else -> "Error de conexión: ${e.javaClass.simpleName}"
                    }
                )
            } catch (e: HttpException) {
                Result.Error("Error del servidor. Intenta más tarde.")
            } catch (e: Exception) {
                Result.Error(
                    "Error desconocido: ${e.localizedMessage}"
                )
            }
        }

    /**
     * Looks up a DNI on the server and returns the DniResponse payload; no length or digit check
     * is done before the call.
     */
    override suspend fun validateDni(dni: String): Result<DniResponse> =
        withContext(Dispatchers.IO) {
            try {
                val response = authApiService.validarDni(dni)

                if (response.isSuccessful) {
                    val wrapper = response.body()
                    val apiResult = wrapper?.result
                    if (apiResult != null && apiResult.success) {
                        val data = apiResult.data
                        if (data != null) {
                            Result.Success(data)
                        } else {
                            // Success with no payload is reported as "DNI inválido" unless the
                            // server gives its own message.
                            Result.ValidationMessage(apiResult.message ?: "DNI inválido")
                        }
                    } else {
                        Result.Error(apiResult?.message ?: apiResult?.errors ?: "Error al validar DNI")
                    }
                } else {
                    Result.Error("Error de servidor: ${response.code()}")
                }
            } catch (e: IOException) {
                Result.Error(
                    when (e) {
                        is SocketTimeoutException -> "Tiempo de espera agotado. El servidor no responde."
                        is ConnectException -> "No se puede conectar al servidor. Puede estar fuera de servicio."
                        is UnknownHostException -> "No se puede encontrar el servidor. Verifica tu conexión a internet."
                        else -> "Error de conexión: ${e.javaClass.simpleName}"
                    }
                )
            } catch (e: HttpException) {
                Result.Error("Error del servidor. Intenta más tarde.")
            } catch (e: Exception) {
                Result.Error(
                    "Error desconocido: ${e.localizedMessage}"
                )
            }
        }

    /**
     * Registers a user by packing the five input strings into an ActualizarUsuarioRequest and
     * posting it to registrarUsuario; the Boolean payload is returned as Success.
     */
    override suspend fun register(
        dni: String,
        fullName: String,
        username: String,
        password: String,
        phoneNumber: String
    ): Result<Boolean> =
        withContext(Dispatchers.IO) {
            try {
                // The username value is sent as the usuario field and the phone number as telefono.
                val request =
                    ActualizarUsuarioRequest(
                        dni = dni,
                        nombre = fullName,
                        usuario = username,
                        telefono = phoneNumber,
                        clave = password
                    )

                // All five values are sent in a single request, so a server rejection applies to
                // the whole registration.
                val response = authApiService.registrarUsuario(request)

                if (response.isSuccessful) {
                    val wrapper = response.body()
                    val apiResult = wrapper?.result
                    if (apiResult != null && apiResult.success) {
                        val data = apiResult.data
                        if (data != null) {
                            Result.Success(data)
                        } else {
                            // Here a success flag without data is read as a registration that
                            // still needs verification, so this ValidationMessage does not mean
                            // the call failed.
                            Result.ValidationMessage(apiResult.message ?: "Registro exitoso pero requiere verificación")
                        }
                    } else {
                        // Server message, then errors, then the fixed registration error text, in
                        // that order.
                        Result.Error(apiResult?.message ?: apiResult?.errors ?: "Error al registrar usuario")
                    }
                } else {
                    Result.Error("Error de servidor: ${response.code()}")
                }
            } catch (e: IOException) {
                Result.Error(
                    when (e) {
                        is SocketTimeoutException -> "Tiempo de espera agotado. El servidor no responde."
                        is ConnectException -> "No se puede conectar al servidor. Puede estar fuera de servicio."
                        is UnknownHostException -> "No se puede encontrar el servidor. Verifica tu conexión a internet."
                        else -> "Error de conexión: ${e.javaClass.simpleName}"
                    }
                )
            } catch (e: HttpException) {
                Result.Error("Error del servidor. Intenta más tarde.")
            } catch (e: Exception) {
                Result.Error(
                    "Error desconocido: ${e.localizedMessage}"
                )
            }
        }
}
