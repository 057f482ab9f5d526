package com.server.auditor.ssh.client.synchronization.api.newcrypto.content.tag

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/** A tag's fields as they are encrypted in its content. */
@Serializable
class TagContent(val label: String? = null) {
    companion object {
        val serializer: KSerializer<TagContent> get() = serializer()
    }
}
