/*
 * Holds a trial's valid_until date as an unparsed string, decoded from JSON and passable as a
 * Parcelable.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class TrialResponse(
    @SerialName("valid_until")
    val validUntil: String,
) : Parcelable
