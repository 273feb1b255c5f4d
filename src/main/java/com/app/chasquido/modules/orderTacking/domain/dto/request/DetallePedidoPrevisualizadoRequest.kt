/*
 * Carries one product line's code, description, prices, quantity, discount and tax amounts and
 * subtotal as plain values, with no checks or logic of its own.
 */
package com.app.chasquido.modules.orderTacking.domain.dto.request

import java.math.BigDecimal

/**
 * Every property is a nullable var defaulting to null, so an instance can be built with no
 * arguments and filled in later; because the data-class equals and hashCode use all of them,
 * changing a field after putting the object in a hash set stops lookups from finding it.
 */
data class DetallePedidoPrevisualizadoRequest(
    var codigoProducto: String? = null,
    var descripcionProducto: String? = null,
    var unidadMedida: String? = null,
    var precioBase: BigDecimal? = null,
    var precioSugerido: BigDecimal? = null,
    var esBonificacion: Int? = null,
    var urlFoto: String? = null,
    var cantidad: Int? = null,
    var montoDescuentos: BigDecimal? = null,
    var montoDescuentosPorVolumenYPaquete: BigDecimal? = null,
    var porcentajeDescuentosPorVolumenYPaquete: BigDecimal? = null,
    var montoPercepcion: BigDecimal? = null,
    var montoIgv: BigDecimal? = null,
    var montoIcbper: BigDecimal? = null,
    var montoIvap: BigDecimal? = null,
    var montoIsc: BigDecimal? = null,
    var subtotal: BigDecimal? = null
)
