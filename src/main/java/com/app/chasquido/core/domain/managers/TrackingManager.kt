package com.app.chasquido.core.domain.managers

import android.content.Context
import android.util.Log
import com.app.chasquido.modules.home.domain.dto.enums.DistributionCardType
import com.app.chasquido.modules.home.domain.dto.response.ModalityResponse
import com.app.chasquido.modules.home.domain.repository.TrackingRepository
import com.app.chasquido.modules.home.domain.util.Result
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.LocalDate
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Gestor para las modalidades de tracking de un usuario.
 *
 * ## Responsabilidades
 * - [loadDistributionData] carga las modalidades del usuario para la fecha actual.
 * - Expone [modalitiesState] como flujo de solo lectura para observar cambios.
 * - Proporciona metodos de consulta de estado de modalidades.
 */
@Singleton
class TrackingManager @Inject constructor(
    private val modalityRepository: TrackingRepository,
    @ApplicationContext private val context: Context
) {
    /**
     * Starts empty, so before the first successful load every check returns false and the status
     * message asks to start Matinal.
     */
    private val _modalitiesState = MutableStateFlow<List<ModalityResponse>>(emptyList())
    val modalitiesState: StateFlow<List<ModalityResponse>> = _modalitiesState.asStateFlow()

    /**
     * Carga las modalidades de tracking del usuario.
     *
     * Actualiza [modalitiesState] si el resultado es exitoso.
     *
     * @param userId Identificador del usuario.
     * @return [Result] con la respuesta del repositorio.
     */
    suspend fun loadDistributionData(userId: String?): Result<List<ModalityResponse>> {
        // Uses the device's default time zone at call time, so a load just after midnight asks for
        // the new day.
        val today = LocalDate.now()
        Log.d("TrackingManager", "Cargando modalidades para el usuario: $userId")
        
        val result = modalityRepository.getModalitiesByUserAndDate(userId.orEmpty(), today)
        // On any non-success result the previous list is kept, so the checks below keep answering
        // from the last successful load.
        if (result is Result.Success) {
            _modalitiesState.value = result.data
        }
        return result
    }

    /** Verifica si una modalidad está activa (iniciada pero no finalizada). */
    fun isModalityActive(type: DistributionCardType): Boolean {
        // Matches on the modality's status against the type's apiName and takes the first hit. If
        // no modality matches, it is neither active nor completed.
        val modality = _modalitiesState.value.find { m -> m.status == type.apiName }
        return modality?.startTime != null && modality.endTime == null
    }

    /** Verifica si una modalidad fue completada (iniciada y finalizada). */
    fun isModalityCompleted(type: DistributionCardType): Boolean {
        val modality = _modalitiesState.value.find { m -> m.status == type.apiName }
        return modality?.startTime != null && modality.endTime != null
    }

    /** Devuelve un mensaje descriptivo del estado actual del tracking. */
    fun getTrackingStatusMessage(): String {
        return when {
            isModalityActive(DistributionCardType.EXECUTION) ->
                "La modalidad Ejecución de Entrega está activa"
            // Branch order matters. If MATINAL is neither started nor finished, this message wins
            // even when EXECUTION is already completed, because its own check comes later.
            !isModalityActive(DistributionCardType.MATINAL) &&
            !isModalityCompleted(DistributionCardType.MATINAL) ->
                "Debes iniciar la modalidad Matinal para continuar"
            isModalityActive(DistributionCardType.MATINAL) &&
            !isModalityCompleted(DistributionCardType.MATINAL) ->
                "Debes finalizar la modalidad Matinal para continuar"
            isModalityCompleted(DistributionCardType.MATINAL) &&
            !isModalityActive(DistributionCardType.EXECUTION) &&
            !isModalityCompleted(DistributionCardType.EXECUTION) ->
                "Debes iniciar la modalidad Ejecución de Entrega para continuar"
            isModalityCompleted(DistributionCardType.EXECUTION) ->
                "La modalidad Ejecución de Entrega está finalizada"
            else -> "Verifica el estado de las modalidades de tracking"
        }
    }

    /** Verifica si el usuario puede realizar acciones que requieren tracking. */
    fun canPerformTrackingRequiredActions(): Boolean {
        // Only EXECUTION is consulted here; MATINAL's state does not matter.
        return isModalityActive(DistributionCardType.EXECUTION) ||
               isModalityCompleted(DistributionCardType.EXECUTION)
    }
}
