/*
 * Holds a previewed order as one mutable request object: codes for who, where and through which
 * channel the order is placed, money totals as BigDecimal, coordinates as strings, and a nested
 * list of DetallePedidoPrevisualizadoRequest lines. The class has no behaviour of its own, so
 * values are read and written directly through its properties.
 */
package com.app.chasquido.modules.orderTacking.domain.dto.request

import java.math.BigDecimal

/**
 * Every property is a nullable var that defaults to null, so Kotlin generates a no-argument
 * constructor and any field may be left out. Callers must check for null before using a value. As
 * a data class, equals, hashCode and copy cover all listed properties, including detallePedido.
 * Copy is shallow, so the copy shares the same detail list.
 */
data class PedidoPrevisualizadoRequest (
    var numeroPedido: String? = null,
    var estadoPedido: String? = null,
    var fechaPedido: String? = null,
    var codigoCarrito: String? = null,
    var direccionDespacho: String? = null,
    var codigoApp: String? = null,
    var usuario: String? = null,
    var telefono: String? = null,
    var codigoEmpresa: String? = null,
    var codigoSede: String? = null,
    var codigoAlmacen: String? = null,
    var codigoMesa: String? = null,
    var codigoRuta: String? = null,
    var codigoVendedor: String? = null,
    var codigoCondicionPago: String? = null,
    var codigoTipoDocumento: String? = null,
    var codigoCanal: String? = null,
    var codigoDivision: String? = null,
    var codigoLocalidad: String? = null,
    var codigoCliente: String? = null,
    var codigoListaPrecio: String? = null,
    var codigoLocalCliente: String? = null,
    var totalPedido: BigDecimal? = null,
    var totalDescuento: BigDecimal? = null,
    var totalDescuentoPaqueteVolumen: BigDecimal? = null,
    var totalFlete: BigDecimal? = null,
    var totalIgv: BigDecimal? = null,
    var totalPercepcion: BigDecimal? = null,
    var codigoSupervisor: String? = null,
    var idRelacion: String? = null,
    var codigoMotivo: String? = null,
    var latitud: String? = null,
    var longitud: String? = null,
    var batteryLevel: Int? = null,
    var detallePedido: List<DetallePedidoPrevisualizadoRequest>? = null

)
