/*
 * Builds the main home screen from two view models: HomeViewModel supplies packings, statistics,
 * the notification count, user data and the user-menu and pending-deliveries dialog flags, while
 * TrackingViewModel supplies modalities, pauses, missing permissions and the selected card type.
 * Each view model's flows are collected as Compose state, so any emission recomposes the screen,
 * and user actions go back as view model calls instead of changing local state. Loading, error and
 * validation flags live in maps keyed by operation names such as START_PAUSE, and most dialogs
 * read and clear only their own keys. Data loads on entry and again on pull-to-refresh, and a
 * local isRefreshing flag is cleared once the three main loads stop being flagged.
 */
package com.app.chasquido.modules.home.presentation.screens

import android.content.Context
import android.widget.Toast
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.app.chasquido.modules.auth.presentation.components.PendingDeliveriesDialog
import com.app.chasquido.modules.home.presentation.components.EndPauseDialog
import com.app.chasquido.modules.home.presentation.components.EndProcessDialog
import com.app.chasquido.modules.home.presentation.components.HomeContent
import com.app.chasquido.modules.home.presentation.components.HomeHeader
import com.app.chasquido.modules.home.presentation.components.PermissionDialog
import com.app.chasquido.modules.home.presentation.components.StartPauseDialog
import com.app.chasquido.modules.home.presentation.components.StartProcessDialog
import com.app.chasquido.modules.home.presentation.components.UserMenu
import com.app.chasquido.modules.home.presentation.viewmodel.HomeViewModel
import com.app.chasquido.modules.home.presentation.viewmodel.TrackingViewModel
import com.app.chasquido.modules.home.utils.SupportUtils
import com.app.chasquido.ui.components.ConfigureStatusBar
import com.app.chasquido.ui.theme.white
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState

/**
 * Pantalla principal de la aplicación.
 *
 * Muestra la cabecera con notificaciones, el contenido principal con
 * empaques, estadísticas y modalidades, y los diálogos de permisos,
 * modalidades, pausas, menú de usuario y cambio de placa. Permite
 * refrescar datos deslizando hacia abajo.
 *
 * @param homeViewModel ViewModel para manejar la lógica de pantalla principal
 * @param trackingViewModel ViewModel para manejar modalidades y pausas
 * @param onNotificationsClick Callback para navegar a notificaciones
 * @param onPackingClick Callback para navegar al detalle de empaque
 * @param handleLogout Callback al hacer logout
 */
