/*
 * Holds one status card's display values: amount text, label text and an integer icon.
 */
package com.app.chasquido.modules.rebounds.presentation.screens

data class StatusCardItem(val amount: String, val label: String, val icon: Int)
