/*
 * Maps an SSH config's settings to the JSON carried in its encrypted content, with snake_case keys
 * bound by SerialName. Each field defaults to null, so a key absent from the JSON decodes as null.
 */
package com.server.auditor.ssh.client.synchronization.api.newcrypto.content.ssh.config

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** An SSH config's fields as they are encrypted in its content. */
@Serializable
class SshConfigContent(
    @SerialName("color_scheme") val colorScheme: String? = null,
    val charset: String? = null,
    @SerialName("use_mosh") val useMosh: Boolean? = null,
    @SerialName("agent_forwarding") val agentForwarding: Boolean? = null,
    @SerialName("mosh_server_command") val moshServerCommand: String? = null,
    @SerialName("env_variables") val envVariables: String? = null,
    val port: Int? = null,
) {
    companion object {
        /**
         * Lets Java code reach the generated serializer as Companion.getSerializer().
         */
        val serializer: KSerializer<SshConfigContent> get() = serializer()
    }
}
