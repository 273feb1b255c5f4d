/*
 * Shows customers as a vertical scrolling list of cards and passes the tapped customer's
 * coordinate record to the caller. Each customer is matched to coordinates by equal codigoCliente.
 * Customers with no match still get a card, but tapping it does nothing. A preview supplies
 * matched sample data.
 */
package com.app.chasquido.modules.distribution.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.app.chasquido.modules.distribution.domain.dto.response.ClienteResponse
import com.app.chasquido.modules.distribution.domain.dto.response.CoordenadasClienteResponse

@Composable
fun CustomersListSimple(
    clientesList: List<ClienteResponse>,
    coordenadasList: List<CoordenadasClienteResponse>,
    onClienteClick: (CoordenadasClienteResponse) -> Unit,
) {
    LazyColumn(
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        items(clientesList) { cliente ->
            val coordenadas = coordenadasList.firstOrNull { it.codigoCliente == cliente.codigoCliente }
            CustomerCard(
                cliente = cliente,
                onClick = {
                    if (coordenadas != null) {
                        // Reached only when a match exists, so the callback never receives null.
                        onClienteClick(coordenadas)
                    }
                },
            )
        }
    }
}

/**
 * Both sample customers have coordinates with the same codes, "123" and "456", so every card in
 * the preview responds to taps.
 */
@Preview(showBackground = true)
@Composable
fun CustomersListSimplePreview() {
    CustomersListSimple(
        clientesList = listOf(
            ClienteResponse(codigoCliente = "123", nombre = "Juan Pérez", direccionFacturacion = "Calle Falsa 123", codigoLocal = "123", division = "ABARROTES", totalPedidos = 10, pedidosEntregados = 1, pedidosRechazados = 2, pedidosRefacturados = 3),
            ClienteResponse(codigoCliente = "456", nombre = "María López", direccionFacturacion = "Calle Falsa 456", codigoLocal = "456", division = "ABARROTES", totalPedidos = 10, pedidosEntregados = 4, pedidosRechazados = 5, pedidosRefacturados = 6),
        ),
        coordenadasList = listOf(
            CoordenadasClienteResponse(codigoCliente = "123", nombre = "Juan Pérez", direccionFacturacion = "Callen Falsa 123", latitud = -12.123456, longitud = -77.123456, telefono = "987654321", telefonoVendedor = "912345678", estadoCliente = "Activo", codigoLocal = "123"),
            CoordenadasClienteResponse(codigoCliente = "456", nombre = "María López", direccionFacturacion = "Callen Falsa 456", latitud = -12.654321, longitud = -77.654321, telefono = "123456789", telefonoVendedor = "912345678", estadoCliente = "Inactivo", codigoLocal = "456"),
        ),
        onClienteClick = {},
    )
}
