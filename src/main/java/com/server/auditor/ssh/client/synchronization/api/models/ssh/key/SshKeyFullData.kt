/*
 * Holds an SSH key decoded from sshkey_set.
 */
package com.server.auditor.ssh.client.synchronization.api.models.ssh.key

import com.server.auditor.ssh.client.synchronization.api.models.SharableFullData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class SshKeyFullData(
    val label: String? = null,
    val passphrase: String? = null,
    @SerialName("private_key") val privateKey: String? = null,
    @SerialName("public_key") val publicKey: String? = null,
) : SharableFullData()
