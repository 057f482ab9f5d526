package com.server.auditor.ssh.client.synchronization.api.newcrypto.content.host

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A host's fields as they are encrypted in its content; [backspace] is "legacy" or another mode. */
@Serializable
class HostContent(
    val label: String? = null,
    val address: String? = null,
    @SerialName("os_name") val osName: String? = null,
    @SerialName("interaction_date") val interactionDate: String? = null,
    val backspace: String? = null,
) {
    companion object {
        val serializer: KSerializer<HostContent> get() = serializer()
    }
}
