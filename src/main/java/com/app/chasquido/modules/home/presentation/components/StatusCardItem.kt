/*
 * Groups a status card's amount text, label and integer icon as one immutable value.
 */
package com.app.chasquido.modules.home.presentation.components

data class StatusCardItem(
    val amount: String,
    val label: String,
    val icon: Int
)
