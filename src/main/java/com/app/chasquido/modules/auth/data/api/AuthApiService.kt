/*
 * Declares the auth HTTP endpoints as Retrofit suspend calls. Each call returns a Response
 * wrapping ApiResponse, so callers must check the status and body themselves. A non-2xx status
 * comes back as an unsuccessful Response instead of an exception.
 */
package com.app.chasquido.modules.auth.data.api

import com.app.chasquido.core.domain.dto.response.ApiResponse
import com.app.chasquido.modules.auth.domain.dto.request.ActualizarClaveRequest
import com.app.chasquido.modules.auth.domain.dto.request.ActualizarUsuarioRequest
import com.app.chasquido.modules.auth.domain.dto.request.AutenticacionRequest
import com.app.chasquido.modules.auth.domain.dto.response.AutenticacionResponse
import com.app.chasquido.modules.auth.domain.dto.response.DniResponse
import com.app.chasquido.modules.auth.domain.dto.response.UsuarioResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface AuthApiService {

    /**
     * The dni value is URL-encoded into the path segment, and the payload is a DniResponse.
     */
    @GET("usuarios/validar/dni/{dni}")
    suspend fun validarDni(
        @Path("dni") dni: String
    ): Response<ApiResponse<DniResponse>>

    /**
     * Sends the whole ActualizarUsuarioRequest as the body; the payload is only a Boolean.
     */
    @POST("usuarios/actualizar")
    suspend fun registrarUsuario(@Body actualizarUsuarioRequest: ActualizarUsuarioRequest):
            Response<ApiResponse<Boolean>>

    /**
     * The body carries the new key together with its verification code.
     */
    @PUT("usuarios/actualizar/clave")
    suspend fun actualizarClave(@Body actualizarClaveRequest: ActualizarClaveRequest):
            Response<ApiResponse<Boolean>>

    /**
     * The credential travels in the URL path, not a body; no body is sent.
     */
    @POST("usuarios/solicitar/codigo-verificacion/{credencial}")
    suspend fun solicitarCodigoVerificacion(@Path("credencial") credencial: String):
            Response<ApiResponse<Boolean>>

    /**
     * Only the code is sent, as a path segment; a UsuarioResponse comes back.
     */
    @PUT("usuarios/validar/codigo-verificacion/{codigoVerificacion}")
    suspend fun validarCodigoVerificacion(@Path("codigoVerificacion") codigoVerificacion: String):
            Response<ApiResponse<UsuarioResponse>>

    /**
     * Both sign-in calls share AutenticacionRequest and AutenticacionResponse; the caller decides
     * which optional fields to fill.
     */
    @POST("autenticacion/iniciar-sesion")
    suspend fun iniciarSesion(@Body autenticacionRequest: AutenticacionRequest):
            Response<ApiResponse<AutenticacionResponse>>

    /**
     * Posts the same AutenticacionRequest shape to the code-based endpoint.
     */
    @POST("autenticacion/iniciar-sesion-por-codigo")
    suspend fun iniciarSesionPorCodigo(
        @Body verificacionAutenticacionRequest: AutenticacionRequest
    ): Response<ApiResponse<AutenticacionResponse>>

}
