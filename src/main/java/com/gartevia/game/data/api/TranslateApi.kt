/*
 * Declares one suspending Retrofit GET call that returns the raw response body as
 * Response<String>.
 */
package com.gartevia.game.data.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface TranslateApi {
    @GET("single?sl=auto&dt=t&otf=1&ssel=0&tsel=0&kc=1")
    suspend fun translate(
        @Query("client") client:String,
        @Query("tl") target:String,
        @Query("tk") token: String,
        @Query("q") content: String
    ): Response<String>
}
