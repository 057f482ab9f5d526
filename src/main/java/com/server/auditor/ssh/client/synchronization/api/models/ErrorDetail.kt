package com.server.auditor.ssh.client.synchronization.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The backend's message for a refused request that no single field is to blame for. */
@Serializable
data class ErrorDetail(
    @SerialName("detail")
    val detail: String? = null
)
