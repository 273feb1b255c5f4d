/*
 * Builds a second, separate HTTP stack for the tracking API, kept apart from NetworkModule's by a
 * @Named qualifier on each binding. The chain runs from logger to client to Retrofit, each one a
 * singleton, and the base URL comes from the key tracking.api.base.url.
 */
package com.app.chasquido.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The tracking API: its own client, with logging only and no session token.
 */
@Module
@InstallIn(SingletonComponent::class)
object TrackingNetworkModule {

    /**
     * Without the qualifier, this binding would clash with NetworkModule's unqualified
     * HttpLoggingInterceptor in the same component.
     */
    @Provides
    @Singleton
    @Named("trackingLoggingInterceptor")
    fun provideTrackingLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)

    @Provides
    @Singleton
    @Named("trackingOkHttpClient")
    fun provideTrackingOkHttpClient(
        @Named("trackingLoggingInterceptor") loggingInterceptor: HttpLoggingInterceptor
    ): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(loggingInterceptor)
        .build()

    @Provides
    @Singleton
    @Named("trackingRetrofit")
    fun provideTrackingRetrofit(
        @Named("trackingOkHttpClient") okHttpClient: OkHttpClient
    ): Retrofit = Retrofit.Builder()
        .baseUrl(ApiSettings.get("tracking.api.base.url"))
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}
