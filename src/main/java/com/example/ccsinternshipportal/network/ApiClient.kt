/*
 * Builds one ApiService on first access through lazy, reading JSON with Gson; later reads of
 * instance reuse it.
 */
package com.example.ccsinternshipportal.network

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    /**
     * Read once when the object loads; Retrofit rejects a base URL without a trailing slash, so an
     * override must keep it.
     */
    private val BASE_URL = System.getProperty("portal.baseUrl", "https://portal.example/")

    val instance: ApiService by lazy {
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
