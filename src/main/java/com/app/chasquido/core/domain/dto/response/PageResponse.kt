package com.app.chasquido.core.domain.dto.response

/**
 * Representa una respuesta paginada genérica.
 */
data class PageResponse<T>(
    val content: List<T>,
    val pageNumber: Int,
    val size: Int,
    val totalElements: Long,
    val totalPages: Int,
    val last: Boolean
)
