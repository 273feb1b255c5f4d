package com.app.chasquido.modules.rebounds.di

import com.app.chasquido.modules.rebounds.data.api.ReboundApiService
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
object ReboundNetworkModule {

    @Provides
    @Singleton
    fun provideReboundApiService(retrofit: Retrofit): ReboundApiService {
        return retrofit.create(ReboundApiService::class.java)
    }
}
