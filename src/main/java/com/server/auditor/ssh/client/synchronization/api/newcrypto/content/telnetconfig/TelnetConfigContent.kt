package com.server.auditor.ssh.client.synchronization.api.newcrypto.content.telnetconfig

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A Telnet config's fields as they are encrypted in its content. */
@Serializable
class TelnetConfigContent(
    val port: Int? = null,
    val charset: String? = null,
    @SerialName("color_scheme") val colorScheme: String? = null,
) {
    companion object {
        val serializer: KSerializer<TelnetConfigContent> get() = serializer()
    }
}
