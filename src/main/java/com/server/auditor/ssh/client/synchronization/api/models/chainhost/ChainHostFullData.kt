package com.server.auditor.ssh.client.synchronization.api.models.chainhost

import com.server.auditor.ssh.client.synchronization.api.models.SharableFullData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The hosts an SSH config jumps through, in order, by server id. */
@Serializable
class ChainHostFullData(
    @SerialName("ssh_config") val sshConfigId: Long,
    @SerialName("hosts") val hostIds: List<Long> = emptyList(),
) : SharableFullData()
