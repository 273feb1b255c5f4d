/*
 * Success carries data, Error and ValidationMessage carry text, and Loading carries nothing;
 * typing them as Nothing lets each fit any Result.
 */
package com.app.chasquido.modules.distribution.domain.util

sealed class Result<out T> {
    data class Success<T>(val data: T) : Result<T>()
    data class Error(val message: String) : Result<Nothing>()
    data class ValidationMessage(val message: String) : Result<Nothing>()
    object Loading : Result<Nothing>()
}
