package com.server.auditor.ssh.client.synchronization.api.models.user

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * The current_period object of a team subscription; nothing reads its contents, so it carries none and is
 * written as {}.
 */
@Parcelize
@Serializable
data object CurrentPeriodResponse : Parcelable
