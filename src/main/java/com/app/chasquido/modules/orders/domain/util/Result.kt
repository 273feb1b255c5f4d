package com.app.chasquido.modules.orders.domain.util

/**
 * Sealed class para representar los diferentes estados de una operación.
 * Nothing as the type parameter lets ValidationMessage, Error and Loading fit any Result<T>.
 */
sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
    data class ValidationMessage(val message: String) : Result<Nothing>()
    data class Error(val message: String) : Result<Nothing>()
    object Loading : Result<Nothing>()
}
