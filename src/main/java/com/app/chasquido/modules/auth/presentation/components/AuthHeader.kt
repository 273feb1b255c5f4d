/*
 * Builds the white, bottom-rounded header shown above the auth screens, with a logo, a title, a
 * subtitle and, in the login/register state only, the tab row. Its height is a base value per
 * state plus the status bar inset, so the content stays clear of the system bar. Tab selection is
 * not held here: the caller passes selectedTab and onTabSelected, and both go straight to
 * AuthTabs.
 */
package com.app.chasquido.modules.auth.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.app.chasquido.R
import com.app.chasquido.modules.auth.presentation.state.AuthScreenState
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.textBlack
import com.app.chasquido.ui.theme.textGray
import com.app.chasquido.ui.theme.white

/**
 * Every parameter has a default, so the header can be called bare; it then shows the
 * login/register tabs with the first tab selected and ignores tab taps.
 */
@Composable
fun AuthHeader(
    state: AuthScreenState = AuthScreenState.LoginRegisterTabs,
    selectedTab: Int = 0,
    onTabSelected: (Int) -> Unit = {},
) {
    val statusBars = WindowInsets.statusBars
    // The inset is read in pixels for the current density, then converted to dp below so it can be
    // added to dp heights.
    val statusBarTop = statusBars.getTop(LocalDensity.current)
    val statusBarHeight = with(LocalDensity.current) {
        statusBarTop.toDp()
    }

    val isLogin = state is AuthScreenState.LoginRegisterTabs

    // For example, with a 24dp status bar, the login/register state gets 240 + 24 = 264dp and
    // every other state gets 180 + 24 = 204dp; the extra 60dp makes room for the tabs.
    val headerHeight = ((if (isLogin) 240.dp else 180.dp) + statusBarHeight)

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(headerHeight)
            .background(
                color = white,
                shape = RoundedCornerShape(
                    bottomStart = 40.dp,
                    bottomEnd = 40.dp
                )
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // Arrangement.Bottom packs the content against the bottom edge, so the status bar height
        // becomes empty space at the top instead of pushing the content down.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Bottom
        ) {
            Image(
                painter = painterResource(id = R.drawable.logo_black),
                contentDescription = "Logo Chasquido",
                modifier = Modifier.size(120.dp),
                contentScale = ContentScale.Crop,
            )

            // Title and subtitle for each auth screen state
            val (title, subtitle) = when (state) {
                is AuthScreenState.LoginRegisterTabs -> Pair("Bienvenido a Chasquido", "Distribución rápida, servicio directo")
                is AuthScreenState.PhoneLogin -> Pair("Bienvenido a Chasquido", "Distribución rápida, servicio directo")
                is AuthScreenState.PhoneVerification -> Pair("Bienvenido a Chasquido", "Distribución rápida, servicio directo")
                is AuthScreenState.ForgotPassword -> Pair("Bienvenido a Chasquido", "Distribución rápida, servicio directo")
                is AuthScreenState.VerificationCode -> Pair("Bienvenido a Chasquido", "Distribución rápida, servicio directo")
                is AuthScreenState.NewPassword -> Pair("Bienvenido a Chasquido", "Distribución rápida, servicio directo")
            }

            // The when above is used as an expression without an else branch, so it must cover
            // every AuthScreenState subtype and needs a new branch whenever a state is added.
            Text(
                text = title,
                color = textBlack,
                style = appTypography.headlineLarge
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = subtitle,
                color = textGray,
                style = appTypography.bodyLarge
            )
            Spacer(modifier = Modifier.height(16.dp))

            // Both the tabs and the callback are used only in the login/register state; other
            // states ignore selectedTab.
            if (isLogin) {
                AuthTabs(
                    selectedTab = selectedTab,
                    onTabSelected = onTabSelected
                )
            } else {
                // Together with the spacer above, this leaves 32dp below the subtitle where the
                // tabs would otherwise sit.
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}

/**
 * Renders the header with all defaults, giving the taller login/register variant.
 */
@Composable
fun AuthHeaderPreview() {
    AuthHeader()
}
