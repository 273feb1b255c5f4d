/*
 * Renders the distribution-process block: a fixed title, the horizontal tracking cards built from
 * the modality list and the play/pause callbacks, and up to three stacked toasts below them. Each
 * toast shows only while its message parameter is non-null. The caller holds the message state and
 * clears it through the dismiss callbacks. Both validation toasts report dismissal through the
 * same onValidationDismiss. A preview composes the section with three sample modalities.
 */
package com.app.chasquido.modules.home.presentation.components

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.app.chasquido.modules.home.domain.dto.enums.DistributionCardType
import com.app.chasquido.modules.home.domain.dto.response.ModalityResponse
import com.app.chasquido.modules.home.domain.dto.response.PauseResponse
import com.app.chasquido.ui.components.AppToast
import com.app.chasquido.ui.components.ToastType
import com.app.chasquido.ui.theme.AppTypography
import com.app.chasquido.ui.theme.TextBlack
import com.app.chasquido.ui.theme.White

/**
 * TrackingProcessSection - Sección que acumula el proceso de distribución completo
 * Muestra: header "Proceso de Distribución" + TrackingProcessCardsHorizontalList
 *
 * @param modalityList Lista de modalidades (MATINAL, EXECUTION, LIQUIDATION)
 * @param onPlayClick Callback cuando se presiona iniciar una modalidad
 * @param onPauseClick Callback cuando se presiona finalizar una modalidad
 * @param modifier Modifier para personalización
 */
@Composable
fun TrackingProcessSection(
    modalityList: List<ModalityResponse>,
    errorMessage: String? = null,
    validationMessage: String? = null,
    secondaryValidationMessage: String? = null,
    onValidationDismiss: () -> Unit = {},
    onPlayClick: (DistributionCardType) -> Unit,
    onPauseClick: (DistributionCardType) -> Unit,
    onErrorDismiss: () -> Unit = {},
    modifier: Modifier = Modifier,
    activePause: PauseResponse? = null
) {
    // Runs on every recomposition, so the whole list is logged each time the inputs change.
    Log.d("TrackingProcessSection", "modalityList: $modalityList")
    // The caller's modifier is applied first, then full width and the white background are added
    // on top of it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(White)
    ) {
        /* Header */
        Column {
            Text(
                text = "Proceso de Distribución",
                style = AppTypography.headlineMedium,
                color = TextBlack,
                fontWeight = FontWeight.SemiBold
            )
        }

        // Puts a fixed 16dp gap between the title and the cards.
        Spacer(modifier = Modifier.height(16.dp))

        /* Cards horizontales */
        TrackingProcessCardsHorizontalList(
            modalityList = modalityList,
            onPlayClick = onPlayClick,
            onPauseClick = onPauseClick,
            activePause = activePause
        )
        // Every toast has an 8dp spacer above and below. Two visible toasts therefore end up 16dp
        // apart.
        if (errorMessage != null) {
            Spacer(modifier = Modifier.height(8.dp))
            // The text shown is the fixed "Error al finalizar: " prefix followed by the raw
            // message. Dismissing it calls onErrorDismiss, not the validation callback.
            AppToast(
                message = "Error al finalizar: $errorMessage",
                onDismiss = onErrorDismiss,
                type = ToastType.ERROR,
            )
            Spacer(modifier = Modifier.height(8.dp))
        }
        // The validation message is shown as given, with no prefix, using the VALIDATION toast
        // style.
        if (validationMessage != null) {
            Spacer(modifier = Modifier.height(8.dp))
            AppToast(
                message = validationMessage,
                onDismiss = onValidationDismiss,
                type = ToastType.VALIDATION,
            )
            Spacer(modifier = Modifier.height(8.dp))
        }
        // Uses the same onValidationDismiss as the toast above. Because of this, the callback
        // alone does not tell the caller which of the two toasts was dismissed.
        if (secondaryValidationMessage != null) {
            Spacer(modifier = Modifier.height(8.dp))
            AppToast(
                message = secondaryValidationMessage,
                onDismiss = onValidationDismiss,
                type = ToastType.VALIDATION,
            )
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}

/**
 * Preview para TrackingProcessSection
 */
@Preview(showBackground = true, name = "TrackingProcessSection Default")
@Composable
fun DistributionProcessSectionPreview() {
    // Ten positional arguments are passed to each sample. Only the EXECUTION entry is ACTIVE, and
    // only it has non-null fifth and sixth values.
    val sampleModalityList = listOf(
        ModalityResponse("1", "MATINAL", "INACTIVE", "U001", null, null, null, null, null, null),
        ModalityResponse("2", "EXECUTION", "ACTIVE", "U001", -12.0500, -77.0500, null, null, null, null),
        ModalityResponse("3", "LIQUIDATION", "INACTIVE", "U001", null, null, null, null, null, null)
    )

    MaterialTheme {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background
        ) {
            // All optional parameters keep their defaults here. That means no toast is shown and
            // activePause is null.
            TrackingProcessSection(
                modalityList = sampleModalityList,
                onPlayClick = { },
                onPauseClick = { }
            )
        }
    }
}
