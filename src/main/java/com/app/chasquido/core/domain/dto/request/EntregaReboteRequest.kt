package com.app.chasquido.core.domain.dto.request

/**
 * DTO para enviar datos para realizar una entrega o un rebote.
 */
data class EntregaReboteRequest(
    var numeroPedido: String,
    var codigoMotivo: String? = null,
    var tipoProceso: String,
    var latitud: String? = null,
    var longitud: String? = null
)
