package com.app.chasquido.core.domain.dto.response

/**
 * Representa un motivo de reboteo con su código y su descripción asociada.
 *
 * @property codigo El código identificador del motivo de reboteo.
 * @property descripcion La descripción textual del motivo.
 */
data class MotivoReboteResponse(
    val codigo: String,
    val descripcion: String
)
