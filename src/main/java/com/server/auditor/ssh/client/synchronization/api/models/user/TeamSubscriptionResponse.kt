/*
 * Carries a team subscription decoded from snake_case JSON keys, and can be passed between Android
 * components as a Parcelable.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Dates and status stay unparsed strings; only currentPeriod accepts a null value.
 */
@Parcelize
@Serializable
data class TeamSubscriptionResponse(
    @SerialName("platform")
    val platform: String,
    @SerialName("current_period")
    val currentPeriod: CurrentPeriodResponse?,
    @SerialName("valid_until")
    val validUntil: String,
    @SerialName("created_at")
    val createdAt: String,
    @SerialName("status")
    val status: String
) : Parcelable
