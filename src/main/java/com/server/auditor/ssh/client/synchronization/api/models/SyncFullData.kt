package com.server.auditor.ssh.client.synchronization.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * What every synced item carries: its server id, the local id it was sent from (if any), its time,
 * the key set it is encrypted with (null: the personal one) and its fields as encrypted JSON.
 */
@Serializable
abstract class SyncFullData {
    val id: Long = 0

    @SerialName("local_id")
    val localId: Long? = null

    @SerialName("updated_at")
    val updatedAt: String? = null

    @SerialName("encrypted_with")
    val encryptedWith: Long? = null

    /** Encrypted as received, decrypted in place before the merge; null for items sent in plain fields. */
    @JvmField
    var content: String? = null
}

/** A synced item with a shared flag that the server may leave out (null). */
@Serializable
abstract class SharableFullData : SyncFullData() {
    val shared: Boolean? = null
}
