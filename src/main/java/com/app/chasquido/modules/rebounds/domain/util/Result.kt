/*
 * Sealed outcome type: success carrying data, error or validation message text, or a payload-free
 * loading state.
 */
package com.app.chasquido.modules.rebounds.domain.util

sealed class Result<out T> {
    data class Success<T>(val data: T) : Result<T>()
    data class Error(val message: String) : Result<Nothing>()
    data class ValidationMessage(val message: String) : Result<Nothing>()
    object Loading : Result<Nothing>()
}
