package com.server.auditor.ssh.client.synchronization.api.models.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** What the user did with the survey. */
@Serializable
enum class GarlaToAction {
    @SerialName("rated")
    RATED,

    @SerialName("dismissed")
    DISMISSED
}
