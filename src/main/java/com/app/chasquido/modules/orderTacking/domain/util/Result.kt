/*
 * Models an operation's outcome as a value, an error, a validation message or loading.
 */
package com.app.chasquido.modules.orderTacking.domain.util

/**
 * Because T is declared out, the Nothing-typed cases fit any Result type.
 */
sealed class Result<out T> {
    data class Success<T>(val data: T) : Result<T>()
    data class Error(val message: String) : Result<Nothing>()
    object Loading : Result<Nothing>()
    data class ValidationMessage(val message: String) : Result<Nothing>()
}
