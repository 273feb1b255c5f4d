/*
 * Renders a driver header from caller-supplied values: a truck icon beside the name and role, then
 * a plate line and a packings line. It holds no state of its own, so new text only appears when
 * the caller recomposes it with new arguments. Each of the two lower lines joins a blue,
 * medium-weight label with a bold black value in one annotated string. The packings value depends
 * first on isLoading, then on whether packingsList is empty.
 */
package com.app.chasquido.modules.home.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.app.chasquido.R
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.primaryBlue
import com.app.chasquido.ui.theme.textBlack
import com.app.chasquido.ui.theme.textGray

/**
 * packingsList is shown as one preformatted string, and isLoading takes precedence over it
 * whenever both are set.
 */
@Composable
fun UserInfoSection(
    userName: String,
    userRole: String,
    vehiclePlate: String,
    isLoading: Boolean,
    packingsList: String
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // Color.Unspecified stops Icon from applying the current content color, so the
            // drawable keeps its own colors.
            Icon(
                painter = painterResource(R.drawable.ic_truck),
                contentDescription = "Camión",
                modifier = Modifier.size(48.dp),
                tint = Color.Unspecified
            )
            Spacer(modifier = Modifier.width(16.dp))
            // Name and role stack vertically at the icon's top edge because the Row uses
            // Alignment.Top.
            Column {
                Text(
                    text = userName,
                    color = textBlack,
                    fontWeight = FontWeight.Bold,
                    style = appTypography.titleMedium
                )
                Text(
                    text = userRole,
                    color = textGray,
                    fontWeight = FontWeight.SemiBold,
                    style = appTypography.bodyMedium
                )
            }
        }

        // Mostrar placa
        Spacer(modifier = Modifier.height(12.dp))
        // Label and value share the bodyLarge style; the spans override only color and weight, so
        // size and font stay the same across the line.
        Text(
            text = buildAnnotatedString {
                withStyle(style = SpanStyle(color = primaryBlue, fontWeight = FontWeight.Medium)) {
                    append("Placa: ")
                }
                withStyle(style = SpanStyle(color = textBlack, fontWeight = FontWeight.Bold)) {
                    // The plate is appended unchanged; an empty plate leaves only the label
                    // visible.
                    append(vehiclePlate)
                }
            },
            modifier = Modifier.padding(bottom = 8.dp),
            style = appTypography.bodyLarge
        )

        // Mostrar packings
        Text(
            text = buildAnnotatedString {
                withStyle(style = SpanStyle(color = primaryBlue, fontWeight = FontWeight.Medium)) {
                    append("Packings: ")
                }
                withStyle(style = SpanStyle(color = textBlack, fontWeight = FontWeight.Bold)) {
                    // For example, isLoading true with packingsList "A, B" still shows
                    // "Cargando...", while isLoading false with "" shows "No hay packings
                    // asignados".
                    if (isLoading) {
                        append("Cargando...")
                    } else {
                        // isEmpty only catches a zero-length string, so a string of spaces counts
                        // as non-empty and is shown as blank space.
                        append(if (packingsList.isEmpty()) "No hay packings asignados" else packingsList)
                    }
                }
            },
            style = appTypography.bodyLarge
        )
    }
}
