package com.server.auditor.ssh.client.synchronization.api.models.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A member of the user's team. */
@Serializable
data class TeamMember(
    @SerialName("email")
    val email: String
)
