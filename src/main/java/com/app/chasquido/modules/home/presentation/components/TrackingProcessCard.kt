/*
 * Draws a square card for one of three modality types. Its state is derived from the response's
 * start and end times and an optional open pause. A null response reads as pending. The card
 * computes only its icon, status text, colours and time lines; both buttons just forward their
 * clicks, so starting, ending and pausing are decided by the caller.
 */
package com.app.chasquido.modules.home.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.app.chasquido.R
import com.app.chasquido.core.utils.DateTimeUtils
import com.app.chasquido.modules.home.domain.dto.enums.DistributionCardType
import com.app.chasquido.modules.home.domain.dto.response.ModalityResponse
import com.app.chasquido.modules.home.domain.dto.response.PauseResponse
import com.app.chasquido.ui.theme.appShapes
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.lightGray
import com.app.chasquido.ui.theme.primaryBlue
import com.app.chasquido.ui.theme.primaryGreen
import com.app.chasquido.ui.theme.primaryOrange
import com.app.chasquido.ui.theme.textBlack
import com.app.chasquido.ui.theme.textGray

/**
 * One work modality of the day: its state (Pendiente, En curso, En pausa while a pause is open, or
 * Finalizado, with the times and the work mode), play to start or end it, pause to start or end a
 * pause.
 */
@Composable
fun TrackingProcessCard(
    cardType: DistributionCardType,
    response: ModalityResponse?,
    onPlayClick: () -> Unit,
    onPauseClick: () -> Unit,
    activePause: PauseResponse? = null
) {
    // A modality counts as started or finished by its times being non-null. A null response makes
    // both false.
    val started = response?.startTime != null
    val finished = response?.endTime != null
    // This when has no else, so it compiles only while it covers every DistributionCardType value.
    // A new type must get its icon here.
    val icon = when (cardType) {
        DistributionCardType.MATINAL -> R.drawable.ic_matinal
        DistributionCardType.EXECUTION -> R.drawable.ic_execution
        DistributionCardType.LIQUIDATION -> R.drawable.ic_liquidation
    }
    // Order matters. An end time wins, so a finished card reads Finalizado even if a pause is
    // passed, or if it has no start time. A pause only counts once started. Example: start set, no
    // end, pause reason Almuerzo gives "En pausa: Almuerzo" in orange.
    val (statusText, statusColor) = when {
        finished -> "Finalizado" to primaryGreen
        started && activePause != null -> "En pausa: ${activePause.reason.reason}" to primaryOrange
        started -> "En curso" to primaryOrange
        else -> "Pendiente" to textGray
    }
    Card(
        modifier = Modifier.width(220.dp).aspectRatio(1f),
        shape = appShapes.medium,
        colors = CardDefaults.cardColors(containerColor = lightGray)
    ) {
        Column(
            modifier = Modifier.fillMaxSize().padding(16.dp),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Icon(painterResource(icon), contentDescription = null, tint = primaryBlue, modifier = Modifier.size(40.dp))
            Column {
                Text(text = cardType.displayName, color = textBlack, style = appTypography.titleMedium, fontWeight = FontWeight.SemiBold)
                Text(text = statusText, color = statusColor, style = appTypography.bodyMedium)
                // A start or end line appears only when formatTime returns non-null for that time.
                // The AM/PM suffix comes from a separate call on the same value.
                DateTimeUtils.formatTime(response?.startTime)?.let {
                    Text(text = "Inicio: $it ${DateTimeUtils.getAmPmPeriod(response?.startTime)}", color = textGray, style = appTypography.bodySmall)
                }
                DateTimeUtils.formatTime(response?.endTime)?.let {
                    Text(text = "Fin: $it ${DateTimeUtils.getAmPmPeriod(response?.endTime)}", color = textGray, style = appTypography.bodySmall)
                }
                // The mode line is shown only when the mode is present and not blank.
                response?.mode?.takeIf { it.isNotBlank() }?.let {
                    Text(text = "Modo: $it", color = textGray, style = appTypography.bodySmall)
                }
            }
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                // The pause button looks and behaves the same in every state, so whether a pause
                // may start or end is the caller's decision.
                IconButton(onClick = onPauseClick) {
                    Icon(painterResource(R.drawable.ic_pause), contentDescription = "Pausa ${cardType.displayName}", tint = primaryOrange)
                }
                Spacer(modifier = Modifier.width(4.dp))
                IconButton(onClick = onPlayClick) {
                    // The play button shows stop while running (started and not yet finished) and
                    // play otherwise. Once finished it turns gray but stays clickable and still
                    // calls onPlayClick.
                    Icon(
                        painterResource(if (started && !finished) R.drawable.ic_stop else R.drawable.ic_play),
                        contentDescription = if (started && !finished) "Finalizar ${cardType.displayName}" else "Iniciar ${cardType.displayName}",
                        tint = if (finished) Color.Gray else primaryBlue
                    )
                }
            }
        }
    }
}
