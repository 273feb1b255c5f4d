/*
 * Wraps an operation's outcome as data, a general error message, a field validation message, or an
 * in-progress state.
 */
package com.app.chasquido.core.utils

sealed class Result<out T> {
    data class Success<T>(val data: T) : Result<T>()
    data class Error(val message: String) : Result<Nothing>()

    /**
     * Validación por campos.
     */
    data class ValidationMessage(val message: String) : Result<Nothing>()

    object Loading : Result<Nothing>()
}
