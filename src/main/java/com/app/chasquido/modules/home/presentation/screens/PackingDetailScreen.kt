/*
 * Shows the detail of one packing with a background image band, a header with a back action and a
 * content area fed by PackingDetailViewModel. On entry it asks the view model to load the packing
 * by packingId, and it observes two flows, state and uiState, that drive the content. Success
 * messages from uiState appear as a short toast and are then cleared in the view model. The
 * content's retry, liquidate and message-reset actions all call back into the view model with the
 * same packingId or the "LIQUIDATE_PACKING" key.
 */
package com.app.chasquido.modules.home.presentation.screens

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.app.chasquido.R
import com.app.chasquido.modules.home.presentation.components.PackingDetailContent
import com.app.chasquido.modules.home.presentation.components.PackingDetailHeader
import com.app.chasquido.modules.home.presentation.viewmodel.PackingDetailViewModel
import com.app.chasquido.ui.components.ConfigureStatusBar
import com.app.chasquido.ui.theme.white

/**
 * Pantalla de detalle de embalaje.
 */
@Composable
fun PackingDetailScreen(
    model: PackingDetailViewModel = hiltViewModel(),
    packingId: String,
    tipo: String,
    onBackClick: () -> Unit,
) {
    // Each flow is collected separately, so a change in either one recomposes the screen.
    val state by model.state.collectAsState()
    val uiState by model.uiState.collectAsState()
    val context = LocalContext.current

    // Keyed on Unit, this load runs once when the screen enters composition and does not restart
    // if packingId changes later; onRetry below reloads on demand.
    LaunchedEffect(Unit) {
        model.loadPackingDetail(packingId)
    }
    // Toast de éxito
    LaunchedEffect(uiState.successMessage) {
        // The effect reruns only when successMessage changes, so each new message shows one toast,
        // and the view model is then told to clear it.
        uiState.successMessage?.let {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            model.clearSuccessMessage()
        }
    }

    ConfigureStatusBar(
        lightStatusBars = false,
        transparent = true
    )

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(white),
        contentAlignment = Alignment.TopStart
    ) {
        // Drawn first inside the Box, so the Column below paints over it: a 160 dp band with 18 dp
        // rounded bottom corners behind the header.
        Image(
            painter = painterResource(id = R.drawable.bg_shape),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(160.dp)
                .clip(
                    RoundedCornerShape(
                        topStart = 0.dp, topEnd = 0.dp,
                        bottomEnd = 18.dp, bottomStart = 18.dp
                    )
                ),
            contentScale = ContentScale.FillWidth
        )
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            PackingDetailHeader(onBackClick = onBackClick)
            // weight(1f) gives this box all the height left in the Column below the header.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(16.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The "LIQUIDATE_PACKING" key ties the validation and error resets to the
                // liquidation action in the view model.
                PackingDetailContent(
                    state = state,
                    uiState = uiState,
                    onRetry = { model.loadPackingDetail(packingId) },
                    type = tipo,
                    onLiquidatePacking = { model.liquidatePacking(packingId) },
                    onResetValidationMessage = { model.clearValidationMessage("LIQUIDATE_PACKING") },
                    onResetErrorMessages = { model.clearErrorMessage("LIQUIDATE_PACKING") }
                )
            }
        }
    }
}
