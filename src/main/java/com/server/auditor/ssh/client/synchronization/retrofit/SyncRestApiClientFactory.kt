package com.server.auditor.ssh.client.synchronization.retrofit

import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import json.JsonConverter
import okhttp3.MediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * Makes the backend's REST clients, at the base URL of the settings, each request signed with an API
 * key. No backend set (an empty base URL) means no client.
 */
class SyncRestApiClientFactory(private val settings: AppSettings, private val json: JsonConverter) {

    private val httpClient = OkHttpClient()

    /** The signed-in user's client; null when no one is signed in or no backend is set. */
    fun createAuthenticatedRestApiClient(): SyncRestInterface? =
        settings.apiKey?.let { createCustomApiKeyApiClient(it) }

    /** A client whose requests carry [apiKey]; null when no backend is set. */
    fun createCustomApiKeyApiClient(apiKey: ApiKey): SyncRestInterface? =
        create(
            httpClient.newBuilder()
                .addInterceptor { chain ->
                    chain.proceed(
                        chain.request().newBuilder()
                            .header("Authorization", "ApiKey ${apiKey.username}:${apiKey.key}")
                            .build()
                    )
                }
                .build()
        )

    /** A client for the requests before sign-in, which carry no key; null when no backend is set. */
    fun createRestApiClient(): SyncRestInterface? = create(httpClient)

    private fun create(client: OkHttpClient): SyncRestInterface? {
        val baseUrl = settings.apiBaseUrl
        if (baseUrl.isNullOrEmpty()) {
            return null
        }
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(json.asConverterFactory(MediaType.get("application/json")))
            .build()
            .create(SyncRestInterface::class.java)
    }
}
