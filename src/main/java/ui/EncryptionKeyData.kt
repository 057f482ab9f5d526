package ui

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A vault's data key, sealed for the user; [id] is what synced items name as encrypted_with. */
@Serializable
data class EncryptionKeyData(
    @SerialName("id")
    val id: Long,
    @SerialName("vault_id")
    val vaultId: Long,
    @SerialName("encrypted_key")
    val encryptedKey: String
)
