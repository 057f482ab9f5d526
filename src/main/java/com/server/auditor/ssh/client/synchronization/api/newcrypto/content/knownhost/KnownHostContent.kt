package com.server.auditor.ssh.client.synchronization.api.newcrypto.content.knownhost

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/** A known host's fields as they are encrypted in its content. */
@Serializable
class KnownHostContent(
    val hostnames: String? = null,
    val key: String? = null,
) {
    companion object {
        val serializer: KSerializer<KnownHostContent> get() = serializer()
    }
}
