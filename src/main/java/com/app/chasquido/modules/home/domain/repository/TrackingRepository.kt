package com.app.chasquido.modules.home.domain.repository

import com.app.chasquido.modules.home.domain.dto.request.EndModalityRequest
import com.app.chasquido.modules.home.domain.dto.request.EndPauseRequest
import com.app.chasquido.modules.home.domain.dto.request.SaveLocationRequest
import com.app.chasquido.modules.home.domain.dto.request.StartModalityRequest
import com.app.chasquido.modules.home.domain.dto.request.StartPauseRequest
import com.app.chasquido.modules.home.domain.dto.response.ModalityResponse
import com.app.chasquido.modules.home.domain.dto.response.PauseReasonResponse
import com.app.chasquido.modules.home.domain.dto.response.PauseResponse
import com.app.chasquido.modules.home.domain.util.Result

import java.time.LocalDate

/**
 * Repositorio para los servicios asociados al seguimiento, modalidades y pausas.
 */
interface TrackingRepository {
    /**
     * Envía la ubicación actual.
     */
    suspend fun sendLocation(request: SaveLocationRequest): Result<Void?>
    
    /**
     * Obtiene la lista de modalidades para un usuario y fecha.
     */
    suspend fun getModalitiesByUserAndDate(userCode: String, date: LocalDate): Result<List<ModalityResponse>>

    /**
     * Inicia una nueva modalidad.
     */
    suspend fun startModality(request: StartModalityRequest): Result<Void?>

    /**
     * Finaliza una modalidad activa.
     */
    suspend fun endModality(request: EndModalityRequest): Result<Void?>

    /**
     * Obtiene la lista de pausas para un usuario y fecha.
     */
    suspend fun getPausesByUserAndDate(userCode: String, date: LocalDate): Result<List<PauseResponse>>

    /**
     * Obtiene la lista de motivos de pausa disponibles.
     */
    suspend fun getPauseReasons(appType: String): Result<List<PauseReasonResponse>>

    /**
     * Inicia una pausa.
     */
    suspend fun startPause(request: StartPauseRequest): Result<Void?>

    /**
     * Finaliza la pausa actual.
     */
    suspend fun endPause(request: EndPauseRequest): Result<Void?>
}
