/*
 * Holds one cart line as item, unit, quantity and amounts.
 */
package com.app.chasquido.modules.orderTacking.domain.dto.request

import java.math.BigDecimal

/**
 * All fields are nullable vars with null defaults, so a line can be created empty and filled in
 * later.
 */
data class CARRITODETAILVENDEDOR(
    var codItem: String? = null,
    var unidadMedida: String? = null,
    var cantidad: Int? = null,
    var precioBase: BigDecimal? = null,
    var precioSugerido: BigDecimal? = null,
    var percepcion: BigDecimal? = null,
    var ivap: BigDecimal? = null,
    var isc: BigDecimal? = null,
    var isBonif: Int? = null
)
