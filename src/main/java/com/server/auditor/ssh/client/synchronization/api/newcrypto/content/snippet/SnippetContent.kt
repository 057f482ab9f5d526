package com.server.auditor.ssh.client.synchronization.api.newcrypto.content.snippet

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A snippet's fields as they are encrypted in its content. */
@Serializable
class SnippetContent(
    val label: String? = null,
    val script: String? = null,
    @SerialName("auto_close") val autoClose: Boolean? = null,
    @SerialName("script_structure") val scriptStructure: String = "",
) {
    companion object {
        val serializer: KSerializer<SnippetContent> get() = serializer()
    }
}

/** A snippet package's fields as they are encrypted in its content. */
@Serializable
class PackageContent(val label: String? = null)
