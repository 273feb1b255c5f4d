/*
 * Request body pairing one cart header with its list of line details.
 */
package com.app.chasquido.modules.orderTacking.domain.dto.request

data class CARRITO (
    val cabecera: CARRITOHEADER,
    val detalleCarrito: List<CARRITODETAILVENDEDOR>
)
