/*
 * Lists the styles AppToast accepts; this dialog uses ERROR and VALIDATION.
 */
package com.app.chasquido.ui.components

enum class ToastType {
    ERROR,
    WARNING,
    VALIDATION
}
