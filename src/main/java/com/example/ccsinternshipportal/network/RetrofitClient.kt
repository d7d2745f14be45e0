package com.example.ccsinternshipportal.network

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Same base URL and service as ApiClient, but it builds its own Retrofit instance with header
 * logging.
 */
object RetrofitClient {
    private val BASE_URL = System.getProperty("portal.baseUrl", "https://portal.example/")

    // Enable logging for debugging network issues (headers only, so form bodies with passwords stay out of the log)
    private val loggingInterceptor = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.HEADERS
    }

    /**
     * One shared client, so every call reuses its connections and the interceptor.
     */
    private val httpClient = OkHttpClient.Builder()
        .addInterceptor(loggingInterceptor)
        .build()

    val instance: ApiService by lazy {
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
