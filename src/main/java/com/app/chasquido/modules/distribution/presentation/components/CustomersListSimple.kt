package com.app.chasquido.modules.distribution.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.app.chasquido.modules.distribution.domain.dto.response.ClienteResponse
import com.app.chasquido.modules.distribution.domain.dto.response.CoordenadasClienteResponse

/**
 * Reports the tapped client's coordinates, not the client itself.
 */
@Composable
fun CustomersListSimple(
    clientesList: List<ClienteResponse>,
    coordenadasList: List<CoordenadasClienteResponse>,
    onClienteClick: (CoordenadasClienteResponse) -> Unit,
) {
    LazyColumn(
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // One card per client, in clientesList order. Each row takes the first coordenadasList
        // entry with the same codigoCliente, so duplicate codes resolve to the earliest entry and
        // unmatched coordinates are never shown.
        items(clientesList) { cliente ->
            val coordenadas = coordenadasList.firstOrNull { it.codigoCliente == cliente.codigoCliente }
            CustomerCard(
                cliente = cliente,
                onClick = {
                    if (coordenadas != null) {
                        // Runs only when a match was found; a client without coordinates still
                        // gets a card, but tapping it does nothing.
                        onClienteClick(coordenadas)
                    }
                },
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun CustomersListSimplePreview() {
    CustomersListSimple(
        clientesList = listOf(
            ClienteResponse(codigoCliente = "123", razonSocial = "Juan Pérez", domicilioLegal = "Calle Falsa 123", companiaId = "123", sucursalId = "123", ganancia = 10, rentabilidad = 1, volumen = 2, realizacion = 3),
            ClienteResponse(codigoCliente = "456", razonSocial = "María López", domicilioLegal = "Calle Falsa 456", companiaId = "456", sucursalId = "456", ganancia = 10, rentabilidad = 4, volumen = 5, realizacion = 6),
        ),
        coordenadasList = listOf(
            CoordenadasClienteResponse(codigoCliente = "123", razonSocial = "Juan Pérez", direccion = "Callen Falsa 123", latitud = -12.123456, longitud = -77.123456, rucDni = "123456789", celular = "987654321", estado = "Activo", estadoId = "1"),
            CoordenadasClienteResponse(codigoCliente = "456", razonSocial = "María López", direccion = "Callen Falsa 456", latitud = -12.654321, longitud = -77.654321, rucDni = "987654321", celular = "123456789", estado = "Inactivo", estadoId = "2"),
        ),
        onClienteClick = {},
    )
}
