package com.server.auditor.ssh.client.synchronization.api.models.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** An email to sign in with, and the answer to the robot check when there was one. */
@Serializable
data class EmailAuthRequest(
    @SerialName("email")
    val email: String,
    @SerialName("recaptcha_token")
    val recaptchaToken: String? = null
)

/** How the account of an email signs in: through single sign-on, or with its password. */
@Serializable
data class EmailAuthResponse(
    @SerialName("sso")
    val isSingleSignOn: Boolean
)

/** The backend's messages for a refused email. */
@Serializable
data class EmailAuthErrorResponse(
    @SerialName("email")
    val email: List<String>? = null
)
