/*
 * Renders the notifications screen body by choosing one of four views from the two state objects:
 * a loading skeleton, an error card with retry, the notification list, or an empty placeholder.
 * Both loading and error flags are read from maps under the "NOTIFICATIONS" key, and clicks on a
 * list item pass the item's Long id up through onNotificationClick.
 */
package com.app.chasquido.modules.home.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.app.chasquido.R
import com.app.chasquido.modules.home.presentation.state.NotificationState
import com.app.chasquido.modules.home.presentation.state.NotificationUiState
import com.app.chasquido.ui.components.ErrorCard
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.textGray

@Composable
fun NotificationContent(
    state: NotificationState,
    uiState: NotificationUiState,
    onRetry: () -> Unit,
    onNotificationClick: (Long) -> Unit,
    onResetOperationValidation: () -> Unit,
    onResetOperationErrors: () -> Unit,
) {

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Branch order sets priority: loading hides any stored error, and an error hides
        // notifications already in state, so the list shows only when neither flag is set.
        when {
            (uiState.loadingStates["NOTIFICATIONS"] == true) -> {
                NotificationSectionSkeleton()
            }

            (uiState.errorMessages["NOTIFICATIONS"] != null) -> {
                // The message is looked up again here; the fallback text is used only if that
                // second lookup returns null.
                ErrorCard(uiState.errorMessages["NOTIFICATIONS"] ?: "Error al cargar las notificaciones", onRetry)
            }

            // The empty placeholder below is reached only when not loading, no error is stored,
            // and the list is empty.
            state.notifications.isNotEmpty() -> {
                NotificationSection(
                    state.notifications,
                    onNotificationClick = onNotificationClick
                )
            }

            else -> {
                // The outer Box centers the placeholder in the full area, overriding the TopStart
                // alignment used for the other branches.
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_no_notifications),
                            contentDescription = "No hay información disponible",
                            modifier = Modifier.size(200.dp)
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        Text(
                            text = "No hay notificaciones disponibles",
                            modifier = Modifier.padding(horizontal = 8.dp),
                            color = textGray,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center,
                            style = appTypography.headlineLarge
                        )
                    }
                }
            }
        }
    }
}

/**
 * With an empty list, the preview shows the empty placeholder unless the default
 * NotificationUiState marks "NOTIFICATIONS" as loading or failed.
 */
@Preview(showBackground = true)
@Composable
fun NotificationContentPreview() {
    NotificationContent(
        state = NotificationState(notifications = emptyList()),
        uiState = NotificationUiState(),
        onRetry = {},
        onNotificationClick = {},
        onResetOperationValidation = {},
        onResetOperationErrors = {},
    )
}
