/*
 * Generic wrapper for backend replies; if result is absent, it reads as unsuccessful with null
 * data.
 */
package com.app.chasquido.core.domain.dto.response

data class ApiResponse<T>(
    val result: Result<T> = Result()
) {
    data class Result<T>(
        val success: Boolean = false,
        val message: String? = null,
        val errors: String? = null,
        val data: T? = null
    )
}
