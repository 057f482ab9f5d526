/*
 * Holds an identity as decoded from the identity_set of a bulk answer, with an optional reference
 * to its SSH key.
 */
package com.server.auditor.ssh.client.synchronization.api.models.identity

import com.server.auditor.ssh.client.synchronization.api.models.SharableFullData
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * isVisible is true when its key is absent; the other fields then stay null.
 */
@Serializable
class IdentityFullData(
    @JvmField val username: String? = null,
    @JvmField val password: String? = null,
    @JvmField val label: String? = null,
    @SerialName("ssh_key") val sshKeyId: WithRecourseId? = null,
    @SerialName("is_visible") val isVisible: Boolean = true,
) : SharableFullData()
