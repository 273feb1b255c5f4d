/*
 * Holds the home screen's state as one immutable value, grouped by data source: packings, order
 * statistics, packing numbers, plate numbers, plate changes and notifications. Most groups pair a
 * loading flag with a nullable error and a result.
 */
package com.app.chasquido.modules.home.presentation.state

import com.app.chasquido.core.domain.dto.response.RepartoPendiente
import com.app.chasquido.modules.home.domain.dto.response.EstadisticaPedidoResponse
import com.app.chasquido.modules.home.domain.dto.response.PackingResponse

/**
 * The defaults describe nothing loaded yet: every flag false, every error and message null, lists
 * empty and the notification count zero. The plate-change outcome is kept in two separate fields,
 * changePlateSuccess and changePlateError.
 */
data class HomeState(
    val isLoadingPackings: Boolean = false,
    val errorPackings: String? = null,
    val packingList: List<PackingResponse> = listOf(),

    val isLoadingEstadisticas: Boolean = false,
    val estadisticaPedido: EstadisticaPedidoResponse? = null,
    val errorEstadisticas: String? = null,

    val isLoadingPackingsNumbers: Boolean = false,
    val errorPackingsNumbers: String? = null,
    val packingsNumbers: String? = null,

    val isLoadingPlatesNumbers: Boolean = false,
    val errorPlatesNumbers: String? = null,
    val platesNumbers: List<String> = listOf(),

    val isChangingPlate: Boolean = false,
    val changePlateError: String? = null,
    val changePlateSuccess: Boolean = false,

    val isLoadingNotifications: Boolean = false,
    val countNotifications: Int = 0,
    val errorNotifications: String? = null,

    val pendingDeliveries: List<RepartoPendiente> = emptyList(),

    val validationMessage: String? = null,
    val successMessage: String? = null
)
