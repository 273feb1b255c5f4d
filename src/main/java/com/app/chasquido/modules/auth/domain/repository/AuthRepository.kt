/*
 * Declares suspending authentication operations: password login, phone-code login, registration
 * steps and password reset. Each one wraps its outcome in this package's Result type, so callers
 * must unwrap it.
 */
package com.app.chasquido.modules.auth.domain.repository

import com.app.chasquido.modules.auth.domain.dto.response.AutenticacionResponse
import com.app.chasquido.modules.auth.domain.dto.response.DniResponse
import com.app.chasquido.modules.auth.domain.dto.response.UsuarioResponse
import com.app.chasquido.modules.auth.domain.util.Result

interface AuthRepository {
    /**
     * numeroPlaca and fechaReparto are plain strings here; no format is enforced at this level.
     */
    suspend fun login(username: String, password: String, numeroPlaca: String, fechaReparto: String): Result<AutenticacionResponse>
    
    // Métodos de registro
    suspend fun validateDni(dni: String): Result<DniResponse>
    suspend fun sendPhoneVerificationCode(phoneNumber: String): Result<Boolean>
    /**
     * Takes the code alone, with no phone number, and yields a UsuarioResponse rather than a
     * Boolean.
     */
    suspend fun validateVerificationCode(code: String): Result<UsuarioResponse>
    suspend fun register(dni: String, fullName: String, username: String, password: String, phoneNumber: String): Result<Boolean>
    
    // Métodos de login alternativo
    suspend fun loginWithPhoneAndCode(phoneNumber: String, code: String, numeroPlaca: String, fechaReparto: String): Result<AutenticacionResponse>
    
    // Métodos de recuperación de contraseña
    suspend fun resetPassword(phoneNumber: String, code: String, newPassword: String): Result<Boolean>
}
