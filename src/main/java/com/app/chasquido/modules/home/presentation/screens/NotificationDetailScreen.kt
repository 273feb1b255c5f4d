/*
 * Shows the detail of one notification by gathering two StateFlows from the Hilt-provided view
 * model, starting the load once when the screen enters composition and passing both states to the
 * content component, which decides what to display. The header sits above a box that takes the
 * remaining height. Retry repeats the same load call with the same id. The visualize action hands
 * the customer and local codes straight to the caller's navigation callback.
 */
package com.app.chasquido.modules.home.presentation.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.app.chasquido.modules.home.presentation.components.NotificationDetailContent
import com.app.chasquido.modules.home.presentation.components.NotificationDetailHeader
import com.app.chasquido.modules.home.presentation.viewmodel.NotificationDetailViewModel
import com.app.chasquido.ui.components.ConfigureStatusBar
import com.app.chasquido.ui.theme.white

/**
 * Pantalla principal para mostrar los detalles de una notificación
 * Coordina el header y el contenido
 */
@Composable
fun NotificationDetailScreen(
    viewModel: NotificationDetailViewModel = hiltViewModel(),
    notificationId: Long,
    onBack: () -> Unit = {},
    onNavigateToCustomersOrders: (customerCode: String, localCode: String) -> Unit
) {
    // Modelo: Observar StateFlows (estado de carga y UI por separado)
    val state by viewModel.state.collectAsState()
    // The two flows are collected separately, so a change in either one recomposes the screen, and
    // NotificationDetailContent always receives the latest value of both together.
    val uiState by viewModel.uiState.collectAsState()

    // Cargar notificación al inicializar
    LaunchedEffect(Unit) {
        // The effect is keyed on Unit, so it runs once each time the screen enters composition; if
        // a different notificationId arrives later through recomposition, no new load starts
        // because the key stays the same.
        viewModel.loadNotificationDetail(notificationId)
    }

    // Configurar status bar aquí: fondo blanco, iconos oscuros
    ConfigureStatusBar(
        color = white,
        lightStatusBars = true
    )

    // 1. Vista: Contenedor base con fondo blanco
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(white),
        contentAlignment = Alignment.TopStart
    ) {
        // weight(1f) on the inner Box works only in Column scope; it gives the content all the
        // height left below the header.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 2. Vista: Header (usa su propio ViewModel por defecto)
            NotificationDetailHeader(
                notificationId = notificationId,
                onBack = onBack
            )

            // 3. Vista: Contenido principal (adapta según el estado)
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                // onRetry calls the same loader with the captured notificationId, and onVisualize
                // passes through unchanged, so the content component supplies the customer and
                // local codes.
                NotificationDetailContent(
                    state = state,
                    uiState = uiState,
                    onRetry = {
                        viewModel.loadNotificationDetail(notificationId)
                    },
                    onVisualize = onNavigateToCustomersOrders,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }
}
