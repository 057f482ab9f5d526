package ui

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A vault the user can keep data in. */
@Serializable
data class VaultModel(
    @SerialName("id")
    val id: Long,
    @SerialName("title")
    val title: String
)
