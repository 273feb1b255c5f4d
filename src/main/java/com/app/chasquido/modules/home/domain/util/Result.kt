package com.app.chasquido.modules.home.domain.util

/**
 * Sealed class para representar los diferentes estados de una operación.
 */
sealed class Result<out T> {
    /**
     * Loading and Error are typed Nothing, so with out T they fit any Result<T>.
     */
    object Loading: Result<Nothing>()
    data class Success<T>(val data: T): Result<T>()
    data class Error(val message: String): Result<Nothing>()

    /**
     * Mensaje de validación.
     */
    data class ValidationMessage(val message: String): Result<Nothing>()
}
