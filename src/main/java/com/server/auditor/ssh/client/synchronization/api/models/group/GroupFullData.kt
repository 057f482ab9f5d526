/*
 * Holds a group as decoded from the group_set of a bulk answer, with every field optional.
 */
package com.server.auditor.ssh.client.synchronization.api.models.group

import com.server.auditor.ssh.client.synchronization.api.models.SharableFullData
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * ReorderGroupUtil reads parentGroupId to place each group after its parent; a group whose parent
 * is null is placed in the first pass.
 */
@Serializable
class GroupFullData(
    @JvmField val label: String? = null,
    @SerialName("parent_group") val parentGroupId: WithRecourseId? = null,
    @SerialName("ssh_config") val sshConfigId: WithRecourseId? = null,
    @SerialName("telnet_config") val telnetConfigId: WithRecourseId? = null,
    @JvmField @SerialName("sharing_mode") val sharingMode: String? = null,
    @JvmField @SerialName("credentials_mode") val credentialsMode: String? = null,
) : SharableFullData()
