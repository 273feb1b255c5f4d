/*
 * Shows a modal dialog with the logged-in user's data, an optional validation toast, the menu
 * actions and the permission flags. UserMenu keeps no state of its own. Every value arrives as a
 * parameter and every action goes back to a caller callback. So the caller decides when the
 * dialog, the toast and the loading state appear or go away.
 */
package com.app.chasquido.modules.home.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.app.chasquido.ui.components.AppToast
import com.app.chasquido.ui.components.ToastType
import com.app.chasquido.ui.theme.appShapes
import com.app.chasquido.ui.theme.white

/**
 * The user's menu: who is logged in, with which plate and packings, the menu options and the state
 * of the tracking permissions.
 */
@Composable
fun UserMenu(
    validationMessage: String?,
    userName: String,
    userId: String,
    userLicensePlate: String,
    isLoadingPackings: Boolean,
    packingsNumbers: String,
    onDismiss: () -> Unit,
    onUploadPackings: () -> Unit,
    onShowStatistics: () -> Unit,
    onShowSupport: () -> Unit,
    onLogout: () -> Unit,
    onClearValidationMessage: () -> Unit,
    hasLocationPermission: Boolean,
    hasNotificationPermission: Boolean,
    hasBackgroundLocationPermission: Boolean
) {
    // Dialog calls onDismissRequest on back press or an outside tap. The dialog only closes when
    // the caller stops composing UserMenu; onDismiss just reports the request.
    Dialog(onDismissRequest = onDismiss) {
        Card(
            shape = appShapes.large,
            colors = CardDefaults.cardColors(containerColor = white)
        ) {
            // The Box stacks the close button over the padded column, so it can sit in the top-end
            // corner without taking a row of its own.
            Box(modifier = Modifier.fillMaxWidth()) {
                Column(
                    modifier = Modifier.padding(24.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // userId is passed as the section's userRole. The packing numbers arrive as
                    // one preformatted string, and isLoadingPackings is forwarded so the section
                    // can show its loading state.
                    UserInfoSection(
                        userName = userName,
                        userRole = userId,
                        vehiclePlate = userLicensePlate,
                        isLoading = isLoadingPackings,
                        packingsList = packingsNumbers
                    )
                    // The toast is composed only while validationMessage is non-null. Its dismiss
                    // calls onClearValidationMessage, so the caller must set the message back to
                    // null or the toast keeps showing on every recomposition.
                    validationMessage?.let {
                        AppToast(message = it, onDismiss = onClearValidationMessage, type = ToastType.VALIDATION)
                    }
                    // The section's slots are bound to the callbacks received here:
                    // onChangePlateClick runs onUploadPackings, onChangePasswordClick runs
                    // onShowStatistics, onContactSupportClick runs onShowSupport and onLogoutClick
                    // runs onLogout.
                    MenuOptionsSection(
                        onChangePlateClick = onUploadPackings,
                        onChangePasswordClick = onShowStatistics,
                        onContactSupportClick = onShowSupport,
                        onLogoutClick = onLogout
                    )
                    // The three flags are plain inputs. A change in a grant only shows once the
                    // caller recomposes UserMenu with new values.
                    PermissionsSection(
                        hasLocationPermission = hasLocationPermission,
                        hasNotificationPermission = hasNotificationPermission,
                        hasBackgroundLocationPermission = hasBackgroundLocationPermission
                    )
                }
                // The button is declared after the Column, so it draws on top of the padded
                // content in the Box's top-end corner. It reuses the shared closeIcon lambda as
                // its content.
                IconButton(onClick = onDismiss, modifier = Modifier.align(Alignment.TopEnd), content = closeIcon)
            }
        }
    }
}

/**
 * The "Cerrar" description is read by screen readers. The black tint ignores the theme.
 */
internal val closeIcon: @Composable () -> Unit = {
      Icon(
      imageVector = Icons.Default.Close,
      contentDescription = "Cerrar",
      tint = Color.Black
   )
}
