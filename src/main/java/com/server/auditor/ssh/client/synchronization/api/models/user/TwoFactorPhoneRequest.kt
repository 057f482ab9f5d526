package com.server.auditor.ssh.client.synchronization.api.models.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The phone number for the second factor, in the two-factor setup of [token]. */
@Serializable
data class TwoFactorPhoneRequest(
    @SerialName("phone_number")
    val phoneNumber: String,
    @SerialName("token")
    val token: String
)

/** The token of the setup's next step. */
@Serializable
data class TwoFactorPhoneResponse(
    @SerialName("token")
    val token: String
)

/** The backend's messages for a refused phone number. */
@Serializable
data class TwoFactorPhoneErrorResponse(
    @SerialName("phone_number")
    val phoneNumber: List<String>? = null
)
