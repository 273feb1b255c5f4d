package com.app.chasquido.modules.distribution.presentation.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.app.chasquido.R
import com.app.chasquido.ui.theme.textBlack

/**
 * The fixed textBlack tint overrides the surrounding content color, and screen readers announce
 * the description.
 */
internal val CustomersOrdersHeaderLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_arrow_back),
        contentDescription = "Regresar",
        modifier = Modifier
            .size(20.dp),
        tint = textBlack,
    )
}