@Composable
fun HomeScreen(
    homeViewModel: HomeViewModel = hiltViewModel(),
    trackingViewModel: TrackingViewModel = hiltViewModel(),
    onNotificationsClick: () -> Unit = {},
    onPackingClick: (String, String) -> Unit = { _, _ -> },
    handleLogout: (android.content.Context) -> Unit
) {
    // Observar cambios en el estado del ViewModel
    val state by homeViewModel.state.collectAsState()
    // Each collected flow becomes Compose state, so a new emission from either view model
    // recomposes only the readers of that value.
    val uiState by homeViewModel.uiState.collectAsState()
    val trackingState by trackingViewModel.state.collectAsState()
    val trackingUiState by trackingViewModel.uiState.collectAsState()
    val missingPermissions by trackingViewModel.missingPermissions.collectAsState()
    val selectedCardType by trackingViewModel.selectedCardType.collectAsState()
    val userId by homeViewModel.userId.collectAsState()
    val userName by homeViewModel.userName.collectAsState()
    val userPlate by homeViewModel.userPlate.collectAsState()
    // The Android context is captured once here and reused by the toasts, the WhatsApp support
    // call and the logout callback.
    val context = LocalContext.current

    // Manejar refresh manual con SwipeRefresh
    var isRefreshing by remember { mutableStateOf(false) }

    // ⏰ Indica si alguna de las cargas principales sigue en curso
    val isLoading = uiState.loadingStates["PACKINGS"] == true ||
                   uiState.loadingStates["STATISTICS"] == true ||
                   trackingUiState.loadingStates["MODALITIES"] == true

    // Detectar cuando termina la carga y ocultar el indicador de refresh
    LaunchedEffect(isLoading) {
        // The effect restarts each time isLoading changes, so the refresh indicator is cleared on
        // the first change to false after a pull. A missing map key counts as not loading, because
        // null == true is false.
        if (!isLoading && isRefreshing) {
            isRefreshing = false
        }
    }

    // 🔄 LaunchedEffect para cargar datos cuando la pantalla aparece
    LaunchedEffect(Unit) {
        // The Unit key runs this block once each time HomeScreen enters composition, not on every
        // recomposition. Refresh and retry paths call the same loaders again later.
        homeViewModel.loadData()
        // Cargar modalidades y pausas al inicializar la pantalla
        trackingViewModel.loadModalities()
        // Pause loading starts straight after loadModalities without waiting for it, so both
        // requests can be in flight at once.
        trackingViewModel.loadPauses()
    }

    // 📱 Mostrar mensajes de éxito de ambos ViewModels
    LaunchedEffect(uiState.successMessage, trackingUiState.successMessage) {
        // Both view models share one effect, keyed on both messages. If both are set in the same
        // run, two toasts are shown in order, home first.
        uiState.successMessage?.let {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            // Clearing the message right after the toast changes the effect key back to null.
            // Without this step the same text would show again whenever the effect restarted for
            // the other message.
            homeViewModel.clearSuccessMessage()
        }
        trackingUiState.successMessage?.let {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            // The same show-then-clear rule applies to tracking messages, so each message is shown
            // once.
            trackingViewModel.clearSuccessMessage()
        }
    }

    // The status bar is set to the same white as the Box background below, with lightStatusBars
    // set to true.
    ConfigureStatusBar(
        color = white,
        lightStatusBars = true
    )
    
    // The Box holds the main column and, after it, each conditional dialog, so the dialogs are
    // composed only while their flags are true.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(white)
    ) {
        // The header takes its natural height, and the SwipeRefresh below uses weight(1f) to fill
        // whatever height is left in the column.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

                // Tapping the profile opens the user menu through the view model flag rather than
                // local state. The badge's spinner reads the separate NOTIFICATIONS_COUNT key,
                // which is not part of isLoading above.
                HomeHeader(
                    countNotifications = state.countNotifications,
                    isLoadingCount = uiState.loadingStates["NOTIFICATIONS_COUNT"] == true,
                    onNotificationsClick = onNotificationsClick,
                    onProfileClick = {
                        homeViewModel.showUserMenuDialog()
                    },
                    modifier = Modifier.fillMaxWidth()
                )
                // 📜 Contenido principal con refresh manual
                val swipeRefreshState = rememberSwipeRefreshState(isRefreshing = isRefreshing)
            
            // onRefresh sets isRefreshing to true before starting the same three loaders used on
            // entry. The LaunchedEffect on isLoading later sets it back to false.
            SwipeRefresh(
                state = swipeRefreshState,
                onRefresh = {
                    isRefreshing = true
                    homeViewModel.loadData()
                    // Refrescar modalidades y pausas
                    trackingViewModel.loadModalities()
                    trackingViewModel.loadPauses()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(16.dp)
            ) {
                // Each retry callback reloads only its own section, such as loadPackings or
                // loadStatistics, instead of the full loadData used on entry and refresh.
                HomeContent(
                    state = state,
                    uiHomeState = uiState,
                    trackingState = trackingState,
                    trackingUiState = trackingUiState,
                    onPackingsRetry = { homeViewModel.loadPackings() },
                    onEstadisticasRetry = { homeViewModel.loadStatistics() },
                    onDistributionRetry = { trackingViewModel.loadModalities() },
                    onPackingClick = onPackingClick,
                    onDistributionPlayClick = { cardType ->
                        trackingViewModel.onPlayButtonClick(cardType)
                    },
                    onDistributionPauseClick = { cardType ->
                        trackingViewModel.onPauseButtonClick(cardType)
                    },
                    onResetOperationValidation = { trackingViewModel.clearAllValidationMessages() },
                    onResetOperationErrors = { trackingViewModel.clearAllErrorMessages() },
                )
            }
        }

        // 🆕 Diálogo de permisos requeridos
        if (trackingUiState.showPermissionDialog) {
            // The permission list comes from its own flow instead of trackingUiState. Dismissing
            // calls closeAllDialogs, the same call the other tracking dialogs use.
            PermissionDialog(
                missingPermissions = missingPermissions,
                onDismiss = { trackingViewModel.closeAllDialogs() },
                onGoToSettings = { trackingViewModel.openAppPermissionSettings() }
            )
        }

        // 🆕 Diálogo para iniciar modalidad
        if (trackingUiState.showStartModalityDialog) {
            // onConfirm calls startModality only when selectedCardType is not null. With no card
            // selected, confirming does nothing and the dialog stays open.
            StartProcessDialog(
                type = selectedCardType,
                isLoading = trackingUiState.loadingStates["START_MODALITY"] == true,
                startError = trackingUiState.errorMessages["START_MODALITY"],
                validationMessage = trackingUiState.validationMessages["START_MODALITY"],
                onConfirm = { mode -> selectedCardType?.let { trackingViewModel.startModality(it, mode) } },
                onDismiss = { trackingViewModel.closeAllDialogs() },
                onErrorDismiss = { trackingViewModel.clearErrorMessage("START_MODALITY") },
                onValidationDismiss = { trackingViewModel.clearValidationMessage("START_MODALITY") }
            )
        }

        // 🆕 Diálogo para finalizar modalidad
        if (trackingUiState.showEndModalityDialog) {
            // Same pattern as the start dialog: every loading, error and validation value reads
            // the END_MODALITY key, and confirming with a null selectedCardType does nothing.
            EndProcessDialog(
                type = selectedCardType,
                isLoading = trackingUiState.loadingStates["END_MODALITY"] == true,
                endError = trackingUiState.errorMessages["END_MODALITY"],
                validationMessage = trackingUiState.validationMessages["END_MODALITY"],
                onConfirm = { selectedCardType?.let { trackingViewModel.endModality(it) } },
                onDismiss = { trackingViewModel.closeAllDialogs() },
                onErrorDismiss = { trackingViewModel.clearErrorMessage("END_MODALITY") },
                onValidationDismiss = { trackingViewModel.clearValidationMessage("END_MODALITY") }
            )
        }

        // 🆕 Diálogo para iniciar pausa
        if (trackingUiState.showStartPauseDialog) {
            // Two loads feed this dialog: PAUSE_REASONS for the reasons list and START_PAUSE for
            // the confirm action. The PAUSE_REASONS error is shown as infoText. Dismissing an
            // error calls clearAllErrorMessages, which also drops that info text and every other
            // error key.
            StartPauseDialog(
                pauseReasonsList = trackingState.pauseReasonsList,
                isLoading = trackingUiState.loadingStates["START_PAUSE"] == true,
                isLoadingReasons = trackingUiState.loadingStates["PAUSE_REASONS"] == true,
                pauseError = trackingUiState.errorMessages["START_PAUSE"],
                infoText = trackingUiState.errorMessages["PAUSE_REASONS"],
                validationMessage = trackingUiState.validationMessages["START_PAUSE"],
                onConfirm = { idReason -> 
                    trackingViewModel.startPause(idReason)
                },
                onDismiss = { trackingViewModel.closeAllDialogs() },
                onErrorDismiss = { 
                    trackingViewModel.clearAllErrorMessages()
                },
                onValidationDismiss = { trackingViewModel.clearValidationMessage("START_PAUSE") }
            )
        }

        // 🆕 Diálogo para finalizar pausa
        if (trackingUiState.showEndPauseDialog) {
            // The active pause is read from trackingState and passed in, while every loading,
            // error and validation value uses the END_PAUSE key.
            EndPauseDialog(
                activePause = trackingState.activePause,
                isLoading = trackingUiState.loadingStates["END_PAUSE"] == true,
                errorMessage = trackingUiState.errorMessages["END_PAUSE"],
                validationMessage = trackingUiState.validationMessages["END_PAUSE"],
                onEnd = { trackingViewModel.endPause() },
                onDismiss = { trackingViewModel.closeAllDialogs() },
                onResetError = { trackingViewModel.clearErrorMessage("END_PAUSE") },
                onResetValidation = { trackingViewModel.clearValidationMessage("END_PAUSE") }
            )
        }

        // 🆕 Menú de usuario
        if (uiState.showUserMenuDialog) {
            // A null packings number is shown as the fallback text, so UserMenu always gets a
            // non-null value.
            val packingsNumbersFinal = state.packingsNumbers ?: "No hay Packings"
            
            // The three permission checks are plain calls, not collected state, so they run again
            // on each recomposition while the menu is open. The support and logout actions close
            // the menu themselves, and the upload action calls showChangePlateDialog with the
            // current plate. onShowStatistics is an empty lambda, so that menu entry has no effect
            // from this screen.
            UserMenu(
                validationMessage = uiState.validationMessages["SHOW_PENDING_DELIVERIES"],
                userName = userName,
                userId = userId,
                userLicensePlate = userPlate,
                isLoadingPackings = uiState.loadingStates["PACKINGS_NUMBERS"] == true,
                packingsNumbers = packingsNumbersFinal,
                onDismiss = {
                    homeViewModel.closeUserMenuDialog()
                },
                onUploadPackings = {
                    homeViewModel.showChangePlateDialog(userPlate)
                },
                onShowStatistics = {},
                onShowSupport = {
                    SupportUtils.openWhatsAppSupport(context)
                    homeViewModel.closeUserMenuDialog()
                },
                onLogout = {
                    // Cerrar diálogo del menú y ejecutar logout completo
                    homeViewModel.closeUserMenuDialog()
                    handleLogout(context)
                },
                onClearValidationMessage = { homeViewModel.clearValidationMessage("SHOW_PENDING_DELIVERIES") },
                hasLocationPermission = trackingViewModel.hasLocationPermission(),
                hasNotificationPermission = trackingViewModel.hasNotificationPermission(),
                hasBackgroundLocationPermission = trackingViewModel.hasBackgroundLocationPermission()
            )
        }

        // 🆕 Diálogo de cambio de placa
        if (uiState.showPendingDeliveriesDialog) {
            // This dialog is shown while showPendingDeliveriesDialog is true, but it reads and
            // clears the CHANGE_PLATE keys. Confirming passes the selected item's numeroPlaca and
            // fechaReparto to changePlate as selectedPlate and fechaReparto.
            PendingDeliveriesDialog(
                list = state.pendingDeliveries,
                isLoading = uiState.loadingStates["CHANGE_PLATE"] == true,
                error = uiState.errorMessages["CHANGE_PLATE"],
                validationMessage = uiState.validationMessages["CHANGE_PLATE"],
                onConfirm = { selectedDelivery ->
                    // Realizar el cambio de placa con los datos seleccionados
                    homeViewModel.changePlate(
                        selectedPlate = selectedDelivery.numeroPlaca,
                        fechaReparto = selectedDelivery.fechaReparto
                    )
                },
                onDismiss = {
                    homeViewModel.closePendingDeliveriesDialog()
                },
                onErrorDismiss = { homeViewModel.clearErrorMessage("CHANGE_PLATE") },
                onValidationDismiss = { homeViewModel.clearValidationMessage("CHANGE_PLATE") }
            )
        }
    }
}
