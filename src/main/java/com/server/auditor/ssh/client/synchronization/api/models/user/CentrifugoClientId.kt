package com.server.auditor.ssh.client.synchronization.api.models.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The real-time connection's client id, for which private-channel tokens are asked. */
@Serializable
data class CentrifugoClientId(
    @SerialName("client")
    val clientId: String
)
