/*
 * Holds a reason code and its description; both properties are required and cannot be null.
 */
package com.app.chasquido.modules.orderTacking.domain.dto.response

data class MotivoRefacturacion(
    val codigoMotivo: String,
    val descripcionMotivo: String
)
