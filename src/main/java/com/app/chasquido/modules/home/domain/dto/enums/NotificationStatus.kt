/*
 * Maps a notification's status code to the texts and drawables the UI shows for it. Each constant
 * bundles a two-letter code with a title, a detail message and three icons. fromCode turns a raw
 * code into one of these constants, so screens can read display data straight from the enum.
 */
package com.app.chasquido.modules.home.domain.dto.enums

import com.app.chasquido.R

/**
 * Enum para tipos de estado de notificaciones
 */
enum class NotificationStatus(
    val code: String, 
    val description: String,
    val iconResId: Int,
    val customTitle: String,
    val footerCardIconResId: Int,
    val footerCardDetailIconResId: Int,
    val detailMessage: String
) {
    /**
     * All three statuses share ic_warning2 as the footer detail icon.
     */
    ERROR(
        code = "ER",
        description = "Error",
        iconResId = R.drawable.ic_notification_error,
        customTitle = "Error en Refacturación",
        footerCardIconResId = R.drawable.ic_error2,
        footerCardDetailIconResId = R.drawable.ic_warning2,
        detailMessage = "Ha ocurrido un problema al refacturar el pedido. Por favor comuníquese con soporte"
    ),
    /**
     * The success code is "IN", and fromCode matches this exact string.
     */
    SUCCESS(
        code = "IN",
        description = "Success",
        iconResId = R.drawable.ic_notificacion_success,
        customTitle = "Refacturación realizada",
        footerCardIconResId = R.drawable.ic_success2,
        footerCardDetailIconResId = R.drawable.ic_warning2,
        detailMessage = "Se ha refacturado el pedido sin inconvenientes. Por favor verificar que todo este conforme"
    ),
    PENDING(
        code = "PE",
        description = "Pending",
        iconResId = R.drawable.ic_notificacion_waiting,
        customTitle = "Nuevo Pedido Generado",
        footerCardIconResId = R.drawable.ic_waiting,
        footerCardDetailIconResId = R.drawable.ic_warning2,
        detailMessage = "Nuevo pedido generado exitosamente. En unos minutos se realizará el proceso de refacturación"
    );
    
    companion object {
        /**
         * The lookup is exact and case-sensitive, so "in" or " IN" does not match.
         */
        fun fromCode(code: String): NotificationStatus {
            // Unknown codes fall back to PENDING rather than failing. For example, "XX" yields
            // PENDING.
            return values().find { it.code == code } ?: PENDING
        }
    }
}
