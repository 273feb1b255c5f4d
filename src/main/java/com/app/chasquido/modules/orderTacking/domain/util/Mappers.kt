/*
 * Turns a previewed order and its line items into the request shape that is submitted for
 * re-billing. The order mapper copies header fields one to one. It converts detallePedido by
 * calling the detail mapper on each item in turn, so the request keeps the same number of lines in
 * the same sequence. A null detail list stays null rather than becoming an empty list. Each mapper
 * only reads its receiver and builds a new request object.
 */
package com.app.chasquido.modules.orderTacking.domain.util

import com.app.chasquido.modules.orderTacking.domain.dto.request.DetallePedidoPrevisualizadoRequest
import com.app.chasquido.modules.orderTacking.domain.dto.request.PedidoPrevisualizadoRequest
import com.app.chasquido.modules.orderTacking.domain.dto.response.DetallePedidoPrevisualizadoResponse
import com.app.chasquido.modules.orderTacking.domain.dto.response.PedidoPrevisualizadoResponse
import java.math.BigDecimal

/**
 * Copies the preview field by field, but numeroPedido comes from orderId rather than the preview.
 */
fun PedidoPrevisualizadoResponse.toRequest(orderId:String): PedidoPrevisualizadoRequest {
    // codigoMotivo is always sent as null; the reason is set when the re-invoice is confirmed.
    return PedidoPrevisualizadoRequest(
        numeroPedido = orderId,
        estadoPedido = this.estadoPedido,
        fechaPedido = this.fechaPedido,
        codigoCarrito = this.codigoCarrito,
        direccionDespacho = this.direccionDespacho,
        codigoApp = this.codigoApp,
        usuario = this.usuario,
        telefono = this.telefono,
        codigoEmpresa = this.codigoEmpresa,
        codigoSede = this.codigoSede,
        codigoAlmacen = this.codigoAlmacen,
        codigoMesa = this.codigoMesa,
        codigoRuta = this.codigoRuta,
        codigoVendedor = this.codigoVendedor,
        codigoCondicionPago = this.codigoCondicionPago,
        codigoTipoDocumento = this.codigoTipoDocumento,
        codigoCanal = this.codigoCanal,
        codigoDivision = this.codigoDivision,
        codigoLocalidad = this.codigoLocalidad,
        codigoCliente = this.codigoCliente,
        codigoListaPrecio = this.codigoListaPrecio,
        codigoLocalCliente = this.codigoLocalCliente,
        totalPedido = this.totalPedido,
        totalDescuento = this.totalDescuento,
        totalDescuentoPaqueteVolumen = this.totalDescuentoPaqueteVolumen,
        totalFlete = this.totalFlete,
        totalIgv = this.totalIgv,
        totalPercepcion = this.totalPercepcion,
        codigoSupervisor = this.codigoSupervisor,
        idRelacion = this.idRelacion,
        codigoMotivo = null,
        latitud = this.latitud,
        longitud = this.longitud,
        batteryLevel = this.batteryLevel,
        detallePedido = this.detallePedido?.map { it.toRequest() }
    )
}


/**
 * Maps one previewed line item to its request form, copying every field except montoIcbper
 * unchanged. The order mapper's map over detallePedido calls it once per item, so any change here
 * affects every line of the submitted order. BigDecimal.ZERO has scale zero, so the amount sent
 * does not keep whatever scale the preview's value had.
 */
fun DetallePedidoPrevisualizadoResponse.toRequest(): DetallePedidoPrevisualizadoRequest {
    // montoIcbper is always sent as zero, so any value in the preview is dropped.
    return DetallePedidoPrevisualizadoRequest(
        codigoProducto = this.codigoProducto,
        descripcionProducto = this.descripcionProducto,
        unidadMedida = this.unidadMedida,
        precioBase = this.precioBase,
        precioSugerido = this.precioSugerido,
        esBonificacion = this.esBonificacion,
        urlFoto = this.urlFoto,
        cantidad = this.cantidad,
        montoDescuentos = this.montoDescuentos,
        montoDescuentosPorVolumenYPaquete = this.montoDescuentosPorVolumenYPaquete,
        porcentajeDescuentosPorVolumenYPaquete = this.porcentajeDescuentosPorVolumenYPaquete,
        montoPercepcion = this.montoPercepcion,
        montoIcbper = BigDecimal.ZERO,
        montoIvap = this.montoIvap,
        montoIsc = this.montoIsc,
        subtotal = this.subtotal
    )
}
