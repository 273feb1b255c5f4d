/*
 * Adapts the tracking HTTP service to the domain TrackingRepository contract for location updates,
 * starting and ending modalities, pauses, and lookups of modalities, pauses and pause reasons.
 * Each method follows the same path: it moves to Dispatchers.IO, writes a debug log line, and
 * hands a lambda wrapping the matching TrackingApiService call to TrackingApiUtils.handleApiCall,
 * whose Result it returns. The class keeps no mutable state beyond the injected service. It
 * enforces no call order, so any sequencing, such as ending a pause only after starting it, is
 * left to callers.
 */
package com.app.chasquido.modules.home.data.repositories

import android.util.Log

import com.app.chasquido.modules.home.data.api.TrackingApiService
import com.app.chasquido.modules.home.data.util.TrackingApiUtils
import com.app.chasquido.modules.home.domain.dto.request.EndModalityRequest
import com.app.chasquido.modules.home.domain.dto.request.EndPauseRequest
import com.app.chasquido.modules.home.domain.dto.request.SaveLocationRequest
import com.app.chasquido.modules.home.domain.dto.request.StartModalityRequest
import com.app.chasquido.modules.home.domain.dto.request.StartPauseRequest
import com.app.chasquido.modules.home.domain.dto.response.ModalityResponse
import com.app.chasquido.modules.home.domain.dto.response.PauseReasonResponse
import com.app.chasquido.modules.home.domain.dto.response.PauseResponse
import com.app.chasquido.modules.home.domain.repository.TrackingRepository
import com.app.chasquido.modules.home.domain.util.Result

import java.time.LocalDate

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Built by constructor injection, so the TrackingApiService instance comes from the dependency
 * graph rather than being created here.
 */
class TrackingRepositoryImpl @Inject constructor(
    private val apiService: TrackingApiService
) : TrackingRepository {

    companion object {
        /**
         * Every log line and every handleApiCall call in this class uses this one tag, so
         * filtering logcat on it shows all of this repository's traffic.
         */
        private const val TAG = "ModalityRepository"
    }

    override suspend fun sendLocation(request: SaveLocationRequest): Result<Void> {
        // withContext suspends the caller until the block finishes and returns the block's last
        // expression, here the Result from handleApiCall.
        return withContext(Dispatchers.IO) {
            Log.d(TAG, "Enviando ubicación")
            TrackingApiUtils.handleApiCall(TAG) {
                apiService.sendLocation(request)
            }
        }
    }

    override suspend fun startModality(request: StartModalityRequest): Result<Void> {
        return withContext(Dispatchers.IO) {
            // The whole request is logged through its toString before the call, ahead of the step
            // message below.
            Log.d(TAG, "Request: ${request}")
            Log.d(TAG, "Iniciando modalidad")
            TrackingApiUtils.handleApiCall(TAG) {
                apiService.startModality(request)
            }
        }
    }

    override suspend fun endModality(request: EndModalityRequest): Result<Void> {
        return withContext(Dispatchers.IO) {
            Log.d(TAG, "Finalizando modalidad")
            TrackingApiUtils.handleApiCall(TAG) {
                apiService.endModality(request)
            }
        }
    }

    override suspend fun startPause(request: StartPauseRequest): Result<Void> {
        return withContext(Dispatchers.IO) {
            Log.d(TAG, "Iniciando pausa")
            TrackingApiUtils.handleApiCall(TAG) {
                apiService.startPause(request)
            }
        }
    }

    override suspend fun endPause(request: EndPauseRequest): Result<Void> {
        return withContext(Dispatchers.IO) {
            Log.d(TAG, "Finalizando pausa")
            TrackingApiUtils.handleApiCall(TAG) {
                apiService.endPause(request)
            }
        }
    }

    /**
     * The LocalDate is handed to the service unchanged, and this method does no formatting of it.
     */
    override suspend fun getModalitiesByUserAndDate(userCode: String, date: LocalDate): Result<List<ModalityResponse>> {
        return withContext(Dispatchers.IO) {
            Log.d(TAG, "Solicitando modalidades para userCode: $userCode, fecha: $date")
            TrackingApiUtils.handleApiCall(TAG) {
                apiService.getModalitiesByUserAndDate(userCode, date)
            }
        }
    }

    override suspend fun getPausesByUserAndDate(userCode: String, date: LocalDate): Result<List<PauseResponse>> {
        return withContext(Dispatchers.IO) {
            Log.d(TAG, "Solicitando pausas para userCode: $userCode, fecha: $date")
            TrackingApiUtils.handleApiCall(TAG) {
                apiService.getPausesByUserAndDate(userCode, date)
            }
        }
    }

    override suspend fun getPauseReasons(appType: String): Result<List<PauseReasonResponse>> {
        return withContext(Dispatchers.IO) {
            Log.d(TAG, "Solicitando razones de pausa")
            TrackingApiUtils.handleApiCall(TAG) {
                apiService.getPauseReasons(appType)
            }
        }
    }
}
