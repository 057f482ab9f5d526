/*
 * Holds a host as decoded from the host_set of a bulk answer, with its SSH config, Telnet config
 * and group given as references.
 */
package com.server.auditor.ssh.client.synchronization.api.models.host

import com.server.auditor.ssh.client.synchronization.api.models.SharableFullData
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field but backspaceType stays null when its key is absent. A missing backspace key yields
 * an empty string instead, so readers never see null there.
 */
@Serializable
class HostFullData(
    @JvmField val label: String? = null,
    @JvmField val address: String? = null,
    @SerialName("ssh_config") val sshConfig: WithRecourseId? = null,
    @SerialName("telnet_config") val telnetConfig: WithRecourseId? = null,
    val group: WithRecourseId? = null,
    @SerialName("os_name") val osName: String? = null,
    @SerialName("interaction_date") val interactionDate: String? = null,
    @SerialName("backspace") val backspaceType: String = "",
    @JvmField @SerialName("credentials_mode") val credentialsMode: String? = null,
) : SharableFullData()
