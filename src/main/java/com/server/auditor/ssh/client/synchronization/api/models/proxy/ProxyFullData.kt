/*
 * Holds a proxy from the proxycommand_set of a bulk answer; SshConfigFullData points to it through
 * its proxycommand key.
 */
package com.server.auditor.ssh.client.synchronization.api.models.proxy

import com.server.auditor.ssh.client.synchronization.api.models.SharableFullData
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * identityId references an identity; all fields default to null.
 */
@Serializable
class ProxyFullData(
    val type: String? = null,
    @JvmField val hostname: String? = null,
    val port: Int? = null,
    @SerialName("identity") val identityId: WithRecourseId? = null,
) : SharableFullData()
