/*
 * Renders the body of the notification detail screen by picking one of four views from two state
 * objects: a loading skeleton, an error card with retry, the detail with an action button, or an
 * empty placeholder. Loading and error are looked up in maps on the UI state under the
 * "NOTIFICATION_DETAIL" key, while the detail itself comes from the separate state object. The
 * button passes the detail's client and local codes to the caller's onVisualize callback. A sample
 * composable at the end feeds placeholder data with a default UI state.
 */
package com.app.chasquido.modules.home.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.app.chasquido.R
import com.app.chasquido.modules.home.domain.dto.response.DetalleNotificacionResponse
import com.app.chasquido.modules.home.presentation.state.NotificationDetailState
import com.app.chasquido.modules.home.presentation.state.NotificationDetailUiState
import com.app.chasquido.ui.components.AppButton
import com.app.chasquido.ui.components.ErrorCard
import com.app.chasquido.ui.theme.AppTypography
import com.app.chasquido.ui.theme.TextGray

@Composable
fun NotificationDetailContent(
    state: NotificationDetailState,
    uiState: NotificationDetailUiState,
    modifier: Modifier = Modifier,
    onRetry: () -> Unit = {},
    onVisualize: (codigoCliente: String, codigoLocal: String) -> Unit = { _, _ -> }
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Only an explicit true counts as loading, so a missing key or a false value both fall
        // through to the later branches.
        val isLoading = uiState.loadingStates["NOTIFICATION_DETAIL"] == true
        val error = uiState.errorMessages["NOTIFICATION_DETAIL"]

        // Branches are tried top to bottom, so loading beats error and error beats data; with
        // loading true and an error message set, only the skeleton shows and any detail already
        // held stays hidden.
        when {
            isLoading -> {
                NotificationDetailSkeleton(
                    modifier = Modifier.fillMaxSize()
                )
            }
            error != null -> {
                ErrorCard(
                    message = error ?: "Error al cargar los detalles de la notificación",
                    onRetry = onRetry
                )
            }
            state.notificationDetail != null -> {
                // SpaceBetween on a full-height column puts the detail at the top and pushes the
                // button to the bottom.
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.Start
                ) {
                    NotificationDetailView(
                        state.notificationDetail
                    )
                    // Keyed on state and onVisualize, the same click lambda is reused across
                    // recompositions until either changes, and it reads the detail's codes only
                    // when clicked.
                    val onClickAction = remember(state, onVisualize) {
                        {
                            val notification = state.notificationDetail
                            onVisualize(notification.codigoCliente, notification.codigoLocal)
                        }
                    }
                    AppButton(
                        text = "Visualizar Nuevo Pedido",
                        modifier = Modifier.fillMaxWidth(),
                        onClick = onClickAction
                    )
                }
            }
            else -> {
                // Reached when nothing is loading, no error is stored and the detail is null,
                // giving a centered image and message.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_no_notifications),
                            contentDescription = "No hay información disponible",
                            modifier = Modifier.size(200.dp)
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        Text(
                            text = "No hay detalles disponibles",
                            style = AppTypography.headlineLarge,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center,
                            color = TextGray
                        )
                    }
                }
            }
        }
    }
}

/**
 * Builds a detail from eleven positional strings, all "Cargando..." except the ninth, "PE", paired
 * with a default UI state.
 */
@Composable
fun NotificationDetailContentPreview() {
    NotificationDetailContent(
        state = NotificationDetailState(
            notificationDetail = DetalleNotificacionResponse(
                "Cargando...", "Cargando...", "Cargando...", "Cargando...", "Cargando...",
                "Cargando...", "Cargando...", "Cargando...", "PE", "Cargando...", "Cargando..."
            )
        ),
        uiState = NotificationDetailUiState(),
        modifier = Modifier.fillMaxSize()
    )
}
