package com.app.chasquido.core.domain.dto.response

/**
 * Representa un reparto pendiente.
 *
 * @property numeroPlaca El número de placa asociado al reparto.
 * @property fechaReparto Fecha de la programación del reparto.
 * @property credencial Credencial asociada a este reparto.
 * @property clave Clave asociada a este reparto.
 */
data class RepartoPendiente(
    val numeroPlaca: String,
    val fechaReparto: String,
    val credencial: String,
    val clave: String
)
