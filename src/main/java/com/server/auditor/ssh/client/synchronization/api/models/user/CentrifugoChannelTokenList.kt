package com.server.auditor.ssh.client.synchronization.api.models.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A token for each private channel the user may subscribe to. */
@Serializable
data class CentrifugoChannelTokenList(
    @SerialName("channels")
    val channels: List<ChannelToken>
) {
    @Serializable
    data class ChannelToken(
        @SerialName("channel")
        val channel: String,
        @SerialName("token")
        val token: String
    )
}
