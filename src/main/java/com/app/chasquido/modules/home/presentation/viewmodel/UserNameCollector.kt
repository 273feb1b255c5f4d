/*
 * Collects user names from a flow and writes each one into TrackingViewModel's _userId, storing an
 * empty string for null, then logs it.
 */
package com.app.chasquido.modules.home.presentation.viewmodel

import android.util.Log

import kotlinx.coroutines.flow.FlowCollector

internal class UserNameCollector(
    private val viewModel: TrackingViewModel
) : FlowCollector<String?> {

    override suspend fun emit(userName: String?) {
        viewModel._userId.value = userName ?: ""
        Log.d("TrackingViewModel", "User Name cargado: $userName")
    }
}
