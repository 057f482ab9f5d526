package com.server.auditor.ssh.client.synchronization.api.models.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The token that opens the user's real-time channel connection. */
@Serializable
data class CentrifugeToken(
    @SerialName("token")
    val token: String
)
