package com.server.auditor.ssh.client.synchronization.api.models.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The email whose account is looked up. */
@Serializable
data class AccountExistsRequest(
    @SerialName("email")
    val email: String
)

/** Whether an account has the email. */
@Serializable
data class AccountExistsResponse(
    @SerialName("exists")
    val exists: Boolean
)
