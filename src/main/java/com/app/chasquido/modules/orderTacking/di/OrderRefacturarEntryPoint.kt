/*
 * Declares a Hilt entry point in the singleton graph so code that Hilt does not inject can fetch
 * the shared OrderRefacturarStore.
 */
package com.app.chasquido.modules.orderTacking.di

import com.app.chasquido.modules.orderTacking.presentation.store.OrderRefacturarStore

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface OrderRefacturarEntryPoint {
    fun orderRefacturarStore(): OrderRefacturarStore
}
