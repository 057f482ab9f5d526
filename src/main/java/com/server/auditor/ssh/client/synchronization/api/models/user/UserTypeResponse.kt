package com.server.auditor.ssh.client.synchronization.api.models.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The account's type ("starter" is the free plan) and where it stands with the introductory offer:
 * "eligible", "used" or "unavailable".
 */
@Serializable
data class UserTypeResponse(
    @SerialName("user_type")
    val userType: String,
    @SerialName("introductory_offer")
    val introductoryOffer: String
)
