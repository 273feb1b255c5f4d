/*
 * Loads one notification's detail through the repository and exposes it as two read-only flows:
 * one for the detail data and one for per-key loading, validation and error status. Each call to
 * loadNotificationDetail launches a coroutine in the view model scope. That coroutine first marks
 * the NOTIFICATION_DETAIL key as loading and drops its old error, then branches on the returned
 * Result. Every handled outcome sets the loading flag back to false, and only success writes to
 * the data flow.
 */
package com.app.chasquido.modules.home.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.chasquido.core.domain.repositories.NotificationRepository
import com.app.chasquido.core.utils.Result
import com.app.chasquido.modules.home.presentation.state.NotificationDetailState
import com.app.chasquido.modules.home.presentation.state.NotificationDetailUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class NotificationDetailViewModel @Inject constructor(
    private val repository: NotificationRepository
) : ViewModel() {

    /**
     * Replaced wholesale on success, so any other fields of NotificationDetailState return to
     * their defaults on every successful load.
     */
    private val _state = MutableStateFlow(NotificationDetailState())
    val state: StateFlow<NotificationDetailState> = _state.asStateFlow()

    private val _uiState = MutableStateFlow(NotificationDetailUiState())
    val uiState: StateFlow<NotificationDetailUiState> = _uiState.asStateFlow()

    /**
     * Overlapping calls each launch their own coroutine on the same key, so the one that finishes
     * last decides the final flags and data.
     */
    fun loadNotificationDetail(notificationId: Long) {
        viewModelScope.launch {
            // Iniciar carga
            _uiState.update {
                // Adding a pair overwrites the key, so {NOTIFICATION_DETAIL=false} becomes
                // {NOTIFICATION_DETAIL=true}. Subtracting the key removes a stale error so it is
                // not shown during the new load.
                it.copy(
                    loadingStates = it.loadingStates + ("NOTIFICATION_DETAIL" to true),
                    errorMessages = it.errorMessages - "NOTIFICATION_DETAIL"
                )
            }

            when(val result = repository.getNotificationDetail(notificationId)) {
                is Result.Error -> {
                    _uiState.update {
                        it.copy(
                            loadingStates = it.loadingStates + ("NOTIFICATION_DETAIL" to false),
                            errorMessages = it.errorMessages + ("NOTIFICATION_DETAIL" to result.message)
                        )
                    }
                }
                is Result.Success -> {
                    _uiState.update {
                        it.copy(
                            loadingStates = it.loadingStates + ("NOTIFICATION_DETAIL" to false)
                        )
                    }
                    _state.value = NotificationDetailState(
                        notificationDetail = result.data
                    )
                }
                is Result.ValidationMessage -> {
                    // Validation messages under this key are not cleared when a load starts, so an
                    // earlier one stays until a later validation result replaces it.
                    _uiState.update {
                        it.copy(
                            loadingStates = it.loadingStates + ("NOTIFICATION_DETAIL" to false),
                            validationMessages = it.validationMessages + ("NOTIFICATION_DETAIL" to result.message)
                        )
                    }
                }
                is Result.Loading -> {}
            }
        }
    }
}
