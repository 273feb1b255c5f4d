/*
 * Turns the sign-in response into an AuthDTO by copying token, usuario, nombre and placa field for
 * field.
 */
package com.app.chasquido.modules.auth.data.mapper

import com.app.chasquido.modules.auth.domain.dto.AuthDTO
import com.app.chasquido.modules.auth.domain.dto.response.AutenticacionResponse

fun AutenticacionResponse.toAuthDTO() =
    AuthDTO(
        token = this.token,
        usuario = this.usuario,
        nombre = this.nombre,
        placa = this.placa,
    )
