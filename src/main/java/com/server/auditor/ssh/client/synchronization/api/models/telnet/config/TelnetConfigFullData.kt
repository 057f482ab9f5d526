/*
 * Holds a Telnet config from the telnetconfig_set of a bulk answer, with a reference to its
 * identity.
 */
package com.server.auditor.ssh.client.synchronization.api.models.telnet.config

import com.server.auditor.ssh.client.synchronization.api.models.SharableFullData
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * port, charset and colorScheme are vars, so they can change after decoding.
 */
@Serializable
class TelnetConfigFullData(
    @SerialName("identity") val identityId: WithRecourseId? = null,
    var port: Int? = null,
    var charset: String? = null,
    @SerialName("color_scheme") var colorScheme: String? = null,
) : SharableFullData()
