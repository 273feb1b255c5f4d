/*
 * Mutable payload carrying an order number, process type and optional reason code.
 */
package com.app.chasquido.modules.orders.domain.dto.request

data class EntregaReboteRequest (

    var numeroPedido: String,
    var codigoMotivo: String? = null,
    var tipoProceso: String,
)
