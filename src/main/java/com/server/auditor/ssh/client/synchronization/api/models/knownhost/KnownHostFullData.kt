/*
 * Holds a known host from knownhost_set: a hostname and its public key.
 */
package com.server.auditor.ssh.client.synchronization.api.models.knownhost

import com.server.auditor.ssh.client.synchronization.api.models.SyncFullData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Unlike most models here, it extends SyncFullData and carries its own shared flag, which is false
 * when absent.
 */
@Serializable
class KnownHostFullData(
    @JvmField val hostname: String? = null,
    @JvmField @SerialName("public_key") val publicKey: String? = null,
    val shared: Boolean = false,
) : SyncFullData()
