/*
 * Immutable tracking-screen state that pairs each remote action with its own busy flag.
 * Modalities, pauses and pause reasons are fetched into lists. Starting or ending a modality or
 * pause has a nullable id for the affected item.
 */
package com.app.chasquido.modules.home.presentation.state

import com.app.chasquido.modules.home.domain.dto.response.ModalityResponse
import com.app.chasquido.modules.home.domain.dto.response.PauseReasonResponse
import com.app.chasquido.modules.home.domain.dto.response.PauseResponse

/**
 * Defaults are empty lists, cleared flags and null ids, and activePause stays null when no pause
 * is held.
 */
data class TrackingState(
    val isLoading: Boolean = false,
    val modalityList: List<ModalityResponse> = emptyList(),

    val isPausesLoading: Boolean = false,
    val pauseList: List<PauseResponse> = emptyList(),

    val isPauseReasonsLoading: Boolean = false,
    val pauseReasonsList: List<PauseReasonResponse> = emptyList(),

    val isStartingModality: Boolean = false,

    val startedModalityId: String? = null,

    val isEndingModality: Boolean = false,
    val endedModalityId: String? = null,

    val isStartingPause: Boolean = false,
    val startedPauseId: String? = null,

    val isEndingPause: Boolean = false,
    val endedPauseId: String? = null,

    val activePause: PauseResponse? = null
)
