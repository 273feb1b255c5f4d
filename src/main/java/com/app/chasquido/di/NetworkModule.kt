/*
 * Wires the main API's HTTP stack as singletons. TokenManager and the expiry handler feed two
 * interceptors, and these, with a body logger, make up the OkHttpClient behind the Retrofit
 * instance. ApiSettings reads the base URLs from a classpath properties file the first time it is
 * used.
 */
package com.app.chasquido.di

import android.content.Context
import com.app.chasquido.core.data.network.interceptor.TokenAuthInterceptor
import com.app.chasquido.core.data.network.interceptor.TokenResponseInterceptor
import com.app.chasquido.core.data.network.session.TokenExpirationHandler
import com.app.chasquido.core.data.network.session.TokenManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The main API: its Retrofit sends the session's Bearer token and turns a rejected token into an
 * expired session.
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * One handler for the interceptors and the screens, which observe it to return to Login.
     */
    @Provides
    @Singleton
    fun provideTokenExpirationHandler(
        tokenManager: TokenManager,
        @ApplicationContext context: Context
    ): TokenExpirationHandler = TokenExpirationHandler(tokenManager, context)

    /**
     * Shares the singleton expiry handler with the response interceptor, so both report to the
     * same instance.
     */
    @Provides
    @Singleton
    fun provideTokenAuthInterceptor(
        tokenManager: TokenManager,
        tokenExpirationHandler: TokenExpirationHandler
    ): TokenAuthInterceptor = TokenAuthInterceptor(tokenManager, tokenExpirationHandler)

    @Provides
    @Singleton
    fun provideTokenResponseInterceptor(
        tokenExpirationHandler: TokenExpirationHandler
    ): TokenResponseInterceptor = TokenResponseInterceptor(tokenExpirationHandler)

    /**
     * Level BODY logs the headers and the whole body of each request and response.
     */
    @Provides
    @Singleton
    fun provideLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)

    /**
     * Application interceptors run in the order they are added. The auth interceptor sees each
     * request first. The logger comes last, so it logs the request as the earlier two left it, and
     * it logs the raw response before the response interceptor sees it.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(
        tokenAuthInterceptor: TokenAuthInterceptor,
        tokenResponseInterceptor: TokenResponseInterceptor,
        loggingInterceptor: HttpLoggingInterceptor
    ): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(tokenAuthInterceptor)
        .addInterceptor(tokenResponseInterceptor)
        .addInterceptor(loggingInterceptor)
        .build()

    /**
     * Retrofit's baseUrl rejects a URL whose path does not end in '/', so the configured value
     * must end with one.
     */
    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .baseUrl(ApiSettings.get("api.base.url"))
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
}

/**
 * The settings of the two APIs, from api.properties beside the classes.
 */
object ApiSettings {
    /**
     * Loaded once, on first access to ApiSettings. If the resource is absent, the Properties stay
     * empty.
     */
    private val properties = java.util.Properties().apply {
        ApiSettings::class.java.getResourceAsStream("/api.properties")?.use { load(it) }
    }

    /**
     * getProperty returns null for a missing key, and the non-null String return type turns that
     * into a NullPointerException here.
     */
    fun get(name: String): String = properties.getProperty(name)
}
