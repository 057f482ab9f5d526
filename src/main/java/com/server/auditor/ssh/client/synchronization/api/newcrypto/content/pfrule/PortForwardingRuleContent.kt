/*
 * Encodes and decodes a port-forwarding rule's plain fields. Unlike RuleFullData, it has no host
 * reference, and it names the target property hostname where RuleFullData calls it host.
 */
package com.server.auditor.ssh.client.synchronization.api.newcrypto.content.pfrule

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A port-forwarding rule's fields as they are encrypted in its content. */
@Serializable
class PortForwardingRuleContent(
    @SerialName("pf_type") val pfType: String? = null,
    @SerialName("bound_address") val boundAddress: String? = null,
    @SerialName("local_port") val localPort: Int? = null,
    val hostname: String? = null,
    @SerialName("remote_port") val remotePort: Int? = null,
    val label: String? = null,
) {
    companion object {
        /**
         * Each read returns the serializer that kotlinx.serialization builds for the class.
         */
        val serializer: KSerializer<PortForwardingRuleContent> get() = serializer()
    }
}
