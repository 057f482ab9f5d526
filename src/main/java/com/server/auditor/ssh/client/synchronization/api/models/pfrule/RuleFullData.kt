package com.server.auditor.ssh.client.synchronization.api.models.pfrule

import com.server.auditor.ssh.client.synchronization.api.models.SharableFullData
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A port-forwarding rule of a host; [host] is the forwarding target's hostname. */
@Serializable
class RuleFullData(
    @SerialName("host") val hostId: WithRecourseId? = null,
    @SerialName("pf_type") val type: String? = null,
    @SerialName("bound_address") val boundAddress: String? = null,
    @SerialName("local_port") val localPort: Int? = null,
    @JvmField @SerialName("hostname") val host: String? = null,
    @SerialName("remote_port") val remotePort: Int? = null,
    @JvmField val label: String? = null,
) : SharableFullData()
