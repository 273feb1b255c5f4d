/*
 * Client location record pairing identity and billing address with latitude and longitude as
 * doubles, phone numbers and client status.
 */
package com.app.chasquido.modules.distribution.domain.dto.response

data class CoordenadasClienteResponse(
    val codigoCliente: String,
    val nombre: String,
    val direccionFacturacion: String,
    val latitud: Double,
    val longitud: Double,
    val telefono: String,
    val telefonoVendedor: String,
    val estadoCliente: String,
    val codigoLocal: String
)
