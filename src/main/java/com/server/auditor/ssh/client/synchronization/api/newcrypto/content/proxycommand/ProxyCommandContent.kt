package com.server.auditor.ssh.client.synchronization.api.newcrypto.content.proxycommand

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/** A proxy's fields as they are encrypted in its content. */
@Serializable
class ProxyCommandContent(
    val type: String? = null,
    val hostname: String? = null,
    val port: Int? = null,
) {
    companion object {
        val serializer: KSerializer<ProxyCommandContent> get() = serializer()
    }
}
