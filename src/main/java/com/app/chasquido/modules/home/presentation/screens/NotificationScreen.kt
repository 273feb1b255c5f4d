/*
 * Renders the notifications screen as a white, full-screen column with a header above a padded
 * content area that fills from two view model state flows. Notifications are requested once when
 * the screen enters composition, and again through the content's retry callback. Item clicks and
 * the back action are passed up to the caller.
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
import com.app.chasquido.modules.home.presentation.components.NotificationContent
import com.app.chasquido.modules.home.presentation.components.NotificationHeader
import com.app.chasquido.modules.home.presentation.viewmodel.NotificationViewModel
import com.app.chasquido.ui.components.ConfigureStatusBar
import com.app.chasquido.ui.theme.white

@Composable
fun NotificationScreen(
    model: NotificationViewModel = hiltViewModel(),
    onNotificationClick: (Long) -> Unit = { },
    onBack: () -> Unit = { }
) {
    // Collecting both flows makes the screen recompose whenever either one emits, so the content
    // always gets the latest pair.
    val state by model.state.collectAsState()
    val uiState by model.uiState.collectAsState()

    // The Unit key never changes, so the load runs only when the screen enters composition, not on
    // each recomposition.
    LaunchedEffect(Unit) {
        model.loadNotifications()
    }

    ConfigureStatusBar(
        color = white,
        lightStatusBars = true
    )

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(white),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            NotificationHeader(
                onBackClick = onBack
            )

            // weight(1f) gives this box all the Column height left below the header, so the
            // content scrolls or fills within that area.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                // Both reset callbacks are empty lambdas, so any reset request from the content
                // changes nothing here.
                NotificationContent(
                    state = state,
                    uiState = uiState,
                    onRetry = { model.loadNotifications() },
                    onNotificationClick = { notificationId -> onNotificationClick(notificationId) },
                    onResetOperationValidation = { },
                    onResetOperationErrors = { }
                )
            }
        }
    }
}
