/*
 * Lets any Context fetch the app-wide OrderRefacturarStore through the Hilt entry point, for
 * callers that Hilt cannot inject. The store is singleton-scoped, so every call returns the same
 * instance.
 */
@file:JvmName("OrderRefacturarEntryPointKt")

package com.app.chasquido.modules.orderTacking.di

import android.content.Context

import com.app.chasquido.modules.orderTacking.presentation.store.OrderRefacturarStore

import dagger.hilt.android.EntryPointAccessors

/**
 * Función de extensión para obtener el OrderRefacturarStore desde el Context
 */
fun Context.orderRefacturarStore(): OrderRefacturarStore {
    // Singleton entry points are resolved from the application, so the Context is narrowed to its
    // application context first.
    val appContext = applicationContext
    return EntryPointAccessors.fromApplication(
        appContext,
        OrderRefacturarEntryPoint::class.java
    ).orderRefacturarStore()
}
