/*
 * Encodes and decodes an identity's plain fields; IdentityFullData carries the same keys plus the
 * SSH key reference that this class lacks.
 */
package com.server.auditor.ssh.client.synchronization.api.newcrypto.content.identity

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** An identity's fields as they are encrypted in its content. */
@Serializable
class IdentityContent(
    val username: String? = null,
    val password: String? = null,
    val label: String? = null,
    @SerialName("is_visible") val isVisible: Boolean = true,
) {
    companion object {
        /**
         * Each read returns the serializer that kotlinx.serialization builds for the class.
         */
        val serializer: KSerializer<IdentityContent> get() = serializer()
    }
}
