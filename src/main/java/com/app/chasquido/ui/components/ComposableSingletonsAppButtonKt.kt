package com.app.chasquido.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Phone
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.app.chasquido.R

object `ComposableSingletons$AppButtonKt` {

    // Shows every button variant, an icon-only button and a button with a drawable icon
    @JvmField
    val lambda_1: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The label and the click handler are passed by position, so reordering AppButton's
            // first two parameters breaks these calls.
            AppButton(
                "Botón Default",
                {}
            )

            AppButton(
                "Botón Destructivo",
                {},
                variant = ButtonVariant.DESTRUCTIVE
            )

            AppButton(
                "Botón Outline",
                {},
                variant = ButtonVariant.OUTLINE
            )

            AppButton(
                "Botón Secundario",
                {},
                variant = ButtonVariant.SECONDARY
            )

            AppButton(
                "Botón Ghost",
                {},
                variant = ButtonVariant.GHOST
            )

            AppButton(
                "Botón Link",
                {},
                variant = ButtonVariant.LINK
            )

            // This call passes no label and names every argument. Both icon slots get the same
            // Phone vector.
            AppButton(
                onClick = {},
                variant = ButtonVariant.GHOST,
                size = ButtonSize.ICON,
                leadingIcon = Icons.Default.Phone,
                trailingIcon = Icons.Default.Phone
            )

            // Here leadingIcon takes a drawable resource id, not an ImageVector, so AppButton must
            // accept both forms.
            AppButton(
                "Botón con icono",
                {},
                leadingIcon = R.drawable.ic_phone
            )
        }
    }
}
