/*
 * Links a snippet to a host, both as references, for the snippethost_set of a bulk answer; either
 * stays null when its key is missing.
 */
package com.server.auditor.ssh.client.synchronization.api.models.snippethost

import com.server.auditor.ssh.client.synchronization.api.models.SharableFullData
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId
import kotlinx.serialization.Serializable

@Serializable
class SnippetHostFullData(val host: WithRecourseId? = null, val snippet: WithRecourseId? = null) : SharableFullData()
