package com.server.auditor.ssh.client.synchronization.api.models.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The user's survey answer; ratedAt is UTC "yyyy-MM-dd'T'HH:mm:ss'Z'". */
@Serializable
data class GarlaToDataRequestBody(
    @SerialName("action")
    val action: GarlaToAction,
    @SerialName("rate")
    val rate: Int?,
    @SerialName("rated_at")
    val ratedAt: String,
    @SerialName("feedback")
    val feedback: String?
)
