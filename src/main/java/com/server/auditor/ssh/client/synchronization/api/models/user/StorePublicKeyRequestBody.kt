package com.server.auditor.ssh.client.synchronization.api.models.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The user's public key, for the backend to keep. */
@Serializable
data class StorePublicKeyRequestBody(
    @SerialName("public_key")
    val publicKey: String
)
