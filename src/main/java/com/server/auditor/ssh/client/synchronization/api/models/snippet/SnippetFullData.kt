/*
 * Holds a snippet from the snippet_set of a bulk answer: its label, script and auto-close flag,
 * and the package it belongs to.
 */
package com.server.auditor.ssh.client.synchronization.api.models.snippet

import com.server.auditor.ssh.client.synchronization.api.models.SharableFullData
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * autoClose stays null when its key is absent, so false and unset stay distinct.
 */
@Serializable
class SnippetFullData(
    @JvmField @SerialName("package") val packageId: WithRecourseId? = null,
    @JvmField val label: String? = null,
    @JvmField val script: String? = null,
    @JvmField @SerialName("auto_close") val autoClose: Boolean? = null,
) : SharableFullData()
