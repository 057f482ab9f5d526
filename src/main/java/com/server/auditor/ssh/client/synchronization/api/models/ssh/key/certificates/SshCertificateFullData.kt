package com.server.auditor.ssh.client.synchronization.api.models.ssh.key.certificates

import com.server.auditor.ssh.client.synchronization.api.models.SyncFullData
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** An SSH certificate of a key; a certificate without a shared flag is not shared. */
@Serializable
class SshCertificateFullData(
    @SerialName("ssh_key") val sshKeyId: WithRecourseId? = null,
    val certificate: String? = null,
    val shared: Boolean = false,
) : SyncFullData()
