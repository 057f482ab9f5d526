package com.server.auditor.ssh.client.synchronization.retrofit

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The user's personal data key as the backend keeps it, each part Base64: the key sealed under the
 * user's own keys, its nonce and its salt.
 */
@Serializable
data class EncryptedPersonalKeySet(
    @SerialName("key_material")
    val keyMaterial: String,
    @SerialName("nonce")
    val nonce: String,
    @SerialName("salt")
    val salt: String
)
