@file:Suppress("RemoveEmptyParenthesesFromLambdaCall", "PropertyName", "ObjectPropertyName")

package com.app.chasquido.modules.auth.presentation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.app.chasquido.modules.auth.presentation.state.AuthUiState
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.primaryBlue
import com.app.chasquido.ui.theme.textBlack
import com.app.chasquido.ui.theme.textGray

/**
 * Each lambda is stored once as a val, so every recomposition passes the same instance instead of
 * allocating a new one. The nested objects group the lambdas by the component that uses them.
 */
internal object ComposableSingletons {
  internal object LoginContentKt {
    /**
     * The RowScope receiver lets this text be passed to a slot whose content is laid out in a row.
     */
    internal val `lambda-1`: @Composable RowScope.() -> Unit = @Composable {
      Text(text = "¿Olvidaste tu Contraseña?", color = textGray, style =
          appTypography.labelLarge)
    }

    // Preview content with a default state and no-op callbacks
    internal val `lambda-2`: @Composable () -> Unit = @Composable {
      LoginContent(AuthUiState(), { _, _ -> }, {}, {}, {})
    }
  }

  internal object PendingDeliveriesDialogKt {
    internal val `lambda-1`: @Composable () -> Unit = @Composable {
      Text(text = "Confirmar Reparto", color = textBlack, style =
          appTypography.titleLarge)
    }
  }

  internal object PhoneVerificationContentKt {
    internal val `lambda-1`: @Composable RowScope.() -> Unit = @Composable {
      Text(text = "Solicítelo nuevamente", color = primaryBlue, style =
          appTypography.labelMedium)
    }
  }

  internal object AuthTabsKt {
    /**
     * This lambda has an empty body, so any slot given it draws nothing.
     */
    internal val `lambda-1`: @Composable () -> Unit = @Composable {}
  }
}
