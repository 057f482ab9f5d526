/*
 * Holds an SSH config from the sshconfig_set of a bulk answer: references to its proxy and startup
 * snippet, plus its terminal, mosh and agent-forwarding settings.
 */
package com.server.auditor.ssh.client.synchronization.api.models.ssh.config

import com.server.auditor.ssh.client.synchronization.api.models.SharableFullData
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The nullable Booleans keep unset apart from false. port is a var, so code holding the object may
 * change it after decoding.
 */
@Serializable
class SshConfigFullData(
    @SerialName("proxycommand") val proxyId: WithRecourseId? = null,
    @SerialName("startup_snippet") val startupSnippetId: WithRecourseId? = null,
    var port: Int? = null,
    @SerialName("color_scheme") val colorScheme: String? = null,
    val charset: String? = null,
    @SerialName("use_mosh") val useMosh: Boolean? = null,
    @SerialName("agent_forwarding") val useAgentForwarding: Boolean? = null,
    @JvmField @SerialName("mosh_server_command") val moshServerCommand: String? = null,
    @JvmField @SerialName("env_variables") val envVariables: String? = null,
) : SharableFullData()
