/*
 * Lists the visual styles a button can be drawn in.
 */
package com.app.chasquido.ui.components

enum class ButtonVariant { DEFAULT, DESTRUCTIVE, OUTLINE, SECONDARY, GHOST, LINK, WHITE }
