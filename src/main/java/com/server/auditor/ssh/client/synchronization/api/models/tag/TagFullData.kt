/*
 * Holds a tag, only its label, from the tag_set of a bulk answer.
 */
package com.server.auditor.ssh.client.synchronization.api.models.tag

import com.server.auditor.ssh.client.synchronization.api.models.SharableFullData
import kotlinx.serialization.Serializable

@Serializable
class TagFullData(@JvmField val label: String? = null) : SharableFullData()
