package com.server.auditor.ssh.client.synchronization.api.newcrypto.content.group

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/** A group's fields as they are encrypted in its content. */
@Serializable
class GroupContent(val label: String? = null) {
    companion object {
        val serializer: KSerializer<GroupContent> get() = serializer()
    }
}
