/*
 * Holds one tab's route and the resource ids for its label and icon.
 */
package com.app.chasquido.navigation

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class BottomNavItem(
    val route: String,
    @StringRes val titleResId: Int,
    @DrawableRes val iconResId: Int
)
