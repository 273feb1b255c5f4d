/*
 * Draws a Material 3 button whose look comes from two enums: the variant picks the container
 * colour, content colour and optional border, and the size picks the height, horizontal padding
 * and corner shape. Inside, the button shows either a single centred icon, for the ICON size with
 * an iconOnly value, or a centred row of leading icon, label and trailing icon. Each icon slot
 * takes an ImageVector or an Int drawable id, and a value of any other type draws nothing. Two
 * previews render sample combinations.
 */
package com.app.chasquido.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.app.chasquido.R
import com.app.chasquido.ui.theme.ChasquidoTheme
import com.app.chasquido.ui.theme.accentRed
import com.app.chasquido.ui.theme.appShapes
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.borderGray
import com.app.chasquido.ui.theme.primaryBlue
import com.app.chasquido.ui.theme.textBlack
import com.app.chasquido.ui.theme.textGray
import com.app.chasquido.ui.theme.white

/**
 * Builds its result in three steps: it resolves colours from the variant, resolves dimensions from
 * the size, and then builds the modifier. Those values go to the Material Button, and the content
 * lambda picks its layout from the size and from which icons are non-null.
 */
@Composable
fun AppButton(
    text: String = "",
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    variant: ButtonVariant = ButtonVariant.DEFAULT,
    size: ButtonSize = ButtonSize.DEFAULT,
    enabled: Boolean = true,
    leadingIcon: Any? = null, // Accepts ImageVector or drawable resource id
    trailingIcon: Any? = null, // Accepts ImageVector or drawable resource id
    iconOnly: Any? = null // Accepts ImageVector or drawable resource id
) {
    // Colors based on Variant
    val (containerColor, contentColor, border) = when (variant) {
        ButtonVariant.DEFAULT -> Triple(
            primaryBlue, Color.White, null
        )
        ButtonVariant.DESTRUCTIVE -> Triple(
            accentRed, Color.White, null
        )
        // OUTLINE is the only variant that sets a border, a 1dp borderGray stroke; every other
        // variant passes null.
        ButtonVariant.OUTLINE -> Triple(
            white, textGray, BorderStroke(1.dp, borderGray)
        )
        ButtonVariant.SECONDARY -> Triple(
            Color.LightGray.copy(alpha = 0.2f), textBlack, null
        )
        // GHOST and LINK resolve to the same colours; LINK only differs later, where its label is
        // underlined.
        ButtonVariant.GHOST -> Triple(
            Color.Transparent, primaryBlue, null
        )
        ButtonVariant.LINK -> Triple(
            Color.Transparent, primaryBlue, null
        )
        ButtonVariant.WHITE -> Triple(
            white, textBlack, null
        )
    }

    // Dimensions based on Size
    val (height, padding, shape) = when (size) {
        ButtonSize.DEFAULT -> Triple(48.dp, 16.dp, appShapes.medium)
        ButtonSize.SMALL -> Triple(36.dp, 12.dp, appShapes.small)
        ButtonSize.LARGE -> Triple(56.dp, 24.dp, appShapes.medium)
        ButtonSize.ICON -> Triple(48.dp, 0.dp, appShapes.medium) // Square handled by width/height set equal
    }

    // Modifiers for Icon variant forcing square shape
    val buttonModifier = if (size == ButtonSize.ICON) {
        // Width and height both become the resolved height, so an ICON button is a 48dp by 48dp
        // square.
        modifier.size(height) // Square
    } else {
        // The minimum width equals the height, so a short label still gives a button at least as
        // wide as it is tall; for SMALL that is at least 36dp. The caller's modifier is applied
        // before the fixed height.
        modifier.height(height).defaultMinSize(minWidth = height)
    }

    // When disabled, OUTLINE, GHOST, LINK and WHITE get a transparent container and the others a
    // faint gray one. OUTLINE's border is passed whether or not the button is enabled.
    Button(
        onClick = onClick,
        modifier = buttonModifier,
        enabled = enabled,
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor,
            contentColor = contentColor,
            disabledContainerColor = if(variant == ButtonVariant.OUTLINE || variant == ButtonVariant.GHOST || variant == ButtonVariant.LINK || variant == ButtonVariant.WHITE) Color.Transparent else Color.Gray.copy(alpha=0.2f),
            disabledContentColor = Color.Gray
        ),
        border = border,
        contentPadding = if (size == ButtonSize.ICON) PaddingValues(0.dp) else PaddingValues(horizontal = padding, vertical = 0.dp)
    ) {
        // Content Logic
        if (size == ButtonSize.ICON && iconOnly != null) {
            // The label doubles as the icon's content description, and "Button" is used when the
            // label is empty.
            if (iconOnly is ImageVector) {
                Icon(iconOnly, text.ifEmpty { "Button" }, modifier = Modifier.size(24.dp))
            } else if (iconOnly is Int) {
                Icon(painterResource(id = iconOnly), text.ifEmpty { "Button" }, modifier = Modifier.size(24.dp))
            }
        } else {
            // This branch also runs for the ICON size when iconOnly is null. In the 48dp square
            // with zero padding, a leading and a trailing icon take 18 + 8 + 18 = 44dp when there
            // is no label, which fits.
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (leadingIcon != null) {
                    if (leadingIcon is ImageVector) {
                        // An Unspecified tint keeps the image's own colours, while the trailing
                        // icon below takes the button's content colour.
                        Icon(leadingIcon, null, modifier = Modifier.size(18.dp), tint = Color.Unspecified)
                    } else if (leadingIcon is Int) {
                        Icon(painterResource(id = leadingIcon), null, modifier = Modifier.size(18.dp), tint = Color.Unspecified)
                    }
                    // The 8dp gap after the leading icon is added even when there is no label,
                    // unlike the trailing gap, which needs text.
                    Spacer(Modifier.width(8.dp))
                }
                if (text.isNotEmpty()) {
                    Text(
                        text = text,
                        style = if (size == ButtonSize.SMALL) appTypography.labelMedium else appTypography.labelLarge,
                        textAlign = TextAlign.Center,
                        textDecoration = if(variant == ButtonVariant.LINK) TextDecoration.Underline else null
                    )
                }
                if (trailingIcon != null) {
                    if (text.isNotEmpty()) Spacer(Modifier.width(8.dp))
                    if (trailingIcon is ImageVector) {
                        Icon(trailingIcon, null, modifier = Modifier.size(18.dp))
                    } else if (trailingIcon is Int) {
                        Icon(painterResource(id = trailingIcon), null, modifier = Modifier.size(18.dp))
                    }
                }
                // If text is empty but iconOnly provided with a non-icon size
                if (text.isEmpty() && iconOnly != null && size != ButtonSize.ICON) {
                    // This branch only runs with an empty label, so the content description is the
                    // fixed string "Button".
                    if (iconOnly is ImageVector) {
                        Icon(iconOnly, "Button", modifier = Modifier.size(24.dp))
                    } else if (iconOnly is Int) {
                        Icon(painterResource(id = iconOnly), "Button", modifier = Modifier.size(24.dp))
                    }
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun AppButtonPreview() {
    // Every call passes the label and onClick positionally and changes just one of variant, size
    // or leadingIcon.
    ChasquidoTheme {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            AppButton("Default", {}, variant = ButtonVariant.DEFAULT)
            AppButton("Destructive", {}, variant = ButtonVariant.DESTRUCTIVE)
            AppButton("Outline", {}, variant = ButtonVariant.OUTLINE)
            AppButton("Secondary", {}, variant = ButtonVariant.SECONDARY)
            AppButton("Ghost", {}, variant = ButtonVariant.GHOST)
            AppButton("Link", {}, variant = ButtonVariant.LINK)
            AppButton("Icon", {}, size = ButtonSize.ICON, iconOnly = Icons.Default.Close)
            AppButton("With Icon", {}, leadingIcon = Icons.Default.Edit)
        }
    }
}

// Shows every button variant, an icon-only button and a button with a drawable icon
@Preview(showBackground = true)
@Composable
fun AppButtonVariantsPreview() {
    // This preview calls AppButton without the ChasquidoTheme wrapper that the other preview uses.
    Column(
        modifier = Modifier
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // No variant or size is passed, so this shows DEFAULT colours at the 48dp height.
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

        // With the ICON size but no iconOnly, this falls through to the row layout and draws both
        // phone icons side by side inside the square, with no label.
        AppButton(
            onClick = {},
            variant = ButtonVariant.GHOST,
            size = ButtonSize.ICON,
            leadingIcon = Icons.Default.Phone,
            trailingIcon = Icons.Default.Phone
        )

        // An Int icon is drawn through painterResource, the drawable path that the ImageVector
        // buttons above do not use.
        AppButton(
            "Botón con icono",
            {},
            leadingIcon = R.drawable.ic_phone
        )
    }
}
