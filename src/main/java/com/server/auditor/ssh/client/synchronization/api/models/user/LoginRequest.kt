package com.server.auditor.ssh.client.synchronization.api.models.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** An email and password to sign in with. */
@Serializable
data class LoginRequest(
    @SerialName("email")
    val email: String,
    @SerialName("password")
    val password: String
)

/** The API key that signs the account's requests from now on. */
@Serializable
data class LoginResponse(
    @SerialName("username")
    val username: String,
    @SerialName("api_key")
    val apiKey: String
)
