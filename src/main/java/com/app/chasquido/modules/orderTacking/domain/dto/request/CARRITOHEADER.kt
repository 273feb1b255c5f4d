package com.app.chasquido.modules.orderTacking.domain.dto.request

/**
 * Header of the cart sent for a re-invoicing preview: the codes of the original order. Every field
 * defaults to null, so an empty header can be sent when no order is loaded.
 */
data class CARRITOHEADER(
    var codigoEmpresa: String? = null,
    var codigoSede: String? = null,
    var codigoMesa: String? = null,
    var codigoLocalidad: String? = null,
    var codigoAlmacen: String? = null,
    var codigoVendedor: String? = null,
    var codigoLocalCliente: String? = null,
    var codigoRuta: String? = null,
    var codigoCliente: String? = null,
    var codigoCondicionPago: String? = null,
    var codigoListaPrecio: String? = null,
    var codigoCanal: String? = null,
    var codigoTipoDocumento: String? = null,
    var codigoDivision: String? = null,
    var numeroPedido: String? = null
)
