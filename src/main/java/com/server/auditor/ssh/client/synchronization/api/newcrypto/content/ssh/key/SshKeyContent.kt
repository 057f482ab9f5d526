package com.server.auditor.ssh.client.synchronization.api.newcrypto.content.ssh.key

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** An SSH key's fields as they are encrypted in its content. */
@Serializable
class SshKeyContent(
    val label: String? = null,
    val passphrase: String? = null,
    @SerialName("private_key") val privateKey: String? = null,
    @SerialName("public_key") val publicKey: String? = null,
) {
    companion object {
        val serializer: KSerializer<SshKeyContent> get() = serializer()
    }
}

/** A multi-key's fields as they are encrypted in its content. */
@Serializable
class MultiKeyContent(val name: String? = null, val username: String? = null)

/** An SSH certificate's fields as they are encrypted in its content. */
@Serializable
class SshCertificateContent(val certificate: String? = null) {
    companion object {
        val serializer: KSerializer<SshCertificateContent> get() = serializer()
    }
}
