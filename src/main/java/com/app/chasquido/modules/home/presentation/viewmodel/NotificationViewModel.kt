/*
 * Fetches the notification list through the repository's getNotificationsByUserAndPlate, which
 * takes no arguments, and exposes it next to per-key status flows, in the same shape as the detail
 * view model. loadNotifications launches a coroutine that flags NOTIFICATIONS as loading and
 * clears its previous error, then maps the Result onto the UI state. Error and validation outcomes
 * store their message under that same key. Success additionally writes the list into the data
 * flow.
 */
package com.app.chasquido.modules.home.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.chasquido.core.domain.repositories.NotificationRepository
import com.app.chasquido.core.utils.Result
import com.app.chasquido.modules.home.presentation.state.NotificationState
import com.app.chasquido.modules.home.presentation.state.NotificationUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class NotificationViewModel @Inject constructor(
    private val repository: NotificationRepository
) : ViewModel() {

    private val _state = MutableStateFlow(NotificationState())
    val state: StateFlow<NotificationState> = _state.asStateFlow()

    private val _uiState = MutableStateFlow(NotificationUiState())
    val uiState: StateFlow<NotificationUiState> = _uiState.asStateFlow()

    fun loadNotifications() {
        viewModelScope.launch {
            // Iniciar carga
            _uiState.update {
                it.copy(
                    loadingStates = it.loadingStates + ("NOTIFICATIONS" to true),
                    errorMessages = it.errorMessages - "NOTIFICATIONS"
                )
            }

            when(val result = repository.getNotificationsByUserAndPlate()) {
                is Result.Error -> {
                    // The previous list is left untouched in the data flow, so the screen can
                    // still show it beside the error message.
                    _uiState.update {
                        it.copy(
                            loadingStates = it.loadingStates + ("NOTIFICATIONS" to false),
                            errorMessages = it.errorMessages + ("NOTIFICATIONS" to result.message)
                        )
                    }
                }
                is Result.Success -> {
                    _uiState.update {
                        it.copy(
                            loadingStates = it.loadingStates + ("NOTIFICATIONS" to false)
                        )
                    }
                    // copy keeps every other field of NotificationState, unlike the detail view
                    // model, which builds a new state object.
                    _state.update { it.copy(notifications =  result.data) }
                }
                is Result.ValidationMessage -> {
                    _uiState.update {
                        it.copy(
                            loadingStates = it.loadingStates + ("NOTIFICATIONS" to false),
                            validationMessages = it.validationMessages + ("NOTIFICATIONS" to result.message)
                        )
                    }
                }
                is Result.Loading -> {}
            }
        }
    }
}
