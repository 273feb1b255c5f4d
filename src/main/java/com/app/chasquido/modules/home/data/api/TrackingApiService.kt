/*
 * Declares the Retrofit endpoints a tracking flow uses to report locations, open and close work
 * modalities and pauses, read one user's modalities and pauses for a single day, and load the
 * pause-reason catalog for an app type. Every call is a suspend function returning the raw
 * Response, so status codes and error bodies stay available to wrappers such as
 * TrackingApiUtils.handleApiCall. Write calls are typed ApiResponse<Void>, so only the envelope's
 * success flag and message carry information.
 */
package com.app.chasquido.modules.home.data.api

import com.app.chasquido.core.domain.dto.response.ApiResponse
import com.app.chasquido.modules.home.domain.dto.request.EndModalityRequest
import com.app.chasquido.modules.home.domain.dto.request.EndPauseRequest
import com.app.chasquido.modules.home.domain.dto.request.SaveLocationRequest
import com.app.chasquido.modules.home.domain.dto.request.StartModalityRequest
import com.app.chasquido.modules.home.domain.dto.request.StartPauseRequest
import com.app.chasquido.modules.home.domain.dto.response.ModalityResponse
import com.app.chasquido.modules.home.domain.dto.response.PauseReasonResponse
import com.app.chasquido.modules.home.domain.dto.response.PauseResponse
import java.time.LocalDate
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface TrackingApiService {

    // ========== LOCATION & MODALITY ==========
    @POST("locations")
    suspend fun sendLocation(@Body request: SaveLocationRequest): Response<ApiResponse<Void>>

    /**
     * Opening uses POST and closing uses PUT, for modalities and pauses alike.
     */
    @POST("modalities/start")
    suspend fun startModality(@Body request: StartModalityRequest): Response<ApiResponse<Void>>

    @PUT("modalities/end")
    suspend fun endModality(@Body request: EndModalityRequest): Response<ApiResponse<Void>>

    /**
     * Unless a string converter is registered, Retrofit sends the LocalDate through toString,
     * which gives the ISO year-month-day form.
     */
    @GET("modalities/by-user")
    suspend fun getModalitiesByUserAndDate(
        @Query("userCode") userCode: String,
        @Query("date") date: LocalDate
    ):  Response<ApiResponse<List<ModalityResponse>>>

    // ========== PAUSES ==========
    @POST("pauses/start")
    suspend fun startPause(@Body request: StartPauseRequest): Response<ApiResponse<Void>>

    @PUT("pauses/end")
    suspend fun endPause(@Body request: EndPauseRequest): Response<ApiResponse<Void>>

    @GET("pauses/by-user")
    suspend fun getPausesByUserAndDate(
        @Query("userCode") userCode: String,
        @Query("date") date: LocalDate
    ): Response<ApiResponse<List<PauseResponse>>>

    // ========== PAUSE REASONS CATALOG ==========
    @GET("pause-reasons")
    suspend fun getPauseReasons(
        @Query("appType") appType: String
    ): Response<ApiResponse<List<PauseReasonResponse>>>

}
