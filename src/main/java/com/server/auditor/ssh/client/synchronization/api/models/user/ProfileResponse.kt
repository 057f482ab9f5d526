package com.server.auditor.ssh.client.synchronization.api.models.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The signed-in account's profile: its username and the URL of its team, null when it is in none. */
@Serializable
data class ProfileResponse(
    @SerialName("username")
    val username: String,
    @SerialName("team_url")
    val teamUrl: String?
)
