package com.server.auditor.ssh.client.synchronization.api.models.ssh.key.multi

import com.server.auditor.ssh.client.synchronization.api.models.SharableFullData
import kotlinx.serialization.Serializable

@Serializable
class MultiKeyFullData(@JvmField val name: String? = null, @JvmField val username: String? = null) : SharableFullData() {

    /** The server id, under the name the multi-key models use. */
    fun getRemoteId(): Long = id
}
